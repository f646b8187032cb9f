/*
 * Defines thirty-two fixed int constants, layoutId01 to layoutId32, so other code can refer to
 * each value by name; the class holds no state and no methods.
 */
package com.zenlanor.elegant;

public final class LayoutIds {
	
	/**
	 * Each field is a compile-time constant, so Java copies its value into every class that reads
	 * it, and those classes must be recompiled to see a changed value.
	 */
	public static final int layoutId01 = 2130968577;
	
	public static final int layoutId02 = 2130968744;
	
	public static final int layoutId03 = 2130968578;

	public static final int layoutId04 = 2130968746;

	public static final int layoutId05 = 2130968579;
	
	public static final int layoutId06 = 2130968745;

	public static final int layoutId07 = 2130968580;
	
	public static final int layoutId08 = 2130968581;

	public static final int layoutId09 = 2130968747;

	public static final int layoutId10 = 2130968582;

	public static final int layoutId11 = 2130968583;

	public static final int layoutId12 = 2130968584;

	public static final int layoutId13 = 2130968619;

	public static final int layoutId14 = 2130968626;

	public static final int layoutId15 = 2130968635;

	public static final int layoutId16 = 2130968636;

	public static final int layoutId17 = 2130968637;

	public static final int layoutId18 = 2130968638;

	public static final int layoutId19 = 2130968639;

	public static final int layoutId20 = 2130968641;

	public static final int layoutId21 = 2130968650;

	public static final int layoutId22 = 2130968741;

	public static final int layoutId23 = 2130968651;

	public static final int layoutId24 = 2130968743;

	public static final int layoutId25 = 2130968652;

	public static final int layoutId26 = 2130968662;

	public static final int layoutId27 = 2130968663;

	public static final int layoutId28 = 2130968706;

	public static final int layoutId29 = 2130968709;

	public static final int layoutId30 = 2130968710;

	public static final int layoutId31 = 2130968712;

	/**
	 * No two fields share a value, and the numbering of the names does not follow numeric order,
	 * as layoutId02 is larger than layoutId03.
	 */
	public static final int layoutId32 = 2130968713;

}
