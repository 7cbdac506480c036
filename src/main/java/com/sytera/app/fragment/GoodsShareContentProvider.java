/*
 * Builds the share payload for a goods detail page. Body and title come from configured format
 * strings filled with the goods name, with fixed templates as fallback, and the link always points
 * to the app download page.
 */
package com.sytera.app.fragment;

import com.sytera.app.R;
import com.sytera.app.share.ShareContent;
import com.sytera.app.share.SharePanel;
import com.sytera.app.utils.GlobalConfig;

import java.util.List;
import java.util.Locale;
import java.util.Random;

class GoodsShareContentProvider implements SharePanel.ContentProvider {
    final String goodsName;
    final JifenGoodDetailFragment fragment;

    GoodsShareContentProvider(JifenGoodDetailFragment fragment, String goodsName) {
        this.fragment = fragment;
        this.goodsName = goodsName;
    }

    @Override
    public ShareContent getContent(int channel) {
        ShareContent content = new ShareContent();
        List<String> messages = GlobalConfig.getList("sytera_conf_key_goods_share_text");
        String format;
        int index;
        // One entry of the configured list is picked at random for each share, so repeated shares
        // can show different text.
        index = new Random().nextInt(messages.size());
        format = messages.get(index);
        String content1;
        if (format != null) {
            // Formatting uses the default locale and the positional %1$s, so a template may place
            // the name anywhere or repeat it.
            content1 = String.format(Locale.getDefault(), format, goodsName);
        } else {
            content1 = String.format(Locale.getDefault(), "我发现了一个%1$s，你也赶紧来看看", goodsName);
        }
        String title = GlobalConfig.getString("sytera_conf_key_goods_share_title");
        if (title != null) {
            content.withTitle(String.format(Locale.getDefault(), title, goodsName));
        } else {
            content.withTitle(String.format(Locale.getDefault(), "示例金融积分商城推出%1$s，速速来抢", goodsName));
        }
        content.withContent(content1);
        // Channel 2 shows the body text as its title. Channel 3 is the only channel sent without
        // the app icon image.
        if (channel == 2) {
            content.withTitle(content1);
        }
        if (channel != 3) {
            content.withImage(R.drawable.weixin_icon);
        }
        content.withUrl("https://app.example/mobile/download");
        return content;
    }
}
