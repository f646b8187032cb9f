/*
 * Lays the pages side by side, one view width apart, and shows one of them by setting the
 * horizontal scroll to page index times width. Scrolling happens three ways: setCurrentPage jumps
 * at once, snapToPage animates and then calls setCurrentPage, and the touch handlers drag the
 * scroll directly before snapping. mCurrentPage, mNextPage and mDragging are shared by these paths
 * and by onLayout, which re-aligns the scroll only while nothing is moving it. Every scroll change
 * updates the wallpaper offset, and the custom content callbacks are told whenever page 0 is
 * entered or left.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.android.launcher3.util.ItemInfoMatcher;

import java.util.ArrayList;

/**
 * The home screen pages, side by side; one page fills the view and a horizontal swipe or
 * {@link #snapToPage(int)} moves to another. Each page is a {@link CellLayout}. An optional
 * custom content page (the left page) sits before the first workspace page.
 */
public class Workspace extends ViewGroup {

    /**
     * Snap animation length in milliseconds.
     */
    private static final int SNAP_DURATION = 300;

    private int mCurrentPage;
    /**
     * Target of a running snap animation, or -1 when none runs; setCurrentPage and startDrag reset
     * it.
     */
    private int mNextPage = -1;
    private ValueAnimator mSnapAnimator;
    /**
     * When false, the wallpaper offset stays at 0.5 instead of following the scroll.
     */
    private boolean mWallpaperScroll = true;

    private CellLayout mCustomContentPage;
    /**
     * Set and cleared together with mCustomContentPage, so it is non-null only while the custom
     * content page exists.
     */
    private Launcher.CustomContentCallbacks mCustomContentCallbacks;

