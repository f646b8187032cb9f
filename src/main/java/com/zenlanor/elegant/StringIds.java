/*
 * Holds one fixed int constant, stringId, for other code to refer to by name.
 */
package com.zenlanor.elegant;

public final class StringIds {
	public static final int stringId = 2131296393;
}
