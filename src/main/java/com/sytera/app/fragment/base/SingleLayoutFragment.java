/*
 * Base for screens built from one layout: the subclass supplies the layout id and wires its views
 * in init.
 */
package com.sytera.app.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytera.app.v.KActionBar;

public abstract class SingleLayoutFragment extends BaseFragment implements KActionBar.OnItemSelectedListener {

  private int layoutType;

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // init runs on the freshly inflated view before BaseFragment adds it to the content frame and
    // before onViewCreated, so it must not rely on the view being attached.
    View view = inflater.inflate(getLayoutId(), container, false);
    init(view);
    return view;
  }

  public abstract int getLayoutId();

  public abstract void init(View layout);

  @Override
  protected void setupActionBar(KActionBar mKActionBar) {
    // super is not called, so no title is taken from the activity and the back item is cleared.
    mKActionBar.setLeftItem(null);
  }
}
