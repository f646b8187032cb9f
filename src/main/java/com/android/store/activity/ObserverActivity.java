package com.android.store.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.android.store.util.ContentUriHelper;
import com.android.store.util.ExitHelper;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brironia.util.ImmersiveHelper;

/**
 * Abstract base activity class for content observing.
 * 
 */
public abstract class ObserverActivity extends FragmentActivity {
    /** "Restart" flag: */
    public boolean restarted = false;

    /**
     * Flag to keep state if the activity is recreated because of changes to configuration (e.g.
     * screen orientation)
     */
    private static final String KEY_RESTART = "restart";

    /** Instance of content resolver content observer. */
    public ContentChangeObserver contentObserver = null;

    public JsonObjectRequest loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersiveHelper.applyImmersive(this);

        ContentUriHelper.getInstance().init(getApplicationContext());
        // Set active here and inactive in onDestroy, so each instance switches the shared helper
        // on for its lifetime.
        ContentUriHelper.getInstance().setActive(true);

        // is this instance a restart?
        restarted = (savedInstanceState != null && savedInstanceState.getBoolean(KEY_RESTART));
        // The saved flag is always true, so any recreation from saved state ends up here. finish()
        // does not stop onCreate, so the observer below is still registered and onDestroy still
        // unregisters it.
        if (restarted) {
            // finish and let the system restart
            finish();
        }

        // Registering observers
        if (getObservedUri() != null) {
            contentObserver = new ContentChangeObserver(new Handler());
            // getObservedUri is called twice and must return the same uri both times. Descendant
            // uris are observed too.
            getContentResolver().registerContentObserver(getObservedUri(), true, contentObserver);
        }

        ExitHelper.register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // set the flag for restart:
        outState.putBoolean(KEY_RESTART, true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loader != null && !loader.isCanceled()) {
            loader.cancel();
        }

        ContentUriHelper.getInstance().setActive(false);
        if (contentObserver != null) {
            getContentResolver().unregisterContentObserver(contentObserver);
        }

        ExitHelper.unregister(this);
    }

    /**
     * Returns the uri to observe for content changes, or null to observe nothing.
     */
    public Uri getObservedUri() {
        return null;
    }

    /**
     * Called when the observed content changes.
     */
    public void onObservedContentChanged() {
    }

    private final class ContentChangeObserver extends ContentObserver {

        /**
         * The Handler is built in onCreate on the main thread, so onChange, and with it
         * onObservedContentChanged, runs on that thread.
         */
        ContentChangeObserver(Handler contentHandler) {
            super(contentHandler);
        }

        @Override
        public final void onChange(boolean selfChange) {
            onObservedContentChanged();
        }
    }

}
