/*
 * First-run privacy screen. Agreeing, either by the button or in the confirmation dialog, logs
 * analytics, clears the welcome-screen key, stores the install time, opens WelcomeActivity and
 * finishes. Declining only opens the confirmation dialog, whose exit button finishes without
 * saving anything. The underlined policy text opens the policy page in a web view.
 */
package com.zentetro.unblockvpn.proxy.tool;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.common.ui.CommonActivity;
import com.zentetro.unblockvpn.proxy.common.webview.WebViewActivity;
import com.zentetro.unblockvpn.proxy.dialog.CommonDialog;
import com.zentetro.unblockvpn.proxy.util.ActivityLauncher;

public class PrivacyPolicyActivity extends CommonActivity {

  private TextView privacyTextView;
  private CommonDialog agreementDialog;
  
  private void onAgreeClick(View v) {
    AnalyticsTracker.getInstance(this).trackFirebaseOnly("隐私页", "点击", "Accept");
    AnalyticsTracker.getInstance(this).trackWithAdjust("M1_用户隐私_Agree", "u992rc");
    // These two writes and the WelcomeActivity start repeat in onDialogAgree and must change
    // together so both agree paths leave the same state.
    CacheHelper.put("sp_key_common_show_welcome_activity", false);
    CacheHelper.put("sp_key_install_time", System.currentTimeMillis());
    
    ActivityLauncher.start(this, WelcomeActivity.class);
    finish();
  }
  
  /**
   * Declining does not leave the screen; the user still has to choose in the dialog.
   */
  private void onDisagreeClick(View v) {
    AnalyticsTracker.getInstance(this).trackFirebaseOnly("隐私页", "点击", "Exit");
    showAgreementDialog();
  }
  
  private void onPolicyLinkClick(View v) {
    WebViewActivity.start(this, "https://policy.example/privacy-policy.html");
  }
  
  private void onDialogAgree(CommonDialog dialog, View v) {
    AnalyticsTracker.getInstance(this).trackFirebaseOnly("隐私页", "点击", "Dialog_OK");
    AnalyticsTracker.getInstance(this).trackWithAdjust("M1_用户隐私_Agree", "u992rc");
    CacheHelper.put("sp_key_common_show_welcome_activity", false);
    CacheHelper.put("sp_key_install_time", System.currentTimeMillis());
    ActivityLauncher.start(this, WelcomeActivity.class);
    finish();
  }
  
  /**
   * Finishes without writing either key or starting another screen.
   */
  private void onDialogExit(CommonDialog dialog, View v) {
    AnalyticsTracker.getInstance(this).trackFirebaseOnly("隐私页", "点击", "Dialog_Exit");
    finish();
  }
  
  private void showAgreementDialog() {
    
    // The dialog is built on the first decline and reused on later ones.
    if (agreementDialog == null) {
      agreementDialog = new CommonDialog(this, R.style.Custom_dialog);
      agreementDialog.setTitleText(getString(R.string.agree_title))
              .setContentText(getString(R.string.agree_content))
              .setPositiveText(getString(R.string.dialog_ok_btn))
              .setNegativeText(getString(R.string.exit_app))
              .setPositiveListener((dialog, v) -> onDialogAgree(dialog, v))
              .setNegativeListener((dialog, v) -> onDialogExit(dialog, v))
              .initialize();
    }
    agreementDialog.show();
  }
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privcy_policy);
    privacyTextView = findViewById(R.id.welcome_privacy);
    // Underlines the policy text so it reads as a link.
    privacyTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    findViewById(R.id.btn_agree).setOnClickListener(v -> onAgreeClick(v));
    findViewById(R.id.btn_disagree).setOnClickListener(v -> onDisagreeClick(v));
    privacyTextView.setOnClickListener(v -> onPolicyLinkClick(v));
  }
}
