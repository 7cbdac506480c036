/*
 * Click handler that opens FreezeMoneyDetailActivity, using the owning AvaiableMoneyFragment's
 * activity both as the Intent's context and as the one that starts it.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.view.View;

import com.sytera.app.ui.FreezeMoneyDetailActivity;

class FreezeMoneyClickListener implements View.OnClickListener{
    
    final AvaiableMoneyFragment fragment;
    
    FreezeMoneyClickListener(AvaiableMoneyFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.startActivity(new Intent(fragment.activity , FreezeMoneyDetailActivity.class));
    }
    
}
