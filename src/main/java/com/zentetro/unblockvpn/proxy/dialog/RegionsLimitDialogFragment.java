/*
 * A non-cancelable full-screen notice for restricted regions, whose OK button sends the user to
 * the home screen through the built-in listener. onCreateView keeps the root view, and
 * onActivityCreated locks cancelling and wires clicks and long clicks. The title also hides a
 * gesture: tapping it counts clicks, and a long press once the count is exactly nine shows the
 * signed-in user's uid in the title and unlocks it. Later long presses then call onConfirm, which
 * does nothing.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zentetro.unblockvpn.proxy.MainUiHelper;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.ui.BaseFullScreenDialogFragment;
import com.zentetro.unblockvpn.proxy.auth.AuthManager;

public class RegionsLimitDialogFragment extends BaseFullScreenDialogFragment implements View.OnClickListener, View.OnLongClickListener {
    private View rootView;
    /**
     * Counts title taps and is never reset, so after a tenth tap the count can no longer equal
     * nine.
     */
    private int clickCount = 0;
    private TextView okView;
    private TextView titleView;
    private TextView whiteUserView;
    /**
     * Set once a uid is shown and stays true for the fragment's life.
     */
    private boolean unlocked;
    /**
     * Built in rather than supplied by a caller; onCancel casts the host activity to
     * AppCompatActivity, so the host must be one.
     */
    private DialogListener listener = new DialogListener() {
        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {
            MainUiHelper.goToHomeScreen(((AppCompatActivity) getActivity()));
        }

        @Override
        public void onDismiss() {

        }
    };

    public static RegionsLimitDialogFragment show(FragmentManager fm) {
        RegionsLimitDialogFragment dialog = new RegionsLimitDialogFragment();
        dialog.show(fm, RegionsLimitDialogFragment.class.getSimpleName());
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(false);

        titleView = rootView.findViewById(R.id.dialog_regions_tittle);
        okView = rootView.findViewById(R.id.dialog_regions_limit_ok);
        whiteUserView = rootView.findViewById(R.id.tv_white_user);

        titleView.setOnClickListener(this);
        okView.setOnClickListener(this);

        // okView and whiteUserView are wired too, but onClick and onLongClick only act on the ok
        // and title ids, and other ids fall through.
        okView.setOnLongClickListener(this);
        titleView.setOnLongClickListener(this);
        whiteUserView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.dialog_regions_limit_ok) {
            if (listener != null) {
                listener.onCancel();
                dismiss();
            }
        } else if (viewId == R.id.dialog_regions_tittle) {
            clickCount++;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_regions_limit, container);
        return rootView;
    }

    @Override
    public boolean onLongClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.dialog_regions_tittle) {
            if (unlocked) {
                if (listener != null) {
                    listener.onConfirm();
                }
            } else {
                // nine taps on the title followed by a long press show the user info
                if (clickCount == 9) {
                    // A null user gets an error text instead and leaves unlocked false, so another
                    // long press while the count is still nine tries again.
                    if (AuthManager.getInstance().getUser() != null) {
                        unlocked = true;
                        titleView.setText(AuthManager.getInstance().getUser().getUid());
                    } else {
                        titleView.setText("User error");
                    }
                }
            }
        }
        // Returning true consumes every long press, including one on okView, so no click follows
        // it.
        return true;
    }
}
