/*
 * Adds nothing to ProgressDialog; message, style and showing are left to the caller.
 */
package com.zenlanor.cma;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning progress dialog with a message.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
	super(context);
    }
}
