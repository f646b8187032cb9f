/*
 * Holds the integer view ids that ad code passes to findViewById to find views inside inflated ad
 * layouts. Every field is a static final int set from a literal, so it is a compile-time constant
 * that Java copies into each class reading it, and changing a value means recompiling those
 * classes. Each value must match the id of the matching view in the layouts being searched; if it
 * does not, findViewById returns null and MediationAdsItemView skips that field rather than
 * failing.
 */
package com.zenlanor.elegant;

/**
 * View ids of the elegant ad layouts.
 */
public final class ElegantViewIds {
    /**
     * Searched in both containers of MediationAdsItemView; when it resolves to an ImageView and
     * the item's banner URL is non-empty, ImageLoader loads the banner into it. For facebook items
     * it joins the clickable views only when isPopupGuide is false.
     */
    public static final int bannerImageId = 2131558542;
    /**
     * Each constant named viewId followed by digits holds exactly the number in its own name, so a
     * name can be matched to its value without looking it up.
     */
    public static final int viewId2131558490 = 2131558490;
    public static final int viewId2131559016 = 2131559016;
    public static final int viewId2131558715 = 2131558715;
    public static final int viewId2131558711 = 2131558711;
    public static final int viewId2131559021 = 2131559021;
    public static final int viewId2131558786 = 2131558786;
    public static final int viewId2131559031 = 2131559031;
    public static final int viewId2131559042 = 2131559042;
    public static final int viewId2131559030 = 2131559030;
    public static final int viewId2131559041 = 2131559041;
    public static final int viewId2131559040 = 2131559040;
    public static final int viewId2131559035 = 2131559035;
    public static final int viewId2131558460 = 2131558460;
    public static final int viewId2131559027 = 2131559027;
    public static final int viewId2131559026 = 2131559026;
    public static final int viewId2131558489 = 2131558489;
    public static final int viewId2131558602 = 2131558602;
    public static final int viewId2131558648 = 2131558648;
    public static final int viewId2131559023 = 2131559023;
    public static final int viewId2131559028 = 2131559028;
    public static final int viewId2131558441 = 2131558441;
    public static final int viewId2131558620 = 2131558620;
    public static final int viewId2131558584 = 2131558584;
    public static final int viewId2131559053 = 2131559053;
    public static final int viewId2131558649 = 2131558649;
    /**
     * Must resolve to a TextView, or a subclass such as Button, to receive the item's
     * call-to-action text; otherwise the text step is skipped, though for facebook items the view
     * is still added to the clickable list whenever it exists.
     */
    public static final int ctaButtonId = 2131558546;
    public static final int viewId2131559024 = 2131559024;
    public static final int viewId2131558610 = 2131558610;
    public static final int viewId2131559047 = 2131559047;
    public static final int viewId2131558718 = 2131558718;
    public static final int viewId2131558462 = 2131558462;
    public static final int viewId2131558464 = 2131558464;
    public static final int viewId2131558930 = 2131558930;
    public static final int viewId2131559032 = 2131559032;
    public static final int viewId2131559034 = 2131559034;
    public static final int viewId2131559045 = 2131559045;
    public static final int viewId2131559033 = 2131559033;
    public static final int viewId2131559044 = 2131559044;
    public static final int viewId2131559043 = 2131559043;
    public static final int viewId2131559036 = 2131559036;
    public static final int viewId2131559025 = 2131559025;
    public static final int viewId2131558447 = 2131558447;
    public static final int viewId2131558446 = 2131558446;
    public static final int viewId2131558442 = 2131558442;
    public static final int viewId2131559012 = 2131559012;
    public static final int viewId2131559013 = 2131559013;
    public static final int viewId2131558468 = 2131558468;
    public static final int viewId2131559011 = 2131559011;
    public static final int viewId2131558476 = 2131558476;
    public static final int viewId2131558477 = 2131558477;
    public static final int viewId2131558478 = 2131558478;
    /**
     * Hidden on every bind of the standard container and shown again only for facebook items. It
     * must be a LinearLayout to receive an AdChoicesView, which is added only while the container
     * has no children.
     */
    public static final int adChoicesContainerId = 2131558543;
    public static final int viewId2131558479 = 2131558479;
    public static final int viewId2131558469 = 2131558469;
    public static final int viewId2131558609 = 2131558609;
    public static final int viewId2131558474 = 2131558474;
    public static final int viewId2131558475 = 2131558475;
    public static final int viewId2131559014 = 2131559014;
    public static final int viewId2131558473 = 2131558473;
    public static final int viewId2131558470 = 2131558470;
    public static final int viewId2131558471 = 2131558471;
    public static final int viewId2131559010 = 2131559010;
    public static final int viewId2131559052 = 2131559052;
    public static final int viewId2131558932 = 2131558932;
    public static final int viewId2131558933 = 2131558933;
    public static final int viewId2131558934 = 2131558934;
    public static final int viewId2131558650 = 2131558650;
    public static final int viewId2131558651 = 2131558651;
    public static final int viewId2131558492 = 2131558492;
    public static final int viewId2131558494 = 2131558494;
    public static final int viewId2131558493 = 2131558493;
    public static final int viewId2131558450 = 2131558450;
    public static final int viewId2131558646 = 2131558646;
    public static final int viewId2131558922 = 2131558922;
    public static final int viewId2131558615 = 2131558615;
    public static final int viewId2131558456 = 2131558456;
    public static final int viewId2131558459 = 2131558459;
    /**
     * Receives the item's description when it resolves to a TextView, and for facebook items is
     * registered as clickable whenever present.
     */
    public static final int descriptionId = 2131558783;
    public static final int viewId2131558461 = 2131558461;
    public static final int viewId2131558937 = 2131558937;
    public static final int viewId2131558936 = 2131558936;
    /**
     * Cast to LinearLayout in initViews right after the item shell is inflated, so the view with
     * this id there must be a LinearLayout or construction throws ClassCastException. It must also
     * exist, since bindAd uses the cached container without a null check.
     */
    public static final int nativeContainerId = 2131558779;
    public static final int viewId2131558452 = 2131558452;
    public static final int viewId2131558497 = 2131558497;
    public static final int viewId2131558496 = 2131558496;
    public static final int viewId2131558498 = 2131558498;
    public static final int viewId2131558455 = 2131558455;
    public static final int viewId2131558935 = 2131558935;
    public static final int viewId2131558495 = 2131558495;
    public static final int viewId2131558458 = 2131558458;
    public static final int viewId2131558924 = 2131558924;
    public static final int viewId2131558921 = 2131558921;
    public static final int viewId2131558439 = 2131558439;
    public static final int viewId2131559017 = 2131559017;
    public static final int viewId2131558714 = 2131558714;
    public static final int viewId2131558585 = 2131558585;
    public static final int viewId2131558713 = 2131558713;
    public static final int viewId2131559019 = 2131559019;
    public static final int viewId2131559018 = 2131559018;
    public static final int viewId2131559022 = 2131559022;
    public static final int viewId2131559037 = 2131559037;
    public static final int viewId2131559038 = 2131559038;
    public static final int viewId2131559039 = 2131559039;
    /**
     * Filled from the item's icon URL by ImageLoader when that URL is non-empty; the standard path
     * runs only with a non-null icon URL, but an empty one still skips the load.
     */
    public static final int iconImageId = 2131558544;
    public static final int viewId2131558716 = 2131558716;
    public static final int viewId2131558611 = 2131558611;
    /**
     * Set from the item's title in both paths and, for facebook items, the first entry of the
     * clickable list when present.
     */
    public static final int titleId = 2131558545;
    public static final int viewId2131558925 = 2131558925;
    public static final int viewId2131559054 = 2131559054;
    public static final int viewId2131558616 = 2131558616;
    public static final int viewId2131558708 = 2131558708;
    public static final int viewId2131558617 = 2131558617;
    /**
     * Cast to FrameLayout in initViews; it holds one NativeAdView per appnext bind and keeps the
     * current NativeAd in its tag so clearNativeAd can destroy it.
     */
    public static final int appnextContainerId = 2131558780;
    public static final int viewId2131558647 = 2131558647;
    public static final int viewId2131558448 = 2131558448;
    public static final int viewId2131558706 = 2131558706;
    public static final int viewId2131559056 = 2131559056;
    public static final int viewId2131559051 = 2131559051;
    public static final int viewId2131558710 = 2131558710;
    public static final int viewId2131558465 = 2131558465;
    public static final int viewId2131559050 = 2131559050;
    public static final int viewId2131558444 = 2131558444;
    public static final int viewId2131559055 = 2131559055;
    public static final int viewId2131558707 = 2131558707;
    public static final int viewId2131558619 = 2131558619;
    public static final int viewId2131559048 = 2131559048;
    public static final int viewId2131558931 = 2131558931;
    public static final int viewId2131559015 = 2131559015;
    public static final int viewId2131558483 = 2131558483;
    public static final int viewId2131558488 = 2131558488;
    public static final int viewId2131558487 = 2131558487;
    public static final int viewId2131558440 = 2131558440;
    public static final int viewId2131558481 = 2131558481;
    public static final int viewId2131559046 = 2131559046;
    public static final int viewId2131558485 = 2131558485;
    public static final int viewId2131558540 = 2131558540;
    public static final int viewId2131558480 = 2131558480;
    public static final int viewId2131559020 = 2131559020;
    public static final int viewId2131558484 = 2131558484;
    public static final int viewId2131558583 = 2131558583;
    public static final int viewId2131558482 = 2131558482;
    public static final int viewId2131558586 = 2131558586;
    public static final int viewId2131558486 = 2131558486;
    public static final int viewId2131558712 = 2131558712;
    public static final int viewId2131559049 = 2131559049;
    public static final int viewId2131558443 = 2131558443;
}
