/*
 * A seek bar that is drawn and driven vertically on top of the horizontal AbsSeekBar. Measurement
 * takes the given sizes as they are, onSizeChanged hands the superclass a swapped width and
 * height, and onDraw rotates the canvas so the stock horizontal drawing fills the tall view from
 * bottom to top. updateProgress turns touches into progress, and d-pad keys are remapped to the
 * rotated axes. Every setProgress call, from touch or from code, is reported to one
 * OnProgressChangeListener along with whether the bar is pressed.
 */
package com.brironia.menu.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSeekBar;

public class VerticalSeekBar extends AbsSeekBar {

    private Drawable thumb;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * At most one listener; while it is null no callbacks are sent.
     */
    private OnProgressChangeListener listener;
    private boolean initBrightValue = true;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Padding is cleared because onDraw's rotation offset uses the full measured height and
        // does not account for padding.
        setPadding(0,0,0,0);
    }

    public void setOnSeekBarChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    // Draw the horizontal seek bar rotated so that it runs bottom to top.
    @Override
    protected void onDraw(Canvas c) {
        // After rotating by -90 degrees the x axis points up; translating by minus the height
        // along it moves the origin to the bottom-left, so the bar's start is drawn at the bottom.
        c.rotate(-90);
        c.translate(-measuredHeight, 0);
        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are used whatever the mode and super.onMeasure is skipped, so a wrap_content
        // size ends up as the full space the parent offers.
        measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        super.setThumb(thumb);
    }

    // Width and height are swapped to match the rotated drawing.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // getAction is compared without masking, so only single-pointer actions match these cases;
        // other events fall through and are still consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (listener != null) {
                    listener.onStartTouch();
                }
                updateProgress(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgress(event);
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once the finger moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // No break: after the final update UP falls through to clear the pressed state
                // like CANCEL, and since the update runs while still pressed, the listener sees
                // isPressed true.
                updateProgress(event);
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;

        }
        // Returning true keeps the whole gesture, including MOVE and UP, coming to this view.
        return true;
    }

    /**
     * The top of the view maps to max and the bottom to zero. Example with no padding, height 200
     * and max 15: y 50 gives scale 0.25 and fraction 0.75, and 11.25 truncates to setProgress(11).
     * Touches beyond the padded area are clamped to max or zero.
     */
    private void updateProgress(MotionEvent event) {
        final int height = getHeight();
        final int available = height - getPaddingBottom() - getPaddingTop();
        final int y = (int) event.getY();
        float scale;
        if (y > height - getPaddingBottom()) {
            scale = 1.0f;
        } else if (y < getPaddingTop()) {
            scale = 0.0f;
        } else {
            scale = (float) y / available;
        }
        final float progress = 1 - scale;
        setProgress((int) (getMax() * progress));
        // The flag stays true until the first touch sets a value, which lets callers tell a
        // user-chosen value apart. setInitBrightValue can reset it.
        initBrightValue = false;
    }

    public boolean getInitBrightValue() {
        return initBrightValue;
    }

    public void setInitBrightValue(boolean brightValue) {
        initBrightValue = brightValue;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the swapped onSizeChanged with the current size so the superclass repositions
        // the thumb for the new value in rotated coordinates.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (listener != null) {
            // Also called for programmatic updates; isPressed lets a listener tell a drag from an
            // external sync.
            listener.onProgressUpdate(progress, isPressed());
        }
    }

    // Remap the d-pad keys to fit the vertical orientation.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are rewritten and dispatched; key-up events return false without
        // reaching this view's handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyEvent e;
            // Right acts as up and left as down because progress grows toward the top; up and down
            // are sent as right and left so the superclass still changes the value.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
                    break;

                default:
                    // Other keys are re-created from the action and key code alone, so repeat
                    // count, meta state and timing of the original event are not carried over.
                    e = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
            }
            return e.dispatch(this);
        }
        return false;
    }

    /**
     * onStartTouch fires once per touch on ACTION_DOWN, before the first progress update;
     * onProgressUpdate fires on every setProgress.
     */
    public interface OnProgressChangeListener {
        void onProgressUpdate(int progress, boolean isPressed);
        void onStartTouch();
    }
}
