package com.brironia.settings.preferences;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reaches the members of the framework's PreferenceManager that only PreferenceFragment may call,
 * so that an androidx Fragment can host an android.preference hierarchy.
 */
public class PreferenceHelper {

	/** Told of a click on a preference of the hosted hierarchy. */
	public interface PreferenceHostListener {
		boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference);
	}

	/** Request codes the manager hands to preferences start from here, as in PreferenceFragment. */
	private static final int FIRST_REQUEST_CODE = 100;

	private static Method sGetPreferenceScreen;
	private static Method sSetPreferences;
	private static Method sSetTreeClickListener;
	private static Method sDispatchActivityStop;
	private static Method sDispatchActivityDestroy;
	private static Method sDispatchActivityResult;
	private static Class<?> sTreeClickListenerClass;

	public static PreferenceManager createPreferenceManager(Activity activity) {
		try {
			Constructor<PreferenceManager> constructor =
					PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
			constructor.setAccessible(true);
			return constructor.newInstance(activity, FIRST_REQUEST_CODE);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Looks the hidden members up once per process. */
	public static synchronized void init() {
		if (sGetPreferenceScreen != null) {
			return;
		}
		try {
			sTreeClickListenerClass = Class.forName("android.preference.PreferenceManager$OnPreferenceTreeClickListener");
			sGetPreferenceScreen = method("getPreferenceScreen");
			sSetPreferences = method("setPreferences", PreferenceScreen.class);
			sSetTreeClickListener = method("setOnPreferenceTreeClickListener", sTreeClickListenerClass);
			sDispatchActivityStop = method("dispatchActivityStop");
			sDispatchActivityDestroy = method("dispatchActivityDestroy");
			sDispatchActivityResult = method("dispatchActivityResult", int.class, int.class, Intent.class);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Method method(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
		Method method = PreferenceManager.class.getDeclaredMethod(name, parameterTypes);
		method.setAccessible(true);
		return method;
	}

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
		return (Boolean) call(sSetPreferences, manager, screen);
	}

	public static PreferenceScreen inflatePreferences(PreferenceManager manager, Activity activity,
			int preferencesResId, PreferenceScreen root) {
		return manager.inflateFromResource(activity, preferencesResId, root);
	}

	/** Routes clicks on the hierarchy's preferences to the host; null stops that. */
	public static void setHostListener(PreferenceManager manager, final PreferenceHostListener listener) {
		Object treeClickListener = null;
		if (listener != null) {
			treeClickListener = Proxy.newProxyInstance(PreferenceHelper.class.getClassLoader(),
					new Class<?>[] {sTreeClickListenerClass}, new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
							if ("onPreferenceTreeClick".equals(method.getName())) {
								return listener.onPreferenceTreeClick((PreferenceScreen) args[0], (Preference) args[1]);
							}
							return method.invoke(listener, args);
						}
					});
		}
		call(sSetTreeClickListener, manager, treeClickListener);
	}

	public static void onHostStop(PreferenceManager manager) {
		call(sDispatchActivityStop, manager);
	}

	public static void release(PreferenceManager manager) {
		call(sDispatchActivityDestroy, manager);
	}

	public static void dispatchActivityResult(PreferenceManager manager, int requestCode, int resultCode, Intent data) {
		call(sDispatchActivityResult, manager, requestCode, resultCode, data);
	}
}
