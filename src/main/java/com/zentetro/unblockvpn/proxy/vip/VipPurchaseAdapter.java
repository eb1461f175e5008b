/*
 * Turns a list of ProductInfo into VipPurchaseItemView rows, building a new row at every position
 * and marking the first row selected. A null list counts as empty.
 */
package com.zentetro.unblockvpn.proxy.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zentetro.unblockvpn.proxy.vip.widget.VipPurchaseItemView;
import com.zentetro.unblockvpn.proxy.core.data.bean.product.ProductInfo;

import java.util.List;

public class VipPurchaseAdapter extends BaseAdapter {

    private Context mContext;

    private List<ProductInfo> productDOList;


    /**
     * Private, so instances are created only through the Context constructor.
     */
    private VipPurchaseAdapter() {
    }

    @Override
    public int getCount() {
        return productDOList == null ? 0 : productDOList.size();
    }

    @Override
    public Object getItem(int position) {
        if (productDOList != null && position < productDOList.size()) {
            return productDOList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call builds a new item view and tags it with its product.
        ProductInfo productInfo = productDOList.get(position);

        VipPurchaseItemView view = new VipPurchaseItemView(mContext);
        view.setTag(productInfo);
        view.setData(productInfo);
        if (position == 0) {
            view.setSelected(productInfo);
        }


        return view;
    }

    /**
     * Keeps the given list reference rather than a copy, then refreshes the attached view.
     */
    public void setDataList(List<ProductInfo> productDOList) {
        this.productDOList = productDOList;
        notifyDataSetChanged();
    }

    public VipPurchaseAdapter(Context context) {
        this.mContext = context;
    }
}
