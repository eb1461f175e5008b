/*
 * Global on/off switch held in a static boolean, which stays false until setEnabled is called.
 */
package app.ui;

public class Flags {

    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(final boolean enabled) {
        Flags.enabled = enabled;
    }
}
