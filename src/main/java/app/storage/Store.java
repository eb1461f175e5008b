/*
 * Key-value storage contract with single and bulk writes that report success, along with reads,
 * removal and clearing.
 */
package app.storage;

import java.io.Serializable;
import java.util.Map;

public interface Store {

    void remove(final String storeKey);

    boolean put2(final String storeKey, final Serializable value);

    void clear();

    boolean putAll(Map<String, Serializable> source);

    Object get(String storeKey);
}
