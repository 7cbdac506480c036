/*
 * Support-library FragmentActivity base that routes taps on the custom KActionBar back to the
 * activity and keeps the bar's title in step with the activity title. onCreate must run first,
 * because it registers this activity as the bar's listener. After that, both the back item added
 * in onCreateOptionsMenu and the home menu item end in finish(). Subclasses override
 * onRightItemSelected to act on the right item.
 */
package com.sytera.app.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.sytera.app.R;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;

public class BaseActivity extends FragmentActivity implements KActionBar.OnItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((KActionBar) getActionBar().getCustomView()).setKActionBarListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        ((KActionBar)getActionBar().getCustomView()).setTitle(title.toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        KActionBar actionBar = (KActionBar)getActionBar().getCustomView();
        actionBar.setLeftItem(new ActionBarItem("back", getResources().getDrawable(R.drawable.ic_back)));
        ActionBar bar = getActionBar();
        String title = "";
        if (bar != null) {
            if (bar.getTitle() != null) {
                title = bar.getTitle().toString();
            }
            // An empty or missing action bar title leaves the KActionBar's own title unchanged.
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
        return true;
    }

    protected KActionBar getKActionBar() {
        return (KActionBar)getActionBar().getCustomView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled =false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and asks UiHelper to dismiss its dialog when this screen goes
        // away.
        UiHelper.dismissDialog();
    }

    @Override
    public boolean onLeftItemSelected(View leftItem) {
        finish();
        return true;
    }

    @Override
    public boolean onRightItemSelected(View rightItem) {
        // Returning false reports the right item as not handled; subclasses override this to use
        // it.
        return false;
    }
}
