package com.android.launcher3.util;

/**
 * Refers to an item of type T by its component; the launcher callbacks return lists of these as
 * predicted apps.
 */
public class ComponentKeyMapper<T> {
}
