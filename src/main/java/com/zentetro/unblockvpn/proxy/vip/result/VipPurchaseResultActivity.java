/*
 * Hosts one of two purchase result screens, chosen by an integer intent extra. After setting the
 * layout it reads the extra, sets the matching title and places the matching fragment in the
 * container. If a fragment of that class already occupies the container, nothing new is added.
 */
package com.zentetro.unblockvpn.proxy.vip.result;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentetro.unblockvpn.proxy.R;
import com.telsavio.telsavio.activity.ToolbarActivity;

public class VipPurchaseResultActivity extends ToolbarActivity {

    /**
     * Carries TYPE_HISTORY or TYPE_ERROR; any other value, including 0 when the extra is missing,
     * leaves the container empty and the title unchanged.
     */
    public static String OPEN_TYPE_KEY = "key_open_type";
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_purchase_result);

        initUI();

        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        int type = intent.getIntExtra(OPEN_TYPE_KEY, 0);
        showFragmentByType(type);
    }

    private void initUI() {

    }

    private void showFragmentByType(int type) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = null;
        switch (type) {
            case TYPE_HISTORY:
                setTitle(getResources().getString(R.string.purchase_history_title));
                fragment = new VipPurchaseHistoryFragment();
                break;
            case TYPE_ERROR:
                setTitle(getResources().getString(R.string.purchase_error_title));
                fragment = new VipPurchaseErrorFragment();
                break;
        }

        if (fragment == null) return;
        // A fragment of this type restored with the saved state is already shown.
        Fragment current = fm.findFragmentById(R.id.fl_container);
        if (current != null && current.getClass() == fragment.getClass()) return;

        transaction.replace(R.id.fl_container, fragment);
        // On a fresh launch the manager holds no fragments, so the first screen is not put on the
        // back stack and Back closes the activity directly.
        if (fm.getFragments().size() != 0) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
