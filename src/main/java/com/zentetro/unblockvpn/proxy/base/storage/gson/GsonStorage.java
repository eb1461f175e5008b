/*
 * Holds one injected Gson; toJson and fromJson handle a single class, while fromEntry rebuilds the
 * generic type from a CacheEntry's data type and classes, so element types survive the round trip.
 */
package com.zentetro.unblockvpn.proxy.base.storage.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentetro.unblockvpn.proxy.base.storage.CacheEntry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Gson-backed JSON conversion. An entry's data type says how its JSON is read back: '0' one
 * object of valueClass, '1' a list, '2' a map keyClass to valueClass, '3' a set.
 */
public class GsonStorage implements GsonStorageApi {

    private final Gson gson;

    public GsonStorage(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String toJson(Object value) {
        // null stays null instead of becoming the JSON text "null".
        return value == null ? null : gson.toJson(value);
    }

    @Override
    public Object fromJson(String json, Class valueClass) {
        return gson.fromJson(json, valueClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T fromEntry(String json, CacheEntry entry) {
        Type type;
        switch (entry.dataType) {
            case CacheEntry.DATA_TYPE_CODE_1:
                // Lists come back as ArrayList, maps as HashMap and sets as HashSet, whatever
                // concrete type was stored.
                type = TypeToken.getParameterized(ArrayList.class, entry.valueClass).getType();
                break;
            case CacheEntry.DATA_TYPE_CODE_2:
                type = TypeToken.getParameterized(HashMap.class, entry.keyClass, entry.valueClass).getType();
                break;
            case CacheEntry.DATA_TYPE_CODE_3:
                type = TypeToken.getParameterized(HashSet.class, entry.valueClass).getType();
                break;
            default:
                // Any other code, '0' included, is read as one object of valueClass.
                type = entry.valueClass;
                break;
        }
        return (T) gson.fromJson(json, type);
    }
}
