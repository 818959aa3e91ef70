/*
 * A Robolectric test that builds a black card holding animated waveform bars, a seek line and
 * white elapsed-time text. It feeds a playing controller (a 200 s track at 10 s, with seeking
 * allowed) through MediaManager.refreshProgress, lays the card out at 480 by 60 and writes
 * target/media-card.png. It prints the elapsed text and the line's fraction instead of asserting
 * them.
 */
package com.talvelor;

import android.content.Context;
import android.graphics.Color;
import android.media.session.PlaybackState;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talvelor.views.MusicSeekLine;
import com.talvelor.views.StatusBarParentView;
import com.talvelor.views.WaveformBarsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MediaCardHolder;
import unnamed.MediaManager;

/** The README's media card example. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowMediaCard {

    @Test
    public void show() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StatusBarParentView card = new StatusBarParentView(app);
        card.setBackgroundColor(Color.BLACK);
        card.setGravity(Gravity.CENTER_VERTICAL);
        WaveformBarsView bars = new WaveformBarsView(app);
        bars.setColorAndBarCount(0xFF34C759, 9);
        bars.startAnimation();
        MusicSeekLine line = new MusicSeekLine(app);
        TextView elapsed = new TextView(app);
        elapsed.setTextColor(Color.WHITE);
        card.addView(bars, 90, 60);
        card.addView(line, 320, 60);
        card.addView(elapsed);
        // ACTION_SEEK_TO is passed as the controller's allowed actions, so the session reports
        // that it can seek.
        MediaCardHolder holder = new MediaCardHolder(elapsed, line, new MediaManager(TestSupport.playingController(PlaybackState.ACTION_SEEK_TO)));
        holder.mediaManager.refreshProgress(holder);
        // OR-ing EXACTLY with a size builds a valid MeasureSpec, because the mode bits sit above
        // the size bits. Measure and layout must come before writePng, which sizes its bitmap from
        // getWidth and getHeight.
        card.measure(View.MeasureSpec.EXACTLY | 480, View.MeasureSpec.EXACTLY | 60);
        card.layout(0, 0, 480, 60);
        TestSupport.writePng(card, "target/media-card.png");
        System.out.println("Elapsed " + elapsed.getText() + ", fraction " + line.fraction);
    }
}
