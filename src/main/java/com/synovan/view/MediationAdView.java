/*
 * Shows one mediated native ad at a time inside three stacked containers, one each for Facebook
 * and AdMob and a shared one for TradPlus and self-served ads. showAdWithTint picks a setup method
 * from the ad's network name. Each setup method returns early if its ad data is missing, otherwise
 * it clears the previous ad, makes its own container the only visible one, inflates the ad layout
 * set by setAdsLayoutId and fills the views it finds there by id. The displayed ad is kept in
 * currentAd until clearAds or the close button destroys it.
 */
package com.synovan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.synovan.R;
import com.synovan.ad.AdViewBinder;
import com.synovan.ad.MediationAd;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.open.nativead.TPNativeAdRender;
import com.tradplus.ads.open.nativead.TPNativeBanner;

import java.util.ArrayList;
import java.util.List;

public class MediationAdView extends FrameLayout implements View.OnClickListener {

    /**
     * Filled from getContext() in initViews, so it is set before any setup method inflates layouts
     * or builds SDK views.
     */
    private Context context;
    /**
     * Layout used for the ad's own content in every branch; the default applies until
     * setAdsLayoutId is called.
     */
    private int adsLayoutId = R.layout.mediation_ads_layout;
    /**
     * Facebook ads go in facebookContainer and AdMob ads in admobContainer, while TradPlus and
     * self-served ads share commonContainer.
     */
    private FrameLayout commonContainer, facebookContainer, admobContainer;
    /**
     * Set by each setup method only after its clearAds call, so clearing destroys the previous ad
     * and never the one being shown.
     */
    private MediationAd currentAd;
    /**
     * Static, so it outlives any single view and is created lazily on the first self-served ad.
     */
    private static RequestQueue requestQueue;

    public MediationAdView(Context context) {
        super(context);
        // Every constructor runs initViews, so the three container fields are set before any
        // public method can be called.
        initViews();
    }

