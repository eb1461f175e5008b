package data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one-time flag store ("first_open", "once_visit_porn", "is_first_click_connect"...):
 * a flag is either set or not, and once set it stays set.
 */
public class SpHelper {

    private static final String NAME = "sp_flags";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean hasFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void setFlag(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }
}
