/*
 * Contract that decides from a count and a time value whether a keyed entry has expired.
 */
package app.expiry;

public interface Expiry {

    int PRIORITY_HIGH = 1;
    int PRIORITY_NORMAL = 1;
    int PRIORITY_MID = 5;
    int PRIORITY_LOW = 4;

    boolean isExpired(int count, long lastSuccess);
    String getKey();
}
