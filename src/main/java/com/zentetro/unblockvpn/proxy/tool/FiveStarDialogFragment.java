/*
 * Shows a non-cancelable rating dialog with five star images and a close button. Tapping a star
 * stores the rated flag, fills that star and every lower one, and disables all stars. After 500 ms
 * it routes the user: four or five stars open the store rating guide for the app's package, one to
 * three open the feedback screen, and the dialog then closes. The star fields are filled in
 * onActivityCreated and must be set before the click listeners are bound.
 */
package com.zentetro.unblockvpn.proxy.tool;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.app.BaseApplication;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.base.widget.RatingGuideToast;
import com.zentetro.unblockvpn.proxy.common.more.feedback.FeedbackActivity;
import com.zentetro.unblockvpn.proxy.common.ui.BaseFullScreenDialogFragment;
import com.zentetro.unblockvpn.proxy.config2.HomePrefKeys;
import com.zentetro.unblockvpn.proxy.util.MainHandler;

/**
 * Five-star rating dialog: high ratings open the store rating guide,
 * low ratings open the feedback page.
 */

public class FiveStarDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener {
    private Context context;

    private ImageView oneStarView, twoStarView, threeStarView, fourStarView, fiveStarView;

    /**
     * Makes the window 80% of the screen width and places it near the top with a vertical margin
     * of a quarter of the height; on a 1080-pixel-wide screen the dialog is 864 pixels wide.
     */
    private void setupWindowSize() {
        Window window = getDialog().getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.TOP;
        params.width = displayMetrics.widthPixels * 8 / 10;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.verticalMargin = 0.25f;

        window.setAttributes(params);

    }

    /**
     * Relies on findStarViews having run first; otherwise the star fields are still null.
     */
    private void bindClickListeners() {
        View view = getView();
        view.findViewById(R.id.star_close_btn).setOnClickListener(this::onCloseClick);

        oneStarView.setOnClickListener(this);
        twoStarView.setOnClickListener(this);
        threeStarView.setOnClickListener(this);
        fourStarView.setOnClickListener(this);
        fiveStarView.setOnClickListener(this);
    }

    /**
     * Without a view the star fields stay null, and binding listeners afterwards would fail.
     */
    private void findStarViews() {
        if (getView() == null) {
            return;
        }
        oneStarView = getView().findViewById(R.id.one_call_result_imageView);
        twoStarView = getView().findViewById(R.id.two_call_result_imageView);
        threeStarView = getView().findViewById(R.id.three_call_result_imageView);
        fourStarView = getView().findViewById(R.id.four_call_result_imageView);
        fiveStarView = getView().findViewById(R.id.five_call_result_imageView);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Runs from the delayed post in onClick, so it uses dismissAllowingStateLoss in case the
     * host's state was saved during the wait.
     */
    private void onStarSelected(View v) {
        switch (v.getId()) {
            case R.id.five_call_result_imageView:
            case R.id.four_call_result_imageView:
                RatingGuideToast.go(getActivity(), "com.zentetro.unblockvpn.proxy");
                break;
            case R.id.one_call_result_imageView:
            case R.id.two_call_result_imageView:
            case R.id.three_call_result_imageView:
                FeedbackActivity.launch(BaseApplication.getAppContext());
                break;
            default:
                break;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Adds one to the persisted count under keyClickStarsNum, counting from 0 when none is stored.
     */
    private void recordShowCount(){
        int showCount = SPUtils.getInstance().getInt(HomePrefKeys.keyClickStarsNum, 0);
        SPUtils.getInstance().put(HomePrefKeys.keyClickStarsNum, showCount + 1);
    }

    /**
     * Blocks further taps so a second choice can't be queued during the 500 ms wait.
     */
    private void disableStars(){
        fiveStarView.setEnabled(false);
        fourStarView.setEnabled(false);
        threeStarView.setEnabled(false);
        twoStarView.setEnabled(false);
        oneStarView.setEnabled(false);
    }

    public static FiveStarDialogFragment showDialog(Context context, FragmentManager manager) {
        FiveStarDialogFragment fragment = new FiveStarDialogFragment();
        fragment.setContext(context);
        fragment.show(manager, FiveStarDialogFragment.class.getSimpleName());
        return fragment;
    }

    /**
     * The view exists by now, so star lookups and listener binding happen here; with
     * setCancelable(false), back or an outside touch won't close the dialog, only the close button
     * or a star choice.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findStarViews();
        bindClickListeners();
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // The rated flag is stored before the choice is routed, so any star counts.
        CacheHelper.put(HomePrefKeys.rate, true);
        // The cases have no break, so a tap falls through to every lower star: tapping three fills
        // three, two and one.
        switch (v.getId()) {
            case R.id.five_call_result_imageView:
                fiveStarView.setImageResource(R.mipmap.ic_star_selected);
            case R.id.four_call_result_imageView:
                fourStarView.setImageResource(R.mipmap.ic_star_selected);
            case R.id.three_call_result_imageView:
                threeStarView.setImageResource(R.mipmap.ic_star_selected);
            case R.id.two_call_result_imageView:
                twoStarView.setImageResource(R.mipmap.ic_star_selected);
            case R.id.one_call_result_imageView:
                oneStarView.setImageResource(R.mipmap.ic_star_selected);
            default:
                break;
        }
        disableStars();
        // The 500 ms pause lets the filled stars show; isAdded skips routing when the dialog has
        // already gone.
        MainHandler.getHandler().postDelayed(() -> {
            if (isAdded()) {
                onStarSelected(v);
            }
        }, 500);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the title bar and makes the window background transparent so only the inflated
        // layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_five_star, container, false);
    }

    public FiveStarDialogFragment setContext(Context context) {
        this.context = context;
        return this;
    }
}
