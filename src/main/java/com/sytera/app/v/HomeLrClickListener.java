/*
 * Click listener for a whole HomeLrItemView that opens PrjDetailActivity with the view's current
 * project attached as an extra.
 */
package com.sytera.app.v;

import android.content.Intent;
import android.view.View;

import com.sytera.app.ui.PrjDetailActivity;

class HomeLrClickListener implements View.OnClickListener {

    final HomeLrItemView view;

    HomeLrClickListener(HomeLrItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(view.getContext(), PrjDetailActivity.class);
        // Reads projectInfo at click time, so it sends whatever setData stored last, not the
        // project from when the listener was created.
        i.putExtra("com.sytera.app.key.LANREN_PROJECT", view.projectInfo);
        view.getContext().startActivity(i);
    }
}
