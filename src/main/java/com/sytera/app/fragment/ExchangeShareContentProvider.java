/*
 * Builds the share payload for the exchange-success page, reading the goods name and thumbnail
 * from the fragment's goodResponse each time a channel is chosen. The link carries both values
 * URL-encoded, the image is the thumbnail, and the text comes from a randomly picked configured
 * format.
 */
package com.sytera.app.fragment;

import com.sytera.app.share.ShareContent;
import com.sytera.app.share.SharePanel;
import com.sytera.app.utils.GlobalConfig;

import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

class ExchangeShareContentProvider implements SharePanel.ContentProvider {
    final JifenExchangeSuccessFragment fragment;

    ExchangeShareContentProvider(JifenExchangeSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ShareContent getContent(int channel) {
        // The one-argument URLEncoder.encode uses the platform default charset.
        String url  = "https://app.example/union/hello?name=" + URLEncoder.encode(fragment.goodResponse.getGoodsName()) + "&goods="
                + URLEncoder.encode(fragment.goodResponse.getThumb()) + "&origin=jifen";
        ShareContent content = new ShareContent();
        content.withUrl(url);
        List<String> messages = GlobalConfig.getList("conf_key_mall_share_text");
        int index = new Random().nextInt(messages.size());
        String format = messages.get(index);
        content.withImage(fragment.goodResponse.getThumb());
        content.withTitle("投资就能赚积分，多重精彩好礼");
        // A null config entry falls back to a fixed sentence naming the goods. Otherwise the entry
        // is used as a format string whose only argument is the goods name.
        if (format == null) {
            content.withContent("不！要！钱！我在示例金融积分商城成功兑换了：" + fragment.goodResponse.getGoodsName() + "。投资就能赚积分，多重精彩好礼，一起来兑换吧~");
            // On channel 2 the title is replaced by the same text as the body.
            if (channel == 2) {
                content.withTitle("不！要！钱！我在示例金融积分商城成功兑换了：" + fragment.goodResponse.getGoodsName() + "。投资就能赚积分，多重精彩好礼，一起来兑换吧~");
            }
        } else {
            content.withContent(String.format(format, fragment.goodResponse.getGoodsName()));
            if (channel == 2) {
                content.withTitle(String.format(format, fragment.goodResponse.getGoodsName()));
            }
        }

        return content;
    }
}
