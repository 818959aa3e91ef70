/*
 * Draws a horizontal playback progress bar and turns touches into media seeks. The played part is
 * a flat rounded bar or, while playing and not touched, an animated sine wave whose height eases
 * in and out over frames. Unplayed time is a second rounded bar after a small gap. Dragging
 * updates fraction and the holder's elapsed text live; releasing seeks through the holder's
 * MediaManager controller or asks the manager to refresh progress. The setters change fraction,
 * duration, playing state, colors and the wave mode, and redraw only when a value really changes.
 */
package com.talvelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import unnamed.MediaCardHolder;
import unnamed.MediaManager;
import unnamed.OnSeekListener;
import unnamed.SeekCallback;
import unnamed.TaggedRunnable;

public class MusicSeekLine extends View {

    public final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF trackRect = new RectF();
    public final Path wavePath = new Path();
    /**
     * Played share of the track, kept in 0..1 by setFraction.
     */
    public float fraction;
    public boolean touching;
    public boolean wavy = true;
    public boolean playing;
    /**
     * Wave height multiplier, eased toward 1 while animating and toward 0 otherwise; at 0 the wave
     * is flat.
     */
    public float waveAmount;
    public float wavePhase;
    /**
     * Uptime of the previous onDraw, or 0 before the first frame, used to get the time step for
     * easing and phase.
     */
    public long lastFrameTime;
    public long duration;
    public OnSeekListener seekListener;

    public MusicSeekLine(Context context) {
        super(context);
        initPaints();
    }

