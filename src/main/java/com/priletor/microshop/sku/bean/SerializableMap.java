/*
 * Holds a copied string map for transport; setMap copies the given map in, and getMap hands out
 * the held map itself.
 */
package com.priletor.microshop.sku.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A map of chosen SKU values (attribute name to value) that can travel in an Intent.
 */
public class SerializableMap implements Serializable {

    private static final long serialVersionUID = 3528147720342285563L;

    private HashMap<String, String> map = new HashMap<>();

    public Map<String, String> getMap() {
        return map;
    }

    /**
     * A null map leaves it empty.
     */
    public void setMap(Map<String, String> map) {
        // A null argument starts a fresh empty map; otherwise later changes to the caller's map do
        // not reach this one.
        this.map = map == null ? new HashMap<String, String>() : new HashMap<>(map);
    }
}
