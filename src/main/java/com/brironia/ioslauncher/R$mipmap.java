/*
 * Holds the single mipmap resource ID: type byte 0x03, entry 0.
 */
package com.brironia.ioslauncher;

public final class R$mipmap {
  public static final int apnxt_adchoices = 0x7f030000;
}
