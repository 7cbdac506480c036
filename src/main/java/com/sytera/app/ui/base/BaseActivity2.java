/*
 * Hosts a single fragment: onCreate inflates a one-container layout and places the subclass's
 * createFragment result in it, getCurrentFragment looks that fragment up by container id, and
 * onKeyUp offers each key-up event to the fragment before the activity's default handling runs.
 */
package com.sytera.app.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;

public abstract class BaseActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        //setup fragment
        BaseFragment fragment = createFragment();
        // A null fragment leaves the container empty.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.single_fragment_container, fragment).commit();
        }
    }

    protected abstract BaseFragment createFragment();

    protected BaseFragment getCurrentFragment() {
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.single_fragment_container);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return getCurrentFragment() != null && getCurrentFragment().onKeyUp(keyCode, event) ? true : super.onKeyUp(keyCode, event);
    }
}
