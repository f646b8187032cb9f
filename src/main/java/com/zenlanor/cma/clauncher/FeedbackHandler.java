/*
 * Runs on the main looper whatever thread builds it, so the send thread can post results that
 * touch the screen.
 */
package com.zenlanor.cma.clauncher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the result of a send on the UI thread: 0 sent (loading dialog), 2 a second later (thanks,
 * close), 1 the send failed, 5 the form was empty.
 */
final class FeedbackHandler extends Handler {

    final UserFeedBack back;

    FeedbackHandler(UserFeedBack back) {
	super(Looper.getMainLooper());
	this.back = back;
    }

    @Override
    public void handleMessage(Message msg) {
	switch (msg.what) {
	case 0:
	    // 1001 is the managed dialog id that case 2 removes again.
	    back.showDialog(1001);
	    break;
	case 1:
	    UserFeedBack.showToast(back, R.string.feedback_failed);
	    break;
	case 2:
	    // Removed before finish, ending the dialog that case 0 showed.
	    back.removeDialog(1001);
	    UserFeedBack.showToast(back, R.string.feedback_sent);
	    back.finish();
	    break;
	case 5:
	    UserFeedBack.showToast(back, R.string.feedback_empty);
	    break;
	default:
	    break;
	}
    }
}
