/*
 * Pages of goods whose items are JFNormalItem tiles under their own nested type.
 */
package com.sytera.app.model;

import com.sytera.app.m.ListInfo;

public class JifenHotGoods extends ListInfo<JifenHotGoods.Item> {

    public static class Item extends JFNormalItem {
    }
}
