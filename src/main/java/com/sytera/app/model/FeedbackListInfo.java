/*
 * Fixes ListInfo's item type to FeedbackInfo for paged feedback lists.
 */
package com.sytera.app.model;

import com.sytera.app.m.ListInfo;

public class FeedbackListInfo extends ListInfo<FeedbackInfo> {
}
