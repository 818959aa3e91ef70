package unnamed;

import android.widget.TextView;

import com.talvelor.views.MusicSeekLine;

/**
 * The island's media card: its elapsed time, its seek line and the manager of its session.
 */
public final class MediaCardHolder {
    public final TextView elapsedText;
    public final MusicSeekLine seekLine;
    public final MediaManager mediaManager;

    public MediaCardHolder(TextView elapsedText, MusicSeekLine seekLine, MediaManager mediaManager) {
        this.elapsedText = elapsedText;
        this.seekLine = seekLine;
        this.mediaManager = mediaManager;
        seekLine.setOnSeekListener(new SeekCallback(this));
    }
}
