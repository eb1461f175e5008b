package ad.sdk.core;

import com.renravia.xadsdk.model.AdInfo;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;

import org.litepal.LitePal;

import java.util.Collections;
import java.util.List;

/**
 * The app's own (house) ads, stored as AdInfo rows; the current ad is the first by priority.
 */
public class AdManager {

    private static class InstanceHolder {
        private static final AdManager instance = new AdManager();
    }

    public static AdManager getInstance() {
        return InstanceHolder.instance;
    }

    private AdManager() {
    }

    /** Stored house ads, ordered by priority. */
    public List<AdInfo> getAdList() {
        List<AdInfo> list = LitePal.findAll(AdInfo.class);
        Collections.sort(list);
        return list;
    }

    /** The ad to show; throws IndexOutOfBoundsException when there is none. */
    public AdInfo getCurrentAd() {
        return getAdList().get(0);
    }

    /** The ad to show, or null when there is none. */
    public static AdInfo getAdInfo() {
        List<AdInfo> list = getInstance().getAdList();
        return list.isEmpty() ? null : list.get(0);
    }

    public static void reportClick() {
        AnalyticsTracker.getInstance(BaseApplication.getContext()).trackFirebaseOnly("广告点击", "自有广告", "house_ad");
    }
}
