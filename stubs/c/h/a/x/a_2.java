// Stand-in for Groupie's viewbinding BindableItem (com.xwray.groupie.viewbinding, seen obfuscated as
// c.h.a.x.a_2; not served by the registry): an item bound through its ViewBinding.
package c.h.a.x;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import c.h.a.Item;

public abstract class a_2<T extends ViewBinding> extends Item<BindingViewHolder<T>> {

    /** bind */
    public abstract void B(@NonNull T viewBinding, int position);

    /** initializeViewBinding */
    protected abstract T G(@NonNull View view);

    @Override
    public BindingViewHolder<T> createViewHolder(View itemView) {
        return new BindingViewHolder<>(G(itemView));
    }

    @Override
    public void bind(BindingViewHolder<T> viewHolder, int position) {
        B(viewHolder.binding, position);
    }
}
