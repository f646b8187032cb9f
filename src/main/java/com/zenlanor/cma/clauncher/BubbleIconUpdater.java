/*
 * Runnable that restyles a BubbleTextView from its AppItemInfo: it applies the theme's text color,
 * wraps the cached icon in an IconDrawable, applies the shared icon style to its bitmap and sets
 * the drawable above the text.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.CommonUtils;
import com.zenlanor.cma.theme.ThemeManager;

final class BubbleIconUpdater
	implements Runnable
{

	@Override
	public final void run()
	{
		ThemeManager.init();
		int textColor = ThemeManager.getInstance().getTextColor();
		// A theme color of -1 is skipped, and only items with a negative itemId are recolored; for
		// example itemId -5 gets the color and itemId 12 keeps its own.
		if (textColor != -1 && 0L > info.itemId)
			view.setTextColor(textColor);
		IconDrawable iconDrawable = new IconDrawable(info.getIcon(iconCache));
		CommonUtils.applyIconStyle(view, iconDrawable.getBitmap());
		view.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
	}

	final BubbleTextView view;
	final AppItemInfo info;
	final IconCache iconCache;

		BubbleIconUpdater(BubbleTextView bubbletextview, AppItemInfo appiteminfo, IconCache iconCache)
		{
			view = bubbletextview;
			info = appiteminfo;
			this.iconCache = iconCache;
		}
}
