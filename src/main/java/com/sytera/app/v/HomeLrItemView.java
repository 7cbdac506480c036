/*
 * Home-page card for a single project. The layout is inflated once; setData then fills the title,
 * rates, days and remaining amount, disables the parts when the project is sold out, and wires two
 * clicks. A tap on the card goes through HomeLrClickListener to the detail page. A tap on the
 * action button either opens the detail page or defers to UiHelper.gotoBuyDependsOnStatus,
 * depending on login, real-name verification and project status.
 */
package com.sytera.app.v;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.ProjectInfo;
import com.sytera.app.ui.PrjDetailActivity;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.RateUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;

public class HomeLrItemView extends LinearLayout {

    private TextView projectTitleView;
    private TextView rateView;
    private TextView platformRateView;
    private Button actionButton;
    private TextView daysRemainView;
    private TextView titleView;

    public HomeLrItemView(Context context) {
        super(context);
        initViews();
    }

    public HomeLrItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeLrItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Attaches the inflated layout to this view, so the lookups below search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_lr_item, this, true);
        titleView = (TextView) findViewById(R.id.lr_widget_title);
        projectTitleView = (TextView) findViewById(R.id.lr_widget_prj_title);
        rateView = (TextView) findViewById(R.id.lr_widget_prj_rate);
        platformRateView = (TextView) findViewById(R.id.lr_widget_prj_platform_rate);
        actionButton = (Button) findViewById(R.id.lr_widget_action);
        daysRemainView = (TextView) findViewById(R.id.lr_widget_prj_days_remain_tv);
        titleView = (TextView) findViewById(R.id.lr_widget_title);
    }

    /**
     * Package-visible so HomeLrClickListener can read the current project at click time.
     */
    ProjectInfo projectInfo;

    /**
     * projectInfo must be non-null. Each call installs new listeners on both the button and the
     * card.
     */
    public void setData(final ProjectInfo projectInfo, String title) {
        this.projectInfo = projectInfo;
        titleView.setText(title);
        projectTitleView.setText(this.projectInfo.getTitle());
        rateView.setText(RateUtils.formatRate(this.projectInfo.getAnnualRate()));

        // The platform rate shows only when it is strictly positive; zero or a negative value
        // hides it with GONE.
        if (this.projectInfo.getPlatformRate() > 0) {
            platformRateView.setVisibility(View.VISIBLE);
            platformRateView.setText(RateUtils.formatAddedRate(this.projectInfo.getPlatformRate()));
        } else {
            platformRateView.setVisibility(View.GONE);
        }

        actionButton.setText(this.projectInfo.getButtonName());

        // Fills the resource format with the day count and the remaining amount as formatted by
        // MoneyUtils.
        daysRemainView.setText(String.format(getContext().getString(R.string.home_lr_item_prj_days_remain),
                this.projectInfo.getDays(), MoneyUtils.formatUnitMoney(this.projectInfo.getRemainAmount())));

        boolean enable = !this.projectInfo.isSoldOut();
        rateView.setEnabled(enable);

        // isShown also needs every ancestor to be visible and the view to be attached, so the
        // platform rate's enabled state is updated only while the whole card is displayed.
        if (platformRateView.isShown()) {
            platformRateView.setEnabled(enable);
        }

        actionButton.setEnabled(enable);
        projectTitleView.setEnabled(enable);
        daysRemainView.setEnabled(enable);

        // The button's listener captures this project, while the card's listener reads the field
        // when clicked.
        HomeLrBuyClickListener buyListener = new HomeLrBuyClickListener(this.projectInfo);
        actionButton.setOnClickListener(buyListener);
        setOnClickListener(new HomeLrClickListener(this));
    }

    private class HomeLrBuyClickListener implements OnClickListener {
        private ProjectInfo projectInfo;

        public HomeLrBuyClickListener(ProjectInfo projectInfo) {
            this.projectInfo = projectInfo;
        }

        @Override
        public void onClick(View v) {
            // All three checks must pass to go straight to the detail page. The status is compared
            // with 1 as given.
            if (UserSession.isLogin(getContext()) && UserSession.isRealnameVerified(getContext())
                    && projectInfo.getStatus() == 1) {
                Intent i = new Intent();
                i.setClass(getContext(), PrjDetailActivity.class);
                i.putExtra("com.sytera.app.key.LANREN_PROJECT", projectInfo);
                getContext().startActivity(i);
            } else {
                // The rate passed on is the sum of the base and platform rates; for example, 8.0
                // plus 0.5 gives 8.5.
                UiHelper.gotoBuyDependsOnStatus(getContext(), projectInfo.getId(), projectInfo.getTitle(),
                        projectInfo.getAnnualRate() + projectInfo.getPlatformRate(),
                        projectInfo.getDays(), projectInfo.getRemainAmount());
            }
        }
    }
}
