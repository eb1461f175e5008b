/*
 * Builds the About screen: it fills in the version text, wires a check-for-updates row and a
 * privacy-policy row, and keeps update checks running through AppUpdater. onCreate finds the views
 * first and then creates the shared AppUpdateManager, so the click handler, onResume and the
 * UpdateViewModel observer all get a manager and a version view that are already set. A true
 * result from the view model runs the same checkForUpdate call that onResume makes.
 */
package com.zentetro.unblockvpn.proxy.common.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zentetro.unblockvpn.proxy.common.tool.update.AppUpdater;
import com.zentetro.unblockvpn.proxy.common.tool.update.UpdateViewModel;
import com.telsavio.telsavio.activity.ToolbarActivity;
import com.zentetro.unblockvpn.proxy.common.webview.WebViewActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public class AboutActivity extends ToolbarActivity {
	private AppUpdateManager appUpdateManager;

	private View versionView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
		// Must come after initViews, because the observer passes versionView to AppUpdater and
		// needs it already found.
		setupUpdateCheck();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the check on every resume, using the manager that onCreate created before the
		// first resume.
		AppUpdater.getInstance().checkForUpdate(this, appUpdateManager, versionView);
	}

	private void initViews()
	{
		setTitle(R.string.about_title);
		((TextView)findViewById(R.id.about_app_version_tv))
				.setText("Release 5.4.000");

		// Kept in a field so the resume and observer checks can pass the same version label to
		// AppUpdater.
		versionView = findViewById(R.id.about_app_version_tv);
		findViewById(R.id.about_check_for_updates_layout)
				.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View view) {
				AppUpdater.getInstance().startUpdateCheck(appUpdateManager, AboutActivity.this);
					}
		});

		findViewById(R.id.about_privacy_policy_layout)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						WebViewActivity.start(AboutActivity.this, "https://docs.example/privacy-policy.html");
					}
				});
	}

	private void setupUpdateCheck(){
		// The application context is used, so the manager is not tied to this activity instance.
		appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
		new ViewModelProvider(this).get(UpdateViewModel.class).getUpdateResult().observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean isChecked) {
				// Only a true result starts a check; false is ignored.
				if (isChecked) {
					AppUpdater.getInstance().checkForUpdate(AboutActivity.this, appUpdateManager, versionView);
				}
			}
		});
	}


}
