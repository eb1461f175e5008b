/*
 * Gives typed access to six child views of the layout_notification_default layout, whose root is a
 * RelativeLayout. inflate always inflates the layout and can add it to the given parent, then
 * passes the root to bind. bind finds each child by id in declaration order. The first child that
 * is missing ends the search, and its resource name goes into a NullPointerException, so a binding
 * that is returned never holds a null view.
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
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class NotificationDefaultBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivLeftIcon;

    @NonNull
    public final LinearLayout notificationGo;

    @NonNull
    public final ImageView tvGo;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    private NotificationDefaultBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivLeftIcon, @NonNull LinearLayout notificationGo,
            @NonNull ImageView tvGo, @NonNull TextView tvTime, @NonNull TextView tvTitle,
            @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.ivLeftIcon = ivLeftIcon;
        this.notificationGo = notificationGo;
        this.tvGo = tvGo;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view itself. When requested, addView
        // does the attaching next, so the root returned by getRoot() is always the inflated
        // layout.
        View root = inflater.inflate(R.layout.layout_notification_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationDefaultBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds its resource id.
        int id;
        missingId: {
            // Lookups run in this order, starting with iv_left_icon. If several ids are missing,
            // only the first one reached is reported.
            id = R.id.iv_left_icon;
            ImageView ivLeftIcon = rootView.findViewById(id);
            if (ivLeftIcon == null) {
                break missingId;
            }

            id = R.id.notification_go;
            LinearLayout notificationGo = rootView.findViewById(id);
            if (notificationGo == null) {
                break missingId;
            }

            id = R.id.tv_go;
            // findViewById returns its generic target type. A view under tv_go that is not an
            // ImageView therefore fails here with ClassCastException, not at the null check.
            ImageView tvGo = rootView.findViewById(id);
            if (tvGo == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = rootView.findViewById(id);
            if (tvValue == null) {
                break missingId;
            }

            // The root is cast only after all six children are found. The cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new NotificationDefaultBinding((RelativeLayout) rootView, ivLeftIcon,
                    notificationGo, tvGo, tvTime, tvTitle, tvValue);
        }
        // Reached only through a break, so id holds the id of the missing view, resolved here to
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
