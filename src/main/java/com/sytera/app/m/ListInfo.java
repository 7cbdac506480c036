/*
 * Generic page wrapper pairing a server-side count with one page of items. Subclasses fix T, which
 * gives the parser a concrete element type for the "items" array.
 */
package com.sytera.app.m;

import java.util.List;

/**
 * Base of the list models that fastjson fills: the count the server holds and the items of this
 * page.
 */
public class ListInfo<T> extends Info {

    private int total;

    private List<T> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * Empty when total is 0 or no items came, the same rule as PageListInfo.isEmpty.
     */
    public boolean isEmpty() {
        // Total is tested first, so total 0 with three items still counts as empty. Total 5 with a
        // null or empty list also counts as empty.
        return total == 0 || items == null || items.isEmpty();
    }
}
