/*
 * Defines a predicate over home-screen items, with a factory that matches an item when the given
 * component is in a fixed set and the item's user equals a fixed user.
 */
package com.android.launcher3.util;

import android.content.ComponentName;
import android.os.UserHandle;

import com.android.launcher3.ItemInfo;

import java.util.HashSet;

/**
 * Selects home-screen items, e.g. for removal from the database and the workspace.
 */
public abstract class ItemInfoMatcher {

    public abstract boolean matches(ItemInfo info, ComponentName cn);

    public static ItemInfoMatcher ofComponents(final HashSet<ComponentName> components, final UserHandle user) {
        return new ItemInfoMatcher() {
            @Override
            public boolean matches(ItemInfo info, ComponentName cn) {
                // A null component never matches, whatever the user.
                return cn != null && components.contains(cn) && user.equals(info.user);
            }
        };
    }
}
