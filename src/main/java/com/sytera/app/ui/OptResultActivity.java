/*
 * Shows the outcome of an operation by choosing a fragment from the operation code in the
 * launching intent. All extras are read up front. Types 1 to 3 get dedicated success fragments
 * that use only the purchase response or the amount. Every other code, including the default 0,
 * builds a generic OptResultFragment from the titles, messages, button names, actions and params.
 */
package com.sytera.app.ui;

import android.content.Intent;

import com.sytera.app.fragment.OptResultFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.fragment.JifenExchangeSuccessFragment;
import com.sytera.app.model.JifenMallBuyGoodResponseData;
import com.sytera.app.ui.base.BaseActivity2;

import java.util.HashMap;

public class OptResultActivity extends BaseActivity2 {

    /**
     * Operation codes carried in EXTRA_OPERATION; only TYPE_1 to TYPE_3 have their own fragment in
     * createFragment.
     */
    public interface OperationType {
        int TYPE_0 = 0;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
    }

    public static final String EXTRA_RETURN_PAGE = "com.sytera.app.key.RETURN_PAGE";
	public static final String EXTRA_OPERATION = "com.sytera.app.key.OPERATION";

    @Override
    protected BaseFragment createFragment() {
        Intent intent = getIntent();
        // A missing operation falls back to TYPE_0, and a missing result or action code falls back
        // to -1.
        int operation = getIntent().getIntExtra(EXTRA_OPERATION, OperationType.TYPE_0);
        int result = intent.getIntExtra("com.sytera.app.key.RESULT", -1);
        String pageTitle = intent.getStringExtra("com.sytera.app.key.PAGE_TITLE");
        CharSequence resultTitle = intent.getCharSequenceExtra("com.sytera.app.key.RESULT_TITLE");
        CharSequence resultMessage = intent.getCharSequenceExtra("com.sytera.app.key.RESULT_MESSAGE");
        int mainAction = intent.getIntExtra("com.sytera.app.key.MAIN_ACTION", -1);
        int secondaryAction = intent.getIntExtra("com.sytera.app.key.SECONDARY_ACTION", -1);
        String resultButtonName = intent.getStringExtra("com.sytera.app.key.RESULT_BUTTON_NAME");
        String resultSecondaryName = intent.getStringExtra("com.sytera.app.key.RESULT_SECONDARY_NAME");
        // Unchecked casts: when present, these extras must hold a HashMap<String, String> and a
        // JifenMallBuyGoodResponseData; absent ones come back null.
        HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra("com.sytera.app.key.PARAMS");

        JifenMallBuyGoodResponseData responseData = (JifenMallBuyGoodResponseData) intent.getSerializableExtra("com.sytera.app.key.GOOD_RESPONSE");
        // Defaults to 0 when absent; only the withdraw result uses it.
        double amount = intent.getDoubleExtra("com.sytera.app.key.AMOUNT", 0);

        OptResultFragment fragment;
        switch(operation){
        case OperationType.TYPE_1:
            fragment = JifenExchangeSuccessFragment.newInstance(responseData);
            break;
        case OperationType.TYPE_2:
            fragment = com.sytera.app.fragment.result.RechargeSuccessFragment.newInstance();
            break;
        case OperationType.TYPE_3:
            fragment = com.sytera.app.fragment.result.WithdrawSuccessFragment.newInstance(amount);
            break;
        // Codes 0 and 4 to 6, and any unknown value, land here, and the raw operation code is
        // passed on.
        default:
            fragment = OptResultFragment.newInstance(operation, result, pageTitle, resultTitle, resultMessage, resultButtonName, resultSecondaryName, mainAction, secondaryAction, params);
            break;
        }

        return fragment;
    }

}
