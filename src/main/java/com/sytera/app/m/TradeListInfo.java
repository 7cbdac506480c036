/*
 * Fixes ListInfo's item type to TradeInfo, so each page's items parse as trades.
 */
package com.sytera.app.m;

import com.sytera.app.model.TradeInfo;

public class TradeListInfo extends ListInfo<TradeInfo> {
}