    public MusicSeekLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public final void initPaints() {
        accentPaint.setColor(Color.WHITE);
        trackPaint.setColor(0x59FFFFFF);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Example at density 2 and width 300 with fraction 0.5: thickness 12, gap 8, progressX
        // 150, so the played bar ends at 146 and the unplayed bar starts at 154.
        float thickness = dpToPx(6f);
        float halfThick = thickness / 2f;
        float centerY = getHeight() / 2f;
        float width = getWidth();
        float gap = dpToPx(4f);
        float progressX = fraction * width;
        boolean animating = wavy && !touching && playing;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;

        // Mirroring the canvas lets the rest of the method draw left to right in both layout
        // directions.
        if (rtl) {
            canvas.save();
            canvas.scale(-1f, 1f, width / 2f, 0f);
        }

        long now = SystemClock.uptimeMillis();
        // The first frame gets a step of 0, and long pauses are capped at 0.1 s so the wave does
        // not jump after idle time.
        float dt = lastFrameTime == 0 ? 0f : Math.min(0.1f, (now - lastFrameTime) / 1000f);
        lastFrameTime = now;
        if (wavy) {
            float target = animating ? 1f : 0f;
            // Exponential easing at about 6 per second; at 16 ms per frame each step covers 9.6%
            // of the remaining distance.
            waveAmount += (target - waveAmount) * Math.min(1f, 6f * dt);
        }

        // Held at least one thickness wide so the played bar stays visible near zero progress.
        float playedEnd = Math.max(thickness, progressX - gap / 2f);
        boolean drewWave = false;
        // Keeps drawing while the wave fades out after pausing or touching, until waveAmount falls
        // to 0.02.
        if (wavy && (animating || waveAmount > 0.02f)) {
            float wavelength = dpToPx(26f);
            float amp = dpToPx(3f) * waveAmount;
            // A falling phase shifts the crests toward larger x, about 3 radians per second.
            wavePhase -= dt * 3f;
            Path path = wavePath;
            path.rewind();
            boolean started = false;
            // Samples every 2 dp, inset by half the stroke so the round caps stay inside
            // playedEnd.
            for (float x = halfThick; x <= playedEnd - halfThick; x += dpToPx(2f)) {
                float y = centerY + amp * (float) Math.sin(6.283185307179586 * x / wavelength + wavePhase);
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
            // When playedEnd is too short for even one sample, no wave is drawn and the flat bar
            // below takes its place.
            if (started) {
                drewWave = true;
                wavePaint.setStrokeWidth(thickness * 0.8f);
                wavePaint.setColor(accentPaint.getColor());
                canvas.drawPath(path, wavePaint);
            }
            // Schedules the next frame, so the wave keeps moving only as long as this branch runs.
            postInvalidateOnAnimation();
        }

        RectF r = trackRect;
        if (!drewWave) {
            r.set(0f, centerY - halfThick, playedEnd, centerY + halfThick);
            canvas.drawRoundRect(r, halfThick, halfThick, accentPaint);
        }

        float unplayedStart = progressX + gap / 2f;
        // Skips the unplayed bar once progress is so close to the end that it would be narrower
        // than half its thickness.
        if (unplayedStart < width - halfThick) {
            r.set(unplayedStart, centerY - halfThick, width, centerY + halfThick);
            canvas.drawRoundRect(r, halfThick, halfThick, trackPaint);
        }

        if (rtl) canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            height = specSize;
        } else {
            // Default height of 22 dp, reduced to fit an AT_MOST limit; an EXACTLY size is used as
            // given.
            height = (int) dpToPx(22f);
            if (specMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, specSize);
            }
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets the whole gesture go elsewhere when seeking is impossible.
        if (duration <= 0 || seekListener == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                ViewParent parent = getParent();
                // Stops scrolling parents from taking over the drag; DOWN then falls into MOVE so
                // the first touch also moves the thumb.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                float x = getLayoutDirection() == LAYOUT_DIRECTION_RTL
                        ? getWidth() - event.getX() : event.getX();
                // Touch x is mirrored in RTL to match onDraw, and the divisor is at least 1 so a
                // zero-width view does not divide by zero.
                setFraction(x / Math.max(1f, getWidth()));
                ((MediaCardHolder) ((SeekCallback) seekListener).target).elapsedText
                        .setText(MediaManager.formatTime((long) (fraction * duration)));
                break;
            case MotionEvent.ACTION_UP: {
                touching = false;
                // The release position is recomputed from the last clamped fraction rather than
                // the UP coordinate.
                long position = (long) (fraction * duration);
                MediaCardHolder holder = (MediaCardHolder) ((SeekCallback) seekListener).target;
                MediaManager manager = holder.mediaManager;
                holder.elapsedText.setText(MediaManager.formatTime(position));
                boolean seeked = false;
                try {
                    MediaController controller = manager.getController();
                    if (controller != null) {
                        PlaybackState state = controller.getPlaybackState();
                        // Only seek when the session supports it (or reports no state)
                        if (state == null || (state.getActions() & PlaybackState.ACTION_SEEK_TO) != 0L) {
                            controller.getTransportControls().seekTo(Math.max(0L, position));
                            seeked = true;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reaching the controller is printed and leaves seeked
                    // false, so the fallback refresh below runs.
                    e.printStackTrace();
                }
                if (seeked) {
                    // After a seek the holder's update is posted 350 ms later on the manager's
                    // handler instead of running at once.
                    manager.handler.postDelayed(new TaggedRunnable(manager, holder, (byte) 5), 350L);
                } else {
                    manager.refreshProgress(holder);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                touching = false;
                MediaCardHolder holder = (MediaCardHolder) ((SeekCallback) seekListener).target;
                // A cancelled drag never seeks and only asks the manager to refresh the holder's
                // progress.
                holder.mediaManager.refreshProgress(holder);
                break;
            }
            default:
                break;
        }
        // Every event after a successful start is consumed.
        return true;
    }

    public void setAccent(int color) {
        accentPaint.setColor(color);
        invalidate();
    }

    public void setDuration(long dur) {
        duration = dur;
    }

    public void setFraction(float value) {
        float clamped = Math.max(0f, Math.min(1f, value));
        // Equal values return early so repeated calls do not force a redraw.
        if (clamped == fraction) return;
        fraction = clamped;
        invalidate();
    }

    public void setOnSeekListener(OnSeekListener listener) {
        seekListener = listener;
    }

    public void setPlaying(boolean isPlaying) {
        if (playing == isPlaying) return;
        playing = isPlaying;
        invalidate();
    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setWavy(boolean wavy) {
        if (this.wavy == wavy) return;
        this.wavy = wavy;
        // Dropping waveAmount to zero at once keeps a fade-out from running when the wave mode is
        // turned off.
        if (!wavy) waveAmount = 0f;
        invalidate();
    }
}
