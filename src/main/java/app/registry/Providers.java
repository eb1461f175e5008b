/*
 * The fields are plain statics with no synchronization, so each getter returns null until its
 * setter runs, and each setter replaces the previous provider.
 */
package app.registry;

/**
 * Static registry holding the current session and identity providers.
 */
public class Providers {

    private static Session session;
    private static Identity identity;

    public static Session getSession() {
        return session;
    }

    public static Identity getIdentity() {
        return identity;
    }

    public static void setSession(final Session session) {
        Providers.session = session;
    }

    public static void setIdentity(final Identity identity) {
        Providers.identity = identity;
    }

}
