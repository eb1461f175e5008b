// Stand-in for Groupie's viewbinding GroupieViewHolder (com.xwray.groupie.viewbinding, seen
// obfuscated as c.h.a.x; not served by the registry): a holder that keeps the item's ViewBinding.
package c.h.a.x;

import androidx.viewbinding.ViewBinding;

import c.h.a.GroupieViewHolder;

public class BindingViewHolder<T extends ViewBinding> extends GroupieViewHolder {

    public final T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
