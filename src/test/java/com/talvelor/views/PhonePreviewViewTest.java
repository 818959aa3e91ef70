/*
 * Robolectric tests of the phone preview view. One test plays two steps in a real activity and
 * checks four things: each step's onShow runs when the step is shown, the listener puts the step's
 * caption into a text view, advancing past the last step wraps to the first, and a quick pause and
 * replay leaves a single chain of steps running. The other test checks that measuring keeps the
 * screen's height-to-width ratio and scales the content to the measured width.
 */
package com.talvelor.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvelor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import unnamed.PreviewStep;
import unnamed.TaggedCallback;

@RunWith(RobolectricTestRunner.class)
public class PhonePreviewViewTest {

    @Test
    public void stepsRunTheirActionsWrapAndTheCaptionFollows() throws Exception {
        // The view is set into a created activity so that it is attached to a window while it
        // plays.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhonePreviewView preview = new PhonePreviewView(host);
        host.setContentView(preview, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView caption = new TextView(RuntimeEnvironment.getApplication());
        FrameLayout screen = new FrameLayout(RuntimeEnvironment.getApplication());
        View target = new View(RuntimeEnvironment.getApplication());
        target.setId(View.generateViewId());
        screen.addView(target, new FrameLayout.LayoutParams(200, 100));
        preview.setContent(screen);
        int[] shown = new int[2];
        // The first step points at the target view by id; the second step names no view.
        PreviewStep first = new PreviewStep("first", target.getId());
        first.onShow = () -> shown[0]++;
        PreviewStep second = new PreviewStep("second");
        second.onShow = () -> shown[1]++;
        preview.setSteps(Arrays.asList(first, second));
        preview.setStepListener(new TaggedCallback(caption));
        preview.play();
        // Playback is asynchronous, so the looper runs until the caption shows the first step and
        // dotAlpha has risen to about 1.
        TestSupport.idleUntil(() -> "first".contentEquals(caption.getText()) && preview.dotAlpha > 0.99f);
        assertEquals(1, shown[0]);
        assertEquals(1f, preview.overlayAlpha, 0.01f);
        preview.advanceStep();
        TestSupport.idleUntil(() -> "second".contentEquals(caption.getText()));
        // Advancing from the last step wraps to index 0 and shows the first step again, so its
        // count reaches 2 while the second step's count stays 1.
        preview.advanceStep();
        assertEquals(0, preview.stepIndex);
        assertEquals(2, shown[0]);
        assertEquals(1, shown[1]);
        preview.pause();
        assertEquals(false, preview.running);

        // Played again before the hold runs out, one chain of steps goes on, not two.
        second.hold = 100;
        preview.setSteps(Arrays.asList(second));
        preview.play();
        preview.pause();
        preview.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
        // Starting from 1, the count must rise by exactly 3 over 2,700 ms; a second chain would
        // add more shows in that time.
        assertEquals(4, shown[1]);
    }

    @Test
    public void measuringKeepsTheScreenRatio() {
        PhonePreviewView preview = new PhonePreviewView(RuntimeEnvironment.getApplication());
        // The ratio is the screen's height over its width, taken from the view itself so the
        // checks hold for any screen size.
        float ratio = preview.getScreenHeight() / (float) preview.getScreenWidth();
        preview.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With a free height, 300 px of width gives a height of round(300 × ratio).
        assertEquals(Math.round(300 * ratio), preview.getMeasuredHeight());
        // When the height is capped at 200 px, the height takes the cap and the width shrinks to
        // round(200 / ratio). This keeps the ratio even though the width spec asks for exactly 300
        // px.
        preview.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        assertEquals(200, preview.getMeasuredHeight());
        assertEquals(Math.round(200 / ratio), preview.getMeasuredWidth());
        // contentScale is the measured width divided by the screen width.
        assertEquals(preview.getMeasuredWidth() / (float) preview.getScreenWidth(), preview.contentScale, 0.0001f);
    }
}
