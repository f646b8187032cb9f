/*
 * Feedback screen with two tabs, switched by recoloring the tab labels and swapping the visibility
 * of problemPanel and suggestionPanel. onCreate binds the views, makes this activity the click
 * listener, adds the text watchers built in the constructor and opens on the problem tab. A send
 * tap, throttled by the static lastClickTime, starts a FeedbackSendTask on a new thread and hides
 * the keyboard. sendFeedback gathers the fields and checkboxes into an ordered map, and its
 * outcome reaches the UI as messages to messageHandler.
 */
package com.zenlanor.cma.clauncher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brironia.ToastHelper;
import com.zenlanor.cma.LoadingDialog;
import com.brironia.ActivityUtils;

import java.util.LinkedHashMap;

public class UserFeedBack extends BaseActivity implements View.OnClickListener {
    /**
     * The handler and watchers are built here, before onCreate, so they exist when onCreate
     * attaches the watchers.
     */
    public UserFeedBack() {
	messageHandler = new FeedbackHandler(this);
	problemWatcher = new ProblemTextWatcher(this);
	contactWatcher = new ContactTextWatcher(this);
    }

    /**
     * Static entry point that shows a short toast through the given activity.
     */
    static void showToast(UserFeedBack back, int resId) {
	back.showMessage(resId);
    }

    // An empty form posts message 5; otherwise message 2 is scheduled and an
    // immediate message is sent (what = 1 if scheduling failed).
    static void sendFeedback(UserFeedBack back) {
	// Empty-form detection goes through isBlank, so text made only of spaces counts as empty;
	// problem "   " with nothing checked posts message 5.
	String email = back.emailEdit.getText().toString();
	String problem = back.problemEdit.getText().toString();
	String contact = back.contactEdit.getText().toString();
	boolean bugChecked = back.checkboxBug.isChecked();
	boolean crashChecked = back.checkboxCrash.isChecked();
	boolean lagChecked = back.checkboxLag.isChecked();
	back.checkboxOther.isChecked();
	boolean sensitiveChecked = back.checkboxSensitive.isChecked();
	if (isBlank(problem) && isBlank(email) && isBlank(contact) && !bugChecked
		&& !crashChecked && !lagChecked && !sensitiveChecked) {
	    back.messageHandler.sendEmptyMessageDelayed(5, 0L);
	} else {
	    // LinkedHashMap keeps insertion order, so the keys go out as problem, email, contact, bug,
	    // crash, lag, sensitive, with each boolean as the string true or false.
	    LinkedHashMap<String, String> form = new LinkedHashMap<>();
	    form.put("problem", problem);
	    form.put("email", email);
	    form.put("contact", contact);
	    form.put("bug", String.valueOf(bugChecked));
	    form.put("crash", String.valueOf(crashChecked));
	    form.put("lag", String.valueOf(lagChecked));
	    form.put("sensitive", String.valueOf(sensitiveChecked));
	    // The message is obtained before the try so the finally block can send it on both paths;
	    // on success its what stays 0 and it arrives before the delayed message 2.
	    Message message = Message.obtain();
	    try {
		// If post throws, message 2 is never scheduled.
		FeedbackSendTask.post(form);
		back.messageHandler.sendEmptyMessageDelayed(2, 1000L);
	    } catch (Exception e) {
		message.what = 1;
	    } finally {
		back.messageHandler.sendMessage(message);
	    }
	}
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyevent) {
	return super.onKeyUp(keyCode, keyevent);
    }

