package com.zentetro.unblockvpn.proxy.drawer;

/** A click on a drawer row; id is the DrawerMenu item id. */
public interface ItemClickListener {
    void onItemClick(int id);
}
