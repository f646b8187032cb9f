/*
 * Lays the downloaded wallpapers out in rows of three. Each row view holds three tiles, and each
 * tile holds its image as child 0 and a corner button. Every tile and corner reports to the
 * activity: a tile's tag is its WallpaperInfo, and a corner's tag is the item's index in the list,
 * which the activity can pass to remove.
 */
package com.android.store.adapter.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.store.R;
import com.android.store.activity.wallpaper.WallpaperLocalActivity;
import com.android.store.adapter.BaseListAdapter;
import com.android.store.model.ImageLoadInfo;
import com.android.store.model.WallpaperInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.ThemeStateHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded wallpapers three to a row. A tile carries its wallpaper, its corner the item's
 * position; the corner marks the wallpaper in use, and in edit mode deletes the others. The
 * activity hears the clicks and long presses.
 */
public class WallpaperLocalAdapter extends BaseListAdapter<WallpaperInfo> {

    /**
     * These are the corner ids of the left, centre and right tile of a row; the tile itself is
     * found as the corner's parent.
     */
    private static final int[] CORNERS = {R.id.left_corner, R.id.center_corner, R.id.right_corner};

    private final WallpaperLocalActivity activity;
    private boolean editMode;

    public WallpaperLocalAdapter(WallpaperLocalActivity activity) {
        this.activity = activity;
    }

    public void setData(List<WallpaperInfo> data) {
        items.clear();
        addData(data);
    }

    @Override
    public ArrayList<WallpaperInfo> getData() {
        // This cast holds only while items is an ArrayList; otherwise it throws
        // ClassCastException.
        return (ArrayList<WallpaperInfo>) items;
    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Nothing is redrawn here; the new mode shows on the next getView, after the caller refreshes
     * the list.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        // This counts rows, not items, rounding up: 7 items give (7 + 2) / 3 = 3 rows, 6 give 2,
        // and 0 give 0.
        return (items.size() + 2) / 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(activity, R.layout.wallpaper_local_item, null);
        }
        // The applied path is read once per row and compared against all three tiles.
        String applied = ThemeStateHelper.getAppliedPath(activity);
        for (int i = 0; i < 3; i++) {
            int index = position * 3 + i;
            ImageView corner = (ImageView) view.findViewById(CORNERS[i]);
            ViewGroup tile = (ViewGroup) corner.getParent();
            // Tiles past the end are made INVISIBLE rather than GONE, so they keep their place in
            // the row. For example, with 7 items, row 2 covers indexes 6, 7 and 8, and only index
            // 6 shows.
            tile.setVisibility(index < items.size() ? View.VISIBLE : View.INVISIBLE);
            if (index >= items.size()) {
                continue;
            }
            WallpaperInfo info = items.get(index);
            tile.setTag(info);
            tile.setOnClickListener(activity);
            tile.setOnLongClickListener(activity);
            ContentUriHelper.getInstance().loadImage(new ImageLoadInfo((ImageView) tile.getChildAt(0), info.mSavePath,
                    0, 0, R.drawable.common_icon_pic_loading, 0), new File(info.mSavePath), 0x30);
            // The corner's tag is the list index, not the row, so the activity can remove the
            // exact item.
            corner.setTag(index);
            // The match is a substring test of the saved path. The applied wallpaper always shows
            // the apply mark and ignores clicks, even in edit mode, so it can never be deleted
            // from here.
            if (applied != null && info.mSavePath.contains(applied)) {
                corner.setVisibility(View.VISIBLE);
                corner.setImageResource(R.drawable.apply_home_btn);
                corner.setOnClickListener(null);
            } else if (editMode) {
                corner.setVisibility(View.VISIBLE);
                corner.setImageResource(R.drawable.local_delete_btn);
                corner.setOnClickListener(activity);
            } else {
                // With GONE, outside edit mode, a corner takes no space in the tile.
                corner.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
