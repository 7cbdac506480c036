/*
 * Creates the result screen shown after a recharge succeeds, packing its operation code, result
 * flag, texts and two action codes into the fragment arguments. The base class reads these
 * arguments. doAction handles action code 16 itself and passes every other code to the base class.
 */
package com.sytera.app.fragment.result;

import android.content.Intent;
import android.os.Bundle;

import com.sytera.app.R;
import com.sytera.app.fragment.OptResultFragment;
import com.sytera.app.ui.WebGatewayActivity;

public class RechargeSuccessFragment extends OptResultFragment {
    
    public static RechargeSuccessFragment newInstance() {
        RechargeSuccessFragment fragment = new RechargeSuccessFragment();
        Bundle args = new Bundle();
        // Operation 2 with result 1. Action codes 14 and 15 are bound to the main and secondary
        // buttons.
        args.putInt("com.sytera.app.key.OPERATION", 2);
        args.putInt("com.sytera.app.key.RESULT", 1);
        args.putString("com.sytera.app.key.PAGE_TITLE", "充值成功");
        args.putCharSequence("com.sytera.app.key.RESULT_TITLE", "充值成功");
        args.putCharSequence("com.sytera.app.key.RESULT_MESSAGE", "你已迈出了成为土豪的第一步\n零钱计划，懒人计划\n更多选择，更多欢笑");
        args.putString("com.sytera.app.key.RESULT_BUTTON_NAME", "零钱计划");
        args.putString("com.sytera.app.key.RESULT_SECONDARY_NAME", "懒人计划");
        args.putInt("com.sytera.app.key.MAIN_ACTION", 14);
        args.putInt("com.sytera.app.key.SECONDARY_ACTION", 15);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_result_recharge_single;
    }

    @Override
    public void doAction(int action) {
        // Action 16 opens the web gateway with an "action" extra of 12. Any other code goes to the
        // base class.
        if (action == 16) {
            Intent intent = new Intent(activity, WebGatewayActivity.class);
            intent.putExtra("action", 12);
            startActivity(intent);
        } else {
            super.doAction(action);
        }
    }
}
