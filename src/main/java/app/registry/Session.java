/*
 * Session contract: a refresh call, plus accessors for the user id and the auth token.
 */
package app.registry;

public interface Session {

    void refresh();

    String getUserId();
    String getAuthToken();
}
