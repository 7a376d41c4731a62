package info.myapp.allemailaccess.provider2;

import com.facebook.ads.NativeBannerAd;

/**
 * A list item that carries a native banner ad and its placement id, plus clicked and visible
 * flags. There is no constructor taking values, so the placement id and ad start as null and are
 * filled in through the setters.
 */
public class NativeAdProvider extends Provider {
    private String placementId;
    private NativeBannerAd nativeAd;
    private boolean clicked = false;
    /**
     * Starts true and only changes through setVisible.
     */
    private boolean visible = true;




    public String getPlacementId() {
        return placementId;
    }

    public NativeBannerAd getNativeAd() {
        return nativeAd;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }


    public void setNativeAd(NativeBannerAd nativeAd) {
        this.nativeAd = nativeAd;
    }


}
