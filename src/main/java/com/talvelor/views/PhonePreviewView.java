/*
 * Shows a shrunken phone frame that plays a looping sequence of preview steps over a full-screen
 * content view. The content is measured and laid out at the real screen size, then scaled down to
 * fit the frame, so it looks like a true screen at any view size. play starts a repeating loop
 * animator and the first step; advanceStep runs each step's action, fades the label view through
 * the step listener and posts a hold runnable for the step's hold time. dispatchDraw paints, over
 * the children, a dimming overlay with a cutout and rings, a touch dot with trail, arc and ripple,
 * then the bezel. pause and detaching cancel every posted runnable and animator.
 */
package com.talvelor.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.BaseInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimatorCleanupListener;
import unnamed.OnStepListener;
import unnamed.PreviewStep;
import unnamed.ProgressCallback;
import unnamed.ProgressUpdateListener;
import unnamed.StepRunnable;
import unnamed.TaggedCallback;
import unnamed.TaggedOutlineProvider;
import unnamed.TaggedRunnable;
import unnamed.TaggedUpdateListener;

public class PhonePreviewView extends FrameLayout {

    public static final int INITIAL_INDEX = 0;
    /**
     * Long side of the device screen, whatever the current orientation.
     */
    public final int screenHeight;
    /**
     * Short side of the device screen, so the preview is always portrait.
     */
    public final int screenWidth;
    public final float cornerRadius;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path cutoutPath = new Path();
    public final RectF scratchRect = new RectF();
    public final RectF cutoutRect = new RectF();
    public final RectF cutoutFromRect = new RectF();
    public final RectF cutoutToRect = new RectF();
    public final RectF extraRect = new RectF();
    public final ArrayList<PreviewStep> steps = new ArrayList<>();
    /**
     * Animators started by animateValue, kept so that a step change or pause can cancel them
     * together.
     */
    public final ArrayList<ValueAnimator> animators = new ArrayList<>();
    public final StepRunnable stepRunnable = new StepRunnable(this, (byte) 3);
    public Runnable holdRunnable;
    public float contentScale = 1f;
    public float overlayAlpha;
    public float cutoutProgress;
    public float dotProgress;
    public float pulseScale;
    /**
     * A value of -1 turns the arc off; 0..1 is the share of the circle drawn around the dot.
     */
    public float arcProgress = -1f;
    public float rippleProgress = -1f;
    public float dotX;
    public float dotY;
    public float dotAlpha;
    public float dotShrink;
    /**
     * Y the dot's trail reaches toward; -1 means no trail.
     */
    public float targetY = -1f;
    /**
     * Index into steps of the step being shown; -1 before the first step, so the next advance
     * lands on 0.
     */
    public int stepIndex = -1;
    public boolean running;
    public View content;
    public ValueAnimator loopAnimator;
    public OnStepListener stepListener;

    public PhonePreviewView(Context context) {
        this(context, null);
    }

    public PhonePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Clears the skip-draw flag so the framework runs this group's own drawing pass.
        setWillNotDraw(false);

