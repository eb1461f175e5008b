// Stand-in for Firebase core (com.google.firebase.FirebaseApp): the real SDK needs Play services
// and google-services resources, which a Robolectric host lacks. Initialising does nothing else.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
