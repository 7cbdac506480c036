/*
 * Base for plain Activity screens that use a KActionBar custom view as their action bar, doing for
 * them what BaseActivity does for FragmentActivity screens. onCreate registers the bar's item
 * listener, and onCreateOptionsMenu installs the back item and copies the action bar title across.
 * Both the back item and the home menu item call finish(). Here setTitle skips the bar when the
 * bar or the title is null, and nothing is dismissed on destroy.
 */
package com.sytera.app.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.sytera.app.R;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;

public class KActionBarActivity extends Activity implements KActionBar.OnItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar's custom view has to be a KActionBar by the time onCreate runs, or this
        // cast fails.
        KActionBar actionBar = (KActionBar) getActionBar().getCustomView();
        actionBar.setKActionBarListener(this);
    }

    protected KActionBar getKActionBar() {
        return (KActionBar) getActionBar().getCustomView();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        KActionBar actionBar = (KActionBar) getActionBar().getCustomView();
        if (actionBar != null && title != null) {
            actionBar.setTitle(title.toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        KActionBar actionBar = (KActionBar) getActionBar().getCustomView();
        actionBar.setLeftItem(new ActionBarItem("back", getResources().getDrawable(R.drawable.ic_back)));
        ActionBar bar = getActionBar();
        String title = "";
        if (bar != null) {
            if (bar.getTitle() != null) {
                title = bar.getTitle().toString();
            }
            // Only a non-empty title is copied; otherwise the bar keeps what it already shows.
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            // Items other than home go to the default Activity handling.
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
    }

    @Override
    public boolean onLeftItemSelected(View leftItem) {
        finish();
        return true;
    }

    @Override
    public boolean onRightItemSelected(View rightItem) {
        return false;
    }
}
