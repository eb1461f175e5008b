/*
 * Gives typed access to the activity_welcome layout under a RelativeLayout root: an accept text, a
 * privacy text, three message containers, a ViewPager and its indicator container. inflate
 * inflates the layout detached, attaches it to a parent only when asked, and hands the root to
 * bind. bind looks up all seven children by id in declaration order. It returns a binding only
 * when every one exists; otherwise it throws a NullPointerException with the resource name of the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zentetro.unblockvpn.proxy.R;

public final class WelcomeActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView welcomeAccept;

    /**
     * The three message containers are separate fields, each found under its own id, with no array
     * or list grouping them.
     */
    @NonNull
    public final LinearLayout welcomeMessage1;

    @NonNull
    public final LinearLayout welcomeMessage2;

    @NonNull
    public final LinearLayout welcomeMessage3;

    @NonNull
    public final TextView welcomePrivacy;

    @NonNull
    public final ViewPager welcomeViewpager;

    @NonNull
    public final LinearLayout welcomeViewpagerIndicator;

    private WelcomeActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView welcomeAccept, @NonNull LinearLayout welcomeMessage1,
            @NonNull LinearLayout welcomeMessage2, @NonNull LinearLayout welcomeMessage3,
            @NonNull TextView welcomePrivacy, @NonNull ViewPager welcomeViewpager,
            @NonNull LinearLayout welcomeViewpagerIndicator) {
        this.rootView = rootView;
        this.welcomeAccept = welcomeAccept;
        this.welcomeMessage1 = welcomeMessage1;
        this.welcomeMessage2 = welcomeMessage2;
        this.welcomeMessage3 = welcomeMessage3;
        this.welcomePrivacy = welcomePrivacy;
        this.welcomeViewpager = welcomeViewpager;
        this.welcomeViewpagerIndicator = welcomeViewpagerIndicator;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. If attachToParent is true, addView attaches
        // it next, so getRoot() always returns the inflated RelativeLayout.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeActivityBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds its resource id.
        int id;
        missingId: {
            // welcome_accept is checked first. Because lookups stop at the first miss, later
            // missing ids are not reported in the same exception.
            id = R.id.welcome_accept;
            TextView welcomeAccept = rootView.findViewById(id);
            if (welcomeAccept == null) {
                break missingId;
            }

            id = R.id.welcome_message1;
            LinearLayout welcomeMessage1 = rootView.findViewById(id);
            if (welcomeMessage1 == null) {
                break missingId;
            }

            id = R.id.welcome_message2;
            LinearLayout welcomeMessage2 = rootView.findViewById(id);
            if (welcomeMessage2 == null) {
                break missingId;
            }

            id = R.id.welcome_message3;
            LinearLayout welcomeMessage3 = rootView.findViewById(id);
            if (welcomeMessage3 == null) {
                break missingId;
            }

            id = R.id.welcome_privacy;
            TextView welcomePrivacy = rootView.findViewById(id);
            if (welcomePrivacy == null) {
                break missingId;
            }

            id = R.id.welcome_viewpager;
            // The assignment casts to the androidx ViewPager class. A view of another class under
            // this id fails with ClassCastException instead of reaching the null check.
            ViewPager welcomeViewpager = rootView.findViewById(id);
            if (welcomeViewpager == null) {
                break missingId;
            }

            id = R.id.welcome_viewpager_indicator;
            LinearLayout welcomeViewpagerIndicator = rootView.findViewById(id);
            if (welcomeViewpagerIndicator == null) {
                break missingId;
            }

            // The root is cast only after all seven lookups succeed. The cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new WelcomeActivityBinding((RelativeLayout) rootView, welcomeAccept,
                    welcomeMessage1, welcomeMessage2, welcomeMessage3, welcomePrivacy,
                    welcomeViewpager, welcomeViewpagerIndicator);
        }
        // A break is the only way here, so id names the missing view when getResourceName builds
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
