/*
 * Draws a row of rounded vertical bars, centred in the view, whose heights come from a fixed
 * pattern. While animating, each bar's height is scaled by two sine waves of phase with per-bar
 * offsets, giving a moving shimmer; when idle every bar uses a fixed 75% factor. startAnimation
 * runs an endless 950 ms animator across one full cycle, and stopAnimation, or detaching, cancels
 * it; stopAnimation also resets phase and redraws.
 */
package com.talvelor.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.TaggedUpdateListener;

public class WaveformBarsView extends View {
    /**
     * Relative bar heights from 0 to 1; with up to 13 bars the pattern of 11 repeats from its
     * start.
     */
    public static final float[] BAR_HEIGHTS = {0.3f, 0.52f, 0.78f, 0.45f, 1f, 0.68f, 0.85f, 0.48f, 0.32f, 0.58f, 0.35f};
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF barRect = new RectF();
    public int barCount = 9;
    public int barColor = 0xff34c759;
    public ValueAnimator animator;
    public float phase = 0f;
    public boolean animating = false;

    public WaveformBarsView(Context context) {
        super(context);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(barColor);
    }

    public WaveformBarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(barColor);
    }

    public final void setColorAndBarCount(int color, int count) {
        barColor = color;
        // Bar count is clamped to 5..13.
        barCount = Math.max(5, Math.min(13, count));
        barPaint.setShader(null);
        barPaint.setColor(color);
        invalidate();
    }

    public final void startAnimation() {
        animating = true;
        // The flag is set before the running check, so a repeated call only keeps the existing
        // animator.
        if (animator != null && animator.isRunning()) return;
        animator = ValueAnimator.ofFloat(0f, (float) (Math.PI * 2));
        animator.setDuration(950L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new TaggedUpdateListener(this, (byte) 5));
        animator.start();
    }

    public final void stopAnimation() {
        animating = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        if (w <= 0 || h <= 0 || barCount <= 0) return;

        float density = getResources().getDisplayMetrics().density;
        // With width w/(2n-1) and gap 0.85 of it, the row always fits when n > 1; only the 2 dp
        // minimum can overflow. Example: w 100, n 9 gives width 5.88 and total 92.9.
        float minBarWidth = Math.max(2f * density, w / (float) (barCount * 2 - 1));
        float barWidth = minBarWidth;
        float gap = barWidth * 0.85f;
        float totalWidth = barCount * barWidth + (barCount - 1) * gap;

        if (totalWidth > w) {
            // Fallback sizing makes the row exactly as wide as the view: n * width + (n - 1) *
            // 0.85 * width is about w.
            barWidth = w / (barCount * 1.85f);
            gap = barWidth * 0.85f;
            totalWidth = barCount * barWidth + (barCount - 1) * gap;
        }

        float startX = (w - totalWidth) / 2f;
        float centerY = h / 2f;
        float maxHeight = h * 0.86f;
        // A bar is never shorter than its own width, so the rounded ends stay semicircles, nor
        // shorter than 18% of the height.
        float minHeight = Math.max(barWidth, h * 0.18f);

        for (int i = 0; i < barCount; i++) {
            int idx = i % BAR_HEIGHTS.length;
            float baseH = BAR_HEIGHTS[idx];
            float factor;
            if (animating) {
                float wave1 = (float) Math.sin(phase + i * 0.95f) * 0.5f + 0.5f;
                float wave2 = (float) Math.cos(phase * 1.5f - i * 0.6f) * 0.5f + 0.5f;
                float shimmer = wave1 * 0.6f + wave2 * 0.4f;
                // shimmer stays in 0..1, so factor ranges from 0.35 to 1.
                factor = 0.35f + shimmer * 0.65f;
            } else {
                factor = 0.75f;
            }
            // Example with h 40: maxHeight 34.4, so the tallest bar (base 1) is 25.8 when idle.
            float h2 = baseH * maxHeight * factor;
            h2 = Math.max(minHeight, h2);

            float left = startX + i * (barWidth + gap);
            float top = centerY - h2 / 2f;
            float right = left + barWidth;
            float bottom = centerY + h2 / 2f;
            float corner = barWidth / 2f;

            barRect.set(left, top, right, bottom);
            canvas.drawRoundRect(barRect, corner, corner, barPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barPaint.setShader(null);
        barPaint.setColor(barColor);
    }
}
