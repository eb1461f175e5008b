/*
 * Holds typed references to the views of the google_play_tip_toast_layout layout. inflate creates
 * the layout and hands it to bind. bind looks up each child by resource id and either builds the
 * binding or fails with the name of the first id it could not find. The root RelativeLayout serves
 * both as getRoot and as customToastLayout.
 */
package com.zentetro.unblockvpn.proxy.core.toast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout customToastLayout;

  @NonNull
  public final ImageView ratingGesture;

  @NonNull
  public final LinearLayout ratingStarsLayout;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final View translationCircle;

  @NonNull
  public final FrameLayout translationLayout;

  @NonNull
  public final ImageView translationMask;

  private ToastBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout customToastLayout,
      @NonNull ImageView ratingGesture, @NonNull LinearLayout ratingStarsLayout,
      @NonNull TextView ratingText, @NonNull View translationCircle, @NonNull FrameLayout translationLayout,
      @NonNull ImageView translationMask) {
    this.rootLayout = rootView;
    this.customToastLayout = customToastLayout;
    this.ratingGesture = ratingGesture;
    this.ratingStarsLayout = ratingStarsLayout;
    this.ratingText = ratingText;
    this.translationCircle = translationCircle;
    this.translationLayout = translationLayout;
    this.translationMask = translationMask;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params. The view is added to
    // parent in a separate step, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.google_play_tip_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id set to the view that was
    // missing.
    missingId: {
      // The root itself is customToastLayout, so it needs no lookup and can never be reported
      // missing; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout customToastLayout = (RelativeLayout) rootView;

      id = R.id.rating_gesture;
      ImageView ratingGesture = rootView.findViewById(id);
      if (ratingGesture == null) {
        break missingId;
      }

      id = R.id.rating_stars_layout;
      LinearLayout ratingStarsLayout = rootView.findViewById(id);
      if (ratingStarsLayout == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = rootView.findViewById(id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.translation_circle;
      View translationCircle = rootView.findViewById(id);
      if (translationCircle == null) {
        break missingId;
      }

      id = R.id.translation_layout;
      FrameLayout translationLayout = rootView.findViewById(id);
      if (translationLayout == null) {
        break missingId;
      }

      id = R.id.translation_mask;
      ImageView translationMask = rootView.findViewById(id);
      if (translationMask == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is passed twice, as rootLayout and as
      // customToastLayout.
      return new ToastBinding((RelativeLayout) rootView, customToastLayout, ratingGesture,
          ratingStarsLayout, ratingText, translationCircle, translationLayout, translationMask);
    }
    // Turns the numeric id into its full resource name, such as one ending in id/rating_text, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
