/*
 * Fragment that shows a month calendar of repayment and investment events and, under it, the
 * totals and orders of the selected day. Month data is requested through getData, and the
 * callbacks deliver it back through dispatchMonthInfo and dispatchDayInfo. showMonthInfo then sets
 * the navigation bounds, fills the calendar, selects its key date and loads that day through
 * loadDayInfo into showDayInfo. The previous/next buttons and the calendar's swipe callbacks both
 * go through moveMonth, which is limited by the min/max bounds. The scroll layout drives the
 * calendar between its shrunk and stretched states.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.adapter.CalendarOrderAdapter;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.CalendarDayInfo;
import com.sytera.app.m.CalendarMonthInfo;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.ui.MonthlyBillActivity;
import com.sytera.app.ui.OrderDetailActivity;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.DateUtils;
import com.sytera.app.utils.HighlightUtils;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.CalendarView;
import com.sytera.app.v.KActionBar;
import com.sytera.app.v.ScrollContentLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class LRCalendarFragment extends BaseFragment implements View.OnClickListener,
		CalendarView.CalendarListener {

	private TextView currentMonthLabel;
	private ImageButton prevMonthButton;
	private ImageButton nextMonthButton;
	private ScrollContentLayout scrollLayout;
	private CalendarView calendarView;
	private ListView orderListView;
	private CalendarOrderAdapter orderAdapter;
	private TextView repaidAmountText;
	private TextView newInvestText;
	private View summaryWrapper;
	private TextView noDataHintText;

	int currentYear;
	/**
	 * One-based month (1 to 12), unlike Calendar.MONTH, which is zero-based.
	 */
	int currentMonth;
	private CalendarView.SelectedDate selectedDate;
	int selectedDay;
	/**
	 * Navigation bounds, taken from the month data's max and min dates; hasNextMonth and
	 * hasPreviousMonth compare against them.
	 */
	private int maxYear;
	private int maxMonth;
	private int minYear;
	private int minMonth;

	/**
	 * Month left on a swipe, with -1 meaning the last move came from a button.
	 */
	private int savedYear = -1;
	private int savedMonth = -1;

	private boolean manualNavigation = false;

	/**
	 * Keyed by class name plus "-year-month" for months, and by class name plus "-date" for days.
	 */
	HashMap<String, CalendarMonthInfo> monthInfoCache = new HashMap<String, CalendarMonthInfo>();
	HashMap<String, CalendarDayInfo> dayInfoCache = new HashMap<String, CalendarDayInfo>();

	// Entry points used by the request callbacks to deliver loaded data
	static void dispatchDayInfo(LRCalendarFragment fragment, CalendarDayInfo info) {
		fragment.showDayInfo(info);
	}

	static void dispatchMonthInfo(LRCalendarFragment fragment, CalendarMonthInfo info) {
		fragment.showMonthInfo(info);
	}

	public static LRCalendarFragment newInstance() {
		return new LRCalendarFragment();
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return inflater.inflate(R.layout.activity_repay_plan, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		super.onViewCreated(view, state);

		initViews();

		Calendar now = newCalendar();
		currentYear = now.get(Calendar.YEAR);
		currentMonth = now.get(Calendar.MONTH) + 1;
		// Both bounds start at the current month, so no navigation is allowed until the first
		// month data arrives and widens them.
		maxYear = minYear = currentYear;
		maxMonth = minMonth = currentMonth;

		updateTitle();
		// Draws the empty grid for the current month before any events have loaded.
		calendarView.setData(currentYear, currentMonth, null, null);
		onMonthChanged();

		showLoading(true);
		getData(currentYear, currentMonth);
	}

	private void initViews() {
		calendarView = (CalendarView) findContentView(R.id.repay_plan_calendar);
		prevMonthButton = (ImageButton) findContentView(R.id.repay_plan_calendar_control_before);
		nextMonthButton = (ImageButton) findContentView(R.id.repay_plan_calendar_control_after);
		currentMonthLabel = (TextView) findContentView(R.id.repay_plan_calendar_label_current);
		repaidAmountText = (TextView) findContentView(R.id.calendar_day_view_already_repay_tv);
		newInvestText = (TextView) findContentView(R.id.calendar_day_view_new_invest_tv);
		orderListView = (ListView) findContentView(R.id.calendar_day_view_order_lv);
		summaryWrapper = findContentView(R.id.calendar_day_view_summary_wrapper);
		noDataHintText = (TextView) findContentView(R.id.calendar_day_view_no_data_hint_tv);
		orderListView.setEmptyView(noDataHintText);
		orderListView.setOnItemClickListener(new OrderItemClickListener());
		scrollLayout = (ScrollContentLayout) findContentView(R.id.repay_plan_scroll);

		scrollLayout.setOnScrollContentScrollListener(new ScrollListener());
		scrollLayout.setScrollContentDelegate(new ScrollDelegate());

		prevMonthButton.setOnClickListener(this);
		nextMonthButton.setOnClickListener(this);
		calendarView.setOnCalendarClickListener(this);
	}

	@Override
	protected void reloadData() {
		getData(currentYear, currentMonth);
	}

	@Override
	protected void setupActionBar(KActionBar actionBar) {
		super.setupActionBar(actionBar);
		actionBar.setRightItem(new ActionBarItem("月账单", null));
	}

	@Override
	public boolean onRightItemSelected(View view) {
		startActivity(new Intent(activity, MonthlyBillActivity.class));
		activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		return true;
	}

	private Calendar newCalendar() {
		return Calendar.getInstance(Locale.CHINA);
	}

	/**
	 * The month argument is zero-based, because it goes straight to Calendar.set with day 1.
	 */
	private Calendar calendarOf(int year, int month) {
		Calendar calendar = newCalendar();
		calendar.set(year, month, 1);
		return calendar;
	}

	/**
	 * A null event (a day without data) clears the day panel. Otherwise a cached result is shown
	 * at once, but a fresh request is still sent either way.
	 */
	private void loadDayInfo(CalendarMonthInfo.Event event) {
		if (event == null) {
			showNoDayInfo();
		} else {
			final String date = event.getDate();
			String key = CalendarDayInfo.class.getName() + "-" + date;
			if (dayInfoCache.containsKey(key)) {
				CalendarDayInfo info = dayInfoCache.get(CalendarDayInfo.class.getName() + "-" + date);
				if (info != null) {
					showDayInfo(info);
				} else {
					startLoading();
				}
			}

			// The date string is split into year, one-based month and day for the day request; the
			// callback also carries the raw date.
			Date dateIns = DateUtils.parseDateString(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateIns);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			addRequest(RequestFactory.createCalendarDayInfoRequest(year,
					month, day, new CalendarDayCallback(this, null, date, day, year, month)));
		}
	}

	private void showNoDayInfo() {
		showDayInfo(null);
	}

	/**
	 * Null info and info with no amount both hide the panel. Otherwise the summary lines and the
	 * order list are filled.
	 */
	private void showDayInfo(CalendarDayInfo info) {
		if (info == null) {
			hideDayInfo();
		} else {
			if (info.hasNoAmount()) {
				hideDayInfo();
			} else {
				summaryWrapper.setVisibility(View.VISIBLE);

				// A repaid amount takes precedence. The pending amount is shown only when nothing
				// has been repaid, and the line is hidden when both are zero.
				if (info.getAlreadyRepayAmount() > 0) {
					repaidAmountText.setVisibility(View.VISIBLE);
					repaidAmountText.setText(HighlightUtils.createHighlightString("已收本息（元）：",
							MoneyUtils.formatMoney(info.getAlreadyRepayAmount()), "", Color.parseColor("#ff6666"), 1.0f, true));
				} else if (info.getNeedRepayAmount() > 0) {
					repaidAmountText.setVisibility(View.VISIBLE);
					repaidAmountText.setText(HighlightUtils.createHighlightString(
							"待收本息（元）：", MoneyUtils.formatMoney(info.getNeedRepayAmount()),
							"", Color.parseColor("#ff6666"), 1.0f, true));
				} else {
					repaidAmountText.setVisibility(View.GONE);
				}

				if (info.getInvestAmount() > 0) {
					newInvestText.setVisibility(View.VISIBLE);
					newInvestText
							.setText(HighlightUtils.createHighlightString("新增投资（元）：",
									MoneyUtils.formatMoney(info.getInvestAmount()), "", Color
											.parseColor("#69bc36"), 1.0f, true));
				} else {
					newInvestText.setVisibility(View.GONE);
				}

				// The adapter is created once and then reused; hideDayInfo drops it, so the next
				// shown day builds a new one.
				if (orderAdapter == null) {
					orderAdapter = new CalendarOrderAdapter(activity, info.getOrders());
					orderListView.setAdapter(orderAdapter);
				} else {
					orderAdapter.setData(info.getOrders());
					orderAdapter.notifyDataSetChanged();
				}

				// Scrolls the order list back to its first row for each newly shown day.
				orderListView.setSelection(0);
			}
		}
	}

	private void hideDayInfo() {
		summaryWrapper.setVisibility(View.GONE);
		if (orderAdapter != null) {
			orderAdapter = null;
			orderListView.setAdapter(null);
		}
	}

	private void onMonthChanged() {
	}

	/**
	 * Months are compared as year*12+month. For example, year 10 month 12 gives 132, which is less
	 * than 133 for year 11 month 1.
	 */
	private boolean hasNextMonth() {
		if (currentYear * 12 + currentMonth < maxYear * 12 + maxMonth) {
			return true;
		}
		return false;
	}

	private boolean hasPreviousMonth() {
		if (currentYear * 12 + currentMonth > minYear * 12 + minMonth) {
			return true;
		}
		return false;
	}

	/**
	 * Parses the data's max and min dates into the navigation bounds before the events are drawn.
	 */
	private void showMonthInfo(CalendarMonthInfo info) {
		if (info == null) {
			showEmpty();
		} else {
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(info.getMaxDate());
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				maxYear = calendar.get(Calendar.YEAR);
				maxMonth = calendar.get(Calendar.MONTH) + 1;
				date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(info.getMinDate());
				calendar.setTime(date);
				minYear = calendar.get(Calendar.YEAR);
				minMonth = calendar.get(Calendar.MONTH) + 1;
			} catch (Exception e) {
				e.printStackTrace();
				showToast("数据出错了");
				activity.finish();
				return;
			}
			// Only a single-month range with no events counts as empty; any other case draws the
			// events and auto-selects the calendar's key date.
			if (maxYear == minYear && maxMonth == minMonth && info.getEvents().isEmpty()) {
				showEmpty();
			} else {
				calendarView.setData(currentYear, currentMonth, info.getEvents());
				onMonthChanged();
				updateTitle();
				selectedDay = calendarView.getKeyDate().day;
				calendarView.selectedKeyDate();
				loadDayInfo(calendarView.getKeyEvent());
			}
		}
	}

	private void getData(int year, int month) {
		// Looks in the month cache first. A hit is shown at once, and a miss shows the loading
		// state; in both cases a request is still sent.
		String key = CalendarMonthInfo.class.getName() + "-" + year + "-" + month;
		CalendarMonthInfo info = monthInfoCache.get(key);
		if (info != null) {
			showMonthInfo(info);
		} else {
			startLoading();
		}
		addRequest(RequestFactory.createCalendarMonthInfoRequest(year,
				month, new CalendarMonthCallback(this, this, year, month)));
	}

	/**
	 * Out-of-range moves open a dialog whose positive button goes to the home target instead of
	 * changing the month.
	 */
	private void moveMonth(boolean next, boolean fromSwipe) {
		if (!next && !hasPreviousMonth() || next && !hasNextMonth()) {
			new AppDialog.Builder(activity).setTitle("").setMessage("已无相关记录，马上投资！")
					.setPositiveButton("确定", new HomeClearTopListener(this))
					.setNegativeButton("取消", null).setCanceledOnTouchOutside(false).create()
					.show();
			return;
		}

		int year;
		int month;
		// Converts to zero-based for calendarOf, so Calendar handles year rollover. For example,
		// month 1 minus one month gives MONTH 11, which is stored as month 12 of the year before.
		Calendar calendar = calendarOf(currentYear, currentMonth - 1);

		if (next) {
			calendar.add(Calendar.MONTH, 1);
		} else {
			calendar.add(Calendar.MONTH, -1);
		}

		// Swipes remember the month being left, and button moves reset it to -1.
		if (fromSwipe) {
			savedYear = currentYear;
			savedMonth = currentMonth;
		} else {
			savedYear = -1;
			savedMonth = -1;
		}
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		currentYear = year;
		currentMonth = month;
		updateTitle();
		onMonthChanged();
		getData(currentYear, currentMonth);
		// A shrunk calendar is stretched again so that the new month shows in full.
		if (calendarView.isShrinked()) {
			calendarView.stretch();
		}
	}

	private void updateTitle() {
		currentMonthLabel.setText(String.format(
				getString(R.string.repay_plan_calendar_label), currentYear, currentMonth));
	}

	@Override
	protected int getHomeTarget() {
		return MainActivity.TAB_ACCOUNT;
	}

	@Override
	public void onCalendarCellClick(CalendarMonthInfo.Event event) {
		// The selected date is read from the view itself rather than from the event, which may be
		// null for an empty day.
		CalendarView.SelectedDate date = calendarView.getSeletedDate();
		selectedDay = date.day;
		selectedDate = date;
		loadDayInfo(event);
	}

	@Override
	public void onCalendarCellSelected(CalendarMonthInfo.Event event) {
		CalendarView.SelectedDate date = calendarView.getSeletedDate();
		selectedDay = date.day;
		selectedDate = date;
		loadDayInfo(event);
	}

	@Override
	public void onClick(View v) {
		// Both buttons clear manualNavigation and move without the swipe flag.
		switch (v.getId()) {
		case R.id.repay_plan_calendar_control_before:
			manualNavigation = false;
			moveMonth(false, false);
			break;
		case R.id.repay_plan_calendar_control_after:
			manualNavigation = false;
			moveMonth(true, false);
			break;
		}
	}

	@Override
	public void needMoveToNextMonth() {
		// The bound is checked first, so a swipe past the range does nothing instead of opening
		// moveMonth's dialog.
		if (hasNextMonth()) {
			moveMonth(true, true);
		}
	}

	@Override
	public void needMoveToPreviousMonth() {
		if (hasPreviousMonth()) {
			moveMonth(false, true);
		}
	}

	private class ScrollDelegate implements ScrollContentLayout.ScrollContentDelegate {

		@Override
		public boolean isCalendarShrinked() {
			return calendarView.isShrinked();
		}

		@Override
		public boolean shouldScroll() {
			// Blocks layout scrolling while the calendar is animating between its shrunk and
			// stretched states.
			return !calendarView.isAnimating();
		}

		@Override
		public float getBaseDistance() {
			return calendarView.getScrollBaseDistance();
		}

		@Override
		public ListView getListView() {
			return orderListView;
		}

	}

	private class ScrollListener implements ScrollContentLayout.ScrollListener {

		private float lastRate;

		@Override
		public void onScrollStart() {
			// The rate at the start of the gesture is the base to which each scroll delta is
			// added.
			lastRate = calendarView.getScrollRate();
		}

		@Override
		public void onScroll(float distance) {
			if (!calendarView.isAnimating()) {
				// The drag is damped to 70% and made relative to the base distance. For example, a
				// 100 px drag with a base of 350 gives 70/350 = 0.2, which is added to lastRate.
				float ratio = 0.7f;
				distance *= ratio;
				float rate = distance / calendarView.getScrollBaseDistance();
				rate += lastRate;
				calendarView.setScrollRate(rate);
			}
		}

		@Override
		public void onScrollEnd(boolean upward) {
			// Ending the gesture snaps the calendar fully shrunk when the drag went upward, and
			// fully stretched otherwise.
			if (upward) {
				calendarView.shrink();
			} else {
				calendarView.stretch();
			}
		}

	}

	private class OrderItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row comes back through getItemAtPosition, so a null item is ignored.
			CalendarDayInfo.OrderItem item = (CalendarDayInfo.OrderItem) parent.getItemAtPosition(position);
			if (item != null) {

				// Orders of this kind are not opened in the app; a notice dialog is shown instead.
				if (item.isBianxian()) {
					new AppDialog.Builder(activity).setTitle("提示")
							.setMessage("App暂不支持处理变现计划，请用PC访问https://invest.example查看。")
							.setPositiveButton("好", null).create().show();
				} else {
					// The detail screen gets the order id plus a flag saying it was opened from a
					// list.
					String orderId = item.getId();
					Intent intent = new Intent(activity, OrderDetailActivity.class);
					intent.putExtra("com.sytera.app.key.FROM_LIST", true);
					intent.putExtra("com.sytera.app.key.ID", orderId);
					startActivity(intent);
				}
			}
		}

	}
}
