/*
 * Builds the form for editing a launcher shortcut: an icon preview, a name field and a reset
 * control, inflated from a layout. setShortcutInfo loads the shortcut's current icon and title and
 * drops any icon picked earlier. setNewIcon stores a picked bitmap and previews a processed copy,
 * and a reset tap previews the icon cache's default title and icon. Callers read getInput,
 * getNewIcon and isIconReset, and clearIcons recycles the held bitmaps.
 */
package com.brironia.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.IconCache;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.R;
import com.android.launcher3.ShortcutInfo;
import com.brironia.BackupPicker;
import com.brironia.IconProcessor;

public class EditShortcutLayout extends LinearLayout implements
		View.OnClickListener {

	Launcher launcher;

	private LayoutInflater inflater;
	private ImageView iconView;
	private EditText nameInput;

	/**
	 * Raw bitmap passed to setNewIcon; recycled here by clearIcons and setShortcutInfo.
	 */
	private Bitmap newIcon;

	/**
	 * IconProcessor result for newIcon, shown in the preview; null when processing threw an Error.
	 */
	private Bitmap processedIcon;

	private ShortcutInfo shortcutInfo;
	private TextView resetView;

	/**
	 * Set by a reset tap; cleared when a new shortcut or icon is set.
	 */
	private boolean iconReset = false;

	public EditShortcutLayout(Launcher launcher) {
		super(launcher);

		this.launcher = launcher;
		inflater = LayoutInflater.from(this.launcher);
		inflater.inflate(R.layout.edit_shortcut_layout, this, true);

		iconView = (ImageView) findViewById(R.id.shortcut_icon);
		iconView.setOnClickListener(this);

		resetView = (TextView) findViewById(R.id.shortcut_reset);
		resetView.setOnClickListener(this);

		nameInput = (EditText) findViewById(R.id.shortcut_name);
	}

	public void setShortcutInfo(ShortcutInfo shortcutInfo) {
		this.shortcutInfo = shortcutInfo;
		// The icon cache fills the missing icon by writing into the shortcut object itself.
		if (this.shortcutInfo.iconBitmap == null) {
			LauncherAppState app = LauncherAppState.getInstance(launcher);
			IconCache iconCache = app.getIconCache();
			iconCache.getTitleAndIcon(this.shortcutInfo,
					this.shortcutInfo.usingLowResIcon);
		}

		if (this.shortcutInfo.iconBitmap != null) {
			iconView.setImageBitmap(this.shortcutInfo.iconBitmap);
		}

		nameInput.setText(this.shortcutInfo.title);
		nameInput.selectAll();

		// cleanup old resources
		if (newIcon != null) {
			newIcon.recycle();
			newIcon = null;
		}

		if (processedIcon != null) {
			processedIcon.recycle();
			processedIcon = null;
		}

		iconReset = false;
	}

	public EditText getInput() {
		return nameInput;
	}

	public void setNewIcon(Bitmap icon) {
		try {
			newIcon = icon;
			try {
				// An Error from processing, such as running out of memory, falls back to showing
				// the unprocessed bitmap.
				processedIcon = IconProcessor.process(newIcon, launcher);
				iconView.setImageBitmap(processedIcon);
			} catch (Error e) {
				iconView.setImageBitmap(newIcon);
			}
			iconReset = false;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {

		}
	}

	public Bitmap getNewIcon() {
		return newIcon;
	}

	public final void clearIcons() {

		iconView.setImageBitmap(null);

		if (newIcon != null) {
			newIcon.recycle();
			newIcon = null;
		}

		if (processedIcon != null) {
			processedIcon.recycle();
			processedIcon = null;
		}
	}

	public final boolean isIconReset() {
		return iconReset;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.shortcut_icon:
			// Picking an icon first goes through a storage permission request, with PickerCallback
			// given this layout.
			BackupPicker.requestStoragePermission(launcher, new PickerCallback(this));

			break;
		case R.id.shortcut_reset: {

			iconReset = true;

			// The cache lookup below overwrites title and iconBitmap on the shortcut, so both are
			// saved here and restored afterwards.
			CharSequence titleSaved = shortcutInfo.title;
			Bitmap iconSaved = shortcutInfo.iconBitmap;

			// Drops any picked icon, so getNewIcon returns null after a reset.
			clearIcons();

			LauncherAppState app = LauncherAppState.getInstance(launcher);
			IconCache iconCache = app.getIconCache();
			iconCache.getTitleAndIcon(this.shortcutInfo,
					this.shortcutInfo.usingLowResIcon);

			nameInput.setText(this.shortcutInfo.title);

			// Shows the cached icon only if it has not been recycled.
			if (shortcutInfo.iconBitmap != null
					&& !shortcutInfo.iconBitmap.isRecycled()) {
				iconView.setImageBitmap(shortcutInfo.iconBitmap);
			}

			// Only preview the default; the shortcut keeps its values
			shortcutInfo.title = titleSaved;
			shortcutInfo.iconBitmap = iconSaved;

		}
			break;
		}

	}

}
