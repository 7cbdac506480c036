/*
 * Plain holder pairing a JiFenMainData with a JifenHotGoods, with no JSON annotations and no base
 * class. The hot-goods field keeps an m prefix, but its accessors are getHotGoods and setHotGoods.
 */
package com.sytera.app.model;

public class JifenMallData {

    private JiFenMainData jiFenMainData;
    private JifenHotGoods mHotGoods;

    public JiFenMainData getJiFenMainData() {
        return jiFenMainData;
    }

    public void setJiFenMainData(JiFenMainData jiFenMainData) {
        this.jiFenMainData = jiFenMainData;
    }

    public JifenHotGoods getHotGoods() {
        return mHotGoods;
    }

    public void setHotGoods(JifenHotGoods mHotGoods) {
        this.mHotGoods = mHotGoods;
    }
}