    private final int mTouchSlop;
    /**
     * Four times the platform minimum fling speed, in pixels per second; lifting the finger faster
     * than this forces a page change.
     */
    private final int mFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    /**
     * Scroll position at the start of the touch or drag; the drag scroll is this plus the finger's
     * travel.
     */
    private int mDownScrollX;
    private boolean mDragging;
    /**
     * Long-press callback posted on a down on empty space; null when none is pending.
     */
    private Runnable mLongPressRunnable;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
    }

    // ---- pages ----

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** The page being scrolled to, or the current page when not scrolling. */
    public int getNextPage() {
        return mNextPage != -1 ? mNextPage : mCurrentPage;
    }

    /** Index of the first workspace page (after the custom content page, if any). */
    public int getDefaultPage() {
        return hasCustomContent() ? 1 : 0;
    }

    /** The page that shows screen id {@code screenId}, created when missing. */
    CellLayout getOrCreateScreen(int screenId) {
        // Pages are kept in ascending screen id order. The search starts after the custom content
        // page and stops at the first larger id, which is also where a new page is inserted.
        // Example: with pages of ids 0 and 2, asking for 1 stops at the page with id 2 and inserts
        // the new page before it.
        int index = getDefaultPage();
        for (; index < getChildCount(); index++) {
            CellLayout page = (CellLayout) getChildAt(index);
            if (page.screenId == screenId) {
                return page;
            }
            if (page.screenId > screenId) {
                break;
            }
        }
        // New pages take the grid size of the device profile.
        InvariantDeviceProfile inv = Launcher.getLauncher(getContext()).getDeviceProfile().inv;
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(inv.numColumns, inv.numRows);
        page.screenId = screenId;
        addView(page, index);
        return page;
    }

    /**
     * Removes all workspace pages, keeping the custom content page. The current page index is
     * kept for the pages bound next.
     */
    void removeAllWorkspaceScreens() {
        // Removes from the end so the remaining indices don't shift during the loop.
        for (int i = getChildCount() - 1; i >= getDefaultPage(); i--) {
            removeViewAt(i);
        }
    }

    /** Adds an empty first page when no workspace page exists. */
    void ensureWorkspacePage() {
        // A child count equal to the default page index means only the custom content page, or
        // nothing, is present.
        if (getChildCount() == getDefaultPage()) {
            getOrCreateScreen(0);
        }
    }

    void addInScreen(View child, ItemInfo info) {
        // The page for the item's screen id is created on demand, so items can be added in any
        // screen order.
        getOrCreateScreen(info.screenId).addViewToCellLayout(child, info.cellX, info.cellY);
    }

    /** The icon views of all workspace pages and of the hotseat. */
    ArrayList<ShortcutAndWidgetContainer> getAllShortcutAndWidgetContainers() {
        ArrayList<ShortcutAndWidgetContainer> result = new ArrayList<>();
        // Starts at the default page so the custom content page is left out; the hotseat
        // container, when the launcher has one, comes last.
        for (int i = getDefaultPage(); i < getChildCount(); i++) {
            result.add(((CellLayout) getChildAt(i)).getShortcutsAndWidgets());
        }
        Launcher launcher = Launcher.getLauncher(getContext());
        if (launcher.mHotseat != null) {
            result.add(launcher.mHotseat.getShortcutsAndWidgets());
        }
        return result;
    }

    /** Removes the matching icons from the pages and the hotseat; pages left empty go too. */
    public void removeItemsByMatcher(ItemInfoMatcher matcher) {
        for (ShortcutAndWidgetContainer container : getAllShortcutAndWidgetContainers()) {
            // Walks backwards so removing a child does not skip the one after it; views whose tag
            // is not an ItemInfo are never removed.
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                Object tag = container.getChildAt(i).getTag();
                if (tag instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) tag;
                    if (matcher.matches(info, info.getTargetComponent())) {
                        container.removeViewAt(i);
                    }
                }
            }
        }
        // one workspace page always stays
        for (int i = getChildCount() - 1; i >= getDefaultPage() && getChildCount() - getDefaultPage() > 1; i--) {
            if (((CellLayout) getChildAt(i)).getShortcutsAndWidgets().getChildCount() == 0) {
                removeViewAt(i);
                // When the removed page lay before the current one, or the current index now
                // points past the last page, the index moves back one so the same page, or the new
                // last page, stays shown.
                if (mCurrentPage > i || mCurrentPage >= getChildCount()) {
                    setCurrentPage(Math.max(0, mCurrentPage - 1));
                }
            }
        }
    }

    // ---- custom content (left page) ----

    public boolean hasCustomContent() {
        return mCustomContentPage != null;
    }

    void addToCustomContentPage(View content, Launcher.CustomContentCallbacks callbacks, String description) {
        if (mCustomContentPage == null) {
            mCustomContentPage = new CellLayout(getContext());
            // Inserting at index 0 shifts every page up by one, so the current index and the
            // scroll move with it.
            addView(mCustomContentPage, 0);
            // the page shown before (or the first page still to be bound) keeps showing
            mCurrentPage++;
            scrollTo(mCurrentPage * getWidth(), 0);
        }
        // A view can have only one parent, so the content is detached from any earlier one before
        // being added.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // Earlier content is dropped, so the page only holds the content given last.
        mCustomContentPage.getShortcutsAndWidgets().removeAllViews();
        mCustomContentPage.addFullscreenView(content);
        mCustomContentPage.setContentDescription(description);
        mCustomContentCallbacks = callbacks;
    }

    void removeCustomContentPage() {
        if (mCustomContentPage == null) {
            return;
        }
        // Read before the page goes, because the indices shift down afterwards.
        boolean wasShown = mCurrentPage == 0;
        // onExit is called here directly, because the callbacks are cleared before setCurrentPage
        // runs and it then tells them nothing.
        if (wasShown && mCustomContentCallbacks != null) {
            mCustomContentCallbacks.onExit();
        }
        removeView(mCustomContentPage);
        mCustomContentPage = null;
        mCustomContentCallbacks = null;
        // If the left page was shown, page 0 (now the first workspace page) is shown; otherwise
        // the index drops by one so the same workspace page stays shown.
        setCurrentPage(wasShown ? 0 : Math.max(0, mCurrentPage - 1));
    }

    // ---- scrolling ----

    public void snapToPage(int page) {
        // Clamped to existing pages; e.g. -1 becomes 0, and 7 with 5 pages becomes 4.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        if (mSnapAnimator != null) {
            // Cancelling marks the old animation as cancelled, so its end listener won't set its
            // own target afterwards.
            mSnapAnimator.cancel();
        }
        // Before the first layout the width is 0 and there is nothing to animate, so the page is
        // set at once.
        if (getWidth() == 0) {
            setCurrentPage(page);
            return;
        }
        final int target = page;
        // Marks a snap in progress, so getNextPage reports the target and onLayout leaves the
        // scroll alone.
        mNextPage = target;
        mSnapAnimator = ValueAnimator.ofInt(getScrollX(), target * getWidth());
        mSnapAnimator.setDuration(SNAP_DURATION);
        mSnapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mSnapAnimator.addListener(new AnimatorListenerAdapter() {
            // Per-animation flag: onAnimationEnd also runs after a cancel, and the target must
            // only be applied when the animation ran to its end.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    setCurrentPage(target);
                }
            }
        });
        mSnapAnimator.start();
    }

    /** Shows {@code page} at once and tells the custom content when it is entered or left. */
    void setCurrentPage(int page) {
        int oldPage = mCurrentPage;
        mCurrentPage = page;
        mNextPage = -1;
        scrollTo(page * getWidth(), 0);
        // Page 0 is the custom content page whenever callbacks are set, so onEnter fires on
        // arriving there and onExit on leaving it; moves between other pages tell nothing.
        if (mCustomContentCallbacks != null && oldPage != page) {
            if (page == 0) {
                mCustomContentCallbacks.onEnter();
            } else if (oldPage == 0) {
                mCustomContentCallbacks.onExit();
            }
        }
    }

    public void enableWallpaperScroll(boolean enable) {
        mWallpaperScroll = enable;
        updateWallpaperOffset();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateWallpaperOffset();
    }

    private void updateWallpaperOffset() {
        IBinder token = getWindowToken();
        // Without a window token the view is not attached and the wallpaper can't be updated;
        // onAttachedToWindow calls this again.
        if (token == null) {
            return;
        }
        // The offset is the scroll as a fraction of the scrollable range. Example: 3 pages 1080
        // wide give a range of 2160, so a scroll of 1080 gives 0.5, and the step is 1/(3-1) = 0.5.
        // With one page, or with wallpaper scrolling off, the offset stays 0.5.
        int range = (getChildCount() - 1) * getWidth();
        float offset = 0.5f;
        if (mWallpaperScroll && range > 0) {
            offset = Math.max(0f, Math.min(1f, getScrollX() / (float) range));
        }
        WallpaperManager wm = WallpaperManager.getInstance(getContext());
        wm.setWallpaperOffsetSteps(getChildCount() > 1 ? 1f / (getChildCount() - 1) : 1f, 1f);
        wm.setWallpaperOffsets(token, offset, 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateWallpaperOffset();
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i spans from i times the width to the next multiple, matching the scroll
            // positions used everywhere else.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Re-aligns only when no snap runs and no drag is in progress, so a relayout doesn't jump
        // over a moving scroll; otherwise, for example after a size change, it fits the current
        // page to the new width.
        if (mNextPage == -1 && !mDragging) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    // ---- touch: swipe between pages, long press on empty space ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns mDragging, so the children keep getting the touch until a horizontal drag
        // starts; a detected swipe down is taken at once.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!mDragging && isSwipeDown(ev)) {
                    return true;
                }
                // A drag starts only when the horizontal travel passes the touch slop and exceeds
                // the vertical travel, which leaves vertical moves to the children.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop
                        && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture ended without being taken, so the pending long press and the drag
                // state are cleared.
                cancelPendingLongPress();
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // A down that arrives here was taken by no child, so it hit empty space and a
                // workspace long press is armed.
                mLongPressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mLongPressRunnable = null;
                        Launcher.getLauncher(getContext()).onWorkspaceLongPress();
                    }
                };
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                // Returning true claims the whole gesture, so the following events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                // Once a swipe down is detected this returns true before the paging code, so that
                // gesture never scrolls the pages.
                if (!mDragging && isSwipeDown(ev)) {
                    return true;
                }
                // Unlike the intercept path, only the horizontal slop is checked, since children
                // don't receive these events.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev);
                }
                if (mDragging) {
                    // The scroll follows the finger from where the drag began, clamped to the
                    // pages; e.g. a start scroll of 1080 and a move from x 500 to 300 gives 1280.
                    int max = (getChildCount() - 1) * getWidth();
                    int x = mDownScrollX + (int) (mDownX - ev.getX());
                    scrollTo(Math.max(0, Math.min(max, x)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev);
                cancelPendingLongPress();
                if (mDragging) {
                    // Velocity is in pixels per second; a positive value means the finger moved
                    // right.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    // The page nearest the current scroll; e.g. scroll 1500 with width 1080 rounds
                    // 1.39 to page 1. Math.max guards against a zero width.
                    int page = Math.round(getScrollX() / (float) Math.max(1, getWidth()));
                    // A fast fling overrides the rounding: a rightward fling goes at least one
                    // page back and a leftward one at least one forward, e.g. from page 2 a
                    // rightward fling gives at most page 1. snapToPage clamps any result outside
                    // the pages.
                    if (velocity > mFlingVelocity) {
                        page = Math.min(page, mCurrentPage - 1);
                    } else if (velocity < -mFlingVelocity) {
                        page = Math.max(page, mCurrentPage + 1);
                    }
                    mDragging = false;
                    snapToPage(page);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelPendingLongPress();
                if (mDragging) {
                    mDragging = false;
                    // A cancelled drag returns to the current page.
                    snapToPage(mCurrentPage);
                }
                return true;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        // Recorded so that a later drag measures travel from here; mSwipedDown is reset so each
        // gesture can report one swipe down.
        mDownScrollX = getScrollX();
        mDragging = false;
        mSwipedDown = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
        trackVelocity(ev);
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        // Re-bases the start on the point where the slop was crossed, so the page doesn't jump by
        // the slop distance.
        mDownX = ev.getX();
        cancelPendingLongPress();
        if (mSnapAnimator != null) {
            // A running snap stops where it is, and the drag continues from that scroll position,
            // which is read after the cancel.
            mSnapAnimator.cancel();
            mNextPage = -1;
        }
        mDownScrollX = getScrollX();
    }

    private void trackVelocity(MotionEvent ev) {
        // Created on first use and then reused; startTouch clears it on each down.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void cancelPendingLongPress() {
        if (mLongPressRunnable != null) {
            removeCallbacks(mLongPressRunnable);
            mLongPressRunnable = null;
        }
    }

    // ---- swipe down: the control center ----

    private boolean mSwipedDown;

    /**
     * True once the gesture has become a swipe down over a workspace page; the launcher is told
     * once per gesture.
     */
    private boolean isSwipeDown(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        // Downward travel must pass the slop and exceed the sideways travel. The custom content
        // page, whose index is below the default page, never triggers it. Once set, the flag stays
        // true until the next down.
        if (!mSwipedDown && getCurrentPage() >= getDefaultPage()
                && dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX)) {
            mSwipedDown = true;
            cancelPendingLongPress();
            Launcher.getLauncher(getContext()).onWorkspaceSwipeDown();
        }
        return mSwipedDown;
    }
}
