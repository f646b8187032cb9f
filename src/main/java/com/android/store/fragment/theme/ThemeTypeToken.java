/*
 * Gives Gson the List of ThemeInfo type used to read a page of themes.
 */
package com.android.store.fragment.theme;

import com.android.store.model.ThemeInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** The type a page of themes is read as. */
final class ThemeTypeToken {

    /**
     * The fragment is not kept.
     */
    ThemeTypeToken(ThemeFragment fragment) {
    }

    Type getType() {
        return TypeToken.getParameterized(List.class, ThemeInfo.class).getType();
    }
}
