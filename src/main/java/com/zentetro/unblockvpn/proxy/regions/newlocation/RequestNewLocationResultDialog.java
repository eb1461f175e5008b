/*
 * Shows a confirmation after a region request, closed by its OK button or by cancelling.
 * showResult builds it with the region name and shows it at once. onCreateView inflates the layout
 * over a transparent window background, and onActivityCreated then wires the button and lets the
 * window wrap its content height.
 */
package com.zentetro.unblockvpn.proxy.regions.newlocation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.ui.BaseFullScreenDialogFragment;

public class RequestNewLocationResultDialog extends BaseFullScreenDialogFragment {
    public static final String RESULT_DIALOG_TAG = "tag_for_" + RequestNewLocationResultDialog.class.getSimpleName();
    private String regionName;

    /**
     * No-argument constructor, which the framework uses when it recreates a fragment; an instance
     * built this way has a null regionName.
     */
    public RequestNewLocationResultDialog() {
    }

    /**
     * The name is held only in this field, not in the fragment's arguments bundle.
     */
    public RequestNewLocationResultDialog(String regionName) {
        this.regionName = regionName;
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only the height is changed: WRAP_CONTENT sizes the dialog to its layout, replacing
        // whatever height the window had from the base class.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void setupOkButton(View view) {
        View okButton = view.findViewById(R.id.request_new_location_result_ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void showResult(FragmentManager parentManager, String name) {
        RequestNewLocationResultDialog resultDialog = new RequestNewLocationResultDialog(name);
        // showNow adds the dialog immediately, under RESULT_DIALOG_TAG.
        resultDialog.showNow(parentManager, RESULT_DIALOG_TAG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView returns the inflated layout holding the OK button.
        setupOkButton(getView());
        setupWindow();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_request_new_location_result, container);
        // Unlike RequestNewLocationDialog, there is no null check here, so this requires the
        // fragment to be shown as a dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

}
