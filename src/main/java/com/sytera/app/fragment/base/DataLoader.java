/*
 * Single-method contract for an object that loads its data on request.
 */
package com.sytera.app.fragment.base;

public interface DataLoader {
    void loadData();
}
