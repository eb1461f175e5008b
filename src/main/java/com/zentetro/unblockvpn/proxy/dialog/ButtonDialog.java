/*
 * Builds a two-button dialog in a fluent style. The setters only store text, flags, listeners and
 * a layout resource, and nothing reaches the views until build() inflates the layout and binds
 * them. So build() must come after the setters and before show(), because each binding reads the
 * stored fields once. A tap on the negative view and a released back key both go through the same
 * negative listener and, by default, dismiss the dialog. A positive tap only calls its listener
 * and does not dismiss. show() then applies the stored gravity and width to the window.
 */
package com.zentetro.unblockvpn.proxy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.R;

public class ButtonDialog extends Dialog {

  private boolean cancelOnTouchOutside = false;
  private String content;
  /**
   * Left at 0 unless set; show() applies it to the window's gravity, not to the content text.
   */
  private int contentGravity;
  /**
   * Defaults to true, so the negative view and the back key close the dialog unless this is set to
   * false.
   */
  private boolean dismissOnNegative = true;
  /**
   * Must be set before build(). Any of the looked-up views (tv_title, dialog_content,
   * dialog_positive, dialog_negative) that the layout lacks is skipped.
   */
  private int layoutRes;
  private boolean matchParent = false;
  private NegativeClickListener negativeListener;
  private String negativeText;
  private TextView negativeView;
  private PositiveClickListener positiveListener;
  private String positiveText;
  private TextView positiveView;
  private String title;
  private TextView titleView;
  private TextView contentView;

  public ButtonDialog(@NonNull Context context) {
    super(context);
  }

  public ButtonDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  protected ButtonDialog(@NonNull Context context, boolean cancelable,
      @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  private void bindContent() {
    contentView = findViewById(R.id.dialog_content);
    // A null or empty content keeps whatever text the layout already defines; the same rule holds
    // for the title and button texts.
    if (contentView != null && !TextUtils.isEmpty(content)) {
      contentView.setText(content);
    }
  }

  private void bindKeyListener() {
    setOnKeyListener((dialog, keyCode, event) -> onKeyBack(dialog, keyCode, event));
  }

  private void bindNegative() {
    negativeView = findViewById(R.id.dialog_negative);
    if (negativeView != null) {
      if (!TextUtils.isEmpty(negativeText)) {
        negativeView.setText(negativeText);
      }
      // The click handler is attached even when no text was set, so the layout's own label still
      // triggers the negative path.
      negativeView.setOnClickListener(view -> onNegativeClick(view));
    }
  }

  private void bindPositive() {
    positiveView = findViewById(R.id.dialog_positive);
    if (positiveView != null) {
      if (!TextUtils.isEmpty(positiveText)) {
        positiveView.setText(positiveText);
      }
      positiveView.setOnClickListener(view -> onPositiveClick(view));
    }
  }

  private void bindTitle() {
    titleView = findViewById(R.id.tv_title);
    if (titleView != null && !TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }
  }

  private void bindViews() {
    bindTitle();
    bindContent();
    bindPositive();
    bindNegative();
    bindKeyListener();
  }

  /**
   * Consumes every back key event, both down and up, so the dialog's default back handling never
   * runs. Only ACTION_UP fires the listener, so one press calls it once. Other keys return false
   * and keep their normal handling.
   */
  private boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent event) {
    boolean ret = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        if (negativeListener != null) {
          // negativeView is null here if the layout has no dialog_negative view;
          // isQuitOnBackPressed is true only on this path.
          negativeListener.onClick(this, negativeView, true);
        }
        if (dismissOnNegative) {
          dismiss();
        }
      }
      ret = true;
    }
    return ret;
  }

  private void onNegativeClick(View view) {
    if (negativeListener != null) {
      negativeListener.onClick(this, view, false);
    }
    if (dismissOnNegative) {
      dismiss();
    }
  }

  private void onPositiveClick(View view) {
    if (positiveListener != null) {
      positiveListener.onClick(this, view);
    }
  }

  /**
   * Calling this again re-inflates the layout and re-binds every view from the current field
   * values.
   */
  public ButtonDialog build() {
    setContentView(layoutRes);
    setCanceledOnTouchOutside(cancelOnTouchOutside);
    bindViews();
    return this;
  }

  public ButtonDialog setCancelOnTouchOutside(boolean cancelAble) {
    cancelOnTouchOutside = cancelAble;
    return this;
  }

  public ButtonDialog setContent(String text) {
    content = text;
    return this;
  }

  public ButtonDialog setTitleText(String text) {
    title = text;
    return this;
  }

  public ButtonDialog setDismissOnNegative(boolean dismissNegative) {
    dismissOnNegative = dismissNegative;
    return this;
  }

  public ButtonDialog setLayoutRes(int dlgLayout) {
    layoutRes = dlgLayout;
    return this;
  }

  public ButtonDialog setContentGravity(int gravity) {
    contentGravity = gravity;
    return this;
  }

  @Override
  public void show() {
    try {
      super.show();
      Window window = getWindow();
      if (window != null) {
        window.setGravity(contentGravity);
        // Width is MATCH_PARENT only after setMatchParent(true); height always wraps the content.
        window.setLayout((matchParent ? ViewGroup.LayoutParams.MATCH_PARENT
            : ViewGroup.LayoutParams.WRAP_CONTENT),
            ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    } catch (Exception e) {
    }
  }

  public ButtonDialog setMatchParent(boolean matchParent) {
    this.matchParent = matchParent;
    return this;
  }

  public ButtonDialog setNegativeListener(NegativeClickListener listener) {
    negativeListener = listener;
    return this;
  }

  public ButtonDialog setNegativeText(String text) {
    negativeText = text;
    return this;
  }

  public ButtonDialog setPositiveListener(PositiveClickListener listener) {
    positiveListener = listener;
    return this;
  }

  public ButtonDialog setPositiveText(String text) {
    positiveText = text;
    return this;
  }

  public interface BoolCallback {

    void onResult(boolean isOk);
  }

  public interface NegativeClickListener {

    /**
     * isQuitOnBackPressed is true when the back key triggered the call and false for a tap; view
     * may be null in the back-key case.
     */
    void onClick(ButtonDialog dialog, View view, boolean isQuitOnBackPressed);
  }

  public interface PositiveClickListener {

    void onClick(ButtonDialog dialog, View view);
  }
}
