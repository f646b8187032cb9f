/*
 * Gives Gson the List of CategoryInfo type used to read theme categories.
 */
package com.android.store.fragment.theme;

import com.android.store.model.CategoryInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** The type the list of theme categories is read as. */
final class ThemeCategoryTypeToken {

    /**
     * The fragment is not kept.
     */
    ThemeCategoryTypeToken(ThemeCategoryFragment fragment) {
    }

    Type getType() {
        return TypeToken.getParameterized(List.class, CategoryInfo.class).getType();
    }
}
