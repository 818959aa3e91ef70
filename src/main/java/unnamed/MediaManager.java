/*
 * Reads a MediaController's playback state and metadata and pushes them onto a MediaCardHolder's
 * elapsed text and seek line. formatTime turns milliseconds into clock text, and the handler is
 * bound to the main looper.
 */
package unnamed;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * The media session a card shows.
 */
public final class MediaManager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaController controller;

    public MediaManager(MediaController controller) {
        this.controller = controller;
    }

    public MediaController getController() {
        return controller;
    }

    /** Shows the session's position and duration, and whether it plays, on the card. */
    public void refreshProgress(MediaCardHolder holder) {
        PlaybackState state = controller.getPlaybackState();
        MediaMetadata metadata = controller.getMetadata();
        // A missing state or missing metadata counts as zero, so the card shows 0:00 and an empty
        // line instead of throwing.
        long position = state == null ? 0 : state.getPosition();
        long duration = metadata == null ? 0 : metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        holder.elapsedText.setText(formatTime(position));
        holder.seekLine.setDuration(duration);
        // The division is guarded against a zero duration; for example, 30000 ms of 120000 gives
        // 0.25.
        holder.seekLine.setFraction(duration > 0 ? position / (float) duration : 0f);
        holder.seekLine.setPlaying(state != null && state.getState() == PlaybackState.STATE_PLAYING);
    }

    /** 100000 gives "1:40", 3725000 "1:02:05". */
    public static String formatTime(long ms) {
        // Negative positions clamp to zero, and integer division drops the leftover milliseconds,
        // so 59999 shows as 0:59.
        long seconds = Math.max(0, ms) / 1000;
        if (seconds >= 3600) {
            // The hour field appears only from 3600 s on; minutes are then taken modulo 60 and
            // zero-padded.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
