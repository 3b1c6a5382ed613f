/*
 * Mapping view with string-keyed item access, key tests, and keys/values/items views. Its Java
 * value is a Map.
 */
package com.vellelia.binding.j4py.j2p;

import java.util.Map;

public interface IMap extends IObj {
    int size();
    IObj getItem(String key);
    boolean setItem(String key, IObj value);
    boolean delItem(String key);
    boolean hasKey(String key);
    boolean hasKey(IObj key);
    IObj keys();
    IObj values();
    IObj items();

    Map toValue();
}
