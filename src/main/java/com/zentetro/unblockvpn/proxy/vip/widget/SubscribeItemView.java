/*
 * Shows one plan as a card with title, current price, struck-through original price and an
 * optional hot badge, and emphasizes the card when it is the selected plan. setData stores the
 * plan and fills the texts. setSelected compares plan ids and switches between the selected style
 * and the unselected style applied at inflation.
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
import com.zentetro.unblockvpn.proxy.feature.data.model.plan.VipPlan;

public class SubscribeItemView extends ConstraintLayout {

    private TextView typeView;
    private TextView currentPriceView;
    private TextView pastPriceView;
    private ImageView hotIcon;
    private LinearLayout itemLayout;
    private View backgroundView;
    /**
     * Plan last passed to setData; setSelected does nothing until it is set.
     */
    private VipPlan item;
    private VipPurchaseItemView.OnItemClickListener listener;

    public interface OnSelectListener {
        void onSelect(VipPlan item);
    }

    public SubscribeItemView(Context context) {
        this(context, null);
    }

    public SubscribeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here, so initViews runs exactly once per instance.
     */
    public SubscribeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_vip_purchase, this);
        typeView = findViewById(R.id.tv_vip_purchase_item_type);
        currentPriceView = findViewById(R.id.tv_vip_purchase_item_current_price);
        pastPriceView = findViewById(R.id.tv_vip_purchase_item_past_price);
        hotIcon = findViewById(R.id.iv_vip_purchase_item_hot);
        itemLayout = findViewById(R.id.ll_vip_purchase_item);
        backgroundView = findViewById(R.id.v_vip_purchase_item_bg);

        // These starting sizes (in sp) and the 0.9 scale match the unselected branch of
        // setSelected, so a new card looks unselected until a matching plan is selected.
        typeView.setTextSize(14);
        currentPriceView.setTextSize(20);
        pastPriceView.setTextSize(14);
        pastPriceView.setPaintFlags(pastPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // add delete line for text
        itemLayout.setScaleX(0.9F);
        itemLayout.setScaleY(0.9F);
        // INVISIBLE hides the background but keeps its space in the layout.
        backgroundView.setVisibility(View.INVISIBLE);
    }

    public void setData(VipPlan info) {
        item = info;
        typeView.setText(info.title);
        // Prices are the raw field values with a dollar sign prepended; no number formatting is
        // applied.
        currentPriceView.setText("$" + info.price);
        pastPriceView.setText("$" + info.originalPrice);
        if (info.hot) {
            hotIcon.setVisibility(View.VISIBLE);
        } else {
            hotIcon.setVisibility(View.GONE);
        }
    }

    public void setListener(VipPurchaseItemView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelected(VipPlan selected) {
        if (selected == null || item == null) return;

        // TextUtils.equals treats two null ids as equal. A match grows each text by one or two sp,
        // restores full scale and shows the background.
        if (TextUtils.equals(selected.id, item.id)) {
            typeView.setTextSize(15);
            currentPriceView.setTextSize(22);
            pastPriceView.setTextSize(15);
            itemLayout.setScaleX(1.0F);
            itemLayout.setScaleY(1.0F);
            backgroundView.setVisibility(View.VISIBLE);
        } else {
            typeView.setTextSize(14);
            currentPriceView.setTextSize(20);
            pastPriceView.setTextSize(14);
            itemLayout.setScaleX(0.9F);
            itemLayout.setScaleY(0.9F);
            backgroundView.setVisibility(View.INVISIBLE);
        }
    }

}
