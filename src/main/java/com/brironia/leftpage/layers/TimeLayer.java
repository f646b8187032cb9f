/*
 * Flip-clock view for the left page that shows hours and minutes as four image digits plus a date
 * line. Each digit position has a top and a bottom ImageView, and only one of them is visible; a
 * change either swaps the image in place or animates the visible view out and the hidden one in.
 * The four cached digit fields start at -1, so the first updateTime call sets every position, and
 * later calls redraw only the digits that differ. While attached, a receiver refreshes time and
 * date on clock broadcasts with staggered flips, and it reapplies the theme color on
 * "action_theme_changed".
 */
package com.brironia.leftpage.layers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.leftpage.LeftPageHelper;

import java.util.Calendar;
import java.util.List;

public class TimeLayer extends LinearLayout implements View.OnClickListener {
    private ImageView firstBottom;
    private ImageView firstTop;
    private TextView dateText;
    private ImageView fourthBottom;
    private ImageView fourthTop;
    private int hourOnes;
    private int hourTens;
    private int minuteOnes;
    private int minuteTens;
    private ImageView secondBottom;
    private ImageView secondTop;
    private ImageView thirdBottom;
    private ImageView thirdTop;
    private ImageView timeLink;

    /**
     * Values are in milliseconds and go to Animation durations and start offsets; flipOffset
     * spaces successive changing digits when a broadcast updates the clock.
     */
    private final int flipDuration = 400;
    private final int shortDelay = 100;
    private final int flipOffset = 250;
    private TimeReceiver timeReceiver;
    /**
     * Left padding of the date as inflated, captured before the first updateTime so the 4 pixel
     * nudge is always added to this base and never to an already nudged padding.
     */
    private int datePaddingLeft;

    public TimeLayer(Context context) {
        super(context);
        hourTens = -1;
        hourOnes = -1;
        minuteTens = -1;
        minuteOnes = -1;
    }

