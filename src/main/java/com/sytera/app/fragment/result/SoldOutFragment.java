/*
 * Creates a result screen with result 0, empty title and message texts, a single main button bound
 * to action 15, no operation code and null parameters. The base class is handed its own sold-out
 * icon to show for this non-success result.
 */
package com.sytera.app.fragment.result;

import android.os.Bundle;

import com.sytera.app.R;
import com.sytera.app.fragment.OptResultFragment;

public class SoldOutFragment extends OptResultFragment {
    
    public static SoldOutFragment newInstance() {
        SoldOutFragment fragment = new SoldOutFragment();
        Bundle args = new Bundle();
        args.putInt("com.sytera.app.key.RESULT", 0);
        args.putString("com.sytera.app.key.PAGE_TITLE", "项目售罄");
        args.putCharSequence("com.sytera.app.key.RESULT_TITLE", "");
        args.putCharSequence("com.sytera.app.key.RESULT_MESSAGE", "");
        args.putString("com.sytera.app.key.RESULT_BUTTON_NAME", "咱去看看别的");
        args.putString("com.sytera.app.key.RESULT_SECONDARY_NAME", "");
        args.putInt("com.sytera.app.key.MAIN_ACTION", 15);
        // Secondary action 0 goes with the empty secondary button name.
        args.putInt("com.sytera.app.key.SECONDARY_ACTION", 0);
        args.putSerializable("com.sytera.app.key.PARAMS", null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFailureIconRes() {
        return R.drawable.face_sold_out;
    }
}
