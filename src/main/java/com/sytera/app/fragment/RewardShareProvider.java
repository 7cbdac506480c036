/*
 * Builds the share payload for RewardAchieveFragment's share panel and chooses the text fields by
 * platform id. Id 1 gets a title and content, both from the share-title string. Id 2 gets only a
 * title, id 3 gets only the share-content string, and other ids get no text.
 */
package com.sytera.app.fragment;

import com.sytera.app.R;
import com.sytera.app.share.ShareContent;
import com.sytera.app.share.SharePanel;

class RewardShareProvider implements SharePanel.ContentProvider {

	final RewardAchieveFragment fragment;

	RewardShareProvider(RewardAchieveFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public ShareContent getContent(int platformId) {
		// A fresh ShareContent is built on each call, so nothing carries over between platforms.
		ShareContent content = new ShareContent();
		switch (platformId) {
		case 1:
			content.withTitle(fragment.activity.getString(R.string.verify_realname_success_share_title)).withContent(
					fragment.activity.getString(R.string.verify_realname_success_share_title));
			break;
		case 2:
			content.withTitle(fragment.activity.getString(R.string.verify_realname_success_share_title));
			break;
		case 3:
			content.withContent(fragment.activity.getString(R.string.verify_realname_success_share_content));
			break;
		default:
			break;
		}
		// Every platform, including unknown ids, gets the same URL from getRewardShareUrl and the
		// same icon.
		content.withUrl(fragment.getRewardShareUrl()).withImage(R.drawable.weixin_icon);
		return content;
	}
}
