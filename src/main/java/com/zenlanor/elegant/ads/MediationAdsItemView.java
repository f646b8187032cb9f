/*
 * Shows one mediated native ad inside a FrameLayout by inflating a shell with two containers and
 * choosing one of them on each bind. bindAd sends appnext items whose payload is a NativeAd into
 * the FrameLayout container, building a fresh NativeAdView each time and first destroying the
 * previous ad through clearNativeAd. Items from other sources with non-null banner and icon URLs
 * go into the LinearLayout container, whose content is inflated once and then reused. Both paths
 * fill the same optional views, found by id, with title, images, description and call to action
 * before MediationAdViewUtil registers interaction.
 */
package com.zenlanor.elegant.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdView;
import com.zenlanor.elegant.ElegantViewIds;
import com.zenlanor.elegant.LayoutIds;
import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mimeren.ads.mediation.ad.MediationAdViewUtil;
import com.facebook.ads.AdChoicesView;
import com.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Each of the three constructors inflates the shell at once, so both container fields are set
 * before bindAd can run.
 */
public class MediationAdsItemView extends FrameLayout {
    /**
     * Item from the latest bindAd call; replaced on every bind, even when neither branch renders
     * anything.
     */
    public MediationAdItem adItem;
    private LinearLayout adLayout;
    private FrameLayout appnextLayout;
    private Context context;
    /**
     * Content layout inflated into whichever container bindAd uses; every constructor starts it at
     * LayoutIds.defaultAdContentLayout.
     */
    int layoutId;
    /**
     * Set once the standard container has its content and never cleared in this class, so later
     * binds reuse those child views and only refresh their contents.
     */
    boolean viewInflated;

    public MediationAdsItemView(Context context) {
        super(context);
        this.layoutId = LayoutIds.defaultAdContentLayout;
        initViews();
    }

