/*
 * Read-only view of an identity that exposes a label and a summary string.
 */
package app.registry;

public interface Identity {
    String getLabel();
    String getSummary();
}
