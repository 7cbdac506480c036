/*
 * Shows one investment project's details and the actions that start from them. The project id
 * comes from the fragment arguments, and the project is requested again on every resume.
 * `showProjectInfo` then fills the title, rates, terms, tags and buy button from `projectInfo`.
 * The rate-detail button switches between one combined rate and a split view of base plus platform
 * rate using animations, with `rateToggled` and `rateExpanded` tracking that state. Taps lead to
 * the buy flow, order history or description, a leftward fling also opens the description, and the
 * action bar's share item opens a share panel built from the share-text getters.
 */
package com.sytera.app.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.ParamUtils;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.ProjectInfo;
import com.sytera.app.model.ProjectInfo.Tag;
import com.sytera.app.share.SharePanel;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.ui.EventActivity;
import com.sytera.app.ui.ProjectDetailDescActivity;
import com.sytera.app.ui.ProjectOrderHistoryActivity;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.utils.HighlightUtils;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.RateUtils;
import com.sytera.app.utils.ShareUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;
import com.sytera.app.v.KeyValueItemView;
import com.sytera.app.v.ProjectTagView;

public class ProjectDetailFragment extends BaseFragment implements OnClickListener , ProjectTagView.TagClickListener {

	/**
	 * Also used as the intent extra key when opening order history and the description, so those
	 * screens receive the same id.
	 */
	public static final String KEY_ID = "com.sytera.app.key.ID" ;
	
	private TextView titleView  ;
	TextView rateView ;
	TextView platformRateView ;
	
	private KeyValueItemView daysItem ;
	private KeyValueItemView remainsItem ;
	private KeyValueItemView investDemandItem ;
	private KeyValueItemView repayTypeItem ;
	private KeyValueItemView startInterestItem ;
	private KeyValueItemView profitWanItem ;
	
	private Button buyButton ;
	
	private ImageButton rateDetailButton ;
	
	private LinearLayout tagWrapper ;
	
	private LayoutParams itemLayoutParams ;
	
	private String projectId ;
	
	private TextView joinedCountView ;
	
	TextView rateAddView ;
	
	TextView rateTitleView ;
	TextView platformRateTitleView ;
	
	ProjectInfo projectInfo ;
	
	/**
	 * `parseArguments` reads the id back from the arguments, so this factory is the way to supply
	 * it.
	 */
	public static ProjectDetailFragment newInstance(String prjId){
		ProjectDetailFragment projectDetailFragment = new ProjectDetailFragment() ;
		Bundle bundle = new Bundle() ;
		bundle.putString(KEY_ID, prjId) ;
		projectDetailFragment.setArguments(bundle) ;
		return projectDetailFragment ;
	}
	
