/*
 * Interface for views that are given the system-bar insets they sit under.
 */
package com.android.launcher3;

import android.graphics.Rect;

/**
 * A view that can be told the size of the system bars it is drawn under.
 */
public interface Insettable {

    void setInsets(Rect insets);
}
