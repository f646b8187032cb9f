// Stand-in for a renamed view-property helper (NineOldAndroids' ViewHelper style) that no served
// package provides under this name.
package com.support.view;

import android.view.View;

/** Sets view properties; on every supported API level the View setters do it directly. */
public final class ViewTransformUtils {

    public static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setScaleX(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public static void setScaleY(View view, float scaleY) {
        view.setScaleY(scaleY);
    }
}
