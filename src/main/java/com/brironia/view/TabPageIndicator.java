/*
 * Shows a horizontally scrolling row of text tabs tied to a ViewPager, with a 2 dp bar under the
 * current tab that slides as pages scroll. Titles are added with addTitle before setViewPager.
 * setViewPager registers this view as the pager's page change listener, builds one TabView per
 * title and selects the current item. Scroll callbacks move the bar and redraw, and a selection
 * marks the chosen tab and posts a runnable built from it. Each pager callback is also passed on
 * to an optional outside listener.
 */
package com.brironia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brironia.R;
import com.brironia.util.ScreenUtils;

import java.util.ArrayList;

public class TabPageIndicator extends HorizontalScrollView implements
		PageIndicator {
	public interface OnTabReselectedListener {
	}

	/**
	 * Reused on every draw for the sliding bar.
	 */
	private RectF indicatorRect = new RectF();
	private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Page at the left edge of the current scroll and the fraction from 0 to 1 scrolled toward the
	 * next page, as last reported by onPageScrolled; dispatchDraw places the bar from these.
	 */
	private int scrollPosition = 0;
	private float positionOffset = 0;

	OnTabReselectedListener tabReselectedListener;

	private float density;
	ViewPager viewPager;

	/**
	 * Title text used when no title is provided.
	 */
	private static final CharSequence EMPTY_TITLE = "";

	/**
	 * Tab labels in pager order; tabs are built from this list, not from the adapter's page count.
	 */
	private ArrayList<String> titles = new ArrayList<String>();
	private int currentItem;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		tabReselectedListener = listener;
	}

	public void setTitleColorSelector(int titleColorSelector) {
		this.titleColorSelector = titleColorSelector;
	}

	public void setTitleBgSelector(int titleBgSelector) {
		this.titleBgSelector = titleBgSelector;
	}

	public void setPaintColor(int color) {
		if (indicatorPaint != null) {
			indicatorPaint.setColor(color);
		}
	}

	/**
	 * Resource ids for tab text color and background; 0 keeps the TabView defaults.
	 */
	private int titleColorSelector = 0;
	private int titleBgSelector = 0;

	private final OnClickListener tabClickListener = new TabClickListener(this);

	private final LinearLayout tabContainer;
	/**
	 * Width cap for each TabView, set in onMeasure; -1 means no cap.
	 */
	private int maxTabWidth;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		setHorizontalScrollBarEnabled(false);
		indicatorPaint.setColor(context.getResources().getColor(
				R.color.tabPageIndicator_color));
		density = context.getResources().getDisplayMetrics().density;

		// The only child of this scroll view, holding the tabs; it is also given this view's XML
		// attributes.
		tabContainer = new LinearLayout(context, attrs);
		addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Nothing to underline until setViewPager has built the tabs.
		if (tabContainer.getChildCount() == 0) {
			return;
		}

		final int height = getHeight();
		final int tabCount = titles.size();

		// The last tab has no following tab to slide towards
		if (scrollPosition == tabCount - 1)
		{
			float left = tabContainer.getChildAt(scrollPosition).getLeft();
			float right = tabContainer.getChildAt(scrollPosition).getRight();
			// The bar is 2 dp tall, converted to pixels with the display density.
			canvas.drawRect(left, height - 2 * density, right, height,
					indicatorPaint);
		} else {
			// Example: at position 1 with offset 0.5, tab 1 spanning 200 to 400 and tab 2 400
			// wide, the bar runs from 300 to 600, halfway to tab 2's span.
			float left = tabContainer.getChildAt(scrollPosition).getLeft()
					+ positionOffset
					* tabContainer.getChildAt(scrollPosition).getWidth();
			float right = tabContainer.getChildAt(scrollPosition).getRight()
					+ positionOffset
					* tabContainer.getChildAt(scrollPosition + 1).getWidth();
			indicatorRect.set(left, height - 2 * density, right, height);
			canvas.drawRect(indicatorRect, indicatorPaint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an exact width, the scroll view stretches its content to fill the viewport.
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);

		final int childCount = tabContainer.getChildCount();
		// Example: a 1000 px width with three or more tabs caps each tab at 400 px, and two tabs
		// at 500 px. A single tab or an UNSPECIFIED width gets no cap.
		if (childCount > 1
				&& (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			maxTabWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();

		// A new exact width moves the tabs, so the current item is selected again to post a fresh
		// scroll to it.
		if (lockedExpanded && oldWidth != newWidth) {
			// Recenter the tab display if we're at a new (scrolled) position
			setCurrentItem(currentItem);
		}
	}

	Runnable scrollRunnable;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A scroll that was removed on detach is posted again here, so it does not run while the
		// view is detached.
		if (scrollRunnable != null) {
			post(scrollRunnable);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
	}

	final class TabView extends TextView {
		private int position;

		public TabView(Context context) {
			super(context, null);

		}

		@Override
		public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Measures at natural width first, then again at exactly maxTabWidth only if wider, so
			// long titles are cut to the cap and ellipsized.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
				super.onMeasure(
						MeasureSpec.makeMeasureSpec(maxTabWidth,
								MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}

		public final int getPosition() {
			return position;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		scrollPosition = position;
		positionOffset = offset;
		invalidate();
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	public void setViewPager(ViewPager viewPager) {
		// The same pager again is ignored. A pager without an adapter is rejected only after the
		// old pager's listener has been cleared.
		if (this.viewPager == viewPager) {
			return;
		}
		if (this.viewPager != null) {
			this.viewPager.setOnPageChangeListener(null);
		}
		final PagerAdapter adapter = viewPager.getAdapter();
		if (adapter == null) {
			return;
		}

		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(this);

		tabContainer.removeAllViews();
		// Each tab is capped at an equal share of the screen, e.g. 1080 px over 3 titles gives 360
		// px; with no titles the integer division throws ArithmeticException.
		int count = titles.size();
		int screenWidth = ScreenUtils.getScreenWidth(getContext());
		int itemWidth = screenWidth / count;
		for (int i = 0; i < count; i++) {
			CharSequence title = titles.get(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}

			TabView tabView = new TabView(getContext());
			tabView.position = i;
			tabView.setId(i);

			tabView.setFocusable(true);
			tabView.setOnClickListener(tabClickListener);

			tabView.setText(title);
			tabView.setSingleLine();
			tabView.setEllipsize(TextUtils.TruncateAt.END);
			tabView.setGravity(Gravity.CENTER);
			tabView.setMaxWidth(itemWidth);

			if (titleColorSelector > 0) {
				tabView.setTextColor(getResources().getColorStateList(
						titleColorSelector));
			}
			if (titleBgSelector > 0) {
				tabView.setBackgroundResource(titleBgSelector);
			}

			tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.tabPageIndicator_text_size));

			// Width 0 with weight 1 splits the container's width equally among tabs.
			tabContainer.addView(tabView, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1));

		}

		// Clamps a selection left over from a longer title list to the last tab.
		if (currentItem >= count) {
			currentItem = count - 1;
		}
		setCurrentItem(currentItem);
		requestLayout();
	}

	public void setCurrentItem(int item) {
		// Does nothing until setViewPager has attached a pager; the pager itself is also moved to
		// the item.
		if (viewPager == null) {
			return;
		}
		currentItem = item;
		viewPager.setCurrentItem(item);

		final int tabCount = tabContainer.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = tabContainer.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				final View tabView = tabContainer.getChildAt(item);
				// Cancels a pending scroll so only the latest selected tab is scrolled into view.
				if (scrollRunnable != null) {
					removeCallbacks(scrollRunnable);
				}
				scrollRunnable = new ScrollToTabRunnable(this, tabView);
				post(scrollRunnable);
			}
		}

	}

	public final void addTitle(String title) {
		// New titles take effect only on a later setViewPager call with a different pager.
		this.titles.add(title);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Receives each pager callback after this indicator has handled it.
		pageChangeListener = listener;
	}

}
