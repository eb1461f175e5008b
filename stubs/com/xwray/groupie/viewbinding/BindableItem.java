// Stand-in for Groupie's viewbinding BindableItem (com.xwray.groupie.viewbinding; not served by the
// registry): an item bound through its ViewBinding.
package com.xwray.groupie.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.Item;

public abstract class BindableItem<T extends ViewBinding> extends Item<BindingViewHolder<T>> {

    public abstract void bind(@NonNull T viewBinding, int position);

    protected abstract T initializeViewBinding(@NonNull View view);

    @Override
    public BindingViewHolder<T> createViewHolder(View itemView) {
        return new BindingViewHolder<>(initializeViewBinding(itemView));
    }

    @Override
    public void bind(BindingViewHolder<T> viewHolder, int position) {
        bind(viewHolder.binding, position);
    }
}