    public TimeLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        hourTens = -1;
        hourOnes = -1;
        minuteTens = -1;
        minuteOnes = -1;
    }

    public TimeLayer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hourTens = -1;
        hourOnes = -1;
        minuteTens = -1;
        minuteOnes = -1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A receiver is registered only when none exists, so repeated attaches do not stack
        // receivers; a failing registration is ignored, and the clock then stays at the time shown
        // at inflation.
        if (timeReceiver == null) {
            timeReceiver = new TimeReceiver();

            try {
                TimeLayer.this.getContext().registerReceiver(timeReceiver, timeReceiver.filter);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timeReceiver != null) {
            try {
                TimeLayer.this.getContext().unregisterReceiver(timeReceiver);
            } catch (Exception ignored) {
            }
            timeReceiver = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dateText = (TextView) findViewById(R.id.date);
        firstTop = (ImageView) findViewById(R.id.first_top);
        firstBottom = (ImageView) findViewById(R.id.first_bottom);
        secondTop = (ImageView) findViewById(R.id.second_top);
        secondBottom = (ImageView) findViewById(R.id.second_bottom);
        thirdTop = (ImageView) findViewById(R.id.third_top);
        thirdBottom = (ImageView) findViewById(R.id.third_bottom);
        fourthTop = (ImageView) findViewById(R.id.fourth_top);
        fourthBottom = (ImageView) findViewById(R.id.fourth_bottom);
        timeLink = (ImageView) findViewById(R.id.time_link);

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        datePaddingLeft = dateText.getPaddingLeft();
        // Not animated: with every digit field at -1, each position gets its image set directly on
        // whichever view is visible.
        updateTime(hour, minute, false, 0);
        updateDate();
        applyTheme();

        // The time view's id comes from com.brironia.R while the date's comes from
        // com.android.launcher3.R; onClick compares against the same pair.
        findViewById(com.brironia.R.id.time).setOnClickListener(this);
        dateText.setOnClickListener(this);
    }


    public final void updateDate() {
        dateText.setText(LeftPageHelper.formatDate(getResources()));
    }

    private void applyTheme() {

        int color = ActivityUtils.getThemeColor();
        dateText.setTextColor(color);

        // Tint glyph layers with the current theme.
        tintIcon(firstTop, color);
        tintIcon(firstBottom, color);
        tintIcon(secondTop, color);
        tintIcon(secondBottom, color);
        tintIcon(thirdTop, color);
        tintIcon(thirdBottom, color);
        tintIcon(fourthTop, color);
        tintIcon(fourthBottom, color);
        tintIcon(timeLink, color);
    }

    private static void tintIcon(ImageView icon, int color) {

        if (icon != null) {
            if (isTintable(color)) {
                icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else {
                icon.clearColorFilter();
            }
        }
    }

    private static boolean isTintable(int color) {

        return color != Color.TRANSPARENT && color != Color.WHITE;
    }


    private void flipDigit(ImageView topv, ImageView botv, int newResource, boolean animate, long offset) {
        ImageView toview;
        ImageView fromview;
        // The visible view of the pair is treated as outgoing and the other as incoming; when the
        // top view is not visible, the bottom one counts as outgoing whatever its own visibility.
        if (topv.getVisibility() == View.VISIBLE) {
            fromview = topv;
            toview = botv;
        } else {
            fromview = botv;
            toview = topv;
        }
        // Without animation only the visible view is updated, and the hidden one keeps its old
        // image; the next animated flip sets the hidden view's image before showing it.
        if (!animate) {
            fromview.setImageResource(newResource);
            return;
        }
        try {
            // If loading the image runs out of memory, the flip still runs and shows the incoming
            // view's previous image.
            toview.setImageResource(newResource);
        } catch (OutOfMemoryError e) {
        }
        toview.clearAnimation();
        fromview.clearAnimation();

        AnimationSet inAnimation = new AnimationSet(true);
        // The outgoing view fades while sliding down one full height. The incoming view slides
        // from one height above down into place.
        TranslateAnimation topInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        TranslateAnimation bottomInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        topInAnim.setAnimationListener(new FlipOutAnimationListener(this, fromview));
        inAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        inAnimation.addAnimation(fadeOut);
        inAnimation.addAnimation(topInAnim);
        // Both halves share the same start offset and duration, so they move together; for
        // example, the third changed digit in a tick starts 500 ms after the first and ends 400 ms
        // later.
        inAnimation.setStartOffset(offset);
        inAnimation.setFillAfter(false);
        inAnimation.setDuration(flipDuration);
        bottomInAnim.setStartOffset(offset);
        bottomInAnim.setFillAfter(false);
        bottomInAnim.setDuration(flipDuration);
        bottomInAnim.setInterpolator(new FlipInterpolator());
        bottomInAnim.setAnimationListener(new FlipInAnimationListener(this, toview));

        // Visibility swaps at once; Android keeps drawing an INVISIBLE child while it has a
        // running animation, which lets the outgoing digit finish its fade and slide.
        toview.startAnimation(bottomInAnim);
        fromview.startAnimation(inAnimation);
        fromview.setVisibility(View.INVISIBLE);
        toview.setVisibility(View.VISIBLE);
    }

    private void updateTime(int hour, int minute, boolean animate, int delay) {
        // In 12-hour mode, hour 0 becomes 12 and hours 13 to 23 become 1 to 11, while 12 stays;
        // for example, 13:07 gives the digits 0, 1, 0, 7.
        if (!DateFormat.is24HourFormat(getContext())) {
            if (hour == 0) {
                hour = 12;
            } else {
                if (hour > 12) {
                    hour -= 12;
                }
            }
        }
        int h2 = hour / 10;
        int h1 = hour % 10;
        int m2 = minute / 10;
        int m1 = minute % 10;
        // Animation needs both the flag and a positive delay, so the inflation call with (false,
        // 0) always sets images directly.
        boolean flip = animate && delay > 0;
        long offset = 0L;
        // Each changed digit adds delay to offset, so with delay 250 a change from 09:59 to 10:00
        // flips the four positions at 0, 250, 500 and 750 ms; an unchanged digit neither flips nor
        // takes a slot.
        if (h2 != hourTens) {
            hourTens = h2;
            flipDigit(firstTop, firstBottom, LeftPageHelper.digitDrawable(hourTens), flip, offset);
            offset += delay;
        }
        if (h1 != hourOnes) {
            hourOnes = h1;
            if (!flip) {
                flipDigit(secondTop, secondBottom, LeftPageHelper.digitDrawable(hourOnes), false, 0L);
            } else {
                flipDigit(secondTop, secondBottom, LeftPageHelper.digitDrawable(hourOnes), true, offset);
            }
            offset += delay;
        }
        if (m2 != minuteTens) {
            minuteTens = m2;
            if (!flip) {
                flipDigit(thirdTop, thirdBottom, LeftPageHelper.digitDrawable(minuteTens), false, 0L);
            } else {
                flipDigit(thirdTop, thirdBottom, LeftPageHelper.digitDrawable(minuteTens), true, offset);
            }
            offset += delay;
        }
        if (m1 != minuteOnes) {
            minuteOnes = m1;
            if (!flip) {
                flipDigit(fourthTop, fourthBottom, LeftPageHelper.digitDrawable(minuteOnes), false, 0L);
            } else {
                flipDigit(fourthTop, fourthBottom, LeftPageHelper.digitDrawable(minuteOnes), true, offset);
            }
        }
        // A leading 1 shifts the date 4 pixels right of its inflated padding; any other tens digit
        // restores the base value.
        if (hourTens == 1) {
            dateText.setPadding(datePaddingLeft + 4, dateText.getPaddingTop(), dateText.getPaddingRight(), dateText.getPaddingBottom());
        } else {
            dateText.setPadding(datePaddingLeft, dateText.getPaddingTop(), dateText.getPaddingRight(), dateText.getPaddingBottom());
        }
        // The separator image depends on whether the digit on each side of it is 1: both give
        // time_num_link, only the hour's gives the left variant, only the minute tens' gives the
        // right variant, and neither gives time_num_link.
        if (hourOnes == 1) {
            if (minuteTens == 1) {
                timeLink.setImageResource(R.drawable.time_num_link);
                return;
            } else {
                timeLink.setImageResource(R.drawable.time_num_link_left);
                return;
            }
        } else if (minuteTens == 1) {
            timeLink.setImageResource(R.drawable.time_num_link_right);
            return;
        } else {
            timeLink.setImageResource(R.drawable.time_num_link);
            return;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the time and date views react; any other id falls through and returns.
        if (id != R.id.date) {
            if (id == com.brironia.R.id.time) {
                LeftPageHelper.handleTimeClick(getContext());
            }
            return;
        }
        Context context = getContext();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The intent serves only as a probe: the query finds activities that can view this
        // calendar uri, and the launch intent of the first matching package that starts without
        // throwing is used. If nothing resolves or every launch throws, the click does nothing.
        intent.setDataAndType(Uri.parse("content://com.android.calendar:9527"), "time/epoch");
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveinfos = packageManager.queryIntentActivities(intent, 0);
        if (!resolveinfos.isEmpty()) {
            for (int i = 0; i < resolveinfos.size(); i++) {
                ResolveInfo resolveInfo = resolveinfos.get(i);
                try {
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage(resolveInfo.activityInfo.packageName));
                    return;
                } catch (Exception e) {
                }
            }
        }
    }

    private final class FlipInterpolator implements Interpolator {

        /**
         * The curve overshoots and then settles: fraction 0.3 maps to 0.6, 0.6 to 1.2, 0.85 back
         * to 0.85 and 1.0 to 1.0, so the incoming digit passes its resting place by a fifth of its
         * height before returning.
         */
        @Override
        public final float getInterpolation(float fraction) {
            return fraction <= 0.6f ? 2 * fraction : fraction <= 0.85f ? 1.2f - (((fraction - 0.6f)) * 1.4f) : 0.85f + ((fraction - 0.85f) * 1.0f);
        }
    }

    private final class TimeReceiver extends BroadcastReceiver {
        IntentFilter filter;

        {
            // Clock and date broadcasts refresh the digits, and the theme action shares this
            // receiver, so one registration covers both.
            filter = new IntentFilter();
            filter.addAction("android.intent.action.TIME_TICK");
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction("android.intent.action.TIMEZONE_CHANGED");
            filter.addAction("android.intent.action.DATE_CHANGED");
            filter.addAction("action_theme_changed");
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();

            // A broadcast update animates with flipOffset spacing and also refreshes the date
            // text.
            if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action) || Intent.ACTION_DATE_CHANGED.equals(action)) {
                Calendar calendar = Calendar.getInstance();
                updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true, flipOffset);
                updateDate();
            }

            if (action.equals("action_theme_changed")) {
                TimeLayer.this.applyTheme();
            }
        }
    }
}
