/*
 * Builds per-platform share content for OptResultFragment's share panel. A successful operation 4
 * gets a fixed lingqian title and text that includes the stored open time. Every other case gets a
 * message containing the formatted earned amount, and platform 3 gets a bitmap drawn by
 * createShareImage. Both branches finish with a link carrying the raw allEarn and
 * forShareRegisterDays values.
 */
package com.sytera.app.fragment;

import com.sytera.app.R;
import com.sytera.app.share.ShareContent;
import com.sytera.app.share.SharePanel;
import com.sytera.app.utils.LingqianPrefs;

class ShareContentProvider2 implements SharePanel.ContentProvider {

    final OptResultFragment fragment;
    final String amount;

    ShareContentProvider2(OptResultFragment fragment, String amount) {
        this.fragment = fragment;
        this.amount = amount;
    }

    @Override
    public ShareContent getContent(int platId) {
        ShareContent content = new ShareContent();
        // operation 4 with result 1: successful purchase
        if (fragment.operation == 4
                && fragment.result == 1) {
            // A platId other than 1 to 3 skips this switch and receives only the URL and icon set
            // after it.
            switch (platId) {
                case 1:
                    content.withTitle(fragment.activity.getString(R.string.lingqian_share_title))
                            .withContent("零钱计划，1元起投，随用随取，每日"
                                    + LingqianPrefs.getLingqianOpenTime(fragment.activity) + "准时开抢。");
                    break;
                case 2:
                    content.withTitle(fragment.activity.getString(R.string.lingqian_share_title));
                    break;
                case 3:
                    content.withContent("零钱计划，1元起投，随用随取，每日"
                            + LingqianPrefs.getLingqianOpenTime(fragment.activity) + "准时开抢。");
                    break;
            }

            // Puts the raw double allEarn into the query, not the formatted amount string. The
            // default 0 appears as 0.0.
            content.withUrl("https://app.example/union/hello?origin=touzi&my="
                    + fragment.allEarn + "&days=" + fragment.forShareRegisterDays)
                    .withImage(R.drawable.weixin_icon);
        } else {
            switch (platId) {
                case 1:
                    content.withTitle("赚钱，就是这么简单")
                            .withImage(R.drawable.weixin_icon);
                    break;
                case 2:
                    content
                            .withImage(R.drawable.weixin_icon)
                            .withTitle("赚钱，就是这么简单，在示例理财，我已经轻松赚到"
                                    + amount + "元");
                    break;
                case 3:
                    // For platform 3 the image is rendered at share time from the formatted
                    // amount.
                    content.withImage(fragment.createShareImage(amount));
                    break;
            }
            // Set after the switch, so every platform in this branch gets the same text and URL,
            // including platform 3 alongside its image.
            content.withContent("赚钱，就是这么简单，在示例理财，我已经轻松赚到"
                    + amount + "元")
                    .withUrl("https://app.example/union/hello?origin=touzi&my="
                            + fragment.allEarn + "&days=" + fragment.forShareRegisterDays);
        }

        return content;
    }
}
