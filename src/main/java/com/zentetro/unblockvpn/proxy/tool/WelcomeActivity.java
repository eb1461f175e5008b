/*
 * Shows a three-page welcome pager and keeps the message text and indicator dots in step with the
 * current page. The accept button moves on to the home screen and closes this one.
 */
package com.zentetro.unblockvpn.proxy.tool;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.WelcomeActivityBinding;
import app.ui.binding.WelcomePage1Binding;
import app.ui.binding.WelcomePage2Binding;
import app.ui.binding.WelcomePage3Binding;

import com.zentetro.unblockvpn.proxy.HomeActivity;
import com.zentetro.unblockvpn.proxy.common.ui.CommonActivity;
import com.zentetro.unblockvpn.proxy.common.webview.WebViewActivity;
import com.zentetro.unblockvpn.proxy.util.ActivityLauncher;

/**
 * Welcome screen that PrivacyPolicyActivity opens once the policy is accepted: three pages in a ViewPager with their
 * message and indicator, then on to the home screen.
 */
public class WelcomeActivity extends CommonActivity {

  private WelcomeActivityBinding binding;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = WelcomeActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // All three pages are inflated up front and kept. The adapter only attaches and detaches these
    // same views and never rebuilds them.
    View[] pages = {
        WelcomePage1Binding.inflate(getLayoutInflater()).getRoot(),
        WelcomePage2Binding.inflate(getLayoutInflater()).getRoot(),
        WelcomePage3Binding.inflate(getLayoutInflater()).getRoot()};
    binding.welcomeViewpager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return pages.length;
      }

      @Override
      public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its own view, so matching is an identity check.
        return view == object;
      }

      @NonNull
      @Override
      public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages[position]);
        return pages[position];
      }

      @Override
      public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the page when the pager drops it lets instantiateItem add the same view again
        // later without a "child already has a parent" error.
        container.removeView((View) object);
      }
    });
    binding.welcomeViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        showPage(position);
      }
    });
    // onPageSelected does not fire for the first page, so the first message and dot are set here
    // by hand.
    showPage(0);
    binding.welcomePrivacy.setOnClickListener(v -> WebViewActivity.start(this, "https://policy.example/privacy-policy.html"));
    binding.welcomeAccept.setOnClickListener(v -> {
      ActivityLauncher.start(this, HomeActivity.class);
      // Finishing after starting home keeps the back button from returning to the welcome pages.
      finish();
    });
  }

  private void showPage(int position) {
    // Three messages for three pages. Only the one whose index matches the page stays visible; the
    // rest are GONE.
    View[] messages = {binding.welcomeMessage1, binding.welcomeMessage2, binding.welcomeMessage3};
    for (int i = 0; i < messages.length; i++) {
      messages[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
    }
    // Goes by the indicator's real child count, so extra or missing dots do not cause an index
    // error. Only the dot at the current position is selected.
    for (int i = 0; i < binding.welcomeViewpagerIndicator.getChildCount(); i++) {
      binding.welcomeViewpagerIndicator.getChildAt(i).setSelected(i == position);
    }
  }
}
