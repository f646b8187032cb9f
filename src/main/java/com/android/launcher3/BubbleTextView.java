/*
 * A TextView whose top compound drawable is the item's icon bitmap and whose text is its title.
 * applyFromItemInfo sizes both from a DeviceProfile and stores the item as the view's tag, which
 * the click and badge code read back. Text colour and label visibility both go through
 * applyTextColor, so either setter keeps the other's state. The badge is drawn in onDraw on top of
 * the normal text drawing.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An app icon with its label under it, on the workspace, in the hotseat and in all apps.
 * Shows a red count badge when the app has notifications.
 */
public class BubbleTextView extends TextView {

    private int mTextColor = Color.WHITE;
    private boolean mTextVisible = true;
    private int mBadgeCount;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setFocusable(true);
        setClickable(true);
        mBadgePaint.setColor(0xffff3b30);
        mBadgeTextPaint.setColor(Color.WHITE);
        // Centre alignment makes drawText's x the middle of the text, so the count can be drawn at
        // the circle's centre.
        mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
        applyTextColor();
    }

    public void applyFromItemInfo(ItemInfo info, DeviceProfile grid) {
        FastBitmapDrawable icon = new FastBitmapDrawable(info.iconBitmap);
        icon.setBounds(0, 0, grid.iconSizePx, grid.iconSizePx);
        setCompoundDrawables(null, icon, null, null);
        setCompoundDrawablePadding(grid.iconDrawablePaddingPx);
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        setText(info.title);
        setContentDescription(info.title);
        setTag(info);
    }

    public void setIconTextColor(int color) {
        mTextColor = color;
        applyTextColor();
    }

    /** Hides the label while keeping its room, so icons do not move. */
    public void setTextVisibility(boolean visible) {
        mTextVisible = visible;
        applyTextColor();
    }

    private void applyTextColor() {
        setTextColor(mTextVisible ? mTextColor : Color.TRANSPARENT);
        // white labels get a shadow to stay readable on light parts of the wallpaper
        if (mTextVisible && mTextColor == Color.WHITE) {
            setShadowLayer(4, 0, 1, 0x88000000);
        } else {
            // Hidden labels and labels in any colour other than white clear the shadow, so a
            // transparent label leaves no visible shadow behind.
            setShadowLayer(0, 0, 0, 0);
        }
    }

    public void setBadgeCount(int count) {
        if (mBadgeCount != count) {
            mBadgeCount = count;
            // Redraws only on a real change, so setting the count on every icon during each update
            // costs nothing for counts that stayed the same.
            invalidate();
        }
    }

    public int getBadgeCount() {
        return mBadgeCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A count of zero or less draws no badge.
        if (mBadgeCount <= 0) {
            return;
        }
        // badge on the top-right corner of the icon; the canvas is shifted by the scroll offset
        canvas.translate(getScrollX(), getScrollY());
        // Index 1 is the top drawable. Without one, iconSize is 0 and the badge sits at the
        // horizontal centre with the minimum radius.
        int iconSize = getCompoundDrawables()[1] == null ? 0 : getCompoundDrawables()[1].getBounds().width();
        // For example, a 144 px icon gives a radius of 24 px, and a 30 px icon gives the minimum
        // of 8 px.
        float radius = Math.max(iconSize / 6f, 8);
        // With the icon centred, its right edge is at (width + iconSize) / 2. For example, width
        // 200 and icon 144 put the edge at 172 and the centre at 160, so the circle overhangs the
        // edge by half its radius. cy is the top padding plus 12.
        float cx = (getWidth() + iconSize) / 2f - radius / 2;
        float cy = getPaddingTop() + radius / 2;
        canvas.drawCircle(cx, cy, radius, mBadgePaint);
        mBadgeTextPaint.setTextSize(radius * 1.2f);
        // Counts above 99 show "99+" so the text stays inside the circle.
        String text = mBadgeCount > 99 ? "99+" : String.valueOf(mBadgeCount);
        // ascent is negative and descent positive, so subtracting their mean puts the middle of
        // the text's height on cy.
        canvas.drawText(text, cx, cy - (mBadgeTextPaint.ascent() + mBadgeTextPaint.descent()) / 2, mBadgeTextPaint);
    }
}
