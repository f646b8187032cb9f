/*
 * Runs a theme search screen made of a keyword field, a list of past keywords and a
 * ThemeSearchFragment that shows results. The static performSearch records a keyword with a
 * timestamp in the in-memory searchHistory map, redraws the list through refreshHistoryView, hides
 * the home layout and hands the keyword to the fragment. The map is read from the "search_history"
 * preferences in onCreate and written back in full in onPause. When the observed content URI
 * changes, a fresh theme list is pushed into the fragment.
 */
package com.android.store.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.android.store.R;
import com.android.store.activity.ObserverActivity;
import com.android.store.model.ThemeInfo;
import com.android.store.util.ContentUriHelper;
import com.brironia.dialog.ConfirmDialog;
import com.brironia.util.ImmersiveHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ThemeSearchActivity extends ObserverActivity implements View.OnClickListener {
    /**
     * A single watcher instance is created with the activity and attached to the field in
     * onCreate.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);
    InputMethodManager inputMethodManager;
    ViewGroup homeLayout;
    ViewGroup originLayout;
    ViewGroup contentLayout;
    ViewGroup historyList;
    EditText searchEdit;
    ImageView clearButton;
    ThemeSearchFragment searchFragment;
    /**
     * Maps each keyword to the time in milliseconds it was last searched; performSearch caps it at
     * ten entries.
     */
    HashMap<String, Long> searchHistory;

    private LayoutInflater layoutInflater;
    private TextView historyDeleteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_search_activity);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        homeLayout = (ViewGroup) findViewById(R.id.search_home_layout);
        originLayout = (ViewGroup) findViewById(R.id.search_origin_layout);
        contentLayout = (ViewGroup) findViewById(R.id.search_content_layout);
        historyList = (ViewGroup) findViewById(R.id.search_history_lv);

        findViewById(R.id.tv_back).setOnClickListener(this);

        historyDeleteView = (TextView) findViewById(R.id.search_history_delete_tv);
        historyDeleteView.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.search_edit_text);
        searchEdit.setVisibility(View.VISIBLE);
        // Focus is taken here so that onResume can open the soft keyboard on the field.
        searchEdit.requestFocus();
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnClickListener(this);

        clearButton = (ImageView) findViewById(R.id.search_content_clear_btn);
        clearButton.clearFocus();
        clearButton.setOnClickListener(this);

        //fix the layout to immersive mode
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_container);
        int statusBarHeight = ImmersiveHelper.getStatusBarHeight(this);
        // Padding is only replaced when a positive status bar height is reported, so the layout's
        // own top padding stays otherwise.
        if (statusBarHeight > 0) {
            contentLayout.setPadding(contentLayout.getPaddingLeft(), statusBarHeight, contentLayout.getPaddingRight(), contentLayout.getPaddingBottom());
        }

        // Add Fragment for internal search.
        // The fragment is added once here, or restored after a recreation, and kept in
        // searchFragment, which performSearch and content updates call into.
        searchFragment = (ThemeSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_content_layout);
        if (searchFragment == null) {
            searchFragment = new ThemeSearchFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.search_content_layout, searchFragment);
            ft.commit();
        }

        SharedPreferences sharedPreferences = this.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // getAll returns every stored preference; onPause writes only long values under this file,
        // which is what the cast to Long values relies on.
        searchHistory = (HashMap<String, Long>) sharedPreferences.getAll();

        // Must run after searchHistory is assigned, since refreshHistoryView iterates it.
        refreshHistoryView();
    }

    @Override
    public final Uri getObservedUri() {
        return ContentUriHelper.getInstance().buildUri(this, false, 1);
    }

    @Override
    public final void onObservedContentChanged() {
        if (searchFragment != null) {
            // Reloads the full theme list on each change and replaces the fragment's data, rather
            // than merging updates.
            ArrayList<ThemeInfo> items = ContentUriHelper.getInstance().loadThemes(this, true);
            searchFragment.setData(items);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is shown only if the field actually took focus, which is what SHOW_IMPLICIT
        // needs to attach to it.
        if (searchEdit.requestFocus())
            inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences sp = this.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clearing first makes the stored file an exact copy of the map, so keywords dropped by
        // the ten-entry limit or by the delete dialog also disappear from storage.
        editor.clear();
        for (Map.Entry<String, Long> entry : searchHistory.entrySet()) {
            editor.putLong(entry.getKey(), entry.getValue());
        }
        // commit writes synchronously, so the history is on disk before the activity can be
        // stopped.
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.search_content_clear_btn:
                searchEdit.setText("");
                searchEdit.setCursorVisible(true);
                inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.search_history_delete_tv:
                // With nothing to delete, the confirmation dialog is never shown.
                if (null == searchHistory || searchHistory.isEmpty())
                    return;

                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitle(R.string.search_delete_dialog_title);
                dialog.setMessage(R.string.search_delete_dialog_message);
                dialog.setOnConfirmListener(new HistoryDeleteConfirmListener(this, dialog));
                dialog.show();
                break;
            case R.id.search_edit_text:
                searchEdit.setCursorVisible(true);
                break;
        }
    }

    final void refreshHistoryView() {
        // Inverts the map so entries sort by timestamp; two keywords with the same timestamp
        // collapse into one key and only the later-inserted keyword is shown.
        TreeMap<Long, String> kvs = new TreeMap<Long, String>();

        for (Map.Entry<String, Long> entry : searchHistory.entrySet()) {
            kvs.put(entry.getValue(), entry.getKey());
        }
        //remove children views
        historyList.removeAllViews();
        // Descending order lists the most recent search first, e.g. timestamps 300, 200, 100
        // appear top to bottom in that order.
        for (Long value : kvs.descendingKeySet()) {
            String key = kvs.get(value);
            View historyItemView = layoutInflater.inflate(R.layout.theme_search_history_item, null);
            historyItemView.setOnClickListener(new HistoryItemClickListener(this, key));
            ((TextView) historyItemView.findViewById(R.id.history_item_text)).setText(kvs.get(value));
            historyList.addView(historyItemView);
        }

        // The delete link is hidden while there is no history, matching the early return in
        // onClick.
        if (searchHistory.isEmpty())
            historyDeleteView.setVisibility(View.GONE);
        else
            historyDeleteView.setVisibility(View.VISIBLE);
    }

    // Runs a search for the keyword and records it in the history, dropping the oldest entry once ten are kept.
    static void performSearch(ThemeSearchActivity activity, String keyword) {
        // Empty or null keywords show a hint and never reach the history or the fragment.
        if (TextUtils.isEmpty(keyword)) {
            ContentUriHelper.getInstance().showMessage(activity, R.string.invalid_search_hint);
            return;
        }
        activity.searchEdit.setText(keyword);
        activity.searchEdit.setCursorVisible(false);
        activity.searchEdit.clearFocus();
        // At ten entries the oldest one is dropped before a new keyword is stored, keeping the
        // history at ten.
        if (activity.searchHistory.size() == 10 && !activity.searchHistory.containsKey(keyword)) {
            String oldestKey = "";
            // Keeps the key with the smallest timestamp: the first key becomes the candidate, and
            // each later key replaces it only when its time is strictly lower.
            for (String key : activity.searchHistory.keySet()) {
                if (!TextUtils.isEmpty(oldestKey) && activity.searchHistory.get(key).longValue() >= activity.searchHistory.get(oldestKey).longValue()) {
                    continue;
                }
                oldestKey = key;
            }
            activity.searchHistory.remove(oldestKey);
        }
        // A repeated keyword keeps its single entry and only has its timestamp moved to now, so it
        // rises to the top of the list.
        activity.searchHistory.put(keyword, System.currentTimeMillis());
        activity.refreshHistoryView();
        if (activity.inputMethodManager.isAcceptingText()) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.homeLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        // searchFragment is set in onCreate, so this must not be called before the activity is
        // created.
        activity.searchFragment.startSearch(keyword);
    }
}
