/*
 * Groups fixed int values into seven arrays, with index constants naming each position of
 * styleableArr04.
 */
package com.zenlanor.elegant;

public final class StyleableIds {
	
	public static final int [] styleableArr01 = new int[]{2130771973, 2130771974, 2130771975};
	
	public static final int [] styleableArr02 = new int[]{2130772018, 2130772019, 2130772020};
	
	public static final int [] styleableArr03 = new int[]{16842948, 16842993, 2130772032, 2130772033, 2130772034, 2130772035};
	
	/**
	 * Its 13 entries match indexZero through indexTwelve, so inserting or removing an entry shifts
	 * what every later index reads.
	 */
	public static final int [] styleableArr04 = new int[]{16843037, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042,
			2130772043, 2130772044, 2130772045, 2130772046, 2130772047};
	// Attribute indices into styleableArr04
	public static final int indexZero = 0;
	/**
	 * Each name equals its value even though the declarations are out of order, and indexTwelve is
	 * the last valid position.
	 */
	public static final int indexSeven = 7;
	public static final int indexSix = 6;
	public static final int indexOne = 1;
	public static final int indexFour = 4;
	public static final int indexFive = 5;
	public static final int indexTwo = 2;
	public static final int indexThree = 3;
	public static final int indexEight = 8;
	public static final int indexNine = 9;
	public static final int indexTen = 10;
	public static final int indexEleven = 11;
	public static final int indexTwelve = 12;
	
	public static final int [] styleableArr05 = new int[]{2130772048, 2130772049, 2130772050};
	
	public static final int [] styleableArr06 = new int[]{2130772052, 2130772053};
	
	/**
	 * Every array lists its values in ascending order, and the sizes run from two (styleableArr06)
	 * to thirteen (styleableArr04).
	 */
	public static final int [] styleableArr07 = new int[]{2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059};
	
}
