/*
 * Binds a native ad layout whose root is a Mobile Ads NativeAdView to seven typed child views.
 * These are advertiser, app icon, body, call to action, headline, image and media. inflate creates
 * the layout and hands the root to bind. bind requires every one of the seven children and throws
 * a NullPointerException naming the first absent one. getRoot returns the NativeAdView itself, so
 * callers can hand it ad content and register the child views on it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetro.unblockvpn.proxy.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ExitCustomNativeAdBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Typed as NativeAdView rather than View so callers get the ad view without casting.
     */
    @androidx.annotation.NonNull
    private final NativeAdView root;
    @androidx.annotation.NonNull
    public final TextView adAdvertiser;
    @androidx.annotation.NonNull
    public final ImageView adAppIcon;
    @androidx.annotation.NonNull
    public final TextView adBody;
    @androidx.annotation.NonNull
    public final TextView adCallToAction;
    @androidx.annotation.NonNull
    public final TextView adHeadline;
    @androidx.annotation.NonNull
    public final ImageView adImage;
    /**
     * MediaView is the Mobile Ads view type for ad media, distinct from the adImage ImageView.
     */
    @androidx.annotation.NonNull
    public final MediaView adMedia;

    /**
     * Only bind calls this, after confirming each view is non-null.
     */
    private ExitCustomNativeAdBinding(@androidx.annotation.NonNull NativeAdView root,
            @androidx.annotation.NonNull TextView adAdvertiser, @androidx.annotation.NonNull ImageView adAppIcon,
            @androidx.annotation.NonNull TextView adBody, @androidx.annotation.NonNull TextView adCallToAction,
            @androidx.annotation.NonNull TextView adHeadline, @androidx.annotation.NonNull ImageView adImage,
            @androidx.annotation.NonNull MediaView adMedia) {
        this.root = root;
        this.adAdvertiser = adAdvertiser;
        this.adAppIcon = adAppIcon;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adImage = adImage;
        this.adMedia = adMedia;
    }

    @Override
    @androidx.annotation.NonNull
    public NativeAdView getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static ExitCustomNativeAdBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ExitCustomNativeAdBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the NativeAdView root rather than the parent. attachToParent
        // is then honoured by the addView call below.
        View root = inflater.inflate(R.layout.exit_custom_native_ad, parent, false);
        // Requires a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ExitCustomNativeAdBinding bind(@androidx.annotation.NonNull View rootView) {
        // Lookups run in field order. The id assigned just before each lookup is what the error
        // message reports, so the first failing lookup wins even if later ones would also fail.
        int id = R.id.ad_advertiser;
        TextView adAdvertiser = rootView.findViewById(R.id.ad_advertiser);
        if (adAdvertiser != null) {
            id = R.id.ad_app_icon;
            ImageView adAppIcon = rootView.findViewById(R.id.ad_app_icon);
            if (adAppIcon != null) {
                id = R.id.ad_body;
                TextView adBody = rootView.findViewById(R.id.ad_body);
                if (adBody != null) {
                    id = R.id.ad_call_to_action;
                    TextView adCallToAction = rootView.findViewById(R.id.ad_call_to_action);
                    if (adCallToAction != null) {
                        id = R.id.ad_headline;
                        TextView adHeadline = rootView.findViewById(R.id.ad_headline);
                        if (adHeadline != null) {
                            id = R.id.ad_image;
                            ImageView adImage = rootView.findViewById(R.id.ad_image);
                            if (adImage != null) {
                                id = R.id.ad_media;
                                MediaView adMedia = rootView.findViewById(R.id.ad_media);
                                if (adMedia != null) {
                                    // The cast throws ClassCastException if the layout's root is
                                    // not a NativeAdView, which matters when bind is called on an
                                    // arbitrary view.
                                    return new ExitCustomNativeAdBinding((NativeAdView) rootView,
                                            adAdvertiser, adAppIcon, adBody, adCallToAction, adHeadline, adImage,
                                            adMedia);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after some lookup in the chain returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
