// Stand-in for the Facebook core SDK (com.facebook.FacebookSdk): the real SDK initialises itself at
// app start (through its content provider) and needs an app id and network. This one counts as
// initialised from the start, like the real one once the app is up.
package com.facebook;

public final class FacebookSdk {

    public static boolean isInitialized() {
        return true;
    }
}
