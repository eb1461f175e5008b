/*
 * Reads the edit field when search is tapped. Trimmed, non-empty text is returned to the caller as
 * EXTRA_SEARCH_DATA with RESULT_OK, and the screen finishes. Empty input leaves the screen open
 * with no result set.
 */
package com.zentetro.unblockvpn.proxy.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.ui.binding.ActivityWebviewSearchBinding;

import com.zentetro.unblockvpn.proxy.common.ui.CommonActivity;

/**
 * The search / address screen WebActivity starts for a result: it returns the typed text as
 * extra_search_data with RESULT_OK.
 */
public class WebSearchActivity extends CommonActivity {

    /**
     * The caller reads the returned text under this key.
     */
    public static final String EXTRA_SEARCH_DATA = "extra_search_data";

    private ActivityWebviewSearchBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebviewSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.webSearchSearch.setOnClickListener(v -> submit());
    }

    private void submit() {
        String text = binding.webSearchEdit.getText().toString().trim();
        // Input of only spaces is empty after trimming, so "   " does nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The result is set before finish so that the caller receives it.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SEARCH_DATA, text));
        finish();
    }
}
