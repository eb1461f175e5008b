package com.zentetro.unblockvpn.proxy.common.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.zentetro.unblockvpn.proxy.util.ActivityHolder;
import com.zentetro.unblockvpn.proxy.util.ContextHolder;

/**
 * Base of the app's screens; it records the screen in front.
 */
public class CommonActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ContextHolder.setTopActivity(this);
        ActivityHolder.setCurrentActivity(this);
    }
}
