/*
 * Gives typed access to the agree and disagree text views, the title and the welcome text of the
 * privacy policy screen layout. Both inflate overloads produce a root and delegate to bind. bind
 * resolves the four text views in order, and only when all are found does it cast the root and
 * build the holder. A missing view ends in a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class PrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView agreeButton;

    @NonNull
    public final TextView disagreeButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView welcomePrivacyText;

    private PrivacyPolicyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAgree,
                                 @NonNull TextView btnDisagree, @NonNull TextView title,
                                 @NonNull TextView welcomePrivacy) {
        this.root = rootView;
        this.agreeButton = btnAgree;
        this.disagreeButton = btnDisagree;
        this.title = title;
        this.welcomePrivacyText = welcomePrivacy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent, if any, only provides layout parameters. addView
        // below then attaches on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_privcy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyPolicyBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the code after this block, where id identifies which lookup
        // failed.
        missingId: {
            id = R.id.btn_agree;
            TextView btnAgree = rootView.findViewById(R.id.btn_agree);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btn_disagree;
            TextView btnDisagree = rootView.findViewById(R.id.btn_disagree);
            if (btnDisagree == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }

            id = R.id.welcome_privacy;
            TextView welcomePrivacy = rootView.findViewById(R.id.welcome_privacy);
            if (welcomePrivacy == null) {
                break missingId;
            }

            return new PrivacyPolicyBinding((ConstraintLayout) rootView, btnAgree, btnDisagree,
                    title, welcomePrivacy);
        }
        // Resolves the int id to its resource name, e.g. welcome_privacy when the first three
        // views were found but that one was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
