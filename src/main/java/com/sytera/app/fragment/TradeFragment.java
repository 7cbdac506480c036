/*
 * Shows trade history through six TradeListFragment children, one per type id, with only one shown
 * at a time. switchTab creates the child for an index on first use, hides the current one and adds
 * or shows the new one in a child transaction. Tab 0 is selected when the view is created and
 * again whenever the fragment is unhidden. The action bar's filter item opens a popup grid of the
 * tab titles for picking a tab while a dim overlay fades in behind it.
 */
package com.sytera.app.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.KActionBar;

import java.util.Arrays;

public class TradeFragment extends BaseFragment {
	private static final String TAG = "TradeFragment";

	/**
	 * typeIds, tabTitles and fragments are indexed together, so each position pairs a type id with
	 * its title and its cached child; all three must keep the same length of six.
	 */
	private int[] typeIds = new int[] { 0, 1, 2, 3, 11, 4 };
	private String[] tabTitles = new String[] { "全部", "充值", "提现", "投资", "本金", "利息" };

	private TradeListFragment currentFragment;
	private TradeListFragment[] fragments = new TradeListFragment[6];
	
	private View rootView2;
	private View filterView;

	private View filterAnchor;

	ImageView dimView;
	
	PopupWindow filterPopup;
	
	/**
	 * -1 means no tab is shown yet, so the first switchTab call always builds a transaction.
	 */
	private int currentIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		getActivity().setTitle(getString(R.string.title_fragment_trade));
		rootView2 = inflater.inflate(R.layout.fragment_trade, container, false);
		
		filterAnchor = rootView2.findViewById(R.id.trade_filter_anchor);
		dimView = (ImageView) rootView2.findViewById(R.id.trade_dim);
		switchTab(false, 0);
		return rootView2;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			UiHelper.checkUserFragmentStatus(getActivity());
			// If tab 0 is already current, this only calls onPageStart on it; otherwise the view
			// returns to tab 0.
			switchTab(false, 0);
		}
	}

	void switchTab(boolean updateCustomActionbarTitle, int index) {
		// Reselecting the current tab skips the transaction and only restarts the shown child,
		// plus the optional title update.
		if (index == currentIndex) {
			if (currentFragment != null) {
				currentFragment.onPageStart();
			}
			
			if (updateCustomActionbarTitle) {
				((KActionBar) getActivity().getActionBar().getCustomView()).setTitle(tabTitles[currentIndex]);
			}
			return;
		}

		currentIndex = index;

		// An out-of-range index falls back to 0: with six type ids, an index of 6 shows the first
		// tab and stores 0 as current.
		if (currentIndex < 0 || currentIndex >= typeIds.length) {
			currentIndex = 0;
		}

		FragmentManager fm = getChildFragmentManager();
		TradeListFragment f = getFragment(currentIndex);

		if (f == null) {
			return;
		}

		FragmentTransaction ft = fm.beginTransaction();

		// The fade animations are skipped the first time, when there is no child to replace.
		if (currentFragment != null) {
			ft.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
		}

		if (currentFragment != null && currentFragment.isAdded() && currentFragment.isVisible()) {
			ft.hide(currentFragment);
		}

		// A child that is already added is only shown again, keeping its state; a new one is added
		// to trade_container.
		if (f.isAdded()) {
			ft.show(f);
		} else {
			ft.add(R.id.trade_container, f);

			if (!f.isVisible())
				ft.show(f);
		}

		// The commit is allowed even after the activity's state is saved, and a change committed
		// then may be lost if the activity is restored.
		ft.commitAllowingStateLoss();

		currentFragment = f;

		if (updateCustomActionbarTitle) {
			((KActionBar) getActivity().getActionBar().getCustomView()).setTitle(tabTitles[currentIndex]);
		}
	}

	/**
	 * Creates and caches the child for a position on first use, so each tab keeps one instance;
	 * position must already lie between 0 and 5.
	 */
	private TradeListFragment getFragment(int position) {
		TradeListFragment fragment = fragments[position];
		if (fragment == null) {
			fragment = TradeListFragment.getInstance(typeIds[position]);
			fragments[position] = fragment;
		}
		return fragment;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if (item.getItemId() == R.id.action_filter) {
			showFilter();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	private void showDim() {
		dimView.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
		dimView.startAnimation(anim);
	}

	/**
	 * Package-private so TradeFilterDismissListener can call it; the end of the fade-out is
	 * handled by TradeFilterAnimationListener.
	 */
	final void hideDim() {
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
		anim.setAnimationListener(new TradeFilterAnimationListener(this));
		dimView.startAnimation(anim);
	}
	
	@SuppressLint("InflateParams")
	public void showFilter() {
		// The filter view and the popup are each built once and reused on later openings.
		if (filterView == null) {
			filterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_trade_filter, null, false);
			GridView gv = (GridView) filterView.findViewById(R.id.trade_filter_gv);
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_simple_grid_item, android.R.id.text1, Arrays.asList(tabTitles));

			gv.setAdapter(adapter);
			gv.setOnItemClickListener(new TradeFilterItemClickListener(this));
		}

		if (filterPopup == null) {
			filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			filterPopup.setAnimationStyle(R.style.TradeFilter);
			filterPopup.setTouchable(true);
			filterPopup.setOutsideTouchable(true);
			// Giving the popup a background drawable lets outside touches and the back key dismiss
			// it.
			filterPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			filterPopup.setOnDismissListener(new TradeFilterDismissListener(this));
		}

		// Any dismissal of the popup runs TradeFilterDismissListener, which fades the overlay
		// started here back out.
		filterPopup.showAsDropDown(filterAnchor);
		showDim();
	}
}
