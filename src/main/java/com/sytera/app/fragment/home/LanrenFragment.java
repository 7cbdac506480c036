/*
 * Builds the home screen: two total figures, a tabbed pager of panels that animate when selected,
 * a bulletin popup of image pages, and a button to the secure page. Each resume sends the home and
 * notice requests, and their callbacks are handed this fragment; the callbacks can then call
 * showHomeInfo. A post-image request is also sent unless one was made in the last two hours. The
 * post list it fills, postImageListInfo, is what showPostPopup later turns into pager pages and
 * indicator dots. Whether postIsNew is set and whether homeInfo allows it decide which action-bar
 * items and icons setupActionBar shows.
 */
package com.sytera.app.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.adapter.LanrenHomeAdapter;
import com.sytera.app.fragment.base.SingleLayoutFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.LanrenHomeInfo;
import com.sytera.app.model.PostImageItemInfo;
import com.sytera.app.model.PostImageListInfo;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.ui.EventActivity;
import com.sytera.app.ui.PostDetailActivity;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.utils.BitmapUtils;
import com.sytera.app.utils.DateUtils;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;
import com.sytera.app.v.LanrenViewPager;
import com.sytera.app.v.MarqueeTextView;
import com.sytera.app.v.PanelView;
import com.sytera.app.v.ReaderViewPagerTransformer;
import com.sytera.app.v.com.astuetz.PagerSlidingTabStrip;
import com.sytera.app.v.pullrefresh.LanrenPullToRefresh;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LanrenFragment extends SingleLayoutFragment implements View.OnClickListener, 
        PullToRefreshBase.OnRefreshListener<LinearLayout> {
    LanrenHomeInfo homeInfo;
    
    ImageButton secureButton;
    private LanrenHomeAdapter pagerAdapter;
    private LanrenViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    
    private PostPageChangeListener pageListener;
    
    View postWrapper;
    MarqueeTextView postText;
    
    /**
     * Selects the highlighted bulletin icon in setupActionBar. It is cleared as soon as the
     * bulletin button is tapped.
     */
    boolean postIsNew = false;
    
    List<View> postViews;
    private PagerAdapter pagerAdapter2;
    PopupWindow postPopupWindow;
    private View contentView2;
    
    PostImageListInfo postImageListInfo;
    /**
     * Starts at -1, so the two-hour check in getPostImage always passes on the first call.
     */
    long lastPostFetchTime = -1;
    private TextView totalOrderTV;
    private TextView totalInterestTV;
    private View contentView3;
    
    private boolean firstLoad = true;

    LanrenPullToRefresh refreshLayout;
    
    /**
     * Maps an image URL to whether it is marked as loaded. PostItemClickListener reads it to
     * choose which bitmap to share.
     */
    Map<String, Boolean> imageCacheMap = new HashMap<String, Boolean>();
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The loading indicator appears only before any home data is held, so later resumes
        // refresh silently.
        if (homeInfo == null) {
            showLoading(true);
        }
        getData();
        getPostImage();
        // The secure button gets its delayed runnable on about half of the resumes, 200 ms after
        // the resume.
        if (new Random().nextBoolean()) {
            secureButton.postDelayed(new LanrenShakeRunnable(this), 200);
        }
    }

    @Override
    public void init(View rootView) {
        refreshLayout = (LanrenPullToRefresh) rootView.findViewById(R.id.home_content_container);
        
        refreshLayout.setOnRefreshListener(this);
        ((LinearLayout)refreshLayout.getRefreshableView()).setVerticalScrollBarEnabled(false);
        // With attachToRoot set to true, inflate returns the root itself, so contentView3 is the
        // refreshable layout that now holds the home content. initPager looks up its views inside
        // contentView3, which is why initPager runs after this step.
        contentView3 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_content, 
                (ViewGroup)refreshLayout.getRefreshableView(), true);
        
        totalOrderTV = (TextView) refreshLayout.findViewById(R.id.home_header_tv_radio_total_order);
        totalInterestTV = (TextView) refreshLayout.findViewById(R.id.home_header_tv_radio_total_interest);
        
        secureButton = (ImageButton) rootView.findViewById(R.id.home_secure_enter_bt);
        initPager();
        postWrapper = rootView.findViewById(R.id.home_post_wrapper);
        postText = (MarqueeTextView) rootView.findViewById(R.id.home_post_text);
        
        secureButton.setOnClickListener(this);
    }
    
    private void initPager() {
        viewPager = (LanrenViewPager) contentView3.findViewById(R.id.home_viewpager);
        tabStrip = (PagerSlidingTabStrip) contentView3.findViewById(R.id.home_tab_strip);
        pageListener = new PostPageChangeListener();
        // The listener is registered on the tab strip rather than the pager, because the strip
        // takes the pager's page-change listener for itself and passes the events on.
        tabStrip.setOnPageChangeListener(pageListener);
    }

    /**
     * Called from outside this class with fresh home data; it depends on init having set up the
     * views.
     */
    void showHomeInfo(LanrenHomeInfo info) {
        totalOrderTV.setText(MoneyUtils.formatMoney(info.getLanrenReport().getTotalAmount()) +
                getString(R.string.unit));
        totalInterestTV.setText(MoneyUtils.formatMoney(info.getLanrenReport().getTotalInterest()) +
                getString(R.string.unit));
        // The adapter is created and bound to the pager and strip only once. Later loads just
        // replace its data and notify both.
        if (firstLoad) {
            firstLoad = false;
            pagerAdapter = new LanrenHomeAdapter(activity);
            pagerAdapter.setData(info);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
        } else {
            pagerAdapter.setData(info);
            pagerAdapter.notifyDataSetChanged();
            tabStrip.notifyDataSetChanged();
        }
        // Called directly so the visible panel animates after every data load, not only after the
        // user swipes.
        pageListener.onPageSelected(viewPager.getCurrentItem());
    }
    
    private boolean isImageCached(String url) {
        // A URL that is not in the map counts as not cached. Otherwise the stored flag is
        // returned.
        return !imageCacheMap.containsKey(url) ? false : imageCacheMap.get(url);
    }

    private void getData() {
        addRequest(RequestFactory.createLanrenHomeRequest(new LanrenHomeCallback(this, this)));
        addRequest(RequestFactory.createLanrenNoticeRequest(
                new LanrenNoticeCallback(this, this)));
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<LinearLayout> refreshView) {
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<LinearLayout> refreshView) {}

    @SuppressLint("InflateParams") 
    private void showPostPopup() {
        // The popup opens only when at least one post item exists. Otherwise the else branch shows
        // a notice and asks for posts again.
        if (postImageListInfo != null && postImageListInfo.getItems() != null && 
                postImageListInfo.getItems().size() != 0) {
            // The first item's time is stored as the last-read bulletin time. An empty, missing or
            // unparsable time leaves the stored value as it was.
            String lastTime = postImageListInfo.getItems().get(0).getTime();
            if (lastTime != null && lastTime.length() > 0) {
                Date lastReadPostDate = DateUtils.parseDateString(lastTime);
                if (lastReadPostDate != null) {
                    SharedPrefsUtils.saveLong(getActivity(), "last_read_post_time", 
                            lastReadPostDate.getTime());
                }
            }
            contentView2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_post_popup, 
                    null, false);
            contentView2.setOnClickListener(new LanrenPopupDismissListener(this));
            
            ViewPager postPager = (ViewPager) contentView2.findViewById(R.id.post_pager);
            RadioGroup indicator = (RadioGroup) contentView2.findViewById(R.id.post_rg_indicator);

            // The list is reused but cleared, so it holds only the pages built in this call.
            if (postViews == null) {
                postViews = new ArrayList<View>();
            } else {
                postViews.clear();
            }
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            
            ((ImageButton) contentView2.findViewById(R.id.post_ib_close)).setOnClickListener(
                    new LanrenPopupCloseListener(this));
            
            // The indicator dots are 24 dp, converted to pixels. At density 2.0 that is 48 px
            // square.
            final int size = (int) (24 * getResources().getDisplayMetrics().density);
            final ViewGroup.LayoutParams btParams = new ViewGroup.LayoutParams(size, size);
            for(int i = 0; i < postImageListInfo.getItems().size(); i++) {
                PostImageItemInfo itemInfo = postImageListInfo.getItems().get(i);
                View itemView = inflater.inflate(R.layout.layout_post_pager_item, null, false);
                ImageView postImageView = (ImageView) itemView.findViewById(R.id.post_pager_item_img);
                Picasso.with(getActivity()).load(Uri.parse(itemInfo.getImgUrl())).placeholder(
                        R.drawable.post_image_holder).into(postImageView, 
                        new PostImageLoadCallback(this, itemInfo));
                postImageView.setOnClickListener(new PostItemClickListener(itemInfo));
                postViews.add(itemView);

                RadioButton indicatorBt = new RadioButton(getActivity());
                indicatorBt.setButtonDrawable(R.drawable.post_indicator_selector);
                indicatorBt.setLayoutParams(btParams);
                // Each dot's id is its page index, from 0 to n-1, so check(0) below selects the
                // first dot.
                indicatorBt.setId(i);
                indicatorBt.setFocusable(false);
                indicatorBt.setClickable(false);
                indicator.addView(indicatorBt);
            }

            if (postImageListInfo.getItems().size() > 0) {
                indicator.check(0);
            }

            // The page margin is the screen width minus 240 dp and minus 20 dp. Setting it
            // negative pulls the neighbouring pages inward so they show at the sides. For example,
            // 1080 px at density 3 gives 1080 - 720 - 60 = 300, so the margin is -300.
            int pageMargin = getResources().getDisplayMetrics().widthPixels -
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
                                240, getResources().getDisplayMetrics()) -
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
                                20, getResources().getDisplayMetrics());
            postPager.setPageMargin(-pageMargin);
            postPager.setOnPageChangeListener(new RadioPageChangeListener(this, indicator));
            // The same adapter is reused across popups. When it already exists it is notified,
            // because postViews has been rebuilt.
            if (pagerAdapter2 == null) {
                pagerAdapter2 = new LanrenPagerAdapter(this);
            } else {
                pagerAdapter2.notifyDataSetChanged();
            }
            postPager.setAdapter(pagerAdapter2);
            // Keeping every post page alive means images loaded once stay in place while the user
            // swipes.
            postPager.setOffscreenPageLimit(postViews.size());
            postPager.setPageTransformer(false, new ReaderViewPagerTransformer(
                    ReaderViewPagerTransformer.TransformType.ZOOM));
            // The popup is built only on the first call; later calls give it the new contentView2.
            if (postPopupWindow == null) {
                postPopupWindow = new PopupWindow(contentView2, 
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                postPopupWindow.setAnimationStyle(R.style.PostImagePopup);
                postPopupWindow.setFocusable(true);
                postPopupWindow.setTouchable(true);
                postPopupWindow.setOutsideTouchable(true);
                // The popup gets a background drawable even though its bitmap is null. PopupWindow
                // relies on a background to dismiss on outside touches and the back key.
                postPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), 
                        (Bitmap) null));
            } else {
                postPopupWindow.setContentView(contentView2);
            }

            // Shown centred, shifted 48 px along x.
            postPopupWindow.showAtLocation(getContentView2(), Gravity.CENTER, 48, 0);
        } else {
            UiHelper.toast(getActivity(), "暂无公告");
            getPostImage();
        }
    }
    
    public void getPostImage() {
        // Two hours is 7,200,000 ms. A call within that time of lastPostFetchTime returns without
        // sending a request.
        if(System.currentTimeMillis() - lastPostFetchTime < 2 * 60 * 60 * 1000) {
            return;
        } else {
            addRequest(RequestFactory.createPostImageRequest(new PostImageListCallback(this, null)));
        }
    }
    
    @Override
    public boolean onLeftItemSelected(View view) {
        // Opens the web gateway with action code 15 and records the tap with the tracker.
        Intent intent = new Intent(activity, WebGatewayActivity.class);
        intent.putExtra("com.sytera.app.key.ACTION",
                              15);
        startActivity(intent);
        EventTracker.onXinjihuaClicked(activity);
        return true;
    }
    
    @Override
    public boolean onRightItemSelected(View view) {
        // postIsNew is cleared and the bar is rebuilt before the popup opens, so the plain icon
        // replaces the highlighted one.
        postIsNew = false;
        invalidateKActionBar();
        showPostPopup();
        return true;
    }
    
    @Override
    protected void setupActionBar(KActionBar bar) {
        bar.setTitle(R.string.app_name);
        // The left item appears only when home data has arrived and asks for it. Otherwise the
        // left slot is emptied.
        if(homeInfo != null && homeInfo.needShowNewPlan()) {
            bar.setLeftItem(new ActionBarItem("新计划", //xin ji hua
                    getAppResources().getDrawable(R.drawable.ab_ic_newplan)));
        } else {
            bar.setLeftItem(null);
        }
        bar.setRightItem(new ActionBarItem("公告", //BULLETIN
                getAppResources().getDrawable(
                		postIsNew ? R.drawable.ab_ic_post_new : R.drawable.ab_ic_post)));
    }
    
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.home_secure_enter_bt :
            UiHelper.gotoSecurePage(activity);
            break;
        }
    }
    
    private class PostPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // The panel can be null for a page the pager has not created yet, and that case is
            // skipped.
            PanelView currentPanel = viewPager.getPanelView(position);
            if (currentPanel != null) {
                currentPanel.startAnimate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    
    private class PostItemClickListener implements View.OnClickListener {

        private PostImageItemInfo item;

        PostItemClickListener(PostImageItemInfo item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Type 1 with a non-empty jump URL opens the event screen. The share image is taken
            // from whatever drawable the image view holds at that moment.
            if (item.getType() == 1 && !TextUtils.isEmpty(item.getJumpUrl())) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), EventActivity.class);
                intent.putExtra("com.sytera.app.key.URL", item.getJumpUrl());
                intent.putExtra("com.sytera.app.key.PAGE_TITLE", "公告详情");
                intent.putExtra("com.sytera.app.key.SHARE_TITLE", item.getShareTitle());
                intent.putExtra("com.sytera.app.key.SHARE_CONTENT", item.getShareContent());
                intent.putExtra("com.sytera.app.key.SHARE_URL", item.getShareUrl());
                intent.putExtra("com.sytera.app.key.SHARE_IMG_URL", item.getImgUrl());
                if (view instanceof ImageView) {
                    intent.putExtra("com.sytera.app.key.SHARE_IMG", BitmapUtils.bitmapTobytes(BitmapUtils
                            .drawableToBitmap(((ImageView) view).getDrawable())));
                }
                intent.putExtra("action", 4);
                startActivity(intent);
            } else {
                // This branch is also reached by type 1 items with an empty URL. Any item with
                // type 0 or a non-negative id opens the detail screen. For example, type 2 with id
                // 5 opens the detail screen, while type 2 with id -1 shows an error and asks for
                // posts again.
                if (item.getType() == 0 || item.id >= 0) {
                    Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                    intent.putExtra("id", item.id + "");
                    intent.putExtra("title", "公告详情");
                    intent.putExtra("url", "https://android.p2p-app.example/api/post/view");
                    intent.putExtra("share_title", item.getShareTitle());
                    intent.putExtra("share_content", item.getShareContent());
                    intent.putExtra("share_url", item.getShareUrl());
                    intent.putExtra("share_img_url", item.getImgUrl());
                    if (view instanceof ImageView) {
                        // The view's drawable is shared only when its URL is marked as loaded.
                        // Otherwise a bundled icon is encoded instead, which keeps the placeholder
                        // image from being sent.
                        if (isImageCached(item.getImgUrl())) {
                            intent.putExtra("share_img", BitmapUtils
                                    .bitmapTobytes(BitmapUtils.drawableToBitmap(((ImageView) view)
                                            .getDrawable())));
                        } else {
                            intent.putExtra("share_img", BitmapUtils.bitmapTobytes(BitmapFactory
                                    .decodeResource(getAppResources(), R.drawable.weixin_icon)));
                        }
                    }
                    startActivity(intent);
                } else {
                    UiHelper.toast(getActivity(), "数据错误");
                    getPostImage();
                }
            }
            // The popup is dismissed after every branch. This listener is attached only to pages
            // built inside showPostPopup, after postPopupWindow has been assigned.
            postPopupWindow.dismiss();
        }
    }
}
