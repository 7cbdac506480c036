/*
 * Shows the points mall: a header with the user's available points, an optional event button, and
 * a pull-to-refresh list of hot goods. Views are found in init, and onResume requests the mall
 * info. JifenMallRequestCallback fills mallData and the header, and JifenHotGoodsCallback adds
 * goods pages to it. Both callbacks reach into the package-private fields refreshListView,
 * mallData, adapter and pageIndex. loadHotGoods is called only from the pull gestures, and
 * pull-down reloads goods only once some exist, so the first goods page arrives through a pull-up.
 * The action bar carries a shake icon that opens ShakeActivity for logged-in users.
 */
package com.sytera.app.fragment.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.adapter2.MallAdapter;
import com.sytera.app.fragment.base.SingleLayoutFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.JiFenMainData;
import com.sytera.app.model.JifenMallData;
import com.sytera.app.ui.JifenAccountActivity;
import com.sytera.app.ui.ShakeActivity;
import com.sytera.app.utils.JifenUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

public class JifenMallFragment extends SingleLayoutFragment implements PullToRefreshBase.OnRefreshListener<ListView>{

	PullToRefreshListView refreshListView;
	private ListView listView;
	JifenMallData mallData;
	MallAdapter adapter;
	private TextView headerText;
	private ImageButton eventButton;
	
	/**
	 * Holds the next page to request. It is reset to 1 for a fresh load, and JifenHotGoodsCallback
	 * advances it after each page that arrives.
	 */
	int pageIndex = 1;
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_jifen;
	}

	@Override
	public void init(View fragmentRoot) {
		headerText=(TextView) fragmentRoot.findViewById(R.id.jifen_home_pulltorefresh_tv);
		// The available points open the points account with its trades.
		headerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, JifenAccountActivity.class));
			}
		});
		eventButton=(ImageButton) fragmentRoot.findViewById(R.id.jf_home_xiaolan);

		refreshListView = (PullToRefreshListView) fragmentRoot.findViewById(R.id.jifen_home_pulltorefresh);
		// Enables scroll loading, which lets scrolling to the end start a pull-up, so
		// onPullUpToRefresh requests the next goods page.
		refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(this);
        
        listView = refreshListView.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.theme_color_inner_divider)));
        listView.setDividerHeight((int)getResources().getDimension(R.dimen.normal_divider));
        
        adapter = new MallAdapter(activity);
        listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The full-screen loader appears only when there is nothing to show yet; on later resumes
		// the old data stays visible while mall info reloads.
		if(mallData == null || mallData.getJiFenMainData() == null) {
			showLoading(true);
		}
		requestMallInfo();
	}

	private void requestMallInfo() {
		addRequest(RequestFactory.createJiFenMallRequest(new JifenMallRequestCallback(this, this)));
	}
	
	/**
	 * Fills the header from the mall info and shows or hides the event button. When the server
	 * reports the user as logged out, the header is hidden and any local session is ended to match
	 * the server.
	 */
	void showJifenHeader(JiFenMainData mainData) {
		if(mainData.isLogin()) {
			String text = String.format(getString(R.string.jf_head_loading_tv), JifenUtils.formatSimpleJifen(mainData.getAvailableJifen()));
			SpannableString spanStr = new SpannableString(text);
			ForegroundColorSpan fc = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
			// The colour, bold and 16dp size spans all run from character index 4 to the end of
			// the formatted text. The size span passes true, so 16 is read as dip, not pixels.
			spanStr.setSpan(fc, 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			StyleSpan ss = new StyleSpan(android.graphics.Typeface.BOLD);
			spanStr.setSpan(ss, 4, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
			spanStr.setSpan(ass, 4, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			headerText.setText(spanStr);
			headerText.setVisibility(View.VISIBLE);
		} else {
			headerText.setVisibility(View.GONE);
			if(UserSession.isLogin(activity)) {
				UserSession.logout();
			}
		}
		String eventUrl = mainData.getEventUrl();
		if(TextUtils.isEmpty(eventUrl)) {
			eventButton.setVisibility(View.GONE);
		} else {
			eventButton.setVisibility(View.VISIBLE);
			// A new listener is set on every header refresh, so the button always opens the latest
			// event URL.
			eventButton.setOnClickListener(new OpenUrlClickListener(this, eventUrl));
		}
	}

	private void loadHotGoods(final boolean loadMore) {
		// A fresh load restarts at page 1. A load-more sends the current pageIndex, which the
		// callback advanced after the last page.
		if (!loadMore) {
			pageIndex = 1;
		}
		addRequest(RequestFactory.createJiFenMallPickedGoodsRequest(pageIndex, new JifenHotGoodsCallback(this, this, loadMore)));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Goods are refreshed only if a page was loaded before; mall info is requested on every
		// pull-down.
		if(mallData != null && mallData.getHotGoods() != null) {
			loadHotGoods(false);
		}
		requestMallInfo();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadHotGoods(true);
	}

	@Override
	protected void reloadData() {
		// Reloads only the mall info; the goods list stays as it is until the next pull gesture.
		startLoading();
		requestMallInfo();
	}

	@Override
	protected void setupActionBar(KActionBar actionBar) {
		super.setupActionBar(actionBar);
		actionBar.setTitle("积分商城");
		actionBar.setRightItem(new ActionBarItem(null, activity.getResources().getDrawable(R.drawable.jf_shake_icon)));

		View right = actionBar.getRightView();

		// The five animators play one after another: 0 to 20, 20 to -20, -20 to 20, 20 to -20, -20
		// to 0 degrees. That totals 30+60+60+60+30 = 240 ms, and the icon ends where it started.
		ObjectAnimator oa_rotation0 = ObjectAnimator.ofFloat(right, "rotation", 0, 20)
				                           .setDuration(30);
		ObjectAnimator oa_rotation2 = ObjectAnimator.ofFloat(right, "rotation", 20, -20)
				                           .setDuration(60);
		ObjectAnimator oa_rotation3 = ObjectAnimator.ofFloat(right, "rotation", -20, 20)
				                           .setDuration(60);
		ObjectAnimator oa_rotation4 = ObjectAnimator.ofFloat(right, "rotation", 20, -20)
				                           .setDuration(60);
		ObjectAnimator oa_rotation5 = ObjectAnimator.ofFloat(right, "rotation", -20, 0)
				                           .setDuration(30); 
		
		AnimatorSet animSet = new AnimatorSet();
		animSet.playSequentially(oa_rotation0,oa_rotation2, oa_rotation3, oa_rotation4, oa_rotation5);
		animSet.start();

	}

	@Override
	public boolean onRightItemSelected(View view) {
		// Shaking needs a session, so guests are sent to login instead. Returning true marks the
		// click as handled.
		if (UserSession.isLogin(activity)) {
			Intent intent = new Intent(activity, ShakeActivity.class);
			activity.startActivity(intent);
		} else {
			UiHelper.gotoLogin(activity);
		}
		return true;
	}
}