    public MediationAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MediationAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        context = getContext();
        // Attaches the container layout directly to this view, which is why the lookups below can
        // find the containers on this view.
        LayoutInflater.from(context).inflate(R.layout.mediation_ads_container, this);
        commonContainer = findViewById(R.id.common_container);
        facebookContainer = findViewById(R.id.facebook_container);
        admobContainer = findViewById(R.id.admob_container);
    }

    /**
     * 设置广告布局
     *
     * @param adsLayoutId
     */
    public void setAdsLayoutId(int adsLayoutId) {
        // Takes effect only on the next showAd call; an ad already on screen keeps the layout it
        // was inflated with.
        this.adsLayoutId = adsLayoutId;
    }

    /**
     * 展示广告
     *
     * @param ad
     */
    public final void showAd(MediationAd ad) {
        // Same as showAdWithTint with tinting off; the tint flag only affects the Facebook branch.
        showAdWithTint(ad, false);
    }

    public final void showAdWithTint(MediationAd ad, boolean tint) {
        // Both "facebook" and "fb_banner" go through the same Facebook native binding.
        if ("facebook".equals(ad.getNetworkName()) || "fb_banner".equals(ad.getNetworkName())) {
            setupFacebook(ad, tint);
        } else if ("admob".equals(ad.getNetworkName())) {
            setupAdmob(ad);
        } else if ("tp".equals(ad.getNetworkName())) {
            setupTradPlus(ad);
        } else if ("mine".equals(ad.getNetworkName())) {
            setupMine(ad);
        } else {
            // An unrecognised network name leaves the view's visibility and current content
            // unchanged.
            return;
        }
        // A setup method that returns early because its ad data is missing still reaches these
        // lines, so the view is made visible with whatever it already contained.
        requestLayout();
        setVisibility(View.VISIBLE);
    }

    /**
     * 清空容器
     */
    public final void clearAds() {
        // Clears all three containers whichever one was in use, then destroys and forgets the ad
        // that filled them.
        commonContainer.removeAllViews();
        facebookContainer.removeAllViews();
        admobContainer.removeAllViews();
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the ad_close id is handled; every setup branch that finds a close button registers
        // this listener on it.
        if (id == R.id.ad_close) {
            setVisibility(View.GONE);
            // Hiding first and then clearing removes the ad views and destroys the ad in one step,
            // so a later showAd starts from empty containers.
            clearAds();
        }
    }

    /**
     * 绑定并展示Facebook广告
     */
    private void setupFacebook(MediationAd mediationAd, boolean tint) {
        NativeAdBase facebookAd = mediationAd.getFacebookAd();
        if (facebookAd == null) {
            return;
        }
        // clearAds must run before currentAd is reassigned, otherwise the new ad would be the one
        // destroyed.
        clearAds();
        currentAd = mediationAd;
        commonContainer.setVisibility(View.GONE);
        facebookContainer.setVisibility(View.VISIBLE);
        admobContainer.setVisibility(View.GONE);
        NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
        // Inflated with attachToRoot false so the layout's own layout params are kept, then added
        // explicitly to the NativeAdLayout.
        View adLayout = LayoutInflater.from(context).inflate(adsLayoutId, nativeAdLayout, false);
        nativeAdLayout.addView(adLayout);
        facebookContainer.addView(nativeAdLayout);
        bindFacebookViews(facebookAd, nativeAdLayout, adLayout, tint);
        // The params are read after nativeAdLayout has been added to facebookContainer, so addView
        // has already given it params to modify; the layout then fills the container.
        ViewGroup.LayoutParams layoutParams = nativeAdLayout.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        nativeAdLayout.setLayoutParams(layoutParams);
    }

    /**
     * Reads text from currentAd, so setupFacebook must set currentAd before calling this. Views
     * are looked up across the whole Facebook container, and any id missing from the layout is
     * skipped.
     */
    private void bindFacebookViews(NativeAdBase facebookAd, NativeAdLayout nativeAdLayout, View adLayout, boolean tint) {
        final ImageView closeBtn = facebookContainer.findViewById(R.id.ad_close);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(this);
        }
        final TextView title = facebookContainer.findViewById(R.id.ad_title);
        if (title != null) {
            title.setText(currentAd.getTitle());
        }
        final TextView desc = facebookContainer.findViewById(R.id.ad_desc);
        if (desc != null) {
            desc.setText(currentAd.getDescription());
        }
        final TextView action = facebookContainer.findViewById(R.id.ad_btn);
        if (action != null) {
            action.setText(currentAd.getCallToAction());
        }
        final ViewGroup choiceContainer = facebookContainer.findViewById(R.id.ad_choice_container);
        if (choiceContainer != null) {
            choiceContainer.setVisibility(View.VISIBLE);
            // Emptied first so only one options view is ever added to the container.
            choiceContainer.removeAllViews();
            AdOptionsView adOptionsView = new AdOptionsView(context, facebookAd, nativeAdLayout);
            choiceContainer.addView(adOptionsView);
            if (tint) {
                // With tint on, the options icon becomes white at alpha 204 of 255, about 80%
                // opacity.
                adOptionsView.setIconColor(Color.argb(204, 255, 255, 255));
            }
        }

        MediaView iconMediaView = null;
        final FrameLayout iconContainer = facebookContainer.findViewById(R.id.ad_icon_container);
        if (iconContainer != null) {
            // Icon and banner containers get fresh Facebook MediaViews sized to fill them; these
            // are the views the SDK renders the icon and cover media into.
            iconContainer.removeAllViews();
            iconMediaView = new MediaView(context);
            iconContainer.addView(iconMediaView);
            ViewGroup.LayoutParams lp = iconMediaView.getLayoutParams();
            lp.height = LayoutParams.MATCH_PARENT;
            lp.width = LayoutParams.MATCH_PARENT;
            iconMediaView.setLayoutParams(lp);
        }

        MediaView bannerMediaView = null;
        final FrameLayout bannerContainer = facebookContainer.findViewById(R.id.ad_banner_container);
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerMediaView = new MediaView(context);
            bannerContainer.addView(bannerMediaView);
            ViewGroup.LayoutParams lp = bannerMediaView.getLayoutParams();
            lp.height = LayoutParams.MATCH_PARENT;
            lp.width = LayoutParams.MATCH_PARENT;
            bannerMediaView.setLayoutParams(lp);
        }

        // Only the views that exist in the layout are made clickable, in the order title,
        // description, icon, banner and call-to-action.
        List<View> clickableViews = new ArrayList<>();
        if (title != null) {
            clickableViews.add(title);
        }
        if (desc != null) {
            clickableViews.add(desc);
        }
        if (iconMediaView != null) {
            clickableViews.add(iconMediaView);
        }
        if (bannerMediaView != null) {
            clickableViews.add(bannerMediaView);
        }
        if (action != null) {
            clickableViews.add(action);
        }
        // The MediaViews may be null when the layout lacks their containers, so the binder
        // receives null in that case.
        AdViewBinder.bind(currentAd, adLayout, bannerMediaView, iconMediaView, clickableViews);
    }

    /**
     * 绑定并展示admob广告
     */
    private void setupAdmob(final MediationAd mediationAd) {
        NativeAd nativeAd = mediationAd.getAdmobAd();
        if (nativeAd == null) {
            return;
        }
        clearAds();
        currentAd = mediationAd;
        commonContainer.setVisibility(View.GONE);
        facebookContainer.setVisibility(View.GONE);
        admobContainer.setVisibility(View.VISIBLE);

        NativeAdView adView = new NativeAdView(context);
        // Unlike the Facebook path, the layout is attached directly to the NativeAdView, which
        // must wrap all asset views it registers.
        LayoutInflater.from(context).inflate(adsLayoutId, adView);
        admobContainer.addView(adView);
        final ImageView closeButton = admobContainer.findViewById(R.id.ad_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        final TextView headline = admobContainer.findViewById(R.id.ad_title);
        if (headline != null) {
            headline.setText(nativeAd.getHeadline());
            // Each asset view is both filled and registered on adView, so the AdMob SDK can track
            // it once setNativeAd is called.
            adView.setHeadlineView(headline);
        }
        final TextView desc = admobContainer.findViewById(R.id.ad_desc);
        if (desc != null) {
            desc.setText(nativeAd.getBody());
            adView.setBodyView(desc);
        }
        final ImageView icon = admobContainer.findViewById(R.id.ad_icon);
        if (icon != null) {
            adView.setIconView(icon);
            if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                icon.setImageDrawable(nativeAd.getIcon().getDrawable());
            } else {
                // Without an icon drawable the icon view stays registered, but its surrounding
                // container is hidden so no empty slot shows.
                FrameLayout icon_div = admobContainer.findViewById(R.id.ad_icon_container);
                if (icon_div != null) {
                    icon_div.setVisibility(View.GONE);
                }
            }
        }
        final TextView action = admobContainer.findViewById(R.id.ad_btn);
        if (action != null) {
            action.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(action);
        }

        final FrameLayout bannerContainer = admobContainer.findViewById(R.id.ad_banner_container);
        com.google.android.gms.ads.nativead.MediaView bannerMediaView = null;
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            // The media view is created only when the ad has media content, so a missing banner
            // container or missing media leaves adView with no media view.
            if (nativeAd.getMediaContent() != null) {
                bannerMediaView = new com.google.android.gms.ads.nativead.MediaView(context);
                bannerContainer.addView(bannerMediaView);
                adView.setMediaView(bannerMediaView);
                bannerMediaView.setMediaContent(nativeAd.getMediaContent());
                // The ratio is width over height: the video's aspect ratio, or for an image ad the
                // first image's intrinsic size, for example 1200 by 628 gives about 1.91.
                float ratio = 0;
                if (nativeAd.getMediaContent().hasVideoContent()) {
                    ratio = nativeAd.getMediaContent().getAspectRatio();
                } else {
                    List<NativeAd.Image> images = nativeAd.getImages();
                    if (images != null && images.size() > 0) {
                        NativeAd.Image image = images.get(0);
                        if (image != null && image.getDrawable() != null) {
                            // Only a BitmapDrawable is measured; any other drawable leaves the
                            // ratio at 0.
                            if (image.getDrawable() instanceof BitmapDrawable) {
                                BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
                                ratio = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                            }
                        }
                    }
                }
                // A ratio of 0 means none could be found, and then no layout listener is added.
                if (ratio != 0) {
                    bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AspectRatioLayoutListener(this, bannerContainer, ratio));
                }
            }
        }
        // Called after every asset view is registered, so the SDK sees the complete set when it
        // binds the ad.
        adView.setNativeAd(nativeAd);
        ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        adView.setLayoutParams(layoutParams);
    }

    /**
     * 绑定并展示TradPlus广告
     */
    private void setupTradPlus(MediationAd ad) {
        TPNativeBanner tradPlusBanner = ad.getTradPlusBanner();
        if (tradPlusBanner == null) {
            return;
        }
        clearAds();
        currentAd = ad;
        commonContainer.setVisibility(View.VISIBLE);
        facebookContainer.setVisibility(View.GONE);
        admobContainer.setVisibility(View.GONE);
        // The render is set before the banner is added and shown, so showAd can build its views
        // from adsLayoutId.
        tradPlusBanner.setNativeAdRender(new TradPlusAdRender(adsLayoutId));
        commonContainer.addView(tradPlusBanner);
        tradPlusBanner.showAd();
    }

    /**
     * 绑定并展示自定义广告
     */
    private void setupMine(MediationAd mediationAd) {
        // Both URLs must be non-null to display; an empty URL passes this check, and then only its
        // image request below is skipped.
        if (mediationAd.getIconUrl() == null || mediationAd.getBannerUrl() == null) {
            return;
        }

        clearAds();
        currentAd = mediationAd;
        commonContainer.setVisibility(View.VISIBLE);
        facebookContainer.setVisibility(View.GONE);
        admobContainer.setVisibility(View.GONE);
        if (requestQueue == null) {
            // Created once and shared by every ad view. It is built from the application context
            // rather than the view's context.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // Inflated straight into commonContainer, so all lookups below search that container.
        LayoutInflater.from(context).inflate(adsLayoutId, commonContainer);
        final ImageView closeBtn = commonContainer.findViewById(R.id.ad_close);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(this);
        }
        final TextView title = commonContainer.findViewById(R.id.ad_title);
        if (title != null) {
            title.setText(currentAd.getTitle());
        }
        final TextView desc = commonContainer.findViewById(R.id.ad_desc);
        if (desc != null) {
            desc.setText(currentAd.getDescription());
        }
        final TextView action = commonContainer.findViewById(R.id.ad_btn);
        if (action != null) {
            action.setText(currentAd.getCallToAction());
        }

        final ImageView icon = commonContainer.findViewById(R.id.ad_icon);
        if (icon != null && !TextUtils.isEmpty(mediationAd.getIconUrl())) {
            // Width and height limits of 0 ask Volley not to scale the decoded bitmap; the result
            // and error listeners receive this view and the target ImageView.
            ImageRequest imageRequest = new ImageRequest(mediationAd.getIconUrl(), new IconLoadListener(this, icon),
                    0, 0, Bitmap.Config.ARGB_8888,
                    new IconErrorListener(this));
            requestQueue.add(imageRequest);
        }

        final ImageView banner = commonContainer.findViewById(R.id.ad_banner);
        if (banner != null && !TextUtils.isEmpty(mediationAd.getBannerUrl())) {
            ImageRequest imageRequest = new ImageRequest(mediationAd.getBannerUrl(),
                    new BannerLoadListener(this, banner),
                    0, 0, Bitmap.Config.ARGB_8888,
                    new BannerErrorListener(this));
            requestQueue.add(imageRequest);
        }

        // Called right after the image requests are queued, so binding does not wait for the
        // images to arrive.
        AdViewBinder.bind(context, currentAd, commonContainer);
    }

    /**
     * Inner class, so it uses the outer view's context when inflating.
     */
    private final class TradPlusAdRender extends TPNativeAdRender {

        @LayoutRes
        private final int layoutId;
        /**
         * 0xf sets bits 1, 2, 4 and 8, so every flag test in renderAdView passes and each setter
         * call below receives true.
         */
        private final int flags;

        /**
         * 构造函数
         *
         * @param layoutId layout id
         */
        TradPlusAdRender(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            flags = 0xf;
        }

        @Override
        public final ViewGroup createAdLayoutView() {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root, so the root element's XML layout params are not applied;
            // a new view is built on each call.
            return (ViewGroup) layoutInflater.inflate(layoutId, null);
        }

        @Override
        public final ViewGroup renderAdView(TPNativeAdView nativeView) {
            ViewGroup adViewLayout = createAdLayoutView();
            ImageView ad_icon = adViewLayout.findViewById(R.id.ad_icon);
            TextView ad_title = adViewLayout.findViewById(R.id.ad_title);
            TextView ad_subtitle = adViewLayout.findViewById(R.id.ad_desc);
            TextView ad_calltoaction = adViewLayout.findViewById(R.id.ad_btn);
            ViewGroup ad_choice = adViewLayout.findViewById(R.id.ad_choice_container);
            // A ready drawable is used first; only when none exists is the icon loaded from its
            // URL, and with neither the layout's own image stays.
            if (ad_icon != null) {
                if (nativeView.getIconImage() != null)
                    ad_icon.setImageDrawable(nativeView.getIconImage());
                else if (nativeView.getIconImageUrl() != null)
                    TPImageLoader.getInstance().loadImage(ad_icon, nativeView.getIconImageUrl());
            }

            // Text is set only for non-null values, so a missing field leaves the layout's default
            // text in place.
            if (ad_title != null && nativeView.getTitle() != null) {
                ad_title.setText(nativeView.getTitle());
            }

            if (ad_subtitle != null && nativeView.getSubTitle() != null) {
                ad_subtitle.setText(nativeView.getSubTitle());
            }

            if (ad_calltoaction != null && nativeView.getCallToAction() != null) {
                ad_calltoaction.setText(nativeView.getCallToAction());
            }
            if (ad_choice != null) {
                ad_choice.setVisibility(View.VISIBLE);
            }

            //Optional settings
            setIconView(ad_icon, (flags & 1) != 0);
            // Title and subtitle are both controlled by bit 4 of flags.
            setTitleView(ad_title, (flags & 4) != 0);
            setSubTitleView(ad_subtitle, (flags & 4) != 0);
            setCallToActionView(ad_calltoaction, (flags & 8) != 0);

            // The choices container is passed on only when it is a FrameLayout, since
            // setAdChoicesContainer takes that type.
            if (ad_choice instanceof FrameLayout)
                setAdChoicesContainer((FrameLayout) ad_choice, false);

            return adViewLayout;
        }
    }
}
