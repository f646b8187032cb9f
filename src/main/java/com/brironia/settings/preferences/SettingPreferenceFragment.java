/*
 * Hosts a preference hierarchy in a ListView using a PreferenceManager made by PreferenceHelper.
 * The manager is created in onCreate, so subclasses call addPreferencesFromResource after
 * super.onCreate. The screen binds to the list only once it is set and onActivityCreated has run,
 * and whichever of the two happens second triggers the bind. Binding goes through a main-looper
 * handler that holds the fragment weakly. The host listener is set in onStart and cleared in
 * onStop, the hierarchy state is saved and restored under one bundle key, and the manager is
 * released in onDestroy.
 */
package com.brironia.settings.preferences;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.launcher3.R;

import java.lang.ref.WeakReference;

/**
 * Base fragment that shows a preference hierarchy, managed by its own
 * {@link PreferenceManager}, in a ListView.
 */
public abstract class SettingPreferenceFragment extends Fragment implements PreferenceHelper.PreferenceHostListener {
	
	/*package*/ListView listView;
    /**
     * viewCreated is set in onActivityCreated, and screenBound is set once a non-null screen is
     * accepted; together they decide which path performs the first bind.
     */
    private boolean viewCreated;
    private boolean screenBound;

    private Handler handler = new BindHandler(this);

    private PreferenceManager preferenceManager;
    
	/**
	 * Holds the fragment through a WeakReference, so queued messages do not keep it alive; both
	 * message codes do the same bind.
	 */
	private final static class BindHandler extends Handler {
		static final int HANDLER_MSG_BIND_PREFERENCES = 1;
		static final int HANDLER_MSG_BIND_PREFERENCES_DELAYED = 2;
		private final WeakReference<SettingPreferenceFragment> mPreferenceFragment;

		BindHandler(SettingPreferenceFragment preferenceFragment) {
			// Tying the handler to the main looper means binding always runs on the UI thread.
			super(Looper.getMainLooper());
			mPreferenceFragment = new WeakReference<SettingPreferenceFragment>(preferenceFragment);
		}

		@Override
		public void handleMessage(Message msg) {
			SettingPreferenceFragment preferenceFragment = mPreferenceFragment.get();
			if (preferenceFragment == null) {
				return;
			}
			switch (msg.what) {
			case HANDLER_MSG_BIND_PREFERENCES:
				preferenceFragment.bindPreferences();
				break;

			case HANDLER_MSG_BIND_PREFERENCES_DELAYED:
				preferenceFragment.bindPreferences();
				break;
			}
		}
	}

	/**
	 * Posted by initListView. If the fragment is detached, it retries through a delayed message
	 * after 100 ms, and the removeMessages call first keeps at most one retry queued.
	 */
	private final Runnable bindRunnable = new Runnable() {			
	        @Override
	        public void run() {
	        	if (getActivity() != null) {
	        		bindPreferences();
	        	} else {
	        		handler.removeMessages(BindHandler.HANDLER_MSG_BIND_PREFERENCES_DELAYED);
	        		handler.sendEmptyMessageDelayed(BindHandler.HANDLER_MSG_BIND_PREFERENCES_DELAYED, 100);
	        	}
	        }
	   };
	   
