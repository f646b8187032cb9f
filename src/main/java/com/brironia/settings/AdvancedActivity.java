/*
 * Hosts the launcher's advanced settings screens in one activity: onCreate reads an int item code
 * from the starting intent, sets the matching title and puts one of six fragments into the content
 * container, falling back to the main list for unknown codes. The main fragment is a preference
 * list whose entries open confirm dialogs owned by the activity through showDialog ids, ask for
 * storage permission before backup or restore, or start the privacy password screen. Restore opens
 * this same activity again with the restore code. The grid and hotseat fragments read current
 * values from the launcher's device profile, save the picked value in SettingsManager and restart
 * the launcher through killAndRestart. The text color and swipe-down fragments save the clicked
 * row index as the mode and finish with RESULT_OK.
 */
package com.brironia.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.umeng.analytics.MobclickAgent;
import com.brironia.ActivityUtils;
import com.brironia.BackupManager;
import com.brironia.BackupPicker;
import com.brironia.SettingsManager;
import com.brironia.activity.ActivityHelper;
import com.brironia.activity.BackClickListener;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.dialog.ConfirmDialog;
import com.brironia.privacy.PrivacyPasswordActivity;
import com.brironia.settings.preferences.SettingCheckBoxPreference;
import com.brironia.settings.preferences.SettingPreference;
import com.brironia.settings.preferences.SettingPreferenceFragment;
import com.brironia.util.NavigationBarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvancedActivity extends BaseFragmentActivity {

	/**
	 * Item codes sent in the ADVANCED_ITEM extra; onCreate maps each of these six to one fragment
	 * and title, and any other value gets the main list.
	 */
	public final static int ADVANCED_ITEM_MAIN = 1002;
	public final static int ADVANCED_ITEM_TEXT_COLOR_SETTINGS = 1005;
	public final static int ADVANCED_ITEM_SWIPE_DOWN_SETTINGS = 1006;
	public final static int ADVANCED_ITEM_RESTORE = 1008;
	public final static int ADVANCED_ITEM_WORKSPACE_GRID_SETTING = 1009;
	public final static int ADVANCED_ITEM_HOTSEAT_ICON_COUNT_SETTING = 1010;

	/**
	 * Intent extra key that carries one of the item codes above, read in onCreate and written by
	 * openRestoreList.
	 */
	public static final String ADVANCED_ITEM = "advanced_item";

	/**
	 * Managed dialog ids that MainFragment passes to showDialog; onCreateDialog builds them and
	 * onDestroy removes them.
	 */
	public final static int DIALOG_RESET_DESKTOP = 2001;
	public final static int DIALOG_EXIT_DESKTOP = 2002;

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityUtils.setupActivity(this, true, true, true);

		setContentView(R.layout.launcher_setting_layout);
		titleView = (TextView) findViewById(com.brironia.R.id.title);
		findViewById(R.id.btn_left).setOnClickListener(new BackClickListener(this));

		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = null;
		// The main list is the default when there is no intent or the extra is absent.
		int item = ADVANCED_ITEM_MAIN;
		Intent intent = getIntent();
		if (intent != null) {
			item = intent.getIntExtra(ADVANCED_ITEM, ADVANCED_ITEM_MAIN);
		}
		// Example: an extra of 1009 shows GridSettingFragment titled with grid_title; a code such
		// as 1003 matches no case and shows MainFragment.
		switch (item) {
			case ADVANCED_ITEM_MAIN:
				titleView.setText(com.brironia.R.string.desktop_title_advanced);
				fragment = new MainFragment();
				break;
			case ADVANCED_ITEM_TEXT_COLOR_SETTINGS:
				titleView.setText(com.brironia.R.string.text_color_mode);
				fragment = new TextColorModeFragment();
				break;
			case ADVANCED_ITEM_SWIPE_DOWN_SETTINGS:
				titleView.setText(com.brironia.R.string.swipe_down);
				fragment = new SwipeDownModeFragment();
				break;
			case ADVANCED_ITEM_RESTORE:
				titleView.setText(com.brironia.R.string.restore);
				fragment = new RestoreListFragment();
				break;
			case ADVANCED_ITEM_WORKSPACE_GRID_SETTING:
				titleView.setText(com.brironia.R.string.grid_title);
				fragment = new GridSettingFragment();
				break;
			case ADVANCED_ITEM_HOTSEAT_ICON_COUNT_SETTING:
				titleView.setText(com.brironia.R.string.hotseat_icon_count);
				fragment = new HotseatIconCountFragment();
				break;
			default:
				titleView.setText(com.brironia.R.string.desktop_title_advanced);
				fragment = new MainFragment();
				break;
		}
		// replace rather than add, so the chosen fragment becomes the only one in the container,
		// including any fragment that super.onCreate restored after recreation.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(com.synovan.R.id.content, fragment);
		transaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the managed dialogs so the activity keeps no cached instances of them after it is
		// gone.
		removeDialog(DIALOG_EXIT_DESKTOP);
		removeDialog(DIALOG_RESET_DESKTOP);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		ConfirmDialog dialog;
		// Stays null for ids this activity does not own, so those fall through to the framework's
		// default handling below.
		Dialog d = null;
		switch (id) {
			case DIALOG_RESET_DESKTOP:
				d = dialog = new ConfirmDialog(this);
				dialog.setTitle(com.brironia.R.string.reset_desktop_title);
				// One shared template gets the lower-cased dialog title as its argument, so the
				// reset and exit dialogs reuse the same message resource.
				dialog.setMessage(String.format(getString(com.brironia.R.string.desktop_setting_dialog_message), getString(com.brironia.R.string.reset_desktop_title).toLowerCase()));
				dialog.setOnConfirmListener(new ResetConfirmListener(this));
				break;
			case DIALOG_EXIT_DESKTOP:
				d = dialog = new ConfirmDialog(this);
				dialog.setTitle(com.brironia.R.string.exit_desktop_title);
				dialog.setMessage(String.format(getString(com.brironia.R.string.desktop_setting_dialog_message), getString(com.brironia.R.string.exit_desktop_title).toLowerCase()));
				dialog.setOnConfirmListener(new ExitConfirmListener(this));
				break;
		}
		if (d == null) {
			d = super.onCreateDialog(id, args);
		}
		return d;
	}

	// Ends the analytics session and restarts the launcher so new settings apply
	static void killAndRestart(AdvancedActivity activity) {
		MobclickAgent.onKillProcess(activity);
		ActivityUtils.restartLauncher(activity);
	}

	/**
	 * Lists the hotseat icon counts; row 0 stands for 4 icons and row 1 for 5, matching both the
	 * constructor's mapping and onOptionSelected.
	 */
	public static class HotseatIconCountFragment extends Fragment {
		private HotseatAdapter adapter;
		/**
		 * Current count from the device profile; it stays 0 when there is no launcher, which makes
		 * the adapter select row 0.
		 */
		private int hotseatIconCount = 0;
		/**
		 * Set once by the adapter constructor to the initially checked row; onOptionSelected does
		 * not update it.
		 */
		int selectedIndex = 0;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			Launcher launcher = Launcher.getLauncher();
			if (launcher != null) {
				hotseatIconCount = launcher.getDeviceProfile().inv.numHotseatIcons;
			}
			else {
				// finish only requests closing; the method still goes on to build the list with
				// the default count.
				getActivity().finish();
			}
			ListView listView = (ListView) getActivity().findViewById(R.id.advanced_list_content);
			// Pads the list container by the navigation bar height so the last rows are not drawn
			// under the bar.
			if (NavigationBarUtils.hasNavigationBar(getActivity())) {
				getActivity().findViewById(R.id.advanced_list_container)
						.setPadding(0, 0, 0, NavigationBarUtils.getNavigationBarHeight(getActivity().getApplicationContext()));
			}
			// Must come after hotseatIconCount is read, since the adapter constructor uses it to
			// pick the initially checked row.
			adapter = new HotseatAdapter(getActivity());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new HotseatItemClickListener(this));
			listView.setItemsCanFocus(false);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.advanced_list_layout, container, false);
		}

		/**
		 * Handles a clicked row: position 0 saves 4 icons, position 1 saves 5, and any other
		 * position saves nothing but still restarts the launcher.
		 */
		public final void onOptionSelected(int position) {
			getActivity().setResult(RESULT_OK);
			// Moves the check mark before the restart, so the choice shows until the process goes
			// down.
			adapter.setSelectedPosition(position);
			if (position == 0) {
				SettingsManager.getInstance().setHotseatIconCount(4);
			} else if (position == 1) {
				SettingsManager.getInstance().setHotseatIconCount(5);
			}

			ActivityHelper.onHomeIntent();
			// The cast needs the hosting activity to be AdvancedActivity, which holds while this
			// fragment is only created by onCreate.
			AdvancedActivity.killAndRestart((AdvancedActivity) getActivity());
		}

		/**
		 * Rows come from the hotseat_icon_count_value string array; selectedPosition decides which
		 * row is drawn checked.
		 */
		private final class HotseatAdapter extends BaseAdapter {

			private LayoutInflater inflater;
			private String[] values;
			private int selectedPosition = 0;
			public HotseatAdapter (Context context) {
				inflater = LayoutInflater.from(context);

				values = getResources().getStringArray(com.brironia.R.array.hotseat_icon_count_value);
				// Maps the current count to a row, for example 5 icons to row 1; any count other
				// than 4 or 5 keeps row 0.
				int index = 0;
				if (hotseatIconCount == 4) {
					index = 0;
				} else if (hotseatIconCount == 5) {
					index = 1;
				}

				// Keeps the selection inside the array, for example a one-entry array leaves row 0
				// selected even for 5 icons.
				if (index < values.length) {
					selectedPosition = index;
					selectedIndex = index;
				}
			}

			/**
			 * notifyDataSetChanged makes the list redraw its rows, so the check moves to the new
			 * position.
			 */
			public final void setSelectedPosition(int position) {
				selectedPosition = position;
				notifyDataSetChanged();
			}

			@Override
			public final int getCount() {
				return values.length;
			}

			/**
			 * Rows are known by position only; getItem and getItemId carry no data.
			 */
			@Override
			public final Object getItem(int position) {
				return null;
			}

			@Override
			public final long getItemId(int position) {
				return 0;
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused as they come; the text and checked state are set again
				// on every call so a reused row does not keep its old state.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.text_color_mode_item, null);
				}
				((TextView) convertView.findViewById(R.id.effect_text)).setText(values[position]);
				((SettingItemView) convertView).setChecked(position == selectedPosition);
				return convertView;
			}
		}
	}


	/**
	 * Lists grid sizes; positions 0 to 3 are 4 columns with 4 to 7 rows, and positions 4 to 7 are
	 * 5 columns with 4 to 7 rows.
	 */
	public static class GridSettingFragment extends Fragment {
		private GridSettingAdapter adapter;
		/**
		 * Current grid from the device profile; both stay 0 when there is no launcher, which makes
		 * the adapter select row 0.
		 */
		private int rows = 0;
		private int columns = 0;
		int selectedIndex = 0;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			Launcher launcher = Launcher.getLauncher();
			if (launcher != null) {
				rows = launcher.getDeviceProfile().inv.numRows;
				columns = launcher.getDeviceProfile().inv.numColumns;
			} else {
				// finish only requests closing; setup below still runs with rows and columns at 0.
				getActivity().finish();
			}
			ListView listView = (ListView) getActivity().findViewById(R.id.advanced_list_content);

			if (NavigationBarUtils.hasNavigationBar(getActivity())) {
				getActivity().findViewById(R.id.advanced_list_container)
						.setPadding(0, 0, 0, NavigationBarUtils.getNavigationBarHeight(getActivity().getApplicationContext()));
			}
			// Built after rows and columns are read, because its constructor derives the initially
			// checked row from them.
			adapter = new GridSettingAdapter(getActivity());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new GridItemClickListener(this));
			listView.setItemsCanFocus(false);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.advanced_list_layout, container, false);
		}

		/**
		 * Turns the clicked row into a grid size, saves it and restarts the launcher, as the
		 * hotseat fragment does.
		 */
		public final void onOptionSelected(int position) {
			getActivity().setResult(RESULT_OK);
			adapter.setSelectedPosition(position);
			int row;
			int column;
			// Example: position 6 gives 5 columns and 6 rows; a position past 7 falls back to 4 by
			// 4.
			switch (position) {
				case 0:
					column = 4;
					row = 4;
					break;
				case 1:
					column = 4;
					row = 5;
					break;

				case 2:
					column = 4;
					row = 6;
					break;
				case 3:
					column = 4;
					row = 7;
					break;

				case 4:
					column = 5;
					row = 4;
					break;
				case 5:
					column = 5;
					row = 5;
					break;

				case 6:
					column = 5;
					row = 6;
					break;
				case 7:
					column = 5;
					row = 7;
					break;

				default:
					column = 4;
					row = 4;
					break;
			}
			// Columns and rows are both written before the restart, so the relaunched launcher
			// reads a consistent pair.
			SettingsManager.getInstance().setColumns(column);
			SettingsManager.getInstance().setRows(row);
			ActivityHelper.onHomeIntent();

			AdvancedActivity.killAndRestart((AdvancedActivity) getActivity());
		}

		private final class GridSettingAdapter extends BaseAdapter {

			private LayoutInflater inflater;
			private String[] values;
			private int selectedPosition = 0;
			public GridSettingAdapter (Context context) {
				inflater = LayoutInflater.from(context);

				values = getResources().getStringArray(com.brironia.R.array.workspace_grid_setting_value);
				// Reverse of onOptionSelected: index is 0 for 4 columns or 4 for 5 columns, plus
				// rows minus 4; for example 5 columns and 6 rows give 6, and any other size keeps
				// 0.
				int index = 0;
				if (columns == 4) {
					if (rows == 4) {
						index = 0;
					} else if (rows == 5) {
						index = 1;
					} else if (rows == 6) {
						index = 2;
					} else if (rows == 7) {
						index = 3;
					}
				} else if (columns == 5) {
					if (rows == 4) {
						index = 4;
					} else if (rows == 5) {
						index = 5;
					} else if (rows == 6) {
						index = 6;
					} else if (rows == 7) {
						index = 7;
					}
				}
				// Stops an index past the end of workspace_grid_setting_value from becoming the
				// selection.
				if (index < values.length) {
					selectedPosition = index;
					selectedIndex = index;
				}
			}

			/**
			 * Redraws all rows so only the new position shows as checked.
			 */
			public final void setSelectedPosition(int position) {
				selectedPosition = position;
				notifyDataSetChanged();
			}

			@Override
			public final int getCount() {
				return values.length;
			}

			@Override
			public final Object getItem(int position) {
				return null;
			}

			@Override
			public final long getItemId(int position) {
				return 0;
			}

			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				// Inflated without a parent, and reused when the list passes back a recycled row;
				// text and check are reset for every position.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.text_color_mode_item, null);
				}
				((TextView) convertView.findViewById(R.id.effect_text)).setText(values[position]);
				((SettingItemView) convertView).setChecked(position == selectedPosition);
				return convertView;
			}
		}
	}


	/**
	 * Lists saved backups by name; a tap asks to restore that backup and a long press asks to
	 * delete it, each through a confirm dialog.
	 */
	@SuppressLint("ValidFragment")
	public static class RestoreListFragment extends Fragment implements AdapterView.OnItemClickListener,
			AdapterView.OnItemLongClickListener {

		ListView listView;
		/**
		 * One map per backup under the key "text"; it is rebuilt by createAdapter and indexed by
		 * position in both click handlers.
		 */
		private List<Map<String, Object>> backupItems;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.advanced_list_layout, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			listView = (ListView) getActivity().findViewById(R.id.advanced_list_content);
			// createAdapter reloads the backup names, so the list shows the backups present when
			// the fragment's activity is created.
			listView.setAdapter(createAdapter());
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);
			// No choice mode, so rows act as plain buttons and keep no checked state.
			listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
			if (NavigationBarUtils.hasNavigationBar(getActivity())) {
				getActivity().findViewById(R.id.advanced_list_container)
						.setPadding(0, 0, 0, NavigationBarUtils.getNavigationBarHeight(getActivity().getApplicationContext()));
			}
		}


		/**
		 * The list is replaced before loading, so a null name list or an exception leaves it empty
		 * or holding the names read so far, and the error is only printed.
		 */
		private void loadBackupItems() {
			backupItems = new ArrayList<Map<String, Object>>();
			try {
				List<String> backupNames = BackupManager.getBackupNames(getActivity());
				if (backupNames != null) {

					for (String name : backupNames) {
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("text", name);
						backupItems.add(item);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Reloads backupItems on every call; SimpleAdapter binds each map's "text" value to the
		 * effect_text view of backup_mode_item.
		 */
		final BaseAdapter createAdapter() {
			loadBackupItems();
			SimpleAdapter adapter = new SimpleAdapter(getActivity(), backupItems, R.layout.backup_mode_item, new String[] { "text" },
					new int[] { R.id.effect_text });
			return adapter;
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id)  {
			// Ignores positions past the loaded backups, for example a row not backed by
			// backupItems.
			if (position >= backupItems.size()) {
				return;
			}
			// Captured now so the confirm listener acts on the backup that was tapped.
			final String name = (String) backupItems.get(position).get("text");
			ConfirmDialog dialog = new ConfirmDialog(getActivity());
			dialog.setTitle(com.brironia.R.string.zoom_dialog_title);
			dialog.setMessage(com.brironia.R.string.restore_msg);
			// Message is left-aligned, as in the delete dialog.
			dialog.getMessageView().setGravity(Gravity.LEFT);
			dialog.setOnConfirmListener(new RestoreConfirmListener(this, name));
			dialog.show();
		}


		@Override
		public boolean onItemLongClick(AdapterView<?> l, View v, int position, long id){
			if (position >= backupItems.size()) {
				return false;
			}
			final String name = (String) backupItems.get(position).get("text");
			ConfirmDialog dialog = new ConfirmDialog(getActivity());
			dialog.setTitle(com.brironia.R.string.dialog_title_delete);
			// Only a title is set; this dialog shows no message text.
			dialog.getMessageView().setGravity(Gravity.LEFT);
			dialog.setOnConfirmListener(new DeleteConfirmListener(this, name));
			dialog.show();
			return true;
		}
	}

	/**
	 * Lists four swipe-down actions whose row index equals the stored mode: 0 none, 1 iOS-style
	 * control center, 2 control center, 3 access panel.
	 */
	@SuppressLint("ValidFragment")
	public static class SwipeDownModeFragment extends Fragment implements AdapterView.OnItemClickListener {

		private List<Map<String, Object>> items;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.advanced_list_layout, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			ListView listView = (ListView) getActivity().findViewById(R.id.advanced_list_content);

			// Row order matters, because onItemClick saves the row position itself as the mode.
			items = new ArrayList<Map<String, Object>>();

			Map<String, Object> item1 = new HashMap<String, Object>();
			item1.put("text", getResources().getString(com.brironia.R.string.none));
			items.add(item1);

			Map<String, Object> item2 = new HashMap<String, Object>();
			item2.put("text", getResources().getString(com.brironia.R.string.control_center_ios));
			items.add(item2);

			Map<String, Object> item3 = new HashMap<String, Object>();
			item3.put("text", getResources().getString(com.brironia.R.string.control_center));
			items.add(item3);

			Map<String, Object> item4 = new HashMap<String, Object>();
			item4.put("text", getResources().getString(com.brironia.R.string.keyguard_setting_text_access_panel_msg));
			items.add(item4);

			SimpleAdapter adapter = new SimpleAdapter(getActivity(), items, R.layout.text_color_mode_item, new String[] { "text" },
					new int[] { R.id.effect_text });
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			// Single choice mode is what lets setItemChecked mark exactly one row.
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// Checks the row for the stored mode; a value outside 1 to 3 checks row 0.
			int selectedIndex = SettingsManager.getInstance().getSwipeDownMode();
			if (selectedIndex == 1) //Control Center (iOS style)
				listView.setItemChecked(1, true);
			else if (selectedIndex == 2) //Control Center
				listView.setItemChecked(2, true);
			else if (selectedIndex == 3) //Access Panel
				listView.setItemChecked(3, true);
			else//none
				listView.setItemChecked(0, true);

			if (NavigationBarUtils.hasNavigationBar(getActivity())) {
				getActivity().findViewById(R.id.advanced_list_container)
						.setPadding(0, 0, 0, NavigationBarUtils.getNavigationBarHeight(getActivity().getApplicationContext()));
			}
		}


		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id)  {
			((ListView) l).setItemChecked(position, true);
			// Saves the position as the mode, for example row 2 saves mode 2.
			SettingsManager.getInstance().setSwipeDownMode(position);
			// RESULT_OK tells the caller that a mode was picked before this screen closes.
			getActivity().setResult(RESULT_OK);
			getActivity().finish();
		}
	}

	/**
	 * Lists three text color modes whose row index equals the stored mode: 0 auto, 1 white, 2
	 * black.
	 */
	@SuppressLint("ValidFragment")
	public static class TextColorModeFragment extends Fragment implements AdapterView.OnItemClickListener {

		private List<Map<String, Object>> items;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.advanced_list_layout, container, false);
		}


		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			ListView listView = (ListView) getActivity().findViewById(R.id.advanced_list_content);

			// Rows must stay in mode order, since the clicked position is saved as the mode.
			items = new ArrayList<Map<String, Object>>();

			Map<String, Object> item1 = new HashMap<String, Object>();
			item1.put("text", getResources().getString(com.brironia.R.string.auto));
			items.add(item1);

			Map<String, Object> item2 = new HashMap<String, Object>();
			item2.put("text", getResources().getString(com.brironia.R.string.white));
			items.add(item2);

			Map<String, Object> item3 = new HashMap<String, Object>();
			item3.put("text", getResources().getString(com.brironia.R.string.black));
			items.add(item3);

			SimpleAdapter adapter = new SimpleAdapter(getActivity(), items, R.layout.text_color_mode_item, new String[] { "text" },
					new int[] { R.id.effect_text });
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// Checks the row for the stored mode; any value other than 1 or 2 checks the auto row.
			int mode = SettingsManager.getInstance().getTextColorMode();
			if (mode == 1) //white
				listView.setItemChecked(1, true);
			else if (mode == 2) //black
				listView.setItemChecked(2, true);
			else //0 auto
				listView.setItemChecked(0, true);

			if (NavigationBarUtils.hasNavigationBar(getActivity())) {
				getActivity().findViewById(R.id.advanced_list_container)
						.setPadding(0, 0, 0, NavigationBarUtils.getNavigationBarHeight(getActivity().getApplicationContext()));
			}
		}


		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id)  {
			((ListView) l).setItemChecked(position, true);
			// Saves the position as the mode, for example row 1 saves white.
			SettingsManager.getInstance().setTextColorMode(position);

			// Sent through LocalBroadcastManager, so only receivers registered with it in this
			// process get the update; a failure is printed, and the mode is still saved and the
			// screen still closes.
			Intent intent = new Intent("com.brironia.UPDATE_TEXT_COLOR");
			try{
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			}catch (Exception e){
				e.printStackTrace();
			}
			getActivity().setResult(RESULT_OK);
			getActivity().finish();
		}

	}

	/**
	 * Shows the advanced preference list from setting_advanced and sends clicks on its entries to
	 * dialogs, permission requests or other screens, matching them by key.
	 */
	@SuppressLint("ValidFragment")
	public static class MainFragment extends SettingPreferenceFragment
			implements Preference.OnPreferenceChangeListener {

		/**
		 * SettingsManager instance taken in onCreate and used for the privacy password and folder
		 * recommend setting.
		 */
		private SettingsManager settings;
		private SettingCheckBoxPreference folderAppsRecommendPref;
		private SettingPreference searchEnginePref;
		private PreferenceCategory advancesCategory;
		private Preference privacyPref;
		private Preference backupPref;

		/**
		 * Keys that onPreferenceTreeClick compares against a clicked preference's key.
		 */
		private final String exitKey = "exit";
		private final String resetKey = "reset";
		private final String backupKey = "backup";
		private final String restoreKey = "restore";
		private final String privacyKey = "privacy";
		private final String searchEngineKey = "search_engine_settings";
		private final String folderAppsRecommendKey = "folder_apps_recommend";

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.settings = SettingsManager.getInstance();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.desktop_setting_list, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Preferences must be loaded before the findPreference calls below, or those lookups
			// find nothing.
			addPreferencesFromResource(R.xml.setting_advanced);

			advancesCategory = (PreferenceCategory) findPreference("advances");
			privacyPref = findPreference(privacyKey);
			backupPref = findPreference(backupKey);

			// With a saved password the entry becomes a modify option; an empty or null password
			// removes it from the advances category.
			String privacyPassword = settings.getPrivacyPassword();
			if (!TextUtils.isEmpty(privacyPassword)) {
				privacyPref.setTitle(com.brironia.R.string.privacy_modify);
			} else {
				advancesCategory.removePreference(privacyPref);
				privacyPref.setTitle(com.brironia.R.string.privacy_desktop_title);
			}

			folderAppsRecommendPref = (SettingCheckBoxPreference) findPreference(folderAppsRecommendKey);
			// Set up only when the key is found, with its check state taken from the saved
			// setting.
			if (folderAppsRecommendPref != null) {
				folderAppsRecommendPref.setChecked(settings.isFolderAppsRecommend());
				folderAppsRecommendPref.setOnPreferenceChangeListener(this);
			}

			searchEnginePref = (SettingPreference) findPreference(searchEngineKey);

			// Pads the preference list by the navigation bar height so its last entries stay above
			// the bar.
			if (NavigationBarUtils.hasNavigationBar(getActivity())) {
				getActivity().findViewById(android.R.id.list)
						.setPadding(0, 0, 0, NavigationBarUtils.getNavigationBarHeight(getActivity().getApplicationContext()));

			}

			// Both entries are taken out of the advances category after their setup, so the list
			// does not show them.
			advancesCategory.removePreference(folderAppsRecommendPref);
			advancesCategory.removePreference(searchEnginePref);
		}


		@Override
		public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
			String key = preference.getKey();
			if (exitKey.equals(key)) {
				// showDialog ends in AdvancedActivity.onCreateDialog, so the hosting activity must
				// be AdvancedActivity to get these dialogs.
				getActivity().showDialog(DIALOG_EXIT_DESKTOP);
			} else if (resetKey.equals(key)) {
				getActivity().showDialog(DIALOG_RESET_DESKTOP);
			} else if (searchEngineKey.equals(key)) {
				// No action for the search engine item
			} else if (backupKey.equals(key)) {
				// Backup and restore both go through the storage permission request first, each
				// with its own callback holding this fragment.
				BackupPicker.requestStoragePermission(getActivity(), new BackupCallback(this));
			} else if (restoreKey.equals(key)) {
				BackupPicker.requestStoragePermission(getActivity(), new RestoreCallback(this));
			} else if (privacyKey.equals(key)) {
				Intent i = new Intent(getActivity(), PrivacyPasswordActivity.class);
				i.putExtra("mode", 2005);
				ActivityUtils.startActivitySafely(getActivity(), i);
			}
			return true;
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			Fragment prev = getFragmentManager().findFragmentByTag("dialog");
			if (prev != null) {
				transaction.remove(prev);
			}
			transaction.addToBackStack(null);
		}

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			// Only the folder recommend checkbox is handled; returning true accepts its new state,
			// and false leaves any other preference unchanged.
			if (preference == folderAppsRecommendPref) {
				// The checkbox supplies a Boolean; the check and the saved setting are both set to
				// it.
				Boolean checked = (Boolean) newValue;
				if (true == checked) {
					folderAppsRecommendPref.setChecked(true);
					settings.setFolderAppsRecommend(true);
				} else if (false == checked) {
					folderAppsRecommendPref.setChecked(false);
					settings.setFolderAppsRecommend(false);
				}
				return true;
			}
			return false;
		}

		// Asks for a backup name, prefilled with the current date and time
		static void showBackupDialog(MainFragment fragment) {
			// Static helper that builds a ConfirmDialog with an input field on the fragment's
			// activity.
			ConfirmDialog dialog = new ConfirmDialog(fragment.getActivity());
			dialog.setTitle(com.brironia.R.string.backup);
			dialog.showInput();
			EditText text = (EditText) dialog.getInputView();
			long currentTimeMillis = System.currentTimeMillis();
			Date date = new Date(currentTimeMillis);
			// The default name uses the pattern year-month-day_hour-minute-second with only
			// hyphens and an underscore, and it is fully selected so typing replaces it.
			text.setText(new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(date));
			text.selectAll();
			// The listener gets the input view so it can read the name as it is when confirm is
			// pressed.
			dialog.setOnConfirmListener(new BackupConfirmListener(fragment, text));
			try {
				dialog.show();
			} catch (Exception e) {
				// Failures to show the dialog are ignored
			}
		}

		/**
		 * Starts this activity again with the restore item code, so its onCreate shows
		 * RestoreListFragment.
		 */
		static void openRestoreList(MainFragment fragment) {
			Intent intent = new Intent();
			intent.putExtra(ADVANCED_ITEM, ADVANCED_ITEM_RESTORE);
			intent.setClass(fragment.getActivity(), AdvancedActivity.class);
			ActivityUtils.startActivitySafely(fragment.getActivity(), intent);
		}
	}
}
