/*
 * Holds a configuration version number and a list of string key/value pairs as fastjson fills
 * them. Nothing here looks keys up or rejects duplicates, so readers search the list themselves.
 */
package com.sytera.app.m;

import java.util.List;

public class GlobalConfInfo extends Info {

    private int version;

    private List<GlobalConfItem> items;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<GlobalConfItem> getItems() {
        return items;
    }

    public void setItems(List<GlobalConfItem> items) {
        this.items = items;
    }

    /**
     * Both key and value stay plain strings; value is never parsed here.
     */
    public static class GlobalConfItem {

        private String key;

        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
