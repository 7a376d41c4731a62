/*
 * Starts one Facebook Audience Network native banner ad request for each NativeAdProvider in a
 * provider list. Each ad is stored on its provider, and the ad's listener events are relayed to a
 * single AdCallback. The loader is a lazily created singleton with no state of its own.
 */
package info.myapp.allemailaccess;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import info.myapp.allemailaccess.provider2.NativeAdProvider;
import info.myapp.allemailaccess.provider2.Provider;
import info.myapp.allemailaccess.providerlist.ProviderList;

public class NativeBannerAdLoader {

    private static final String TAG = "NativeBannerAdLoader";

    private static NativeBannerAdLoader instance;


    private NativeBannerAdLoader() {

    }

    public static NativeBannerAdLoader getInstance() {
        if(instance == null) {
            instance = new NativeBannerAdLoader();
        }

        return instance;
    }

    /**
     * Entries that are not NativeAdProvider are skipped. Every ad reports to the one adCallback,
     * and only onAdError says which provider it concerns. Requests start without waiting, and
     * results arrive later through each listener.
     */
    public void loadAds(Context context, ProviderList providerList, AdCallback adCallback) {
        //expecting nativeadprovider list here
        for(Provider provider : providerList) {
            if(provider instanceof NativeAdProvider) {
                final NativeAdProvider nativeAdProvider = (NativeAdProvider) provider;
                NativeBannerAd nativeBannerAd = new NativeBannerAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
                // The ad is attached before loading, so the provider already holds it when any
                // listener method runs.
                nativeAdProvider.setNativeAd(nativeBannerAd);

                NativeAdListener listener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        adCallback.onMediaDownloaded();
                    }

                    // The visible flag is set true here and false in onAdLoaded, before the
                    // callback runs, so the callback sees the updated state.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        nativeAdProvider.setVisible(true);
                        Log.d(TAG, "onError: " + adError.getErrorCode());
                        nativeAdProvider.setPlacementId(adError.getErrorMessage());
                        adCallback.onAdError(nativeAdProvider);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        nativeAdProvider.setVisible(false);
                        adCallback.onAdLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        adCallback.onAdClicked();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        adCallback.onLoggingImpression();
                    }
                };

                nativeBannerAd.loadAd(
                        nativeBannerAd.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build());
            }
        }
    }



    /**
     * Each method matches one listener event with the Ad argument dropped; onAdError passes the
     * provider instead.
     */
    public interface AdCallback {
        void onAdLoaded();
        void onAdError(NativeAdProvider nativeAdProvider);
        void onMediaDownloaded();
        void onLoggingImpression();
        void onAdClicked();
    }

}
