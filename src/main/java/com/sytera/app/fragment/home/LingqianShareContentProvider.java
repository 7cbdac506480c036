/*
 * Builds share content for LingqianFragment per platform code: 1 gets a title and a text, 2 only
 * the title, 3 only the text, and any other code neither. Every case then gets the fragment's
 * share URL and the same icon. The text embeds getOpenTimeText at the moment of sharing.
 */
package com.sytera.app.fragment.home;

import com.sytera.app.R;
import com.sytera.app.share.ShareContent;
import com.sytera.app.share.SharePanel;

class LingqianShareContentProvider implements SharePanel.ContentProvider {
	final LingqianFragment fragment;
		
	LingqianShareContentProvider(LingqianFragment fragment) {
		this.fragment = fragment;
	}
		
	@Override
	public ShareContent getContent(int sharePlatform) {
		ShareContent content = new ShareContent();
		switch (sharePlatform) {
		case 1:
			content.withTitle(fragment.activity.getString(R.string.lingqian_share_title))
			       .withContent("零钱计划，1元起投，随用随取，每日" + fragment.getOpenTimeText() + "准时开抢。");
			break;
		case 2:
			content.withTitle(fragment.activity.getString(R.string.lingqian_share_title));
			break;
		case 3:
			content.withContent("零钱计划，1元起投，随用随取，每日" + fragment.getOpenTimeText() + "准时开抢。");
			break;
		}
		// Runs after the switch for every code, including unmatched ones.
		content.withUrl(fragment.getShareUrl()).withImage(R.drawable.weixin_icon);
		return content;
	}
}
