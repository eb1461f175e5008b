/*
 * Gives typed access to the home screen's drawer, toolbar and content container, plus a nested
 * binding for the drawer menu part. inflate hands the root to bind, which casts the root to
 * DrawerLayout first and then resolves the children in order. It wraps the drawer menu subtree in
 * its own binding before continuing. Any null lookup breaks out to a single error path that names
 * the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class HomeDrawerBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout root;

    /**
     * Refers to the same DrawerLayout as the root; bind passes the one view for both.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ImageView toolbarDrawerIcon;

    /**
     * A binding over the ll_drawer_main subtree rather than the view itself, so that subtree's
     * children are reached through this object.
     */
    @NonNull
    public final DrawerMainBinding drawerMain;

    @NonNull
    public final LinearLayout homeContainer;

    @NonNull
    public final RelativeLayout mainToolBar;

    @NonNull
    public final TextView toolbarTitle;

    private HomeDrawerBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout dlDrawerMain,
                              @NonNull ImageView ivToolbarDrawer, @NonNull DrawerMainBinding llDrawerMain,
                              @NonNull LinearLayout llHomeContainer, @NonNull RelativeLayout mainToolBar,
                              @NonNull TextView tvDrawerToolbar) {
        this.root = rootView;
        this.drawerLayout = dlDrawerMain;
        this.toolbarDrawerIcon = ivToolbarDrawer;
        this.drawerMain = llDrawerMain;
        this.homeContainer = llHomeContainer;
        this.mainToolBar = mainToolBar;
        this.toolbarTitle = tvDrawerToolbar;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return root;
    }

    @NonNull
    public static HomeDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot stays false so that attaching is decided by attachToParent alone; when that
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeDrawerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast happens before any lookup, so a root of another type fails at once with a
            // ClassCastException.
            DrawerLayout dlDrawerMain = (DrawerLayout) rootView;
            id = R.id.iv_toolbar_drawer;
            ImageView ivToolbarDrawer = rootView.findViewById(R.id.iv_toolbar_drawer);
            if (ivToolbarDrawer == null) {
                break missingId;
            }

            id = R.id.ll_drawer_main;
            // Looked up as a plain View because only its subtree is used, through
            // DrawerMainBinding.bind below.
            View llDrawerMain = rootView.findViewById(R.id.ll_drawer_main);
            if (llDrawerMain == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind always receives a found view. It
            // runs before the remaining lookups, so if it throws, that happens before they are
            // checked.
            DrawerMainBinding binding_llDrawerMain = DrawerMainBinding.bind(llDrawerMain);

            id = R.id.ll_home_container;
            LinearLayout llHomeContainer = rootView.findViewById(R.id.ll_home_container);
            if (llHomeContainer == null) {
                break missingId;
            }

            id = R.id.main_tool_bar;
            RelativeLayout mainToolBar = rootView.findViewById(R.id.main_tool_bar);
            if (mainToolBar == null) {
                break missingId;
            }

            id = R.id.tv_drawer_toolbar;
            TextView tvDrawerToolbar = rootView.findViewById(R.id.tv_drawer_toolbar);
            if (tvDrawerToolbar == null) {
                break missingId;
            }

            return new HomeDrawerBinding((DrawerLayout) rootView, dlDrawerMain, ivToolbarDrawer,
                    binding_llDrawerMain, llHomeContainer, mainToolBar, tvDrawerToolbar);
        }
        // id is the last lookup assigned; e.g. a missing toolbar title leaves it at
        // tv_drawer_toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
