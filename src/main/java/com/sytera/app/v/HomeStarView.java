/*
 * Featured-project card on the home page. setData fills the title, term, remaining amount and
 * rates, disables the parts when the project is sold out, and installs two click listeners.
 * Tapping the card opens PrjDetailActivity with the stored project. Tapping the action view opens
 * the same page when the user is logged in and real-name verified and the project status is 1.
 * Otherwise it passes the id, title, combined rate, days and remaining amount to
 * UiHelper.gotoBuyDependsOnStatus.
 */
package com.sytera.app.v;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.ProjectInfo;
import com.sytera.app.ui.PrjDetailActivity;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.RateUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;

public class HomeStarView extends LinearLayout {

    private TextView titleView;
    private TextView descView;
    private TextView rateView;
    private TextView platformRateView;
    private View actionView;
    private TextView actionTextView;
    private TextView moneyLeftView;
    private TextView daysView;

    public HomeStarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public HomeStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeStarView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated into this view, so findViewById below searches the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_star, this, true);
        descView = (TextView) findViewById(R.id.home_star_desc_tv);
        titleView = (TextView) findViewById(R.id.home_star_title_tv);
        rateView = (TextView) findViewById(R.id.home_star_rate);
        platformRateView = (TextView) findViewById(R.id.home_star_platform_rate_tv);
        actionView = findViewById(R.id.home_star_action);
        actionTextView = (TextView) findViewById(R.id.home_star_tv_action);
        moneyLeftView = (TextView) findViewById(R.id.home_star_prj_money_left);
        daysView = (TextView) findViewById(R.id.home_star_prj_days);
    }

    /**
     * Read by the card's click listener at click time.
     */
    private ProjectInfo projectInfo;

    /**
     * projectInfo must be non-null. Each call replaces both click listeners.
     */
    public void setData(final ProjectInfo projectInfo, String title) {

        descView.setText(title);
        this.projectInfo = projectInfo;
        titleView.setText(this.projectInfo.getTitle());
        // The day count fills the home_star_prj_limits_month format string unchanged.
        daysView.setText(String.format(getContext().getString(R.string.home_star_prj_limits_month), this.projectInfo.getDays()));


        // Formatted once, then placed into the left-amount format string.
        String moneyLeftTextWithUnit = MoneyUtils.formatUnitMoney(this.projectInfo.getRemainAmount());

        moneyLeftView.setText(String.format(getContext().getString(R.string.home_star_left_amount), moneyLeftTextWithUnit));
        // Uses formatPlainRate here, where HomeLrItemView uses formatRate for the same field.
        rateView.setText(RateUtils.formatPlainRate(this.projectInfo.getAnnualRate()));
        // The platform rate shows only above zero; otherwise it is GONE.
        if (this.projectInfo.getPlatformRate() > 0) {
            platformRateView.setVisibility(View.VISIBLE);
            platformRateView.setText(RateUtils.formatAddedRate(this.projectInfo.getPlatformRate()));
        } else {
            platformRateView.setVisibility(View.GONE);
        }

        boolean enable = !this.projectInfo.isSoldOut();
        actionView.setEnabled(enable);
        moneyLeftView.setEnabled(enable);
        daysView.setEnabled(enable);
        actionTextView.setText(this.projectInfo.getButtonName());

        rateView.setEnabled(enable);
        // isShown needs the view and all its ancestors to be visible, so this enabled state is
        // updated only while the whole card is displayed.
        if (platformRateView.isShown()) {
            platformRateView.setEnabled(enable);
        }

        titleView.setEnabled(enable);
        HomeStarDetailClickListener homeStarDetailClickListener = new HomeStarDetailClickListener(this.projectInfo.getId());
        actionView.setOnClickListener(new HomeStarBuyClickListener(this.projectInfo));
        // Clicks on the clickable action view go to its own listener; clicks anywhere else on the
        // card reach this one.
        setOnClickListener(homeStarDetailClickListener);


    }

    private class HomeStarBuyClickListener implements OnClickListener {
        private ProjectInfo projectInfo;

        public HomeStarBuyClickListener(ProjectInfo projectInfo) {
            this.projectInfo = projectInfo;
        }

        @Override
        public void onClick(View v) {
            // All three checks must hold. The status is compared with 1 as given.
            if (UserSession.isLogin(getContext()) && UserSession.isRealnameVerified(getContext())
                    && projectInfo.getStatus() == 1) {
                Intent i = new Intent();
                i.setClass(getContext(), PrjDetailActivity.class);
                i.putExtra("com.sytera.app.key.LANREN_PROJECT", projectInfo);
                getContext().startActivity(i);
            } else {
                // Passes the summed rate; for example, 7.5 plus 1.0 gives 8.5.
                UiHelper.gotoBuyDependsOnStatus(getContext(), projectInfo.getId(), projectInfo.getTitle(),
                        projectInfo.getAnnualRate() + projectInfo.getPlatformRate(),
                        projectInfo.getDays(), projectInfo.getRemainAmount());
            }
        }
    }

    private class HomeStarDetailClickListener implements OnClickListener {
        private String projectId;

        public HomeStarDetailClickListener(String projectId) {
            this.projectId = projectId;
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            i.setClass(getContext(), PrjDetailActivity.class);
            // Sends the enclosing view's projectInfo field, read at the moment of the click.
            i.putExtra("com.sytera.app.key.LANREN_PROJECT", projectInfo);
            getContext().startActivity(i);
        }
    }
}
