/*
 * Product tile for the VIP purchase list, showing one ProductInfo's title, current price,
 * struck-through past price and an optional hot badge. initViews applies the unselected look: text
 * sizes 14/20/14, the content scaled to 0.9 and the background hidden. setSelected compares
 * product ids and switches between that look and the enlarged selected one: sizes 15/22/15, scale
 * 1.0 and the background visible. The two looks are written out in both places, so a change to one
 * must be made in both.
 */
package com.zentetro.unblockvpn.proxy.vip.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.core.data.bean.product.ProductInfo;

public class VipPurchaseItemView extends ConstraintLayout {

    private TextView typeText;
    private TextView currentPriceText;
    private TextView pastPriceText;
    private ImageView hotIcon;
    private LinearLayout itemLayout;
    private View bgView;
    private ProductInfo item;
    private OnItemClickListener listener;

    public VipPurchaseItemView(Context context) {
        this(context, null);
    }

    public VipPurchaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipPurchaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * defStyleRes is not passed on. This path goes through the three-argument constructor, so
     * initViews still runs exactly once.
     */
    public VipPurchaseItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_vip_purchase, this);
        typeText = findViewById(R.id.tv_vip_purchase_item_type);
        currentPriceText = findViewById(R.id.tv_vip_purchase_item_current_price);
        pastPriceText = findViewById(R.id.tv_vip_purchase_item_past_price);
        hotIcon = findViewById(R.id.iv_vip_purchase_item_hot);
        itemLayout = findViewById(R.id.ll_vip_purchase_item);
        bgView = findViewById(R.id.v_vip_purchase_item_bg);

        // These values must match the else branch of setSelected, or a tile would look different
        // before and after it is first deselected.
        typeText.setTextSize(14);
        currentPriceText.setTextSize(20);
        pastPriceText.setTextSize(14);
        // The bitwise OR adds strike-through while keeping the paint flags already set.
        pastPriceText.setPaintFlags(pastPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        itemLayout.setScaleX(0.9F);
        itemLayout.setScaleY(0.9F);
        bgView.setVisibility(INVISIBLE);
    }

    public void setData(ProductInfo item) {
        this.item = item;
        typeText.setText(item.title);
        // The price is string-concatenated, so a currentPrice of 4.99 shows as "$4.99", using
        // whatever text that field converts to.
        currentPriceText.setText("$" + item.currentPrice);
        pastPriceText.setText("$" + item.pastPrice);
        if (item.hot) {
            hotIcon.setVisibility(VISIBLE);
        } else {
            hotIcon.setVisibility(GONE);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This overloads View.setSelected(boolean) rather than overriding it, so the view's own
     * selected state is unchanged.
     */
    public void setSelected(ProductInfo selectData) {
        // Before setData has been called, item is null and the call does nothing.
        if (null == selectData || null == item) {
            return;
        }

        // TextUtils.equals accepts null ids, and two null ids count as a match.
        if (TextUtils.equals(selectData.id, item.id)) {
            typeText.setTextSize(15);
            currentPriceText.setTextSize(22);
            pastPriceText.setTextSize(15);
            itemLayout.setScaleX(1.0F);
            itemLayout.setScaleY(1.0F);
            bgView.setVisibility(VISIBLE);
        } else {
            typeText.setTextSize(14);
            currentPriceText.setTextSize(20);
            pastPriceText.setTextSize(14);
            itemLayout.setScaleX(0.9F);
            itemLayout.setScaleY(0.9F);
            bgView.setVisibility(INVISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ProductInfo item);
    }
}
