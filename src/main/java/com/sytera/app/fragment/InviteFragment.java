/*
 * Shows the invite screen (reward text, gift text and gift rules from an InviteInfo) and shares an
 * invite link that carries the user's promo code, pcode, to WeChat, WeChat Moments or Weibo. On
 * view creation it takes pcode from the session. If an InviteInfo is already in WeakCache it
 * renders that, otherwise it shows loading, and in both cases it requests fresh data. updateViews
 * copies any server-sent code into pcode and, for logged-in users, into the session. Each share
 * method first checks isShareReady and, if that fails, re-requests the data instead of sharing.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.cache.WeakCache;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.InviteInfo;
import com.sytera.app.ui.InviteRewardListActivity;
import com.sytera.app.utils.AssetImageUtils;
import com.sytera.app.utils.ShareUtils;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UserSession;
import com.umeng.socialize.media.UMImage;

public class InviteFragment extends BaseFragment implements OnClickListener {

    private Button shareCircleButton;
    private Button shareWechatButton;
    private Button shareSinaButton;
    private Button shareSmsButton;
    private TextView earnAmountText;
    private TextView inviteContent;
    private TextView giftText;
    /**
     * Promo code put into every share text and share URL. It starts as the session's code and is
     * replaced by the code in InviteInfo once one arrives.
     */
    private String pcode;
    /**
     * SharedPreferences key that saveInviteDesc writes the description under.
     */
    private String inviteDescKey = "invite_desc";
    /**
     * Latest invite data, null until a cache hit or a response arrives. The share methods need it
     * for the invite URL.
     */
    InviteInfo inviteInfo;

    public static InviteFragment newInstance() {
        return new InviteFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inviteContent = (TextView) findContentView(R.id.invite_content);
        giftText = (TextView) findContentView(R.id.gift_text);
        shareCircleButton = (Button) findContentView(R.id.invite_share_circle);
        shareWechatButton = (Button) findContentView(R.id.invite_share_wechat);
        shareSinaButton = (Button) findContentView(R.id.invite_share_sina);
        shareSmsButton = (Button) findContentView(R.id.invite_share_sms);
        earnAmountText = (TextView) findContentView(R.id.invite_earn_amount);
        earnAmountText.setOnClickListener(this);
        shareCircleButton.setOnClickListener(this);
        shareSinaButton.setOnClickListener(this);
        shareSmsButton.setOnClickListener(this);
        shareWechatButton.setOnClickListener(this);

        // Start with the code stored in the session so sharing can work before the request
        // returns. updateViews replaces it when the server sends a code.
        pcode = UserSession.getPcode(activity);
        // Cached data keyed by class name lets the screen render at once. The request below still
        // runs, so cached content is refreshed.
        inviteInfo = (InviteInfo) WeakCache.get(InviteInfo.class.getName());
        if (inviteInfo != null) {
            updateViews();
        } else {
            startLoading();
        }
        getData();
    }

    /**
     * Empty or null descriptions are skipped, so a stored description is never overwritten with
     * blank text.
     */
    void saveInviteDesc(String inviteDesc) {
        if (!TextUtils.isEmpty(inviteDesc)) {
            SharedPrefsUtils.saveString(activity, inviteDescKey, inviteDesc);
        }
    }

    /**
     * Each call queues a new request. It runs on view creation and again whenever a share is
     * tapped before the code or the info is ready.
     */
    private void getData() {
        showLoading(true);
        addRequest(RequestFactory.createInviteRequest(new InviteInfoCallback(this, this)));
    }

    /**
     * 显示邀请奖励文本
     */
    private void showRewardText() {
        // A missing reward text falls back to a fixed placeholder. Otherwise the text is parsed as
        // HTML, so tags in it are rendered as formatting.
        if (inviteInfo == null || inviteInfo.getRewardText() == null) {
            earnAmountText.setText("暂无奖励");
        } else {
            earnAmountText.setText(Html.fromHtml(inviteInfo.getRewardText()));
        }
    }

    final void updateViews() {
        if (inviteInfo != null) {
            String inviteCode = inviteInfo.getPcode();
            // A null server code keeps the session code already in pcode.
            if (inviteCode != null) {
                pcode = inviteCode;
                savePcodeIfLogin(inviteCode);
            }
            showRewardText();
            // Turns each literal backslash-n pair from the data into a real line break, so "A\\nB"
            // shows as two lines. getGiftText must not be null here.
            String giftTextString = inviteInfo.getGiftText().replace("\\n", "\n");
            giftText.setText(giftTextString);
            inviteContent.setText(Html.fromHtml(inviteInfo.getGiftRule()));
        }
    }

    void savePcodeIfLogin(String inviteCode) {
        // Only logged-in users with a non-empty code get the code written to the session.
        if (UserSession.isLogin(activity) && !TextUtils.isEmpty(inviteCode)) {
            UserSession.savePcode(activity, inviteCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_share_sina:
                shareWeibo();
                break;
            case R.id.invite_share_sms:
                break;
            case R.id.invite_share_circle:
                shareWechatCircle();
                break;
            case R.id.invite_share_wechat:
                shareWechat();
                break;
            case R.id.invite_earn_amount:
                openRewardList();
                break;
        }
    }

    private void shareWechat() {
        if (!isShareReady()) {
            getData();
            return;
        }
        // WeChat takes a separate title and body, and only the body carries the code.
        String title = "羊毛就是这么容易薅！";
        String content = "羊毛就是这么容易薅！用我的优惠码 " + pcode + " 就行！";
        String url = ShareUtils.getShareUrlWithPcode(activity, inviteInfo.getInviteUrl(), pcode);
        ShareUtils.shareToWeixin(activity, title, content, url, R.drawable.weixin_icon);
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareWechatCircle() {
        if (!isShareReady()) {
            getData();
            return;
        }
        String title = "羊毛就是这么容易薅！用我的优惠码 " + pcode + " 就行！";
        // ShareUtils builds the link from the server's invite URL plus pcode, the same way in all
        // three share methods.
        String url = ShareUtils.getShareUrlWithPcode(activity, inviteInfo.getInviteUrl(), pcode);
        ShareUtils.shareToWeixinCircle(activity, title, url, R.drawable.weixin_icon);
    }

    /**
     * 分享微博
     */
    private void shareWeibo() {
        if (!isShareReady()) {
            getData();
            return;
        }
        String title = "羊毛就是这么容易薅！用我的优惠码 " + pcode + " 就行！";
        String url = ShareUtils.getShareUrlWithPcode(activity, inviteInfo.getInviteUrl(), pcode);
        // Weibo shares an image: this asset file is loaded, and the code is drawn onto it before
        // sharing.
        String pcodeImageFileName = "invite_origin_image.png";
        // 在bitmap上绘制优惠码
        Bitmap pcodeInviteBmp = AssetImageUtils.getImageFromAssetsFile(activity, pcodeImageFileName);
        // A Canvas draws straight into the bitmap it wraps, so the bitmap must be mutable, and the
        // loaded bitmap itself is changed.
        Canvas canvas = new Canvas(pcodeInviteBmp);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.theme_color));
        paint.setAntiAlias(true);
        // Text size is in pixels of the bitmap, not scaled for screen density.
        paint.setTextSize(86);
        paint.setFakeBoldText(true);
        float textWidth = paint.measureText(pcode);
        // 水平居中绘制
        float textRightMargin = (pcodeInviteBmp.getWidth() - textWidth) / 2;
        float textBottomMargin = 510;
        // drawText treats the y value as the text baseline, not its top.
        canvas.drawText(pcode, textRightMargin, textBottomMargin, paint);

        UMImage umImage = new UMImage(activity, pcodeInviteBmp);
        ShareUtils.shareToWeibo(activity, title, url, umImage);
    }

    private boolean isShareReady() {
        // Both values are required: pcode goes into the text, and inviteInfo supplies the invite
        // URL.
        if (TextUtils.isEmpty(pcode) || inviteInfo == null) {
            return false;
        }
        return true;
    }


    /**
     * 打开邀请奖励列表
     */
    private void openRewardList() {
        startActivity(new Intent(activity, InviteRewardListActivity.class));
    }

}
