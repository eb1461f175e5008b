/*
 * Displays the purchase history screen by inflating its layout without attaching it to the
 * container; it has no state, listeners or data loading of its own.
 */
package com.zentetro.unblockvpn.proxy.vip.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zentetro.unblockvpn.proxy.R;

public class VipPurchaseHistoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_purchase_history, container, false);
    }


}
