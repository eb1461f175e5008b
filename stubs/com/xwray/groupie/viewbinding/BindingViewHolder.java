// Stand-in for Groupie's viewbinding GroupieViewHolder (com.xwray.groupie.viewbinding; not served by
// the registry): a holder that keeps the item's ViewBinding.
package com.xwray.groupie.viewbinding;

import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.GroupieViewHolder;

public class BindingViewHolder<T extends ViewBinding> extends GroupieViewHolder {

    public final T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
