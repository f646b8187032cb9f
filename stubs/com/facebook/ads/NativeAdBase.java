// Inert placeholder, written only so that the theme detail screen builds before the ads issue
// lands; that issue writes the real stand-in or class of this name. Delete this file then.
package com.facebook.ads;

public class NativeAdBase {
}
