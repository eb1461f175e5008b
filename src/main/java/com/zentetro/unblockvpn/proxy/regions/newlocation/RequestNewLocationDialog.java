/*
 * Presents a bottom sheet where the user searches for and picks a region to request. onCreate sets
 * the style, onCreateView inflates the layout and drops the title, and onActivityCreated then
 * wires the list and sizes the window, since both need the created view and dialog. The region
 * list arrives from RegionRepository through a callback into a LocationListAdapter, and every edit
 * of the search field re-runs that adapter's filter. Picking a region closes this sheet and opens
 * RequestNewLocationResultDialog in the parent fragment manager.
 */
package com.zentetro.unblockvpn.proxy.regions.newlocation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.core.tasks.ResultCallback;
import com.zentetro.unblockvpn.proxy.core.tasks.TaskResult;
import com.zentetro.unblockvpn.proxy.regions.newlocation.region.Region;
import com.zentetro.unblockvpn.proxy.regions.newlocation.region.RegionRepository;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class RequestNewLocationDialog extends BottomSheetDialogFragment {
    /**
     * Tag under which show registers the fragment, built from the class name.
     */
    public static final String DIALOG_TAG = "tag_for_" + RequestNewLocationDialog.class.getSimpleName();

    private void setupList(View view) {
        RecyclerView newLocationList = (RecyclerView) view.findViewById(R.id.request_new_location_list);
        newLocationList.setHasFixedSize(true);
        // The sheet is dismissed first, then the result dialog is shown through
        // getParentFragmentManager. That puts it in the manager this sheet was shown in, not in
        // the closing sheet's own child manager.
        final LocationListAdapter locationListAdapter = new LocationListAdapter(getActivity(), new LocationListAdapter.OnItemClickListener() {
            @Override
            public void onRegionClick(String regionName) {
                dismiss();
                RequestNewLocationResultDialog.showResult(getParentFragmentManager(), regionName);
            }
        });

        newLocationList.setAdapter(locationListAdapter);
        newLocationList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list stays empty until a successful result arrives; a failed or null result leaves
        // it empty. setData does not redraw, hence the explicit notifyDataSetChanged.
        RegionRepository.getInstance().requestRegions(getContext(),
                new ResultCallback<List<Region>>() {
                    @Override
                    public void onComplete(@NonNull TaskResult<List<Region>> task) {
                        if (task != null && task.isSuccessful()) {
                            locationListAdapter.setData(task.getResult());
                            locationListAdapter.notifyDataSetChanged();
                        }
                    }
                });

        EditText searchRegionEditText = (EditText) view.findViewById(R.id.search_region_et);
        searchRegionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                // Filters after every edit. An emptied field restores the full list, because the
                // adapter's filter returns the source list for an empty query.
                locationListAdapter.getFilter().filter(charSequence.toString());
            }
        });
    }

    private void setupWindow() {
        // Runs from onActivityCreated, after the dialog and its window exist.
        Window window = getDialog().getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Keeps the soft keyboard from resizing or panning the sheet while the user types a
        // search.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        layoutParams.gravity = Gravity.CENTER;
        // The height is nine tenths of the screen with multiplication first: a 2000 px display
        // gives 1800, and 1999 gives 17991 / 10 = 1799 in integer math.
        layoutParams.height = (displayMetrics.heightPixels) * 9 / 10;
        window.setAttributes(layoutParams);
    }

    public static void show(FragmentManager parentManager) {
        // showNow runs the fragment transaction immediately, so the sheet is added before this
        // returns.
        new RequestNewLocationDialog().showNow(parentManager, DIALOG_TAG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both setup steps need getView and getDialog, which are available by this callback.
        setupList(getView());
        setupWindow();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Custom_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passing the container without a false attach flag follows the inflate overload with two
        // arguments; the dialog window is then styled before content is set.
        View view = inflater.inflate(R.layout.dialog_fragment_request_new_location, container);
        // getDialog can be null when the fragment is not shown as a dialog, so the title and
        // background changes are guarded. requestFeature must run before the dialog sets its
        // content, which is why it is done here.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return view;
    }
}
