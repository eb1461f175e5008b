/*
 * Lists billing purchases as order rows and lets the user reprocess them. On view creation it
 * builds the list, subscribes to activity-scoped view models, and then asks the purchase helper to
 * load products and query purchases. Each purchase emission rebuilds the rows by matching product
 * ids against the loaded products, and posts them back to the purchase view model, whose order
 * observer feeds the adapter. Retry hands every purchase to the billing manager; callbacks update
 * the row at the same index, and a success flags the subscribe view model, which triggers a fresh
 * purchase query.
 */
package com.zentetro.unblockvpn.proxy.vip.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.util.ToastUtils;
import com.zentetro.unblockvpn.proxy.core.billing.BillingManager;
import com.zentetro.unblockvpn.proxy.core.purchase.BillingCallbacks.BuyCallback;
import com.zentetro.unblockvpn.proxy.core.purchase.BuyErrorCodes;
import com.zentetro.unblockvpn.proxy.core.purchase.BuyResult;
import com.zentetro.unblockvpn.proxy.vip.VipPurchaseHelper;
import com.zentetro.unblockvpn.proxy.vip.adapter.OrderAdapter;
import com.zentetro.unblockvpn.proxy.vip.bean.OrderProduct;
import com.zentetro.unblockvpn.proxy.vip.bean.PurchasePayload;
import com.zentetro.unblockvpn.proxy.vip.bean.UnusualOrder;
import com.zentetro.unblockvpn.proxy.vip.viewmodel.ProductViewModel;
import com.zentetro.unblockvpn.proxy.vip.viewmodel.PurchaseViewModel;
import com.zentetro.unblockvpn.proxy.sub.viewmodel.SubscribeViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VipPurchaseErrorFragment extends Fragment {

    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    /**
     * Latest rows from the purchase view model; buyPendingOrders reads position i here as the
     * order for purchase i.
     */
    private List<UnusualOrder> orders;
    /**
     * Latest purchases delivered by the view model; null until the first emission, and retry
     * refuses to run while it is null.
     */
    private List<Purchase> purchases;
    /**
     * Filled by appending each ProductViewModel emission; it is never cleared, so earlier entries
     * stay alongside new ones.
     */
    private List<OrderProduct> products;
    private SubscribeViewModel subscribeViewModel;
    private PurchaseViewModel purchaseViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_purchase_error, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before the listener and the observers below use it.
        initRecyclerView(view);

        initListeners();

        observeViewModels();

        // Runs last so the observers are already registered when the load and query it starts
        // deliver results.
        initData();
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_unusual_orders);
        adapter = new OrderAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        // The retry handler takes no row position, so a tap retries every purchase, not only the
        // tapped row.
        adapter.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyPendingOrders();
            }
        });
    }

    private void observeViewModels() {
        // Both models are scoped to the host activity, and the observers below use the activity as
        // lifecycle owner, so they stay registered until the activity ends rather than this
        // fragment's view.
        subscribeViewModel = ViewModelProviders.of(getActivity()).get(SubscribeViewModel.class);
        purchaseViewModel = ViewModelProviders.of(getActivity()).get(PurchaseViewModel.class);

        purchaseViewModel.getOrders().observe(getActivity(), new Observer<List<UnusualOrder>>() {
            @Override
            public void onChanged(List<UnusualOrder> unusualOrders) {
                // Kept so the retry callbacks mutate the same objects the adapter is showing.
                orders = unusualOrders;
                adapter.setData(unusualOrders);
            }
        });

        purchaseViewModel.getPurchases().observe(getActivity(), new Observer<List<Purchase>>() {
            @Override
            public void onChanged(List<Purchase> list) {
                purchases = list;
                // The rebuilt rows come back through the orders observer above.
                updateOrders();
            }
        });

        subscribeViewModel.getPurchaseSuccess().observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean subscribed) {
                // Only true triggers a new purchase query; false is ignored.
                if (subscribed) {
                    refreshVipStatus();
                }
            }
        });

        // Unlike the other two models, this one is scoped to the fragment, so its products are not
        // shared with the activity.
        ViewModelProviders.of(this).get(ProductViewModel.class).getProducts()
                .observe(getActivity(), new Observer<List<OrderProduct>>() {
                    @Override
                    public void onChanged(List<OrderProduct> orderProducts) {
                        products.addAll(orderProducts);
                    }
                });
    }

    private void initData() {
        // Keeps an existing list when the view is recreated on the same fragment instance.
        if (products == null) {
            products = Collections.synchronizedList(new ArrayList<OrderProduct>());
        }
        VipPurchaseHelper.getInstance().loadProducts(getContext());
        refreshVipStatus();
    }

    /**
     * Builds one row per purchase in purchase order, so row i matches purchase i. Does nothing
     * until products exist and the view model holds purchases; it reads purchases from the view
     * model, not the cached field.
     */
    public void updateOrders() {
        if (products == null || purchaseViewModel.getPurchases().getValue() == null) return;
        List<UnusualOrder> list = new ArrayList<>();
        // Iterates a snapshot so a product emission appending during matching cannot disturb the
        // loop.
        CopyOnWriteArrayList<OrderProduct> products = new CopyOnWriteArrayList<>(this.products);

        for (Purchase purchase : purchaseViewModel.getPurchases().getValue()) {
            // The product id is taken from the purchase's original JSON parsed into
            // PurchasePayload.
            PurchasePayload payload = GsonUtils.fromJson(purchase.getOriginalJson(), PurchasePayload.class);
            UnusualOrder order = new UnusualOrder();

            order.setProductId(payload.getProductId());
            order.setOrderId(purchase.getOrderId());
            order.setPurchaseTime(purchase.getPurchaseTime());

            // match the product whose id ends with the purchased product id
            for (OrderProduct pro : products) {
                // endsWith lets a prefixed product id match the bare purchased id, e.g.
                // "pkg.vip_month" matches "vip_month". The first match wins, and with no match the
                // title stays unset.
                if (pro.getProductId().endsWith(payload.getProductId())) {
                    order.setTitle(pro.getTitle());
                    break;
                }
            }
            list.add(order);
        }
        purchaseViewModel.setOrders(list);
    }

    public void refreshVipStatus() {
        // Results arrive asynchronously through the purchases LiveData, which then calls
        // updateOrders.
        VipPurchaseHelper.getInstance().queryPurchases(getContext());
    }

    /**
     * Each callback captures its loop index and writes to orders.get(index), relying on orders
     * having been built from the same purchase list in the same order.
     */
    private void buyPendingOrders() {
        if (this.purchases == null || orders == null) {
            ToastUtils.showToastMessage("Something error! ");
            return;
        }
        for (int i = 0; i < purchases.size(); i++) {
            Purchase purchase = purchases.get(i);
            UnusualOrder order = orders.get(i);
            final int index = i;
            BillingManager.getInstance().handlePurchase(getContext(), purchase,
                    new BuyCallback() {
                        @Override
                        public void onError(int errorCode) {
                            // Both error paths mark status 1 and redraw the whole list; the toast
                            // is wrapped so an exception while showing it stays inside the
                            // callback.
                            orders.get(index).setStatus(1);
                            adapter.setData(orders);
                            try {
                                ToastUtils.showToastMessage("Buy failed! Error code is " + errorCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onPending() {
                            orders.get(index).setStatus(2);
                            adapter.setData(orders);
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            // Codes BuyErrorCodes treats as ignorable leave the row and the user
                            // untouched.
                            if (BuyErrorCodes.isIgnorable(errorCode)) return;
                            orders.get(index).setStatus(1);
                            adapter.setData(orders);
                            try {
                                ToastUtils.showToastMessage("Buy failed! Error code is " + errorCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResult(int errorCode, String sku, BuyResult result) {
                            // Only code 0 changes the row; it sets status 3 and raises purchase
                            // success, which the observer above turns into a new purchase query.
                            if (errorCode == 0) {
                                LogUtils.d("成功");
                                orders.get(index).setStatus(3);
                                adapter.setData(orders);
                                subscribeViewModel.setPurchaseSuccess(true);
                            }
                        }
                    });
        }

    }
}