        float density = getResources().getDisplayMetrics().density;
        int screenW;
        int screenH;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Window metrics on API 30 and up; older versions read the display's real metrics, or the
        // resource metrics when no WindowManager exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && wm != null) {
            Rect bounds = wm.getCurrentWindowMetrics().getBounds();
            screenW = bounds.width();
            screenH = bounds.height();
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            if (wm != null) {
                wm.getDefaultDisplay().getRealMetrics(dm);
            } else {
                dm = context.getResources().getDisplayMetrics();
            }
            screenW = dm.widthPixels;
            screenH = dm.heightPixels;
        }
        // Sorting the sides stores the screen as portrait, so the preview shape stays the same in
        // landscape.
        int shortSide = Math.min(screenW, screenH);
        int longSide = Math.max(screenW, screenH);
        screenWidth = shortSide;
        screenHeight = longSide;
        cornerRadius = dpToPx(22f);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(5f));
        borderPaint.setColor(0xff1c1c1e);

        shadowPaint.setColor(0xff000000);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xffffffff);

        dotPaint.setColor(0xffffffff);

        dotStrokePaint.setStyle(Paint.Style.STROKE);
        dotStrokePaint.setColor(0xff3a86ff);
        dotStrokePaint.setStrokeCap(Paint.Cap.ROUND);

        setClipToOutline(true);
        setOutlineProvider(new TaggedOutlineProvider(this, (byte) 2));
        setElevation(dpToPx(10f));
        setBackgroundColor(0xffeef1f6);
    }

    public final void advanceStep() {
        // Does nothing when paused or when there are no steps.
        if (!running || steps.isEmpty()) return;
        cancelAnimators();
        // Wraps around, so after the last step the sequence starts again at 0.
        stepIndex = (stepIndex + 1) % steps.size();
        PreviewStep step = steps.get(stepIndex);
        // Hides the dot and turns off the arc, ripple and trail before the new step's action can
        // set them again.
        dotAlpha = 0f;
        arcProgress = -1f;
        rippleProgress = -1f;
        targetY = -1f;
        Runnable action = step.onShow;
        if (action != null) action.run();
        if (stepListener != null) {
            CharSequence label = step.label;
            View labelView = ((TaggedCallback) stepListener).target;
            // Fade the label out, then swap in the new text
            labelView.animate().alpha(0f).setDuration(120L)
                    .withEndAction(new TaggedRunnable(labelView, label, (byte) 13)).start();
        }
        // The reference is kept so that pause can remove this callback.
        holdRunnable = new TaggedRunnable(this, step, (byte) 14);
        postDelayed(holdRunnable, step.hold);
    }

    /**
     * Runs a 0 to 1 animator for the given time, passing each frame's value to apply; registering
     * it in animators lets cancelAnimators stop it early.
     */
    public final void animateValue(long duration, BaseInterpolator interpolator,
                                   ProgressCallback apply, Runnable end) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ProgressUpdateListener(this, apply, (byte) 2));
        animator.addListener(new AnimatorCleanupListener(this, animator, end));
        animators.add(animator);
        animator.start();
    }

    public final void cancelAnimators() {
        // Iterates over a copy so that listeners fired synchronously by cancel can change the list
        // without breaking the loop.
        ArrayList<ValueAnimator> active = new ArrayList<>(animators);
        for (ValueAnimator animator : active) animator.cancel();
        animators.clear();
    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public final WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // Returns the insets without passing them on, so the scaled content never receives the
        // real window's system insets.
        return insets;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        if (overlayAlpha > 0.01f) {
            // Corner radius of up to 18 dp, capped at half the cutout's shorter side so the
            // rounded rectangle stays valid.
            float cr = Math.min(dpToPx(18f), Math.min(cutoutRect.width(), cutoutRect.height()) / 2f);

            cutoutPath.reset();
            // With EVEN_ODD the cutout rectangle makes a hole in the full-view rectangle, so
            // everything but the cutout is dimmed.
            cutoutPath.setFillType(Path.FillType.EVEN_ODD);
            cutoutPath.addRect(0, 0, w, h, Path.Direction.CW);
            cutoutPath.addRoundRect(cutoutRect, cr, cr, Path.Direction.CW);

            shadowPaint.setAlpha((int) (140f * overlayAlpha));
            canvas.drawPath(cutoutPath, shadowPaint);

            ringPaint.setStrokeWidth(dpToPx(2f));
            ringPaint.setAlpha((int) (255f * overlayAlpha));
            canvas.drawRoundRect(cutoutRect, cr, cr, ringPaint);

            // The outer ring grows as pulseScale rises and fades out as it nears 1.
            float pad = dpToPx(10f) * pulseScale;
            scratchRect.set(cutoutRect);
            scratchRect.inset(-pad, -pad);
            ringPaint.setAlpha((int) (200f * overlayAlpha * (1f - pulseScale)));
            canvas.drawRoundRect(scratchRect, cr + pad, cr + pad, ringPaint);
        }

        if (dotAlpha > 0.01f) {
            float baseRadius = dpToPx(15f);
            // dotShrink at 1 reduces the radius by 18%, from 15 dp to 12.3 dp.
            float radius = baseRadius * (1f - 0.18f * dotShrink);

            // A faint capsule links the dot and targetY, drawn only when a target is set and more
            // than 1 px away.
            if (targetY >= 0f && Math.abs(targetY - dotY) > 1f) {
                dotPaint.setAlpha((int) (70f * dotAlpha));
                scratchRect.set(dotX - radius * 0.7f, Math.min(dotY, targetY),
                        dotX + radius * 0.7f, Math.max(dotY, targetY));
                canvas.drawRoundRect(scratchRect, radius, radius, dotPaint);
            }

            dotPaint.setAlpha((int) (235f * dotAlpha));
            canvas.drawCircle(dotX, dotY, radius, dotPaint);

            dotStrokePaint.setStrokeWidth(dpToPx(2.5f));
            dotStrokePaint.setAlpha((int) (255f * dotAlpha));
            canvas.drawCircle(dotX, dotY, radius, dotStrokePaint);

            dotStrokePaint.setStrokeWidth(dpToPx(2f));
            dotStrokePaint.setAlpha((int) (110f * dotAlpha));
            canvas.drawCircle(dotX, dotY, radius + dpToPx(5f), dotStrokePaint);

            if (arcProgress >= 0f) {
                dotStrokePaint.setStrokeWidth(dpToPx(3.5f));
                dotStrokePaint.setAlpha((int) (255f * dotAlpha));
                float ar = radius + dpToPx(9f);
                scratchRect.set(dotX - ar, dotY - ar, dotX + ar, dotY + ar);
                // Starts at the top (-90°) and sweeps clockwise by arcProgress of a full turn.
                canvas.drawArc(scratchRect, -90f, 360f * arcProgress, false, dotStrokePaint);
            }
        }

        if (rippleProgress >= 0f) {
            float baseRadius = dpToPx(15f);
            // Ripple grows from 15 dp to 41 dp while its alpha falls from 230 to 0.
            float radius = baseRadius + dpToPx(26f) * rippleProgress;
            dotStrokePaint.setStrokeWidth(dpToPx(2.5f));
            dotStrokePaint.setAlpha((int) (230f * (1f - rippleProgress)));
            canvas.drawCircle(dotX, dotY, radius, dotStrokePaint);
        }

        // Insetting by half the stroke keeps the whole bezel inside the view bounds, and reducing
        // the radius by the same amount makes the stroke's outer edge follow cornerRadius.
        float inset = borderPaint.getStrokeWidth() / 2f;
        scratchRect.set(inset, inset, w - inset, h - inset);
        canvas.drawRoundRect(scratchRect, cornerRadius - inset, cornerRadius - inset, borderPaint);
    }

    public final void play() {
        // Guarded so that a second play while running does not start another loop animator or
        // restart the sequence.
        if (running || steps.isEmpty()) return;
        running = true;
        loopAnimator = ValueAnimator.ofFloat(0f, 1f);
        loopAnimator.setDuration(1400L);
        loopAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loopAnimator.setInterpolator(new LinearInterpolator());
        loopAnimator.addUpdateListener(new TaggedUpdateListener(this, (byte) 4));
        loopAnimator.start();
        // Restarting from -1 makes advanceStep show the first step.
        stepIndex = -1;
        advanceStep();
    }

    public final void pause() {
        // Clearing running first makes any pending advanceStep return at once.
        running = false;
        removeCallbacks(stepRunnable);
        removeCallbacks(holdRunnable);
        cancelAnimators();
        if (loopAnimator != null) loopAnimator.cancel();
        loopAnimator = null;
    }

    public View getContent() {
        return content;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    public final void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the children, and onTouchEvent returning false lets the
        // gesture go back up, so the preview cannot be used.
        return true;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (content != null) {
            // Content always gets full screen size at the origin; the scale set in onMeasure
            // shrinks it into the frame.
            content.layout(0, 0, screenWidth, screenHeight);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = MeasureSpec.getSize(widthMeasureSpec);
        int maxH = MeasureSpec.getSize(heightMeasureSpec);
        // Example with a 1080 x 2400 screen: ratio 2.22; at width 300 the height is 667, and if
        // the limit is 500 the size becomes 225 x 500 with contentScale 0.208.
        float ratio = screenHeight / (float) screenWidth;
        int w = maxW;
        int h = Math.round(maxW * ratio);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && h > maxH) {
            h = maxH;
            w = Math.round(maxH / ratio);
        }
        setMeasuredDimension(w, h);
        contentScale = w / (float) screenWidth;
        if (content != null) {
            int cw = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY);
            int ch = MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.EXACTLY);
            // The child is measured at true screen size, not at the frame size, so its layout is
            // what a full screen would show.
            content.measure(cw, ch);
            content.setScaleX(contentScale);
            content.setScaleY(contentScale);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setContent(View view) {
        if (content != null) removeView(content);
        content = view;
        if (view != null) {
            addView(view, new LayoutParams(screenWidth, screenHeight));
            // A top-left pivot keeps the scaled content anchored where onLayout placed it.
            view.setPivotX(0f);
            view.setPivotY(0f);
            view.setScaleX(contentScale);
            view.setScaleY(contentScale);
        }
    }

    public void setStepListener(OnStepListener listener) {
        stepListener = listener;
    }

    /**
     * stepIndex is not reset; while running, the next advance applies the modulo of the new list
     * size.
     */
    public void setSteps(List<PreviewStep> newSteps) {
        steps.clear();
        steps.addAll(newSteps);
    }
}
