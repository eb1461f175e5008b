package com.zentetro.unblockvpn.proxy.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Guide overlay over a screen; resetMeasured makes it measure its target again.
 */
public class GuideView extends FrameLayout {

    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetMeasured() {
        requestLayout();
    }
}
