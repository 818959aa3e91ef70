/*
 * Robolectric tests, drawing with native graphics, of the media card views. A seek line dragged in
 * right-to-left layout must move its fraction and the elapsed label together. On release it must
 * seek the media session only when the playback state allows seeking. The waveform bars must clamp
 * their count, draw separate bars and animate a phase that resets on stop. The time formatter and
 * the fraction setter must keep their formats and ranges.
 */
package com.talvelor.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talvelor.TestSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MediaCardHolder;
import unnamed.MediaManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaViewsTest {

    /**
     * Builds a card around a playing controller with the given action flags and drags its seek
     * line from near the right edge to the middle. Returns the position the session was asked to
     * seek to, or null when no seek reached it.
     */
    private static Long dragToMiddle(long actions) throws Exception {
        MediaController controller = TestSupport.playingController(actions);
        // Robolectric has no session service: the controller's binder to the session records the seek.
        Long[] seeked = {null};
        // The controller's private session binder is swapped for a proxy that accepts every call
        // and returns null. It keeps the last argument of seekTo as the seek position, whatever
        // arguments come before it.
        Field binder = MediaController.class.getDeclaredField("mSessionBinder");
        binder.setAccessible(true);
        binder.set(controller, Proxy.newProxyInstance(ISessionController.class.getClassLoader(), new Class<?>[]{ISessionController.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("seekTo")) seeked[0] = (Long) args[args.length - 1];
                    return null;
                }));
        MusicSeekLine line = new MusicSeekLine(RuntimeEnvironment.getApplication());
        TextView elapsed = new TextView(RuntimeEnvironment.getApplication());
        MediaCardHolder card = new MediaCardHolder(elapsed, line, new MediaManager(controller));
        // The card reads the controller's progress once before any touch, so the label and the
        // line start from the playing state.
        card.mediaManager.refreshProgress(card);
        // At 400 px wide, x = 40 and x = 200 map to the fractions checked below.
        line.layout(0, 0, 400, 40);

        long now = SystemClock.uptimeMillis();
        // In right-to-left layout the fraction counts from the right edge: x = 40 gives 1 - 40 /
        // 400 = 0.9, and x = 200 gives 0.5.
        line.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 20, 0));
        assertEquals(0.9f, line.fraction, 1e-6f);
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 20, 0));
        // Half of the track shows as 1:40, that is 100,000 ms, the same position the session is
        // asked to seek to in the test below.
        assertEquals("1:40", elapsed.getText().toString());
        assertEquals(0.5f, line.fraction, 0f);
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 20, 0));
        String refreshed = MediaManager.formatTime(10_000);
        // Right after release, the label already shows the playing position 0:10 only when no seek
        // was sent; after a seek it still holds the dragged time.
        assertEquals(seeked[0] == null, refreshed.contentEquals(elapsed.getText()));
        // Either way the looper runs until the label shows 0:10 again, because the proxy records
        // the seek but changes no playback state.
        TestSupport.idleUntil(() -> refreshed.contentEquals(elapsed.getText()));
        return seeked[0];
    }

    @Test
    public void draggingSeeksTheSessionWhenItAllowsSeeking() throws Exception {
        // With ACTION_SEEK_TO the drag seeks to 100,000 ms; with only play and pause, no seekTo
        // call reaches the binder.
        assertEquals(Long.valueOf(100_000), dragToMiddle(PlaybackState.ACTION_SEEK_TO | PlaybackState.ACTION_PLAY_PAUSE));
        assertNull(dragToMiddle(PlaybackState.ACTION_PLAY_PAUSE));
    }

    @Test
    public void barsAreDrawnAndCountClamped() {
        WaveformBarsView bars = new WaveformBarsView(RuntimeEnvironment.getApplication());
        bars.setColorAndBarCount(0xFFFF0000, 20);
        // A request for 20 bars is clamped to 13.
        assertEquals(13, bars.barCount);
        bars.measure(View.MeasureSpec.makeMeasureSpec(260, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bars.layout(0, 0, 260, 60);
        Bitmap bitmap = Bitmap.createBitmap(260, 60, Bitmap.Config.ARGB_8888);
        bars.draw(new Canvas(bitmap));
        // Scanning the middle row counts runs of pure red pixels, so 13 runs means each bar is
        // drawn and no two bars touch.
        int runs = 0;
        boolean inBar = false;
        for (int x = 0; x < 260; x++) {
            boolean red = bitmap.getPixel(x, 30) == 0xFFFF0000;
            if (red && !inBar) runs++;
            inBar = red;
        }
        assertEquals(13, runs);
        bars.startAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After 200 ms of animation the phase must differ from 0 by more than 0.1; stopping the
        // animation sets it back to exactly 0.
        assertNotEquals(0f, bars.phase, 0.1f);
        bars.stopAnimation();
        assertEquals(0f, bars.phase, 0f);
    }

    @Test
    public void formatTimeAndFractionClamping() {
        assertEquals("0:00", MediaManager.formatTime(0));
        assertEquals("1:40", MediaManager.formatTime(100_000));
        // 3,725,000 ms is 1 h 2 min 5 s, so an hour field appears for long times, with the minutes
        // padded to two digits, while 100,000 ms shows only minutes and seconds.
        assertEquals("1:02:05", MediaManager.formatTime(3_725_000));
        MusicSeekLine line = new MusicSeekLine(RuntimeEnvironment.getApplication());
        // setFraction clamps into 0..1: 1.7 becomes 1 and -0.2 becomes 0.
        line.setFraction(1.7f);
        assertEquals(1f, line.fraction, 0f);
        line.setFraction(-0.2f);
        assertEquals(0f, line.fraction, 0f);
    }
}