    public MediationAdsItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.layoutId = LayoutIds.defaultAdContentLayout;
        initViews();
    }

    public MediationAdsItemView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.layoutId = LayoutIds.defaultAdContentLayout;
        initViews();
    }

    /**
     * Inflates the shell with this view as root so its children are attached directly, then caches
     * both containers; the stored context is reused by bindAd for inflation and image loading.
     */
    private void initViews() {
        this.context = getContext();
        LayoutInflater.from(this.context).inflate(LayoutIds.mediationAdsItemLayout, this);
        this.adLayout = (LinearLayout) findViewById(ElegantViewIds.nativeContainerId);
        this.appnextLayout = (FrameLayout) findViewById(ElegantViewIds.appnextContainerId);
    }

    /**
     * Takes effect on every later appnext bind, but on the standard path only if its content has
     * not been inflated yet.
     */
    public final void setLayoutId(int id) {
        this.layoutId = id;
    }

    /**
     * The branch is chosen by source first, so an appnext item never reaches the standard path.
     * Example: source "appnext" with a payload that is not a NativeAd changes neither container
     * and only makes this view visible, while source "facebook" with both URLs set takes the
     * standard path and gets AdChoices and a clickable list.
     */
    public final void bindAd(MediationAdItem item, boolean isPopupGuide) {
        this.adItem = item;
        if ("appnext".equals(item.getAdSource())) {
            Object obj = item.getAppnextNativeAd();
            if (obj instanceof NativeAd) {
                this.adLayout.setVisibility(View.GONE);
                this.appnextLayout.setVisibility(View.VISIBLE);
                // Runs before the new tag is set, so the previous NativeAd is the one destroyed
                // and its view removed.
                clearNativeAd();
                NativeAd nativeAd = (NativeAd) obj;
                this.appnextLayout.setTag(nativeAd);
                // The layout is inflated into the new NativeAdView and that view added to the
                // container before the lookups below, so searching appnextLayout reaches its
                // children.
                NativeAdView adView = new NativeAdView(getContext());
                LayoutInflater.from(this.context).inflate(this.layoutId, adView);
                this.appnextLayout.addView(adView);
                // Each lookup checks type as well as presence, so a layout may omit any of these
                // views or give an id to another view type and that field is simply skipped.
                if (this.appnextLayout.findViewById(ElegantViewIds.titleId) != null && (this.appnextLayout.findViewById(ElegantViewIds.titleId) instanceof TextView)) {
                    ((TextView) this.appnextLayout.findViewById(ElegantViewIds.titleId)).setText(this.adItem.getTitle());
                }
                if (this.appnextLayout.findViewById(ElegantViewIds.bannerImageId) != null && (this.appnextLayout.findViewById(ElegantViewIds.bannerImageId) instanceof ImageView)) {
                    ImageView bannerView = (ImageView) this.appnextLayout.findViewById(ElegantViewIds.bannerImageId);
                    // A null or empty URL skips loading and leaves the freshly inflated image view
                    // as the layout defines it.
                    if (!TextUtils.isEmpty(this.adItem.getBannerUrl())) {
                        ImageLoader.get(this.context).load(this.adItem.getBannerUrl()).into(bannerView);
                    }
                }
                if (this.appnextLayout.findViewById(ElegantViewIds.iconImageId) != null && (this.appnextLayout.findViewById(ElegantViewIds.iconImageId) instanceof ImageView)) {
                    ImageView iconView = (ImageView) this.appnextLayout.findViewById(ElegantViewIds.iconImageId);
                    if (!TextUtils.isEmpty(this.adItem.getIconUrl())) {
                        ImageLoader.get(this.context).load(this.adItem.getIconUrl()).into(iconView);
                    }
                }
                if (this.appnextLayout.findViewById(ElegantViewIds.descriptionId) != null && (this.appnextLayout.findViewById(ElegantViewIds.descriptionId) instanceof TextView)) {
                    ((TextView) this.appnextLayout.findViewById(ElegantViewIds.descriptionId)).setText(this.adItem.getDescription());
                }
                if (this.appnextLayout.findViewById(ElegantViewIds.ctaButtonId) != null && (this.appnextLayout.findViewById(ElegantViewIds.ctaButtonId) instanceof TextView)) {
                    ((TextView) this.appnextLayout.findViewById(ElegantViewIds.ctaButtonId)).setText(this.adItem.getCta());
                }
                // Registration comes after every field is filled and before the ad is given its
                // view, with the whole NativeAdView passed as the interaction view.
                MediationAdViewUtil.registerInteractionView(getContext().getApplicationContext(), adView, this.adItem, true);
                nativeAd.setNativeAdView(adView);
                // addView assigned default layout params, so this is non-null only because it runs
                // after addView.
                ViewGroup.LayoutParams params = adView.getLayoutParams();
                // Makes the ad view fill the container instead of keeping the default size addView
                // gave it.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                adView.setLayoutParams(params);
            }
        } else if (this.adItem.getBannerUrl() != null && this.adItem.getIconUrl() != null) {
            // Reached only for non-appnext items whose banner and icon URLs are both non-null; an
            // item missing either binds nothing here and still ends up visible.
            this.adLayout.setVisibility(View.VISIBLE);
            this.appnextLayout.setVisibility(View.GONE);
            // Inflation happens once per instance; content in the appnext container is left in
            // place on this path and only hidden.
            if (!this.viewInflated) {
                LayoutInflater.from(this.context).inflate(this.layoutId, this.adLayout);
                this.viewInflated = true;
            }
            // Makes the first inflated child visible on each bind; any other children keep their
            // current visibility.
            if (this.adLayout.getChildCount() > 0) {
                this.adLayout.getChildAt(0).setVisibility(View.VISIBLE);
            }
            if (this.adLayout.findViewById(ElegantViewIds.titleId) != null && (this.adLayout.findViewById(ElegantViewIds.titleId) instanceof TextView)) {
                ((TextView) this.adLayout.findViewById(ElegantViewIds.titleId)).setText(this.adItem.getTitle());
            }
            if (this.adLayout.findViewById(ElegantViewIds.bannerImageId) != null && (this.adLayout.findViewById(ElegantViewIds.bannerImageId) instanceof ImageView)) {
                ImageView bannerView = (ImageView) this.adLayout.findViewById(ElegantViewIds.bannerImageId);
                if (!TextUtils.isEmpty(this.adItem.getBannerUrl())) {
                    ImageLoader.get(this.context).load(this.adItem.getBannerUrl()).into(bannerView);
                }
            }
            if (this.adLayout.findViewById(ElegantViewIds.iconImageId) != null && (this.adLayout.findViewById(ElegantViewIds.iconImageId) instanceof ImageView)) {
                ImageView iconView = (ImageView) this.adLayout.findViewById(ElegantViewIds.iconImageId);
                if (!TextUtils.isEmpty(this.adItem.getIconUrl())) {
                    ImageLoader.get(this.context).load(this.adItem.getIconUrl()).into(iconView);
                }
            }
            if (this.adLayout.findViewById(ElegantViewIds.descriptionId) != null && (this.adLayout.findViewById(ElegantViewIds.descriptionId) instanceof TextView)) {
                ((TextView) this.adLayout.findViewById(ElegantViewIds.descriptionId)).setText(this.adItem.getDescription());
            }
            if (this.adLayout.findViewById(ElegantViewIds.ctaButtonId) != null && (this.adLayout.findViewById(ElegantViewIds.ctaButtonId) instanceof TextView)) {
                ((TextView) this.adLayout.findViewById(ElegantViewIds.ctaButtonId)).setText(this.adItem.getCta());
            }
            // Hidden first on every standard bind so a container shown for an earlier facebook
            // item does not stay visible for an item from another source.
            if (this.adLayout.findViewById(ElegantViewIds.adChoicesContainerId) != null) {
                this.adLayout.findViewById(ElegantViewIds.adChoicesContainerId).setVisibility(View.GONE);
            }
            if ("facebook".equals(this.adItem.getAdSource())) {
                if (this.adLayout.findViewById(ElegantViewIds.adChoicesContainerId) != null && (this.adLayout.findViewById(ElegantViewIds.adChoicesContainerId) instanceof LinearLayout)) {
                    LinearLayout linearLayout = (LinearLayout) this.adLayout.findViewById(ElegantViewIds.adChoicesContainerId);
                    linearLayout.setVisibility(View.VISIBLE);
                    // The empty-container check keeps a single AdChoicesView across binds, so the
                    // one built with the first facebook item's native ad stays in place for later
                    // facebook items.
                    if (linearLayout.getChildCount() == 0) {
                        linearLayout.addView(new AdChoicesView(this.context, this.adItem.getNativeAd(), true));
                    }
                }
                // Only facebook items register an explicit clickable list, in the order title,
                // banner, icon, description, call to action, each added only when present; in
                // popup-guide mode the banner is left out.
                List<View> clickableViews = new ArrayList<>();
                if (this.adLayout.findViewById(ElegantViewIds.titleId) != null) {
                    clickableViews.add(this.adLayout.findViewById(ElegantViewIds.titleId));
                }
                if (!isPopupGuide && this.adLayout.findViewById(ElegantViewIds.bannerImageId) != null) {
                    clickableViews.add(this.adLayout.findViewById(ElegantViewIds.bannerImageId));
                }
                if (this.adLayout.findViewById(ElegantViewIds.iconImageId) != null) {
                    clickableViews.add(this.adLayout.findViewById(ElegantViewIds.iconImageId));
                }
                if (this.adLayout.findViewById(ElegantViewIds.descriptionId) != null) {
                    clickableViews.add(this.adLayout.findViewById(ElegantViewIds.descriptionId));
                }
                if (this.adLayout.findViewById(ElegantViewIds.ctaButtonId) != null) {
                    clickableViews.add(this.adLayout.findViewById(ElegantViewIds.ctaButtonId));
                }
                MediationAdViewUtil.registerInteractionView(getContext().getApplicationContext(), this.adLayout, clickableViews, this.adItem, true);
            } else {
                // Other sources register the whole container as the interaction view, with no
                // clickable list.
                MediationAdViewUtil.registerInteractionView(getContext().getApplicationContext(), this.adLayout, this.adItem, true);
            }
        }
        // Runs after either branch and also when nothing was bound, so the view becomes visible
        // even with no ad content.
        requestLayout();
        setVisibility(View.VISIBLE);
    }

    /**
     * Removes every child of the appnext container and destroys the NativeAd held in its tag, then
     * clears the tag so a second call only removes views; the standard container is untouched.
     */
    public final void clearNativeAd() {
        if (this.appnextLayout != null) {
            this.appnextLayout.removeAllViews();
            if (this.appnextLayout.getTag() != null) {
                ((NativeAd) this.appnextLayout.getTag()).destroy();
                this.appnextLayout.setTag(null);
            }
        }
    }
}
