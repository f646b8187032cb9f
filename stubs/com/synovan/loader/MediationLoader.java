// Inert placeholder, written only so that the theme detail screen builds before the ads issue
// lands; that issue writes the real stand-in or class of this name. Delete this file then.
package com.synovan.loader;

import android.content.Context;

/** Loads an ad for a request; here it loads none. */
public class MediationLoader {

    public MediationLoader(Object listener, Context context, MediationParams params) {
    }

    public void load() {
    }
}
