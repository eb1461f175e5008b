/*
 * Returns the colour resource ids for the toolbar's background and its title text.
 */
package common.ui.base.config;

import com.zentetro.unblockvpn.proxy.R;

/** The toolbar's colours. */
public class Config {

    public static int toolbarBackgroundRes() {
        return R.color.colorPrimary;
    }

    public static int toolbarTitleColorRes() {
        return R.color.white;
    }
}
