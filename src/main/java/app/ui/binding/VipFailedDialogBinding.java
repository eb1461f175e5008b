/*
 * Gives typed access to the VIP failure dialog layout: a close image, a LinearLayout and three
 * text views. Callers inflate through either overload or bind an existing root. bind resolves the
 * five children in a fixed order and builds the holder only when all are present. On the first
 * absent child it throws a NullPointerException whose message carries that child's resource name.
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

public final class VipFailedDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView vipServerText;

    @NonNull
    public final LinearLayout background;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView failMessageText;

    private VipFailedDialogBinding(@NonNull RelativeLayout rootView,
                                   @NonNull ImageView dialogVipTimeOutClose, @NonNull TextView dialogVipTimeOutVipServer,
                                   @NonNull LinearLayout llBg, @NonNull TextView tvDialogVipTitle,
                                   @NonNull TextView tvVipFailMessage) {
        this.root = rootView;
        // Mapped from dialog_vip_time_out_close. The field names differ from the layout ids, so
        // search by id when changing the layout.
        this.closeButton = dialogVipTimeOutClose;
        this.vipServerText = dialogVipTimeOutVipServer;
        this.background = llBg;
        this.titleText = tvDialogVipTitle;
        this.failMessageText = tvVipFailMessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static VipFailedDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipFailedDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only informs the layout parameters. Attaching happens
        // through addView when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_vip_failed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipFailedDialogBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the constructor call and lands on the throw
        // below.
        missingId: {
            id = R.id.dialog_vip_time_out_close;
            ImageView dialogVipTimeOutClose = rootView.findViewById(R.id.dialog_vip_time_out_close);
            if (dialogVipTimeOutClose == null) {
                break missingId;
            }

            id = R.id.dialog_vip_time_out_vip_server;
            TextView dialogVipTimeOutVipServer = rootView.findViewById(R.id.dialog_vip_time_out_vip_server);
            if (dialogVipTimeOutVipServer == null) {
                break missingId;
            }

            id = R.id.ll_bg;
            LinearLayout llBg = rootView.findViewById(R.id.ll_bg);
            if (llBg == null) {
                break missingId;
            }

            id = R.id.tv_dialog_vip_title;
            TextView tvDialogVipTitle = rootView.findViewById(R.id.tv_dialog_vip_title);
            if (tvDialogVipTitle == null) {
                break missingId;
            }

            id = R.id.tv_vip_fail_message;
            TextView tvVipFailMessage = rootView.findViewById(R.id.tv_vip_fail_message);
            if (tvVipFailMessage == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed, so it must be a RelativeLayout
            // for the holder to be built.
            return new VipFailedDialogBinding((RelativeLayout) rootView, dialogVipTimeOutClose,
                    dialogVipTimeOutVipServer, llBg, tvDialogVipTitle, tvVipFailMessage);
        }
        // id holds the failing lookup; e.g. a missing ll_bg leaves id at ll_bg, since the ids for
        // tv_dialog_vip_title and tv_vip_fail_message were never assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