	@Override
	protected void parseArguments(@android.support.annotation.NonNull Bundle bundle) {
		super.parseArguments(bundle);
		// A missing id becomes "", which `getData` then rejects through `ParamUtils.validId`
		// before any request is sent.
		projectId = bundle.getString(KEY_ID, "") ;
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_prj_detail, container, false) ;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews() ;
		// Shared by every tag view that `showProjectInfo` adds, giving each tag a small horizontal
		// gap and no vertical margin.
		itemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT) ;
		int dimen = (int) getResources().getDimension(R.dimen.global_space_tiny) ;
		itemLayoutParams.setMargins(dimen, 0, dimen, 0) ;
		showLoading(true) ;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Fetching here rather than once in `onViewCreated` means the project is requested again
		// each time the fragment comes back to the foreground.
		getData() ;
	}
	
	private void initViews() {
		
		View contentView = findContentView(R.id.root_scrollview) ;
		
		titleView = (TextView) findContentView(R.id.prj_summary_widget_title) ;
		rateView = (TextView) findContentView(R.id.prj_summary_widget_rate) ;
		platformRateView = (TextView) findContentView(R.id.prj_summary_widget_platform_rate) ;
		
		daysItem = (KeyValueItemView) findContentView(R.id.project_detail_item_days) ;
		remainsItem = (KeyValueItemView) findContentView(R.id.project_detail_item_remains) ;
		investDemandItem = (KeyValueItemView) findContentView(R.id.project_detail_item_invest_demand) ;
		repayTypeItem = (KeyValueItemView) findContentView(R.id.project_detail_item_repay_type) ;
		profitWanItem = (KeyValueItemView) findContentView(R.id.project_detail_item_profit_wan) ;
		startInterestItem = (KeyValueItemView) findContentView(R.id.project_detail_item_start_interest) ;
		
		buyButton = (Button) findContentView(R.id.prj_detail_buy_bt) ;
		
		tagWrapper = (LinearLayout) findContentView(R.id.prj_detail_tag_wrapper) ;
		
		joinedCountView = (TextView) findContentView(R.id.project_detail_joined_count) ;
		
		rateDetailButton = (ImageButton) findContentView(R.id.prj_summary_widget_rate_detail) ;
		
		rateDetailButton.setOnClickListener(this);;
		
		rateAddView = (TextView) findContentView(R.id.prj_summary_widget_rate_add) ;
		
		rateTitleView = (TextView) findContentView(R.id.prj_summary_widget_rate_title) ;
		platformRateTitleView = (TextView) findContentView(R.id.prj_summary_widget_platfrom_rate_title) ;
		
		findContentView(R.id.project_detail_join).setOnClickListener(this) ;
		findContentView(R.id.prj_detail_desc_bt).setOnClickListener(this) ;
		
		buyButton.setOnClickListener(this) ;
		
		// Touches on the root scroll view are passed to this detector so that `SwipeListener` can
		// recognise a leftward fling.
		final GestureDetector gestureDetector = new GestureDetector(activity, new SwipeListener());
		contentView.setOnTouchListener(new GestureTouchListener(ProjectDetailFragment.this, gestureDetector)) ;
	}
	
	/**
	 * `onClick` starts a rate animation only while this is false, and both animation methods set
	 * it to true, so further taps on the rate button are ignored.
	 */
	boolean rateToggled = false ;
	/**
	 * Records whether the split base/platform rate view is showing, which decides whether the next
	 * tap hides it or shows it.
	 */
	private boolean rateExpanded = false ;

	/**
	 * Returns without doing anything until a project has been loaded and the fragment is attached.
	 */
	final void showProjectInfo(){
		if(projectInfo == null || activity == null){
			return ;
		}
		buyButton.setEnabled(true) ;
		titleView.setText(projectInfo.getTitle()) ;
		// If the split view is visible, only its titles are refreshed. Otherwise `rateView` shows
		// the total, for example an annual rate of 8 plus a platform rate of 1.5 is passed as 9.5
		// to `formatPlainRate`.
		if(platformRateView.isShown()){
			rateTitleView.setText(projectInfo.getAnualRateText()) ;
			platformRateTitleView.setText(projectInfo.getExtraRateText());
		}else{
			rateView.setText(HighlightUtils.createHighlightString("", 
					RateUtils.formatPlainRate(projectInfo.getAnnualRate() + 
							projectInfo.getPlatformRate()), "%", 2.6F, false));
		}
		// The detail button, and so the split view, is only offered when there is a positive
		// platform rate.
		if(projectInfo.getPlatformRate() > 0){
			rateDetailButton.setVisibility(View.VISIBLE) ;
		}else{
			rateDetailButton.setVisibility(View.GONE) ;
		}
		daysItem.setContent(String.valueOf(projectInfo.getDays())) ;
		remainsItem.setContent(MoneyUtils.formatMoney(projectInfo.getRemainAmount())) ;
		startInterestItem.setContent(projectInfo.getStartInterestTime()) ;
		investDemandItem.setContent(projectInfo.getInvestDemand()) ;
		repayTypeItem.setContent(projectInfo.getPrjRepayText()) ;
		// Expected profit on 10000 converted with `yuan2fen`, at the total rate over the project's
		// days, shown in the item named `profitWanItem`.
		double profit10W = MoneyUtils.calExcept(MoneyUtils.yuan2fen(10000.0), 
				projectInfo.getPlatformRate() + 
				projectInfo.getAnnualRate(), 
				projectInfo.getDays()) ;
		profitWanItem.setContent(MoneyUtils.formatMoney(profit10W)) ;
		joinedCountView.setText(HighlightUtils.createHighlightString("目前已有", String.valueOf(projectInfo.getDoneOrderNumber()) , "人加入计划 >>", 
				Color.WHITE, 1.2F, true)) ;
		
		String sampleTags[] = new String[] { "A股贴息" , "疯狂五月"};
		// Old tags are cleared first so that a repeated call does not add duplicates.
		tagWrapper.removeAllViews() ;
		if(projectInfo == null || projectInfo.getTags() == null){
			
		}else{
			for(Tag tag : projectInfo.getTags()){
				ProjectTagView view = new ProjectTagView(activity) ;
				view.setProjectTag(tag);
				view.setOnTagClickListener(this) ;
				tagWrapper.addView(view , itemLayoutParams) ;
			}
		}
		// Runs after the unconditional `setEnabled(true)` above, so a sold-out project still ends
		// with a disabled button.
		updateBuyButton() ;
		invalidateKActionBar() ;
	}
	
	/**
	 * Puts the base rate in `rateView` and the platform rate, in the accent colour, in
	 * `platformRateView`. It makes the split views visible, with `rateAddView` starting fully
	 * transparent so that it can fade in. The slide and fade runnables are posted so that they run
	 * on a later UI pass, after these visibility changes have taken effect.
	 */
	private void showRateAnimated() {
		
		rateView.setText(HighlightUtils.createHighlightString("", 
				RateUtils.formatPlainRate(projectInfo.getAnnualRate()), "%", 2.6F, false));
		platformRateView.setText(HighlightUtils.createHighlightString("", 
				RateUtils.formatPlainRate(projectInfo.getPlatformRate()), "%", 
				getResources().getColor(R.color.accent_color), 2.6F, false));
		rateAddView.setVisibility(View.VISIBLE) ;
		rateAddView.setAlpha(0) ;
		platformRateView.setVisibility(View.VISIBLE) ;
		platformRateTitleView.setVisibility(View.VISIBLE) ;
		
		rateTitleView.setText(projectInfo.getAnualRateText());
		platformRateTitleView.setText(projectInfo.getExtraRateText());
		rateView.post(new SlideOutRunnable(this)) ;
		platformRateView.post(new SlideInRunnable(this)) ;
		platformRateTitleView.post(new SlideInAlphaRunnable(this));
		rateAddView.post(new FadeInRunnable(this)) ;
		rateExpanded = true ;
		rateToggled = true ;
	}
	
	/**
	 * Reverses `showRateAnimated`: it restores the combined rate and title, slides every view back
	 * to translationX 0, and fades the platform views and `rateAddView` to alpha 0 over 300 ms.
	 * The listeners attached to the fade animators handle the state once the fades end.
	 */
	private void hideRateAnimated() {
		rateView.setText(HighlightUtils.createHighlightString("", 
				RateUtils.formatPlainRate(projectInfo.getAnnualRate() + projectInfo.getPlatformRate()), "%", 2.6F, false));
		rateTitleView.setText(projectInfo.getRateText());
		ObjectAnimator.ofFloat(rateView, "translationX", rateView.getTranslationX() , 0).setDuration(300).start() ;
		ObjectAnimator.ofFloat(rateTitleView, "translationX", rateTitleView.getTranslationX() , 0).setDuration(300).start() ;
		ObjectAnimator.ofFloat(platformRateView, "translationX", platformRateView.getTranslationX() , 0).setDuration(300).start() ;
		ObjectAnimator animator = ObjectAnimator.ofFloat(platformRateView, "alpha", platformRateView.getAlpha() , 0).setDuration(300) ;
		animator.addListener(new HideAfterAnimationListener(this)) ;
		animator.start() ;
		ObjectAnimator.ofFloat(platformRateTitleView, "translationX", platformRateTitleView.getTranslationX() , 0).setDuration(300).start() ;
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(platformRateTitleView, "alpha", platformRateTitleView.getAlpha() , 0).setDuration(300) ;
		animator2.addListener(new ProjectDetailHideListener(this)) ;
		animator2.start() ;
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(rateAddView, "alpha", rateAddView.getAlpha() , 0).setDuration(300) ;
		animator3.addListener(new ProjectDetailAnimEndListener(this)) ;
		animator3.start();
		
		rateToggled = true ;
		rateExpanded = false ;
	}
	
	/**
	 * Without data the button shows the default label. With data it shows the server-provided name
	 * and is disabled when the project is sold out.
	 */
	private void updateBuyButton() {
		if(projectInfo == null){
			buyButton.setText(R.string.prj_detail_buy_submit) ;
		}else{
			buyButton.setEnabled(!projectInfo.isSoldOut()) ;
			buyButton.setText(projectInfo.getButtonName());
		}
	}

	private void getData() {
		LogUtils.d(this, "id: " + projectId) ;
		// No request is made for an invalid id, such as the "" default from `parseArguments`.
		if(!ParamUtils.validId(projectId)){
			return ;
		}
		addRequest(RequestFactory.createProjectRequest(projectId, new ProjectInfoCallback2(this , this))) ;
	}

	/**
	 * A leftward swipe opens the project description.
	 */
	private class SwipeListener extends SimpleOnGestureListener{

		/**
		 * Pixels per second, compared with the absolute horizontal fling velocity.
		 */
		private static final int SWIPE_THRESHOLD_VELOCITY = 100 ;
		private static final int SWIPE_MIN_DISTANCE = 120 ;
		/**
		 * Vertical drift in pixels beyond which a fling is not treated as a horizontal swipe.
		 */
		private static final int SWIPE_MAX_OFF_PATH = 250 ;
		
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true here lets the detector keep following the gesture, so that `onFling`
			// can fire.
			return true ;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if(e1 == null || e2 == null){
				return false ;
			}
			// Example: a fling from x 400 to x 250 with 60 px of vertical drift and velocityX -800
			// passes every check (150 > 120, 800 > 100) and opens the description. Returning false
			// in all cases leaves the touch event unconsumed.
			if(Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH){
				return false ;
			}
			if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
				gotoDescription() ;
			}
			return false ;
		}
	}
	
	/**
	 * onClick events on the page of project info, 
	 * including onClick for buttons, labels, etc.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.prj_detail_buy_bt:
			onBuyClick() ;
			EventTracker.onPrjDetailBuy(activity) ;
			break;
		case R.id.prj_summary_widget_rate_detail:
			if(!rateToggled){
				if(rateExpanded){
					hideRateAnimated() ;
				}else{
					showRateAnimated();
				}
			}
			break ;
		case R.id.project_detail_join:
			gotoOrderHistory() ;
			;break; 
		case R.id.prj_detail_desc_bt:
			gotoDescription() ;
			break; 
		}
	}

	/**
	 * Share the project to friends.
	 */
	@Override
	public boolean onRightItemSelected(View actionView) {
		// The share getters read `projectInfo` directly, so the panel is only built once data has
		// loaded.
		if(projectInfo == null){
			showToast("暂无数据，请稍后重试。") ;
		}else{
			SharePanel sharePanel = new SharePanel(activity , 
					new ProjectShareContentProvider(this)) ;
			sharePanel.show() ;
			EventTracker.onPrjDetailShare(activity) ;
		}
		return true;
	}
	
	/**
	 * This and the other share getters dereference `projectInfo`, so they must only be called
	 * after it is set.
	 */
	final String getShareTitle(){
		return "懒人计划" + ShareUtils.getSharePrjName(projectInfo.getDays()) + 
				" 年化收益率" + RateUtils.formatShareRate(projectInfo.getAnnualRate() + 
						projectInfo.getPlatformRate()) ;
	}
	
	final String getShareSlogan(){
		return "超银行活期35倍，某某宝3倍，注册就送红包。" ;
	}

	final String getShareUrl(){
		return "https://invest-app.example/project/" + projectInfo.getId()  ;
	}
	
	final String getShareText(){
		return "我在示例理财平台发现了一个好项目，投资绝对赚，快来看看吧，懒人计划" + ShareUtils.getSharePrjName(projectInfo.getDays()) + "，年化收益率" + RateUtils.formatShareRate(projectInfo.getAnnualRate() + projectInfo.getPlatformRate()) + "。" ;
	}

