/*
 * Click handler shared by the base fragment's error and empty views, dispatching on view id.
 */
package com.sytera.app.fragment.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytera.app.R;

class ErrorClickListener implements View.OnClickListener {

    final BaseFragment fragment;

    ErrorClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Retry hides both state views and then reloads through reflection; the empty button goes
        // home; the dial button opens the phone dialer with a fixed number without placing the
        // call. Other ids are ignored.
        switch (v.getId()) {
            case R.id.general_error_button:
                fragment.hideError();
                fragment.hideEmpty();
                fragment.reloadData();
                break;
            case R.id.empty_data_bt:
                fragment.gotoHome();
                break;
            case R.id.general_error_tel:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                fragment.startActivity(intent);
                break;
        }
    }

}
