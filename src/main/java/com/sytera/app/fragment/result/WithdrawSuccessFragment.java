/*
 * Creates the result screen for a successful withdrawal. It shows the formatted amount in its
 * message, and both action codes are set to 6.
 */
package com.sytera.app.fragment.result;

import android.os.Bundle;

import com.sytera.app.fragment.OptResultFragment;
import com.sytera.app.utils.MoneyUtils;

public class WithdrawSuccessFragment extends OptResultFragment {
    
    /**
     * Public, so that code holding these arguments can read the raw amount back under the same
     * key.
     */
    public static final String AMOUNT_KEY = "com.sytera.app.key.AMOUNT";

    public static WithdrawSuccessFragment newInstance(double amount) {
        WithdrawSuccessFragment fragment = new WithdrawSuccessFragment();
        Bundle args = new Bundle();
        args.putInt("com.sytera.app.key.OPERATION", 3);
        args.putInt("com.sytera.app.key.RESULT", 1);
        args.putString("com.sytera.app.key.PAGE_TITLE", "提现申请成功");
        args.putCharSequence("com.sytera.app.key.RESULT_TITLE", "提现申请成功");
        args.putCharSequence("com.sytera.app.key.RESULT_MESSAGE", "提现金额（元）："
            + MoneyUtils.formatMoney(amount));
        args.putString("com.sytera.app.key.RESULT_BUTTON_NAME", "完  成"); // Finish
        // The secondary button name is null, and the main and secondary actions share code 6.
        args.putString("com.sytera.app.key.RESULT_SECONDARY_NAME", null);
        args.putInt("com.sytera.app.key.MAIN_ACTION", 6);
        args.putInt("com.sytera.app.key.SECONDARY_ACTION", 6);
        args.putDouble(AMOUNT_KEY, amount);
        fragment.setArguments(args);
        return fragment;
    }
}
