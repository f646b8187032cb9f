/*
 * Lets adapters and loaders get the image of any store item the same way.
 */
package com.android.store.model;

/** An item of the store that shows as an image. */
public interface BaseInfo {

    String getImageUrl();
}
