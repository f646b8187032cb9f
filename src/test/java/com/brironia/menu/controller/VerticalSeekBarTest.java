/*
 * Tests that dragging VerticalSeekBar maps the touch height to progress counted up from the
 * bottom, and that each step reaches its listener. The bar is measured and laid out by hand at 40
 * by 200 px, so the touch rows translate into known fractions of its height; the listener records
 * every call as text so the exact order can be asserted.
 */
package com.brironia.menu.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerticalSeekBarTest {

    @Test
    public void dragMapsHeightToProgressFromBottomAndNotifiesListener() {
        Context context = RuntimeEnvironment.getApplication();
        // Checks that a string resource of the app resolves under a plain Application, so the
        // resources load in this setup.
        assertEquals("iOS Launcher", context.getString(com.brironia.R.string.application_name));
        VerticalSeekBar bar = new VerticalSeekBar(context);
        // With max 15 and a height of 200 px, each unit of progress spans about 13 px.
        bar.setMax(15);
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 200);
        List<String> calls = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new VerticalSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressUpdate(int progress, boolean isPressed) {
                calls.add(progress + (isPressed ? " pressed" : ""));
            }

            @Override
            public void onStartTouch() {
                calls.add("start");
            }
        });
        // getInitBrightValue is true before any touch and false once the bar has been dragged.
        assertTrue(bar.getInitBrightValue());
        long t = SystemClock.uptimeMillis();
        // onStartTouch is reported first, ahead of the first progress value.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 50, 0));
        // Releasing at y 250, below the 200 px bar, clamps the value to 0, and it is still
        // reported as pressed.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 250, 0));
        // y 50 of 200 is a quarter from the top: 15 * 0.75 = 11; below the bottom is 0.
        assertEquals(List.of("start", "11 pressed", "0 pressed"), calls);
        assertEquals(0, bar.getProgress());
        assertEquals(false, bar.getInitBrightValue());
    }
}