/**
 * Checks in order: login, then real-name verification, then loaded data. Projects with a remaining
 * amount under 10000 are refused. Status 1 goes to the web gateway, and any other status is passed
 * to `UiHelper` with the total rate, the days and the remaining amount. If data has not loaded
 * yet, a logged-in, verified tap does nothing.
 */
private void onBuyClick() {
		
		if(!UserSession.isLogin(activity)){
			showToast("请登录后再投资哦");
			UiHelper.gotoLogin(activity);
		}else if(UserSession.isLogin(activity) && !UserSession.isRealnameVerified(activity)){
			UiHelper.gotoRealnameVerify(activity);
		}else if(projectInfo != null){
			if(projectInfo.getRemainAmount()< 10000.0d){
				showToast("项目余额不足，下次记得早点下手哦~");
			}else{
				if(projectInfo.getStatus() == 1){
					gotoWebGateway() ;
				}else{
					UiHelper.gotoBuyDependsOnStatus(activity, projectId, 
							projectInfo.getTitle(), 
							projectInfo.getAnnualRate() + projectInfo.getPlatformRate(), 
							projectInfo.getDays(), projectInfo.getRemainAmount()) ;
				}
			}
		}
	}
	
	private void gotoWebGateway() {
		Intent intent = new Intent(activity, WebGatewayActivity.class) ;
		intent.putExtra("action", 12) ;
		startActivity(intent) ;
	}

	private void gotoOrderHistory() {
		Intent intent = new Intent(activity, ProjectOrderHistoryActivity.class) ;
		intent.putExtra(KEY_ID, projectId) ;
		startActivity(intent) ;
	}
	
	private void gotoDescription() {
		Intent intent = new Intent(activity, ProjectDetailDescActivity.class) ;
		intent.putExtra(KEY_ID, projectId) ;		
		startActivity(intent) ;

	}
	
	@Override
	protected void setupActionBar(KActionBar actionBar) {
		super.setupActionBar(actionBar);
		// Adds the share item, whose taps `onRightItemSelected` handles.
		actionBar.setRightItem(new ActionBarItem("分享" , 
				getAppResources().getDrawable(R.drawable.ic_share))) ;
	}
	
	@Override
	public void onTagClick(ProjectTagView tagView) {
		Tag tag = tagView.getProjectTag() ;
		// Tags without a URL do nothing. Otherwise the tag's URL opens in `EventActivity`, with
		// the tag name as the page title.
		if(TextUtils.isEmpty(tag.getUrl())){
			
		}else{
			Intent intent = new Intent() ;
			intent.setClass(activity, EventActivity.class) ;
			intent.putExtra("com.sytera.app.key.URL", tag.getUrl()) ;
			intent.putExtra("com.sytera.app.key.PAGE_TITLE", tag.getName());
			intent.putExtra("action", 4) ;
			startActivity(intent) ;
		}
	}
}
