/*
 * An editing panel, inflated from a layout, for changing a launcher item's icon and label.
 * setAppInfo shows the item's cached icon and title, loadIcon swaps in an image decoded from a
 * file, and the reset control restores the default icon and label by item type. The two bitmap
 * fields belong to this view; setAppInfo and clearIcon recycle them. customLabel records whether a
 * reset left a rebuilt label in place.
 */
package com.zenlanor.cma.shortcut;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.CommonUtils;
import com.zenlanor.cma.clauncher.AppItemInfo;
import com.zenlanor.cma.clauncher.BitmapHelper;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.R;

import java.io.FileInputStream;

public final class AppShortcutView extends LinearLayout implements
		View.OnClickListener {

	private ImageView iconView;
	private EditText labelEdit;
	private AppItemInfo appInfo;
	private TextView resetView;
	private Launcher launcher;
	private LayoutInflater inflater;
	/**
	 * Set to false by setAppInfo, loadIcon and the iospro and ioslite resets. It stays true after
	 * a reset of an allapp item or an ordinary app.
	 */
	private boolean customLabel = false;

	private Bitmap sourceBitmap;
	private Bitmap processedBitmap;

	public AppShortcutView(Launcher launcher) {
		super(launcher);
		this.launcher = launcher;

		this.inflater = LayoutInflater.from(launcher);

		inflater.inflate(R.layout.shortcut_config, this, true);

		this.iconView = (ImageView) findViewById(R.id.shortcut_icon);
		this.iconView.setOnClickListener(this);

		this.resetView = (TextView) findViewById(R.id.shortcut_icon_reset);
		this.resetView.setOnClickListener(this);

		this.labelEdit = (EditText) findViewById(R.id.shortcut_text);
	}

	/**
	 * Call this before any click on the reset control, because onClick reads appInfo.itemType and
	 * appInfo.intent. Any bitmaps from an earlier item are recycled here so they are not carried
	 * over.
	 */
	public final void setAppInfo(AppItemInfo appItemInfo) {
		this.appInfo = appItemInfo;
		this.iconView.setImageBitmap(this.appInfo.getIcon(this.launcher
				.getIconCache()));
		this.labelEdit.setText(this.appInfo.title);
		// Selecting the whole title means typing replaces it.
		this.labelEdit.selectAll();

		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (processedBitmap != null) {
			processedBitmap.recycle();
			processedBitmap = null;
		}

		customLabel = false;
	}

	public final EditText getLabelEdit() {
		return this.labelEdit;
	}

	public final void loadIcon(String photoPath) {
		// If the path cannot be opened, the exception is caught below, only a stack trace is
		// printed, and the current icon and bitmaps stay as they are.
		try (FileInputStream in = new FileInputStream(photoPath)) {
			sourceBitmap = BitmapFactory.decodeStream(in);

			// sourceBitmap is kept even when processing succeeds, so getSourceBitmap returns the
			// raw decoded image rather than the shown one.
			try {
				processedBitmap = BitmapHelper.createIconBitmap(sourceBitmap, launcher);
				iconView.setImageBitmap(processedBitmap);
			} catch (Error e) {
				// fall back to the unprocessed image when processing fails
				iconView.setImageBitmap(sourceBitmap);
			}

			customLabel = false;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public final Bitmap getSourceBitmap() {
		return sourceBitmap;
	}

	/**
	 * The view's image is cleared first, so the recycled bitmaps are no longer displayed when they
	 * are released.
	 */
	public final void clearIcon() {
		iconView.setImageBitmap(null);
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}

		if (processedBitmap != null) {
			processedBitmap.recycle();
			processedBitmap = null;
		}
	}

	public final boolean isCustomLabel() {
		return this.customLabel;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.shortcut_icon:
			launcher.iconPicker.show();
			break;
		case R.id.shortcut_icon_reset:
			// restore the default icon and label
			customLabel = true;
			// Must run before the default icon is set, because clearIcon blanks the image view.
			clearIcon();
			if ("iospro".equals(this.appInfo.itemType)) {
				String name = launcher.getResources().getString(
						R.string.ios_pro);
				this.labelEdit.setText(name);
				this.iconView.setImageBitmap(this.appInfo.getIcon(this.launcher
						.getIconCache()));
				customLabel = false;
			} else if ("ioslite".equals(this.appInfo.itemType)) {
				String name = launcher.getResources().getString(
						R.string.ios_lite);
				this.labelEdit.setText(name);
				this.iconView.setImageBitmap(this.appInfo.getIcon(this.launcher
						.getIconCache()));
				customLabel = false;
			} else if ("allapp".equals(this.appInfo.itemType)) {
				String name = launcher.getResources().getString(R.string.all_app);
				this.labelEdit.setText(name);
				// For allapp, the icon is looked up by intent, unlike the iospro and ioslite
				// cases, which use appInfo.getIcon.
				this.iconView.setImageBitmap(this.launcher.getIconCache()
						.getIcon(this.appInfo.intent));
			} else {
				this.iconView.setImageBitmap(this.launcher.getIconCache()
						.getIcon(this.appInfo.intent));

				// resolveActivity returns null when nothing matches the intent. The resulting
				// exception, or any other failure, is swallowed, leaving the label text unchanged.
				try {
					PackageManager pm = launcher.getPackageManager();
					ResolveInfo ri = pm.resolveActivity(this.appInfo.intent, 0);

					final CharSequence label = ri.loadLabel(pm);

					// When the activity has no label, its class name is formatted instead. An
					// empty result keeps the current text.
					String appName = CommonUtils.formatLabel(label == null ? ri.activityInfo.name
							: label.toString());
					if (!TextUtils.isEmpty(appName)) {
						this.labelEdit.setText(appName);
					}
				} catch (Exception e) {
				}
			}
			break;
		}
	}

}
