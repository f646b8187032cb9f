package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.CommonUtils;
import com.zenlanor.cma.theme.ThemeManager;

final class BubbleIconUpdater
	implements Runnable
{

	/**
	 * The theme text color applies only when set (not -1) and the item id is negative. The icon is
	 * then wrapped, styled and placed above the text.
	 */
	@Override
	public final void run()
	{
		ThemeManager.init();
		int i = ThemeManager.getInstance().getTextColor();
		if (i != -1 && 0L > info.itemId)
			view.setTextColor(i);
		IconDrawable iconDrawable = new IconDrawable(info.getIcon(itemInfo));
		CommonUtils.applyIconStyle(view, iconDrawable.getBitmap());
		view.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
	}

	final BubbleTextView view;
	final AppItemInfo info;
	final IconCache itemInfo;

		BubbleIconUpdater(BubbleTextView bubbletextview, AppItemInfo appiteminfo, IconCache iconCache)
		{
			view = bubbletextview;
			info = appiteminfo;
			itemInfo = iconCache;
		}
}