    private void showMessage(int resId) {
	ToastHelper.showToast(getApplicationContext(), resId, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onCreate(Bundle bundle) {

	super.onCreate(bundle);
	ActivityUtils.setupActivity(this, true, true, true);
	 // The layout must be set before the findViewById calls below, which would otherwise return
	 // null.
	 setContentView(2130968737);

	 inputMethodManager = (InputMethodManager)
	 getSystemService(Context.INPUT_METHOD_SERVICE);
	 mainScrollView = (ScrollView) findViewById(2131558981);
	 innerScroll = (InnerScrollView) findViewById(2131559005);
	 feedbackScroll = (InnerScrollView) findViewById(2131558985);
	 feedbackScroll.parentScroll = mainScrollView;
	 innerScroll.parentScroll = mainScrollView;
	 problemPanel =
	 (RelativeLayout) findViewById(2131558982);
	 suggestionPanel
	 = (RelativeLayout) findViewById(2131558990);
	 problemTab = (TextView) findViewById(2131558979);
	 feedbackTab =
	 (TextView) findViewById(2131558980);
	 checkboxBug = (CheckBox) findViewById(2131558995);
	 bugRow =
	 (LinearLayout) findViewById(2131558994);
	 crashRow = (LinearLayout) findViewById(2131558996);
	 lagRow = (LinearLayout)
	 findViewById(2131558998);
	 sensitiveRow = (LinearLayout)
	 findViewById(2131559002);
	 otherRow = (LinearLayout) findViewById(2131559000);
	 checkboxCrash =
	 (CheckBox) findViewById(2131558997);
	 checkboxLag = (CheckBox)
	 findViewById(2131558999);
	 checkboxOther = (CheckBox) findViewById(2131559003);
	 checkboxSensitive = (CheckBox)
	 findViewById(2131559001);
	 headerRow = (LinearLayout)
	 findViewById(2131558984);
	 extraPanel = (RelativeLayout) findViewById(2131559004);
	 subjectLayout = (RelativeLayout)
	 findViewById(2131558992);
	 contactLayout = (RelativeLayout) findViewById(2131559008);
	 backButton =
	 (ImageView) findViewById(R.id.common_activity_button_left);
	
	sendButton = (ImageView) findViewById(R.id.common_activity_button_right);
	 TextView title = (TextView)
	 findViewById(R.id.common_activity_title);
	 title.setText(2131165749);
	 sendButton.setImageResource(2130837804);
	 sendButton.setVisibility(View.VISIBLE);
	 problemEdit = (EditText) findViewById(2131558986);
	 contactEdit = (EditText) findViewById(2131559006);
	 emailEdit = (EditText) findViewById(2131558989);
	 problemTab.setOnClickListener(this);
	 feedbackTab.setOnClickListener(this);
	 bugRow.setOnClickListener(this);
	 crashRow.setOnClickListener(this);
	 lagRow.setOnClickListener(this);
	 sensitiveRow.setOnClickListener(this);
	 otherRow.setOnClickListener(this);
	 contactLayout.setOnClickListener(this);
	 headerRow.setOnClickListener(this);
	 problemEdit.clearFocus();
	 contactEdit.clearFocus();
	 clearProblemButton = (ImageView)
	 findViewById(2131558988);
	 clearContactButton = (ImageView)
	 findViewById(2131559009);
	 wordCountText = (TextView) findViewById(2131558987);
	 contactHintText = (TextView)
	 findViewById(2131559007);
	 clearProblemButton.setOnClickListener(this);
	 sendButton.setOnClickListener(this);
	 backButton.setOnClickListener(this);
	 sendButton.setOnClickListener(this);
	 problemEdit.addTextChangedListener(problemWatcher);
	 contactEdit.addTextChangedListener(contactWatcher);
	 // Starts on the problem tab; showProblemTab hides the keyboard only if the inflated layout
	 // has problemPanel GONE.
	 showProblemTab();
	 findViewById(2131558434)
	 .setBackgroundDrawable(ThemeUtils.getBackgroundDrawable(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
	Dialog dialog;
	// LOADING_DIALOG_ID can be a case label because it is a final field with a constant
	// initializer, which makes it a compile-time constant.
	switch (id) {
	// Any other id goes to the platform default.
	case LOADING_DIALOG_ID:
	    LoadingDialog loadingDialog = new LoadingDialog(this);
	    loadingDialog.setMessage(getString(2131165740));
	    dialog = loadingDialog;
	    break;

	default:
	    dialog = super.onCreateDialog(id);
	    break;
	}
	return dialog;
    }

    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	case 2131558588:
	    finish();
	    break;
	case 2131558589: {
	    // lastClickTime changes only on accepted taps, so rejected taps don't extend the wait. For
	    // example, with last 10000, a tap at 11500 gives 1500 and shows a toast, and a tap at
	    // 12500 gives 2500 and sends. A zero or negative elapsed, as after the clock moves back,
	    // is accepted.
	    long now = System.currentTimeMillis();
	    long elapsed = now - lastClickTime;
	    boolean tooFast = true;
	    // Ignore repeated send taps within two seconds
	    if (0L >= elapsed || elapsed >= 2000L) {
		lastClickTime = now;
		tooFast = false;
	    }
	    if (tooFast) {
		showMessage(2131165747);
		break;
	    }
	    // Each accepted tap starts its own thread, keeping the send off the UI thread.
	    new Thread(new FeedbackSendTask(this)).start();
	    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
		    0);
	    break;
	}
	case 2131558979:
	    showProblemTab();
	    break;
	case 2131558980:
	    // The keyboard is hidden only when switching from the other tab, that is, when the
	    // suggestion panel is GONE.
	    if (suggestionPanel.getVisibility() == View.GONE)
		hideKeyboard();
	    // The selected pair of colors moves to the feedback tab; the other tab's background uses a
	    // different resource than in showProblemTab.
	    problemTab.setBackgroundColor(getResources().getColor(2131492953));
	    problemTab.setTextColor(getResources().getColor(2131492948));
	    feedbackTab.setBackgroundColor(getResources().getColor(2131492947));
	    feedbackTab.setTextColor(getResources().getColor(2131493029));
	    problemPanel.setVisibility(View.GONE);
	    suggestionPanel.setVisibility(View.VISIBLE);
	    break;
	// setText("") also notifies problemWatcher of the change.
	case 2131558988:
	    problemEdit.setText("");
	    clearProblemButton.setVisibility(View.GONE);
	    break;
	case 2131559008:
	    contactEdit.setText("");
	    clearContactButton.setVisibility(View.GONE);
	    break;
	// Each row case flips its checkbox, so a tap anywhere on the row toggles it.
	case 2131558994:
	    if (checkboxBug.isChecked())
		checkboxBug.setChecked(false);
	    else
		checkboxBug.setChecked(true);
	    break;
	case 2131558996:
	    if (checkboxCrash.isChecked())
		checkboxCrash.setChecked(false);
	    else
		checkboxCrash.setChecked(true);
	    break;
	case 2131558998:
	    if (checkboxLag.isChecked())
		checkboxLag.setChecked(false);
	    else
		checkboxLag.setChecked(true);
	    break;
	case 2131559000:
	    if (checkboxSensitive.isChecked())
		checkboxSensitive.setChecked(false);
	    else
		checkboxSensitive.setChecked(true);
	    break;
	case 2131559002:
	    // extraPanel follows checkboxOther: VISIBLE when it becomes checked, GONE when unchecked.
	    if (checkboxOther.isChecked()) {
		extraPanel.setVisibility(View.GONE);
		checkboxOther.setChecked(false);
	    } else {
		extraPanel.setVisibility(View.VISIBLE);
		checkboxOther.setChecked(true);
	    }
	    break;
	default:
	    break;
	}
    }

    /**
     * Returns the result of hideSoftInputFromWindow, or true if anything throws, such as when
     * getCurrentFocus returns null.
     */
    private boolean hideKeyboard() {
	boolean flag;
	try {
	    InputMethodManager inputmethodmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    android.view.View view = getCurrentFocus();
	    android.os.IBinder ibinder = view.getWindowToken();
	    // HIDE_NOT_ALWAYS hides the keyboard only if the user did not open it explicitly.
	    flag = inputmethodmanager.hideSoftInputFromWindow(ibinder, InputMethodManager.HIDE_NOT_ALWAYS);
	} catch (Exception exception) {
	    flag = true;
	}
	return flag;
    }

    /**
     * Selects the problem tab: it hides the keyboard only when the problem panel was GONE, swaps
     * the tab colors and shows problemPanel with suggestionPanel GONE.
     */
    private void showProblemTab() {
	if (problemPanel.getVisibility() == View.GONE)
	    hideKeyboard();
	problemTab.setBackgroundColor(getResources().getColor(2131492947));
	problemTab.setTextColor(getResources().getColor(2131493029));
	feedbackTab.setBackgroundColor(getResources().getColor(2131492955));
	feedbackTab.setTextColor(getResources().getColor(2131492948));
	problemPanel.setVisibility(View.VISIBLE);
	suggestionPanel.setVisibility(View.GONE);
    }

    /**
     * Returns true for null, empty or whitespace-only text, since trim drops leading and trailing
     * spaces and control characters; "" and " \t" are blank, " a " is not.
     */
    private static boolean isBlank(String s) {
	if (s != null) {
	    if (!s.trim().isEmpty())
		return false;
	}
	return true;
    }

    /**
     * Static, so it is shared by all instances for the life of the process; it starts at 0, so the
     * first send tap passes.
     */
    private static long lastClickTime;
    private TextWatcher problemWatcher;
    private TextWatcher contactWatcher;
    private android.view.inputmethod.InputMethodManager inputMethodManager;
    private android.widget.ScrollView mainScrollView;
    private TextView problemTab;
    private TextView feedbackTab;
    android.widget.CheckBox checkboxBug;
    android.widget.CheckBox checkboxCrash;
    android.widget.CheckBox checkboxLag;
    android.widget.CheckBox checkboxSensitive;
    android.widget.CheckBox checkboxOther;
    private LinearLayout headerRow;
    private RelativeLayout extraPanel;
    private LinearLayout bugRow;
    private LinearLayout crashRow;
    private LinearLayout lagRow;
    private LinearLayout sensitiveRow;
    private LinearLayout otherRow;
    private RelativeLayout subjectLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout problemPanel;
    private RelativeLayout suggestionPanel;
    private com.zenlanor.cma.clauncher.InnerScrollView innerScroll;
    private com.zenlanor.cma.clauncher.InnerScrollView feedbackScroll;
    android.widget.EditText problemEdit;
    android.widget.EditText contactEdit;
    android.widget.EditText emailEdit;
    private android.widget.ImageView backButton;
    private android.widget.ImageView sendButton;
    android.widget.ImageView clearProblemButton;
    android.widget.ImageView clearContactButton;
    android.widget.TextView wordCountText;
    android.widget.TextView contactHintText;
    /**
     * The loading dialog's id (1001); FeedbackHandler shows and removes it by that number.
     */
    private final int LOADING_DIALOG_ID = 0x3e9;
    /**
     * Holds the FeedbackHandler built in the constructor; sendFeedback sends what 5 for an empty
     * form, otherwise an immediate message (what 0 or 1) and what 2 after one second.
     */
    Handler messageHandler;
}
