/*
 * Binds layout_trial_guide, a RelativeLayout root holding a LinearLayout row, a RelativeLayout
 * panel and six TextViews. inflate builds the tree and passes its root to bind. bind looks up the
 * children by ID in declaration order and casts the root once. That cast view serves as both the
 * private root and the public trialGuideContainer. Any missing child stops bind with an exception
 * naming that child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

@SuppressWarnings("unused")
public final class TrialGuideBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout llGuideAds;

    @androidx.annotation.NonNull
    public final RelativeLayout rlTrialDetail;

    /**
     * This is the same view as the root, taken from the cast root rather than looked up by ID.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout trialGuideContainer;

    @androidx.annotation.NonNull
    public final TextView tvGet;

    @androidx.annotation.NonNull
    public final TextView tvGuideInter;

    @androidx.annotation.NonNull
    public final TextView tvGuideReward;

    @androidx.annotation.NonNull
    public final TextView tvGuideVip;

    @androidx.annotation.NonNull
    public final TextView tvMode;

    @androidx.annotation.NonNull
    public final TextView tvTime;

    private TrialGuideBinding(
        @androidx.annotation.NonNull RelativeLayout rootView,
        @androidx.annotation.NonNull LinearLayout llGuideAds,
        @androidx.annotation.NonNull RelativeLayout rlTrialDetail,
        @androidx.annotation.NonNull RelativeLayout trialGuideContainer,
        @androidx.annotation.NonNull TextView tvGet,
        @androidx.annotation.NonNull TextView tvGuideInter,
        @androidx.annotation.NonNull TextView tvGuideReward,
        @androidx.annotation.NonNull TextView tvGuideVip,
        @androidx.annotation.NonNull TextView tvMode,
        @androidx.annotation.NonNull TextView tvTime
    ) {
        this.rootView = rootView;
        this.llGuideAds = llGuideAds;
        this.rlTrialDetail = rlTrialDetail;
        this.trialGuideContainer = trialGuideContainer;
        this.tvGet = tvGet;
        this.tvGuideInter = tvGuideInter;
        this.tvGuideReward = tvGuideReward;
        this.tvGuideVip = tvGuideVip;
        this.tvMode = tvMode;
        this.tvTime = tvTime;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static TrialGuideBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static TrialGuideBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent lends its layout params type during inflation but is not attached to. The
        // addView below attaches only for attachToParent true, and that case needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_trial_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static TrialGuideBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so after a break it names the child that came back
        // null. For example, with ll_guide_ads, rl_trial_detail and tv_get present but
        // tv_guide_inter absent, the message names tv_guide_inter.
        missingId:
        {
            id = R.id.ll_guide_ads;
            LinearLayout llGuideAds = rootView.findViewById(id);
            if (llGuideAds == null) {
                break missingId;
            }

            id = R.id.rl_trial_detail;
            RelativeLayout rlTrialDetail = rootView.findViewById(id);
            if (rlTrialDetail == null) {
                break missingId;
            }

            // The cast sits between lookups. A root of the wrong type throws ClassCastException
            // only if ll_guide_ads and rl_trial_detail were found; otherwise the missing-view
            // error comes first.
            RelativeLayout trialGuideContainer = (RelativeLayout) rootView;

            id = R.id.tv_get;
            TextView tvGet = rootView.findViewById(id);
            if (tvGet == null) {
                break missingId;
            }

            id = R.id.tv_guide_inter;
            TextView tvGuideInter = rootView.findViewById(id);
            if (tvGuideInter == null) {
                break missingId;
            }

            id = R.id.tv_guide_reward;
            TextView tvGuideReward = rootView.findViewById(id);
            if (tvGuideReward == null) {
                break missingId;
            }

            id = R.id.tv_guide_vip;
            TextView tvGuideVip = rootView.findViewById(id);
            if (tvGuideVip == null) {
                break missingId;
            }

            id = R.id.tv_mode;
            TextView tvMode = rootView.findViewById(id);
            if (tvMode == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            // trialGuideContainer fills both the root argument and the container argument, so
            // getRoot and the trialGuideContainer field return the same view.
            return new app.ui.binding.TrialGuideBinding(trialGuideContainer, llGuideAds,
                rlTrialDetail, trialGuideContainer, tvGet, tvGuideInter, tvGuideReward,
                tvGuideVip, tvMode, tvTime);
        }
        // Reached only by a break; getResourceName expands the ID into its package:type/entry name
        // for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
