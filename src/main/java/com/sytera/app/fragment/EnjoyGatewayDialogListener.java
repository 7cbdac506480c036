/*
 * Dialog button handler for JifenGoodDetailFragment. It opens WebGatewayActivity on the enjoy page
 * with action code 17, whichever button was pressed.
 */
package com.sytera.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.sytera.app.ui.WebGatewayActivity;

class EnjoyGatewayDialogListener implements DialogInterface.OnClickListener {
    final JifenGoodDetailFragment fragment;

    EnjoyGatewayDialogListener(JifenGoodDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.activity, WebGatewayActivity.class);
        intent.putExtra("com.sytera.app.key.ACTION", 17);
        intent.putExtra("com.sytera.app.key.URL", "https://finance.example/enjoy");
        fragment.startActivity(intent);
    }
}
