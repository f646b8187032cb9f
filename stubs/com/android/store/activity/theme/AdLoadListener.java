// Inert placeholder, written only so that the theme detail screen builds before the ads issue
// lands; that issue writes the real stand-in or class of this name. Delete this file then.
package com.android.store.activity.theme;

/** Hands a loaded ad to the theme detail screen; no ad is loaded here. */
final class AdLoadListener {

    AdLoadListener(ThemeDetailActivity activity) {
    }
}
