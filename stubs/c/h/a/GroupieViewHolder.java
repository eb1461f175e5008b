// Stand-in for Groupie's GroupieViewHolder (com.xwray.groupie, seen obfuscated as c.h.a; not served
// by the registry): the RecyclerView holder of one item's view.
package c.h.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {

    public GroupieViewHolder(View rootView) {
        super(rootView);
    }
}
