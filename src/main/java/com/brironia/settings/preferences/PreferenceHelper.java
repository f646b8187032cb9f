/*
 * Lets a host that is not a PreferenceFragment own a framework PreferenceManager: it creates the
 * manager, inflates and installs a screen, routes clicks, and forwards stop, destroy and results.
 * init() must run first. It finds the non-public PreferenceManager methods by reflection and
 * caches them in static fields shared by every manager. The other helpers then invoke them through
 * call(), and any reflective failure surfaces as an IllegalStateException.
 */
package com.brironia.settings.preferences;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.lang.reflect.Method;

/**
 * Reaches the members of the framework's PreferenceManager that only PreferenceFragment may call,
 * so that an androidx Fragment can host an android.preference hierarchy.
 */
public class PreferenceHelper {

	/** Told of a click on a preference of the hosted hierarchy. */
	public interface PreferenceHostListener extends PreferenceManager.OnPreferenceTreeClickListener {
	}

	/** Request codes the manager hands to preferences start from here, as in PreferenceFragment. */
	private static final int FIRST_REQUEST_CODE = 100;

	/**
	 * Set once by init() and shared by all managers; null until then.
	 */
	private static Method sGetPreferenceScreen;
	private static Method sSetPreferences;
	private static Method sSetTreeClickListener;
	private static Method sDispatchActivityStop;
	private static Method sDispatchActivityDestroy;
	private static Method sDispatchActivityResult;

	public static PreferenceManager createPreferenceManager(Activity activity) {
		// Each manager belongs to one activity; request codes it gives out count up from 100.
		return new PreferenceManager(activity, FIRST_REQUEST_CODE);
	}

	/** Looks the hidden members up once per process. */
	public static synchronized void init() {
		// Once a lookup has succeeded, later calls return at once; synchronized keeps two threads
		// from doing it together.
		if (sGetPreferenceScreen != null) {
			return;
		}
		try {
			sGetPreferenceScreen = method("getPreferenceScreen");
			sSetPreferences = method("setPreferences", PreferenceScreen.class);
			sSetTreeClickListener = method("setOnPreferenceTreeClickListener", PreferenceManager.OnPreferenceTreeClickListener.class);
			sDispatchActivityStop = method("dispatchActivityStop");
			sDispatchActivityDestroy = method("dispatchActivityDestroy");
			sDispatchActivityResult = method("dispatchActivityResult", int.class, int.class, Intent.class);
		} catch (ReflectiveOperationException e) {
			// A missing member becomes unchecked, so callers need no catch.
			throw new IllegalStateException(e);
		}
	}

	private static Method method(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
		Method method = PreferenceManager.class.getDeclaredMethod(name, parameterTypes);
		// Needed so invoke may reach members that are not public.
		method.setAccessible(true);
		return method;
	}

	/**
	 * Needs init() first: a null Method throws NullPointerException, not caught here. A failure
	 * inside the called method arrives as InvocationTargetException and is rewrapped like lookup
	 * errors.
	 */
	private static Object call(Method method, PreferenceManager manager, Object... args) {
		try {
			return method.invoke(manager, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static PreferenceScreen getPreferenceScreen(PreferenceManager manager) {
		return (PreferenceScreen) call(sGetPreferenceScreen, manager);
	}

	/** True when the screen differs from the one the manager held. */
	public static boolean setPreferenceScreen(PreferenceManager manager, PreferenceScreen screen) {
		// The boolean result comes back boxed by reflection and is unboxed by this cast.
		return (Boolean) call(sSetPreferences, manager, screen);
	}

	public static PreferenceScreen inflatePreferences(PreferenceManager manager, Activity activity,
			int preferencesResId, PreferenceScreen root) {
		return manager.inflateFromResource(activity, preferencesResId, root);
	}

	/** Routes clicks on the hierarchy's preferences to the host; null stops that. */
	public static void setHostListener(PreferenceManager manager, PreferenceHostListener listener) {
		// The host's listener is passed as a plain tree-click listener, which its interface
		// extends.
		call(sSetTreeClickListener, manager, listener);
	}

	public static void onHostStop(PreferenceManager manager) {
		call(sDispatchActivityStop, manager);
	}

	/**
	 * Invokes the manager's activity-destroy dispatch.
	 */
	public static void release(PreferenceManager manager) {
		call(sDispatchActivityDestroy, manager);
	}

	public static void dispatchActivityResult(PreferenceManager manager, int requestCode, int resultCode, Intent data) {
		call(sDispatchActivityResult, manager, requestCode, resultCode, data);
	}
}
