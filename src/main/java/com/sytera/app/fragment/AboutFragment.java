/*
 * Shows a contact page where each row starts a different action: dialing a support number,
 * composing an email, opening a social app or its web page, or copying an account id to the
 * clipboard with a confirming toast. Rows are looked up once the view is created, and this
 * fragment is the single click listener for all five, dispatching by view id.
 */
package com.sytera.app.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.utils.UiHelper;

import java.util.List;

public class AboutFragment extends BaseFragment implements OnClickListener {

    private View telItem;

    private View emailItem;

    private View sinaItem;

    private View wechatItem;

    private View qqItem;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The base call runs before the lookups below, which read from the content view that
        // createContentView inflated.
        super.onViewCreated(v, savedInstanceState);
        telItem = findContentView(R.id.about_item_tel);
        emailItem = findContentView(R.id.about_item_email);
        sinaItem = findContentView(R.id.about_item_sina);
        wechatItem = findContentView(R.id.about_item_wechat);
        qqItem = findContentView(R.id.about_item_qq);
        telItem.setOnClickListener(this);
        emailItem.setOnClickListener(this);
        sinaItem.setOnClickListener(this);
        wechatItem.setOnClickListener(this);
        qqItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id not matched by any case falls through and does nothing.
        switch (v.getId()) {
        case R.id.about_item_tel:
            // Besides the number, a title and a message string resource are passed for the dial
            // prompt.
            UiHelper.dialPhone(activity, "4000000000",
                    getString(R.string.dial_kefu_title),
                    getString(R.string.dial_kefu_content));
            break;
        case R.id.about_item_email:
            UiHelper.sendEmail(activity, "support@company.example");
            break;
        case R.id.about_item_sina:
            openWeibo();
            break;
        case R.id.about_item_wechat:
            // Copies the account handle first, then the toast confirms the copy.
            UiHelper.copyToClipboard(activity, "exampleaccount");
            UiHelper.toast(activity, R.string.more_wechat_copied);
            break;
        case R.id.about_item_qq:
            UiHelper.copyToClipboard(activity, "123456789");
            UiHelper.toast(activity, R.string.more_qq_copied);
            break;
        }
    }

    /**
     * Scans the installed launcher activities for one whose package matches the checked name and
     * starts that exact component. The first match wins and returns at once. When nothing matches,
     * including when the query returns an empty list, it falls back to viewing the profile URL
     * with ACTION_VIEW, which goes to whatever handles http links.
     */
    private void openWeibo() {
        final Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        final PackageManager pm = activity.getPackageManager();
        final List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals("com.sina.weibo")) {
                final Intent weiBoIntent = new Intent();
                // NEW_TASK opens the external app in its own task rather than on top of this one.
                weiBoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                weiBoIntent.setComponent(new ComponentName(info.activityInfo.packageName,
                        info.activityInfo.name));
                startActivity(weiBoIntent);
                return;
            }
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("http://weibo.com/exampleaccount"));
        startActivity(i);
    }
}
