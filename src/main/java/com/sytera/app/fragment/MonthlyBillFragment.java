/*
 * Shows a month-by-month bill list that grows in both directions. The first request loads a page
 * around the current month; pulling down fetches earlier months and prepends them, and scrolling
 * to the end fetches later months and appends them. `loadMode`, `year` and `month` are set before
 * each getData call and sent with the request. updateViews then reads `loadMode` again to decide
 * how to merge `billData` into the adapter. computeYearMonth derives the next request's month from
 * the first or last item already in the adapter.
 */
package com.sytera.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.adapter.MonthlyBillAdapter;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.MonthlyBillData;
import com.sytera.app.utils.ListUtils;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;
import com.sytera.app.v.pullrefresh.ILoadingLayout;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MonthlyBillFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    PullToRefreshListView refreshListView;
    private ListView listView;
    private MonthlyBillAdapter adapter;
    MonthlyBillData billData;
    /**
     * Both stay null for the first request. Afterwards they hold the year and 1-based month of the
     * edge item to load from.
     */
    private String year;

    private String month;

    /**
     * Values for loadMode; 0 means the initial load, which replaces the whole list.
     */
    private int MODE_PREV = 1;
    private int MODE_NEXT = 2;
    int loadMode = 0;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.monthly_bill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The full-screen loader is shown only when no bill data is held yet.
        showLoading(billData == null);
        getData();
    }

    private void initViews() {
        refreshListView = (PullToRefreshListView) findContentView(R.id.monthly_bill_list_ptrf);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        // Pull-down loads older months rather than refreshing, so the header labels are replaced
        // to match.
        refreshListView.getHeaderLoadingLayout().setPullLabel("下拉加载更多");
        refreshListView.getHeaderLoadingLayout().setRefreshingLabel("正在加载……");
        refreshListView.getHeaderLoadingLayout().setReleaseLabel("松开加载更多");
        listView = refreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.global_list_divider));
        adapter = new MonthlyBillAdapter(activity);
        listView.setAdapter(adapter);
    }

    private void getData() {
        addRequest(RequestFactory.createMonthlyBillRequest(year, month, loadMode,new MonthlyBillCallback(this, this)));
    }

    final void updateViews() {
        // Requires billData to be set. An empty page ends paging in the direction requested: after
        // MODE_NEXT only the footer is told there is no more data, after MODE_PREV only the
        // header, and after the initial load both.
        if (ListUtils.isEmpty(billData.getItems())) {
            if (loadMode != MODE_PREV) {
                refreshListView.setHasMoreData(false);
            }
            if (loadMode != MODE_NEXT) {
                refreshListView.getHeaderLoadingLayout().setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        } else {
            if (loadMode == 0) {
                // scroll to the month before the current one
                int pos = 0;
                for (MonthlyBillData.Item item : billData.getItems()) {
                    if (item.getIsCurrentMonth() == 1) {
                        pos = billData.getItems().indexOf(item)-1;
                        pos = pos < 0 ? 0 : pos;
                    }
                }
                adapter.setData(billData.getItems());
                listView.setSelection(pos);
            } else {
                if (loadMode == MODE_PREV) {
                    // After n items are prepended, the previous top item sits at index n.
                    // Selecting n - 1 keeps the view just above where it was; with 4 new items the
                    // selection is 3.
                    int pos = Math.max(0, billData.getItems().size() - 1);
                    adapter.appendData(0, billData.getItems());
                    listView.setSelection(pos);
                } else {
                    adapter.appendData(billData.getItems());
                }
            }
        }
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setLeftItem(null);
        actionBar.setRightItem(new ActionBarItem((String) getText(R.string.calendar), null));
    }

    @Override
    public boolean onRightItemSelected(View sender) {
        // The right item closes this screen with a fade rather than opening anything itself.
        activity.finish();
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no data yet, pull-down repeats the request with no year or month, and loadMode is
        // left unchanged.
        if (billData == null) {
            year = null;
            month = null;
            getData();
        } else {
            loadMode = MODE_PREV;
            String[] ym = computeYearMonth(loadMode);
            year = ym[0];
            month = ym[1];
            getData();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Later months are requested from the last item in the adapter.
        loadMode = MODE_NEXT;
        String[] ym = computeYearMonth(loadMode);
        year = ym[0];
        month = ym[1];
        getData();
    }

    private String[] computeYearMonth(int mode) {
        String[] result = new String[]{"", ""};
        // With an empty adapter both strings stay empty. They also stay empty if the item's date
        // fails to parse.
        if (adapter.getCount() == 0) {
            return result;
        }
        int pos = mode == MODE_PREV ? 0 : adapter.getCount() - 1;
        MonthlyBillData.Item item0 = (MonthlyBillData.Item) adapter.getItem(pos);

        String dateStr = item0.getDate();
        // Item dates are parsed as yyyy-MM-dd. Calendar.MONTH is zero-based, hence the +1, so a
        // March date yields "3" with no zero padding.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());

        try {
            Date date = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            result[0] = String.valueOf(calendar.get(Calendar.YEAR));
            result[1] = String
                    .valueOf(calendar.get(Calendar.MONTH) + 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
}
