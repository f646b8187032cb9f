/*
 * Defines forty-seven fixed int constants, viewId01 to viewId47, so other code can refer to each
 * value by name rather than by the raw number.
 */
package com.zenlanor.elegant;

public final class ViewIds {

	/**
	 * These compile-time constants are inlined into the classes that read them and can serve as
	 * switch case labels; no two share a value, so any set of them can sit in one switch.
	 */
	public static final int viewId01 = 2131165204;

	public static final int viewId02 = 2131165628;

	public static final int viewId03 = 2131165254;

	public static final int viewId04 = 2131165640;

	public static final int viewId05 = 2131165263;

	public static final int viewId06 = 2131165630;

	public static final int viewId07 = 2131165270;

	public static final int viewId08 = 2131165642;

	public static final int viewId09 = 2131165272;

	public static final int viewId10 = 2131165641;

	public static final int viewId11 = 2131165275;

	public static final int viewId12 = 2131165726;

	public static final int viewId13 = 2131165286;

	public static final int viewId14 = 2131165728;

	public static final int viewId15 = 2131165287;

	public static final int viewId16 = 2131165727;

	public static final int viewId17 = 2131165288;

	public static final int viewId18 = 2131165730;

	public static final int viewId19 = 2131165289;

	public static final int viewId20 = 2131165729;

	public static final int viewId21 = 2131165297;

	public static final int viewId22 = 2131165735;

	public static final int viewId23 = 2131165314;

	public static final int viewId24 = 2131165731;

	public static final int viewId25 = 2131165315;

	public static final int viewId26 = 2131165763;

	public static final int viewId27 = 2131165366;

	public static final int viewId28 = 2131165765;

	public static final int viewId29 = 2131165379;

	public static final int viewId30 = 2131165718;

	public static final int viewId31 = 2131165385;

	/**
	 * Up to viewId31 the odd-numbered names hold ascending values, all below the even-numbered
	 * ones; viewId32 breaks that, lying just one above viewId31.
	 */
	public static final int viewId32 = 2131165386;

	public static final int viewId33 = 2131165618;

	public static final int viewId34 = 2131165450;

	public static final int viewId35 = 2131165627;

	public static final int viewId36 = 2131165452;

	public static final int viewId37 = 2131165766;

	public static final int viewId38 = 2131165493;

	public static final int viewId39 = 2131165764;

	public static final int viewId40 = 2131165544;

	public static final int viewId41 = 2131165770;

	public static final int viewId42 = 2131165545;

	public static final int viewId43 = 2131165771;

	public static final int viewId44 = 2131165555;

	public static final int viewId45 = 2131165559;

	public static final int viewId46 = 2131165594;

	/**
	 * Past viewId32 the names follow no numeric order, so each value has to be looked up here
	 * rather than worked out from its name.
	 */
	public static final int viewId47 = 2131165615;
}
