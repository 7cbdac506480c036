/*
 * Feeds a pager with one page per home-page section. Each page shows the first project of its
 * section: a rate panel, the remaining days and amount, and a buy button. setData turns the server
 * data into a list of sections. Clicks on the buy button and on the panel both go through
 * openProjectDetail to open the project's detail screen. Each page is a plain view that is added
 * to the container and removed on destroy, and the view itself serves as the page key.
 */
package com.sytera.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.m.LanrenHomeProjectInfo;
import com.sytera.app.model.LanrenHomeInfo;
import com.sytera.app.ui.PrjDetailActivity;
import com.sytera.app.utils.HighlightUtils;
import com.sytera.app.utils.RateUtils;
import com.sytera.app.v.PanelView;

import java.util.ArrayList;
import java.util.List;

public class LanrenHomeAdapter extends PagerAdapter {

	private List<LanrenSection> sections;

	private final Context context;

	public LanrenHomeAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only rebuilds the section list; the pager redraws its pages once notifyDataSetChanged is
	 * called, which this method does not do.
	 */
	public void setData(LanrenHomeInfo data) {
		sections = buildSections(data);
	}

	@Override
	public int getCount() {
		return sections == null ? 0 : sections.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager destroy and recreate all pages on each data
		// change, so no page keeps showing an old section.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LanrenSection section = sections.get(position);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_home_viewpage_item, null);

		PanelView topPanel = (PanelView) view.findViewById(R.id.topPanel);
		// The panel shows the sum of the annual rate and the platform rate, and its progress is
		// the sold amount divided by the total amount.
		topPanel.setAnnualizedValue(RateUtils.formatPlainRate(section.getProjectInfo().getAnnualRate()
				+ section.getProjectInfo().getPlatformRate()));
		topPanel.setTips(section.getProjectInfo().getTags());
		topPanel.setProgress((float) (section.getProjectInfo().getSoldAmount() / section.getProjectInfo()
				.getTotalAmount()));

		// The tag names the panel by page position; for example, the page at position 2 gets
		// panelView2.
		topPanel.setTag("panelView" + position);

		TextView lasttime = (TextView) view.findViewById(R.id.prj_last_time);
		lasttime.setText(HighlightUtils.createHighlightString("", section.getProjectInfo().getFormatDaysValue(),
				section.getProjectInfo().getFormatDaysUnit(), 1.5f, false));
		TextView leftvalue = (TextView) view.findViewById(R.id.prj_left_value);
		leftvalue.setText(HighlightUtils.createHighlightString("", section.getProjectInfo().getFormatRemainAmount(),
				section.getProjectInfo().getFormatRemainUnit(), 1.5f, false));

		Button buyNow = (Button) view.findViewById(R.id.buynow_btn);
		buyNow.setOnClickListener(new BuyNowClickListener(this, section));
		buyNow.setText(section.getProjectInfo().getButtonName());
		// A sold-out project keeps its button text, but the button is disabled.
		buyNow.setEnabled(!section.getProjectInfo().isSoldOut());

		topPanel.setOnClickListener(new PanelClickListener(this, section));

		container.addView(view);

		return view;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return sections.get(position).getTitle();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	void openProjectDetail(String id) {
		Intent intent = new Intent(context, PrjDetailActivity.class);
		intent.putExtra("com.sytera.app.key.ID", id);
		context.startActivity(intent);
	}

	static class LanrenSection {

		String title;
		LanrenHomeProjectInfo projectInfo;

		public LanrenHomeProjectInfo getProjectInfo() {
			return projectInfo;
		}

		public void setProjectInfo(LanrenHomeProjectInfo projectInfo) {
			this.projectInfo = projectInfo;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Takes the section's first project, so the section must hold at least one project;
		 * buildSections checks this before calling.
		 */
		public LanrenSection(LanrenHomeInfo.LarenHomeSectionInfo sectionInfo) {
			this.title = sectionInfo.getTitle();
			this.projectInfo = sectionInfo.getProjects().get(0);
		}

	}

	/**
	 * Returns null for null data. Otherwise the star section comes first when it has projects,
	 * followed by each non-null regular section that has at least one project.
	 */
	private List<LanrenSection> buildSections(LanrenHomeInfo data) {
		if (data == null) {
			return null;
		}
		List<LanrenSection> sections = new ArrayList<LanrenSection>();
		LanrenHomeInfo.LarenHomeSectionInfo starSection = data.getStarSection();
		if (starSection != null && starSection.getProjects() != null && starSection.getProjects().size() > 0) {
			sections.add(new LanrenSection(starSection));
		}
		for (LanrenHomeInfo.LarenHomeSectionInfo section : data.getLanrenSection()) {
			if (section != null && section.getProjects().size() > 0) {
				sections.add(new LanrenSection(section));
			}
		}
		return sections;
	}

}
