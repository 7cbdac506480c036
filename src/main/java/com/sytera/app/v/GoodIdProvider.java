/*
 * Lets a caller read the good of any view that implements it without knowing the view's class.
 */
package com.sytera.app.v;

/**
 * A view that shows one good and can tell which, so a click on it can open that good.
 */
public interface GoodIdProvider {
    String getGoodId();
}
