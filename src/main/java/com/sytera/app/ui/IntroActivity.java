/*
 * Shows a four-page image pager with a RadioGroup indicator, wired to the pager through
 * IntroRadioListener and IntroPageListener. Login and register buttons are shown below, hidden
 * when a user is already logged in. The "first_open" preference picks the starting indicator: the
 * first page on a first run, the last page afterwards. The last page's enter button and the login
 * and register buttons each write first_open as false, so later launches start on the last page.
 */
package com.sytera.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.sytera.app.R;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class IntroActivity extends Activity implements View.OnClickListener {
	
	ViewPager pager;
	RadioGroup indicator;
	
	private View loginWrapper;
	private Button loginButton;
	private Button registerButton;
	
	/**
	 * Indicator ids in page order; onCreate uses index 0 for the first page and index 3 for the
	 * last.
	 */
	int[] indicatorIds = {R.id.intro_page_radio_1, R.id.intro_page_radio_2, R.id.intro_page_radio_3, R.id.intro_page_radio_4};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		
		pager = (ViewPager) findViewById(R.id.intro_pager);
		indicator = (RadioGroup) findViewById(R.id.intro_indicator);
		loginWrapper = findViewById(R.id.intro_login_wrapper);
		loginButton = (Button) findViewById(R.id.intro_login_bt);
		registerButton = (Button) findViewById(R.id.intro_register_bt);
		
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
		if(UserSession.isLogin(this)){
			// INVISIBLE hides the buttons but keeps their space in the layout.
			loginWrapper.setVisibility(View.INVISIBLE);
		}
		
		indicator.setOnCheckedChangeListener(new IntroRadioListener(this));
		
		pager.setAdapter(new PageAdapter());
		pager.setOnPageChangeListener(new IntroPageListener(this));
		
		// Defaults to true, so a missing preference counts as a first run. The start position is
		// set only through the indicator check.
		if(SharedPrefsUtils.getBoolean(this, "first_open", true)){
			indicator.check(indicatorIds[0]);
		}else{
			indicator.check(indicatorIds[3]);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	private class PageAdapter extends PagerAdapter{
		
		/**
		 * Drawables in page order; their length sets the number of pages and marks which page is
		 * last.
		 */
		private int[] pageImages = new int[]{
				R.drawable.intro_page_1,
				R.drawable.intro_page_2,
				R.drawable.intro_page_3,
				R.drawable.intro_page_4
		};
		private List<View> pageViews;
		
		/**
		 * Inflates every page once and keeps it, so instantiateItem and destroyItem only attach
		 * and detach these same views.
		 */
		public PageAdapter(){
			this.pageViews = new ArrayList<View>();
			for(int i=0;i<pageImages.length;i++){
				// Inflated with no parent and not attached; the pager container adds the view
				// later in instantiateItem.
				View pageView = LayoutInflater.from(IntroActivity.this).inflate(R.layout.intro_page, null, false);
				ImageView pageImg = (ImageView) pageView.findViewById(R.id.intro_page_img);
				pageImg.setImageResource(pageImages[i]);
				
				Button pageButton = (Button) pageView.findViewById(R.id.intro_page_bt);
				if(i == pageImages.length - 1){ // 只显示最后一个Page的进入主页面按钮
					pageButton.setVisibility(View.VISIBLE);
					pageButton.setOnClickListener(new StartMainListener());
				}
				
				pageViews.add(pageView);
			}
		}
		
		@Override
		public int getCount() {
			return pageViews.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}
		
	}
	
	/**
	 * 启动首页
	 */
	private class StartMainListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Marks the intro as seen before opening MainActivity and closing this screen.
			saveFirstOpen(false);
			Intent intent = new Intent(IntroActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.intro_login_bt:
			saveFirstOpen(false);
			UiHelper.gotoLogin(this, true);
			break;
		case R.id.intro_register_bt:
			saveFirstOpen(false);
			UiHelper.gotoRegister(this, true);
			break;
		}
	}
	
	/**
	 * Every caller passes false; nothing here sets the flag back to true.
	 */
	private void saveFirstOpen(boolean isFirst){
		SharedPrefsUtils.saveBoolean(this, "first_open", isFirst);
	}
	
}
