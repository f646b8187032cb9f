/*
 * Drives a four-digit PIN screen that guards the private app list, and also answers launcher
 * requests to create a shortcut to itself. onCreate takes the mode from the launching intent and,
 * for plain entry, switches to the set flow when no PIN is stored. onClick routes keypad presses
 * into inputDigit, which fills the dots and acts on the current mode when the fourth digit
 * arrives. The mode field and the input buffer are the shared state: set moves to confirm, confirm
 * either saves the PIN or falls back to set, and a correct old PIN moves to set. A correct PIN or
 * a newly saved one opens PrivacyAppListActivity and finishes, except in the modify flow, where a
 * saved PIN shows a toast and finishes.
 */
package com.brironia.privacy;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher3.BaseActivity;
import com.nineoldandroids.animation.ObjectAnimator;
import com.brironia.ActivityUtils;
import com.brironia.R;
import com.brironia.SettingsManager;
import com.brironia.wallpaper.BackgroundDrawableFactory;

public class PrivacyPasswordActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Dot n shows the filled drawable once n digits are entered, and is cleared again when the nth
     * digit is deleted.
     */
    private ImageView firstDot, secondDot, thirdDot, fourthDot;
    private TextView titleText, warningText, descriptionText;
    /**
     * Digits typed so far, at most four; every change to it is made inside a synchronized block on
     * this builder.
     */
    private StringBuilder input = new StringBuilder();
    /**
     * In entry and old-PIN modes this holds the stored PIN. In the set flow it holds the first
     * entry for the confirm step to compare against, and it is nulled when confirmation fails.
     */
    private String savedPassword;
    /** The set and confirm steps of mode below. */
    private final int modeSetPassword = 2001;
    private final int modeConfirmPassword = 2003;
    private SettingsManager privacyStore;
    /**
     * Set only when the activity starts in mode 2005. It decides whether a saved PIN ends with a
     * toast or opens the app list, and which description a failed confirmation restores.
     */
    private boolean isModifying = false;
    // 2001: set a new password, 2003: confirm the new password,
    // 2004: enter the password, 2005: check the old password before changing it
    private int mode;
    private View blurView;
    /**
     * In entry mode one of these is visible and the other gone; the set button animates from the
     * tip to the content.
     */
    private View tipView, contentView;
    /**
     * Row that shakes on a wrong PIN and slides between the set and confirm steps.
     */
    private View passwordLayout;
    /**
     * Values passed to inputDigit, one for each digit key.
     */
    private final String digitOne = "1", digitTwo = "2", digitThree = "3", digitFour = "4", digitFive = "5", digitSix = "6",
            digitSeven = "7", digitEight = "8", digitNine = "9", digitZero = "0";

    /**
     * Either answers a create-shortcut request with a result intent, or builds the keypad screen
     * and prepares the mode given by the intent's "mode" extra, which defaults to 2004.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.equals(getIntent().getAction(), Intent.ACTION_CREATE_SHORTCUT)) {
            Intent shortcut = new Intent();
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.hide_app));
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, com.android.launcher3.R.drawable.ic_home_hideapps));

            Intent privatePassword = new Intent();
            // No mode extra is put on this intent, so opening the shortcut starts this screen in
            // the default entry mode.
            privatePassword.setClassName("com.brironia.ioslauncher", PrivacyPasswordActivity.class.getName());
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, privatePassword);

            shortcut.putExtra("launcher_keycode", "hideapps");

            // The result is returned and the method exits before setContentView, so no layout is
            // inflated for a shortcut request.
            setResult(RESULT_OK, shortcut);
            finish();
            return;
        }
        setContentView(com.android.launcher3.R.layout.privacy_password_activity);
        ActivityUtils.setupActivity(this, true, true, false);
        blurView = findViewById(com.android.launcher3.R.id.bg_blur);

        tipView = findViewById(com.android.launcher3.R.id.privacy_tip);
        passwordLayout = findViewById(com.android.launcher3.R.id.password_lin);
        contentView = findViewById(com.android.launcher3.R.id.privacy_content);
        titleText = (TextView) findViewById(com.android.launcher3.R.id.privacy_password_title);
        firstDot = (ImageView) findViewById(com.android.launcher3.R.id.password_first);
        secondDot = (ImageView) findViewById(com.android.launcher3.R.id.password_second);
        thirdDot = (ImageView) findViewById(com.android.launcher3.R.id.password_third);
        fourthDot = (ImageView) findViewById(com.android.launcher3.R.id.password_four);
        warningText = (TextView) findViewById(com.android.launcher3.R.id.waring);
        descriptionText = (TextView) findViewById(com.android.launcher3.R.id.description);
        findViewById(com.android.launcher3.R.id.set).setOnClickListener(this);
        findViewById(com.android.launcher3.R.id.password_input_one).setOnClickListener(this);
        findViewById(com.android.launcher3.R.id.password_input_two).setOnClickListener(this);
        findViewById(com.android.launcher3.R.id.password_input_three).setOnClickListener(this);
        findViewById(com.android.launcher3.R.id.password_input_four).setOnClickListener(this);
        findViewById(com.android.launcher3.R.id.password_input_five).setOnClickListener(this);
        findViewById(com.android.launcher3.R.id.password_input_six).setOnClickListener(this);
        findViewById(com.android.launcher3.R.id.password_input_seven).setOnClickListener(this);
        findViewById(com.android.launcher3.R.id.password_input_eight).setOnClickListener(this);
        findViewById(com.android.launcher3.R.id.password_input_nine).setOnClickListener(this);
        findViewById(com.android.launcher3.R.id.password_input_clear).setOnClickListener(this);
        findViewById(com.android.launcher3.R.id.password_input_zero).setOnClickListener(this);
        findViewById(com.android.launcher3.R.id.password_input_delete).setOnClickListener(this);
        Drawable blurDrawable = BackgroundDrawableFactory.createDrawable(this);
        blurView.setBackgroundDrawable(blurDrawable);
        privacyStore = SettingsManager.getInstance();
        // For a value the switch does not handle, the layout stays as inflated and the mode is
        // kept as given; inputDigit later acts only on 2001, 2003, 2004 or 2005.
        mode = getIntent().getIntExtra("mode", 2004);
        switch (mode) {
            case 2004:
                showWarning(null);
                // Reset alpha and scale of the content if an earlier animation changed them
                if (com.nineoldandroids.view.ViewHelper.getAlpha(contentView) != 1.0f) {
                    com.nineoldandroids.view.ViewHelper.setAlpha(contentView, 1.0f);
                    com.nineoldandroids.view.ViewHelper.setScaleX(contentView, 1.0f);
                    com.nineoldandroids.view.ViewHelper.setScaleY(contentView, 1.0f);
                }
                // Until the tip has been confirmed once, the tip is shown and the keypad stays
                // hidden until the set button swaps them.
                if (privacyStore.isPrivacyTipPending()) {
                    tipView.setVisibility(View.VISIBLE);
                    contentView.setAnimation(null);
                    contentView.setVisibility(View.GONE);
                } else {
                    tipView.setVisibility(View.GONE);
                    contentView.setAnimation(null);
                    contentView.setVisibility(View.VISIBLE);
                }
                // The mode is chosen from the stored PIN, not from the tip. A null or empty
                // stored value starts the set flow.
                savedPassword = privacyStore.getPrivacyPassword();
                descriptionText.setText(R.string.privacy_password_description_num);
                if (TextUtils.isEmpty(savedPassword)) {
                    mode = modeSetPassword;
                    titleText.setText(R.string.privacy_title_password_setting);
                } else {
                    mode = 2004;
                    titleText.setText(R.string.privacy_input_password);
                }
                // With the buffer still empty at creation this returns at once, so the dots keep
                // their layout state.
                clearInput();
                break;
            // Modify flow: the current PIN must be entered first. If none is stored, the content's
            // visibility and texts stay as the layout set them, and the mode stays 2005.
            case 2005:
                isModifying = true;
                tipView.setVisibility(View.GONE);
                showWarning(null);
                savedPassword = privacyStore.getPrivacyPassword();
                if (!TextUtils.isEmpty(savedPassword)) {
                    contentView.setAnimation(null);
                    contentView.setVisibility(View.VISIBLE);
                    titleText.setText(R.string.privacy_title_modify_password);
                    descriptionText.setText(R.string.privacy_description_modify_input);
                }
                clearInput();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the tip's set button, the ten digit keys, delete and clear; clicks on any other view
     * id do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.android.launcher3.R.id.set:
                // Tip and keypad are swapped only after the tip's confirmation has been stored.
                privacyStore.confirmPrivacyTip();
                // Both animations run together for 400 ms. The tip fades out and shrinks to 20%
                // about its own centre, while the keypad fades in from 1.8x scale about the
                // parent's centre. Each listener is given this activity and the view it animates.
                final View oldView = tipView, newView = contentView;
                AnimationSet oldSet = new AnimationSet(true);
                Animation oldAlpha = new AlphaAnimation(1f, 0f);
                Animation oldScale = new ScaleAnimation(1f, 0.2f, 1f, 0.2f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                oldSet.addAnimation(oldAlpha);
                oldSet.addAnimation(oldScale);
                oldSet.setDuration(400);
                oldSet.setFillAfter(false);
                oldSet.setAnimationListener(new HideAnimationListener(PrivacyPasswordActivity.this, oldView));

                oldView.startAnimation(oldSet);

                AnimationSet newSet = new AnimationSet(true);
                Animation alpha1 = new AlphaAnimation(0f, 1f);
                Animation scale1 = new ScaleAnimation(1.8f, 1f, 1.8f, 1f,
                        Animation.RELATIVE_TO_PARENT, 0.5f,
                        Animation.RELATIVE_TO_PARENT, 0.5f);
                newSet.addAnimation(alpha1);
                newSet.setFillAfter(false);
                newSet.addAnimation(scale1);
                newSet.setAnimationListener(new ShowAnimationListener(PrivacyPasswordActivity.this, newView));
                newSet.setDuration(400);
                // This later true value overrides the false set above, so the keypad keeps the end
                // state of alpha 1 and scale 1.
                newSet.setFillAfter(true);
                newView.startAnimation(newSet);

                break;
            case com.android.launcher3.R.id.password_input_one:
                inputDigit(digitOne);
                break;
            case com.android.launcher3.R.id.password_input_two:
                inputDigit(digitTwo);
                break;
            case com.android.launcher3.R.id.password_input_three:
                inputDigit(digitThree);
                break;
            case com.android.launcher3.R.id.password_input_four:
                inputDigit(digitFour);
                break;
            case com.android.launcher3.R.id.password_input_five:
                inputDigit(digitFive);
                break;
            case com.android.launcher3.R.id.password_input_six:
                inputDigit(digitSix);
                break;
            case com.android.launcher3.R.id.password_input_seven:
                inputDigit(digitSeven);
                break;
            case com.android.launcher3.R.id.password_input_eight:
                inputDigit(digitEight);
                break;
            case com.android.launcher3.R.id.password_input_nine:
                inputDigit(digitNine);
                break;
            case com.android.launcher3.R.id.password_input_zero:
                inputDigit(digitZero);
                break;
            case com.android.launcher3.R.id.password_input_delete:
                // Holds the length before deletion, which is the number of the dot to clear: with
                // three digits, the third character is removed and thirdDot emptied.
                int deleteByIndex = 0;
                synchronized (input) {
                    deleteByIndex = input.length();
                    if (deleteByIndex == 0) {
                        // This break leaves both the synchronized block and the outer switch, so
                        // an empty buffer changes no dot.
                        break;
                    }
                    input.delete(deleteByIndex - 1, deleteByIndex);
                }
                // Resource id 0 clears the dot's image.
                switch (deleteByIndex) {
                    case 1:
                        firstDot.setImageResource(0);
                        break;
                    case 2:
                        secondDot.setImageResource(0);
                        break;
                    case 3:
                        thirdDot.setImageResource(0);
                        break;
                    case 4:
                        fourthDot.setImageResource(0);
                        break;
                }
                break;
            case com.android.launcher3.R.id.password_input_clear:
                clearInput();
                break;
        }
    }

    /**
     * Appends one digit, fills the dot for the new length and, when the fourth digit arrives, runs
     * the step for the current mode. Presses after the fourth are ignored until delete or clear
     * shortens the buffer.
     */
    private void inputDigit(String digit) {
        int inputCount = 0;
        synchronized (input) {
            inputCount = input.length();
            if (inputCount >= 4) {
                return;
            }
            synchronized (input) {

                input.append(digit);
            }
            // inputCount is now the new length, for example 4 after the fourth key, and it picks
            // the dot to fill.
            inputCount++;
        }
        switch (inputCount) {
            case 1:
                firstDot.setImageResource(com.android.launcher3.R.drawable.password_show);
                break;
            case 2:
                secondDot.setImageResource(com.android.launcher3.R.drawable.password_show);
                break;
            case 3:
                thirdDot.setImageResource(com.android.launcher3.R.drawable.password_show);
                break;
            case 4:
                fourthDot.setImageResource(com.android.launcher3.R.drawable.password_show);
                // This local shadows the field and is a snapshot of the four digits; keys 1, 2, 3,
                // 4 give "1234".
                String input = this.input.toString();
                switch (mode) {

                    // The first entry is only held in savedPassword; nothing is stored until the
                    // confirm step matches it.
                    case modeSetPassword:
                        savedPassword = input;
                        descriptionText.setText(R.string.privacy_password_description_confirm);
                        showWarning(null);
                        slideInput();
                        mode = modeConfirmPassword;
                        break;
                    // A wrong PIN shakes the row and shows the check-fail text; the mode stays
                    // 2004, so the next four digits are checked again.
                    case 2004:
                        if (input.equals(savedPassword)) {
                            openAppList();
                        } else {
                            shakeInput();
                            showWarning(getResources().getString(R.string.privacy_description_password_check_fail));
                        }
                        break;
                    // On a match the PIN is written through privacyStore. On a mismatch the first
                    // entry is dropped and the mode goes back to set, so both entries must be made
                    // again.
                    case modeConfirmPassword:
                        if (input.equals(savedPassword)) {
                            privacyStore.savePassword(input);
                            showWarning(null);
                            if (isModifying) {
                                Toast.makeText(PrivacyPasswordActivity.this, R.string.privacy_password_changed, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                openAppList();
                            }
                        } else {
                            savedPassword = null;
                            shakeInput();
                            showWarning(getResources().getString(R.string.privacy_waring_confirm_fail));
                            mode = modeSetPassword;
                            if (!isModifying) {
                                descriptionText.setText(R.string.privacy_password_description_num);
                            } else {
                                descriptionText.setText(R.string.privacy_description_modify_new);
                            }
                        }

                        break;
                    // A correct old PIN moves to the set flow for the new PIN. From there the
                    // steps are those of a first-time set, and isModifying changes only the final
                    // action.
                    case 2005:
                        if (input.equals(savedPassword)) {
                            mode = modeSetPassword;
                            slideInput();
                            showWarning(null);
                            descriptionText.setText(R.string.privacy_description_modify_new);
                        } else {
                            shakeInput();
                            showWarning(getResources().getString(R.string.privacy_description_password_check_fail));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * A null or empty message hides the text with INVISIBLE rather than GONE, so the view keeps
     * its space and the layout around it does not shift.
     */
    private void showWarning(String message) {
        if (TextUtils.isEmpty(message)) {
            warningText.setVisibility(View.INVISIBLE);
        } else {
            warningText.setVisibility(View.VISIBLE);
            warningText.setText(message);
        }
    }

    /**
     * Finishing after the start takes the keypad off the back stack, so back from the list does
     * not return here.
     */
    private void openAppList() {
        ActivityUtils.startActivitySafely(this,
                new Intent(PrivacyPasswordActivity.this, PrivacyAppListActivity.class));
        finish();
    }

    /**
     * Moves the row between +2.5% and -2.5% of its own width for 50 ms per pass. Two reversed
     * repeats make three passes, about 150 ms in all.
     */
    private void shakeInput() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.025f, Animation.RELATIVE_TO_SELF,
                -0.025f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setAnimationListener(new ShakeAnimationListener(PrivacyPasswordActivity.this));
        animation.setDuration(50);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(2);
        passwordLayout.startAnimation(animation);
    }

    /**
     * Slides the row left by its own width, then from that width on the right back to X 0. The
     * width is read when called, so the row must already be laid out for the slide to cover its
     * width.
     */
    private void slideInput() {
        final int width = passwordLayout.getWidth();
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(passwordLayout, "X", new float[]{0f, -width});

        ObjectAnimator moveRight = ObjectAnimator.ofFloat(
                passwordLayout, "X", new float[]{width, 0f});
        moveLeft.addListener(new SlideAnimationListener(PrivacyPasswordActivity.this));
        moveLeft.setupStartValues();
        set.play(moveLeft).before(moveRight);
        moveRight.setupStartValues();
        set.start();
    }

    /**
     * Empties the buffer and clears all four dots; when the buffer is already empty it returns
     * early and the dots are left as they are.
     */
    final void clearInput() {
        synchronized (input) {
            int inputCount = input.length();
            if (inputCount == 0) {
                return;
            }
            input.delete(0, inputCount);
        }
        firstDot.setImageResource(0);
        secondDot.setImageResource(0);
        thirdDot.setImageResource(0);
        fourthDot.setImageResource(0);
    }
}
