/*
 * Base fragment that adds a customer-service item to the right of the action bar; its click offers
 * a call during daytime hours and a copyable account id at other times.
 */
package com.sytera.app.fragment.base;

import android.view.View;

import com.sytera.app.R;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;

import java.util.Calendar;

public class ServiceFragment extends BaseFragment {
    @Override
    protected void setupActionBar(KActionBar mKActionBar) {
        super.setupActionBar(mKActionBar);
        // Subclasses return false from hasServiceButton to keep the bar without this item.
        if (hasServiceButton()) {
            mKActionBar.setRightItem(new ActionBarItem("客服", getResources().getDrawable(R.drawable.ab_ic_dial)));
        }
    }

    @Override
    public boolean onRightItemSelected(View v) {
        Calendar cal = Calendar.getInstance();
        int h = cal.get(Calendar.HOUR_OF_DAY);
        LogUtils.d(this, h+" hour");
        // The local hour picks the dialog: hours 9 to 21 inclusive offer the call, so 21:59 gives
        // the call dialog, while 22:00 or 08:59 gives the off-hours one.
        if (h >= 9 && h < 22) {//判断是否在9:00-22:00之间
            new AppDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("是否确认拨打客服电话？")
                    .setPositiveButton("拨打", new ServiceCallClickListener(this))
                    .setNegativeButton("取消", null)
                    .create().show();
        } else {
            new AppDialog.Builder(activity)
                    .setTitle("客服MM下班了")
                    .setMessage("加客服MM的私人微信吧\nexample_service")
                    .setPositiveButton("好", new CopyWechatClickListener(this))
                    .setNegativeButton("取消", null)
                    .create().show();
        }
        // The click is consumed in both branches.
        return true;
    }

    protected boolean hasServiceButton() {
        return true;
    }
}
