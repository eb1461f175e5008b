/*
 * Binds the five-star dialog layout, a RelativeLayout root holding five ImageViews, a LinearLayout
 * and a close ImageView, to typed fields. inflate creates the layout and delegates to bind. bind
 * looks up the seven children one after another in a fixed order and either returns a complete
 * binding or throws for the first child it cannot find. Callers can therefore rely on every public
 * field being non-null once they hold an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentetro.unblockvpn.proxy.R;

public final class DialogFiveStarBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns the RelativeLayout type rather than
     * a plain View.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout root;
    @androidx.annotation.NonNull
    public final ImageView fiveCallResultImageView;
    @androidx.annotation.NonNull
    public final ImageView fourCallResultImageView;
    /**
     * The only container among the bound children. The five numbered ImageViews are siblings
     * looked up separately, not through this layout.
     */
    @androidx.annotation.NonNull
    public final LinearLayout llStars;
    @androidx.annotation.NonNull
    public final ImageView oneCallResultImageView;
    @androidx.annotation.NonNull
    public final ImageView starCloseBtn;
    @androidx.annotation.NonNull
    public final ImageView threeCallResultImageView;
    @androidx.annotation.NonNull
    public final ImageView twoCallResultImageView;

    /**
     * Argument order follows the alphabetical order of the fields, not the order bind looks the
     * views up.
     */
    private DialogFiveStarBinding(@androidx.annotation.NonNull RelativeLayout root,
            @androidx.annotation.NonNull ImageView fiveCallResultImageView,
            @androidx.annotation.NonNull ImageView fourCallResultImageView,
            @androidx.annotation.NonNull LinearLayout llStars,
            @androidx.annotation.NonNull ImageView oneCallResultImageView,
            @androidx.annotation.NonNull ImageView starCloseBtn,
            @androidx.annotation.NonNull ImageView threeCallResultImageView,
            @androidx.annotation.NonNull ImageView twoCallResultImageView) {
        this.root = root;
        this.fiveCallResultImageView = fiveCallResultImageView;
        this.fourCallResultImageView = fourCallResultImageView;
        this.llStars = llStars;
        this.oneCallResultImageView = oneCallResultImageView;
        this.starCloseBtn = starCloseBtn;
        this.threeCallResultImageView = threeCallResultImageView;
        this.twoCallResultImageView = twoCallResultImageView;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static DialogFiveStarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout parameters from a parent, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogFiveStarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. This way the returned View is the dialog root
        // itself, which bind and its cast need.
        View root = inflater.inflate(R.layout.dialog_five_star, parent, false);
        // parent must be non-null whenever this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogFiveStarBinding bind(@androidx.annotation.NonNull View rootView) {
        // Lookups run five, four, ll_stars, one, star_close_btn, three, two. Each nested if only
        // proceeds when the previous view exists, so only the first missing id in that order is
        // reported. For example, with both one_call_result_imageView and two_call_result_imageView
        // absent, the exception names one_call_result_imageView.
        int id = R.id.five_call_result_imageView;
        ImageView fiveCallResultImageView = rootView.findViewById(R.id.five_call_result_imageView);
        if (fiveCallResultImageView != null) {
            id = R.id.four_call_result_imageView;
            ImageView fourCallResultImageView = rootView.findViewById(R.id.four_call_result_imageView);
            if (fourCallResultImageView != null) {
                id = R.id.ll_stars;
                LinearLayout llStars = rootView.findViewById(R.id.ll_stars);
                if (llStars != null) {
                    id = R.id.one_call_result_imageView;
                    ImageView oneCallResultImageView = rootView.findViewById(R.id.one_call_result_imageView);
                    if (oneCallResultImageView != null) {
                        id = R.id.star_close_btn;
                        ImageView starCloseBtn = rootView.findViewById(R.id.star_close_btn);
                        if (starCloseBtn != null) {
                            id = R.id.three_call_result_imageView;
                            ImageView threeCallResultImageView = rootView.findViewById(R.id.three_call_result_imageView);
                            if (threeCallResultImageView != null) {
                                id = R.id.two_call_result_imageView;
                                ImageView twoCallResultImageView = rootView.findViewById(R.id.two_call_result_imageView);
                                if (twoCallResultImageView != null) {
                                    // Reached only when all seven lookups succeeded. The cast
                                    // requires the root to be a RelativeLayout.
                                    return new DialogFiveStarBinding((RelativeLayout) rootView,
                                            fiveCallResultImageView, fourCallResultImageView, llStars,
                                            oneCallResultImageView, starCloseBtn, threeCallResultImageView,
                                            twoCallResultImageView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id whose lookup returned null, because it is updated before each
        // findViewById.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