    private View.OnKeyListener keyListener = new SettingsKeyListener(this);
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The manager must exist before addPreferencesFromResource or findPreference can be used;
        // both depend on it.
        preferenceManager = PreferenceHelper.createPreferenceManager(getActivity());
        PreferenceHelper.init();
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.preference_list_fragment, container, false);
		return root;
	}
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This covers a subclass that added preferences in its own onCreate, when the view did not
        // yet exist; a later addPreferencesFromResource binds through the handler instead.
        if (screenBound) {
            bindPreferences();
        }
        viewCreated = true;

        // Restores the state saved by onSaveInstanceState, but only into a screen that already
        // exists, so preferences must be added in onCreate for this to take effect.
        if (savedInstanceState != null) {
            Bundle container = savedInstanceState.getBundle(PREFERENCES_TAG);
            if (container != null) {
                final PreferenceScreen preferenceScreen = PreferenceHelper.getPreferenceScreen(preferenceManager);
                if (preferenceScreen != null) {
                    preferenceScreen.restoreHierarchyState(container);
                }
            }
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        PreferenceHelper.setHostListener(preferenceManager, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        PreferenceHelper.onHostStop(preferenceManager);
        PreferenceHelper.setHostListener(preferenceManager, null);
    }
    
    @Override
    public void onDestroyView() {
    	// Clearing the cached list makes a recreated view get looked up again. Removing pending
    	// binds stops them from running against the destroyed view.
    	listView = null;
    	handler.removeCallbacks(bindRunnable);
        handler.removeMessages(BindHandler.HANDLER_MSG_BIND_PREFERENCES);
        super.onDestroyView();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceHelper.release(preferenceManager);
    }
    
    private static final String PREFERENCES_TAG = "android:preferences";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved when no screen is set, and restore then finds no bundle.
        final PreferenceScreen preferenceScreen = PreferenceHelper.getPreferenceScreen(preferenceManager);
        if (preferenceScreen != null) {
            Bundle container = new Bundle();
            preferenceScreen.saveHierarchyState(container);
            outState.putBundle(PREFERENCES_TAG, container);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PreferenceHelper.dispatchActivityResult(preferenceManager, requestCode, resultCode, data);
    }
    
    /**
     * Add preferences from a resource. Throws if called before super.onCreate.
     * 
     * @param preferencesResId The resource ID of the preferences.
     */
    public final void addPreferencesFromResource(int preferencesResId) {        
        // The manager is created in onCreate, so it is still null before super.onCreate runs.
        if (preferenceManager == null) {
            throw new RuntimeException(
                    "This should be called after super.onCreate.");
        }

        final PreferenceScreen prefScreen = PreferenceHelper.inflatePreferences(
        		preferenceManager, getActivity(), preferencesResId,
        		PreferenceHelper.getPreferenceScreen(preferenceManager));
        // A bind is queued only when the screen is accepted and non-null, only after
        // onActivityCreated, and only if none is already pending, so repeated calls cannot stack
        // binds.
        if (PreferenceHelper.setPreferenceScreen(preferenceManager, prefScreen) && prefScreen != null) {
        	screenBound = true;
        	if (viewCreated && !handler.hasMessages(BindHandler.HANDLER_MSG_BIND_PREFERENCES)) {
				Message m = handler.obtainMessage(BindHandler.HANDLER_MSG_BIND_PREFERENCES);
				m.sendToTarget();
			}
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // By default, a click is handed to a PreferenceClickHandler host; with any other host it
        // reports not handled.
        if (getActivity() instanceof PreferenceClickHandler) {
            return ((PreferenceClickHandler) getActivity()).onPreferenceClick();
        } else {
            return false;
        }
    }
    
    /**
     * Finds a Preference based on its key.
     *
     * @param key The key of the preference to retrieve.
     * @return The {@link Preference} with the key, or null.
     */
    public final Preference findPreference(CharSequence key) {
        // Returns null instead of throwing when called before onCreate.
        if (preferenceManager == null) {
            return null;
        }
        return preferenceManager.findPreference(key);
    }
    
    /**
     * Does nothing without a screen; otherwise getListView throws if the fragment's view does not
     * exist yet.
     */
    private void bindPreferences() {
    	final PreferenceScreen preferenceScreen = PreferenceHelper.getPreferenceScreen(preferenceManager);
    	if (preferenceScreen != null) {
    		preferenceScreen.bind(getListView());
    	}
    }
    
    private ListView getListView() {
        initListView();
        return listView;
    }
    
    private void initListView() {
    	// Later lookups return the cached list, so the bind posted below finds the list already
    	// set and does not post again.
    	if (listView != null) {  
            return;  
        }  
    	
        View root = getView();  
        if (root == null) {  
            throw new IllegalStateException("Content view not yet created");  
        }
        View rawListView = root.findViewById(android.R.id.list);
        if (!(rawListView instanceof ListView)) {  
            throw new RuntimeException("Content has view with id attribute 'android.R.id.list' that is not a ListView class");  
        }
        listView = (ListView) rawListView;
        if (listView == null) {  
            throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");  
        } 
        
        // The first lookup also posts bindRunnable, so the screen is bound once more after the
        // current call finishes.
        listView.setOnKeyListener(keyListener);
        handler.post(bindRunnable);
    }
    
    /**
     * Implemented by a host activity that handles preference clicks of this fragment.
     */
    public interface PreferenceClickHandler {
    	
    	/**
         * Called when a preference in the hierarchy is clicked.
         * 
         * @return whether the click was handled
         */
        public abstract boolean onPreferenceClick();
    }
	
}
