/*
 * Shows a paged pull-to-refresh list of records of one type, chosen by the RECORD_TYPE_KEY
 * argument. Pull-down resets pageNumber to 1 and reloads. Pull-up asks for more through the same
 * callback unless records already reach recordData.getTotal(). The callback gets this fragment and
 * a loadMore flag. RecordAdapter reads the shared records list, and header and rows show a fee
 * column only for TYPE_WITH_FEE.
 */
package com.sytera.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.LingqianRecordListData;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class LingqianRecordListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    public static final String RECORD_TYPE_KEY = "com.sytera.app.key.RECORD_TYPE";

    public static final int TYPE_DEFAULT = 1; // 只有时间、金额、状态
    public static final int TYPE_WITH_FEE = 2; // 有时间、金额、状态、手续费
    /**
     * Treated like TYPE_DEFAULT in this class, since only TYPE_WITH_FEE changes the header or
     * rows.
     */
    public static final int TYPE_OTHER = 3;

    PullToRefreshListView refreshListView;
    private ListView listView;
    List<LingqianRecordListData.Item> records;
    /**
     * Its getTotal() is what onPullUpToRefresh compares the loaded record count against.
     */
    LingqianRecordListData recordData;

    RecordAdapter adapter;

    /**
     * Reset to 1 for a full reload and sent unchanged with every request made here.
     */
    int pageNumber;

    View noDataView;

    OnNodataListener nodataListener;

    int recordType;

    public static LingqianRecordListFragment newInstance(int recordType) {
        LingqianRecordListFragment fragment = new LingqianRecordListFragment();
        Bundle args = new Bundle();
        args.putInt(RECORD_TYPE_KEY, recordType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Expects arguments set by newInstance; a missing type key falls back to TYPE_DEFAULT.
        recordType = args.getInt(RECORD_TYPE_KEY, TYPE_DEFAULT);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lingqian_record_list, container, false);
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshListView = (PullToRefreshListView) findContentView(R.id.lingqian_record_pulltorefresh);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setCacheColorHint(0);
        listView.setSelector(android.R.color.transparent);
        noDataView = findContentView(R.id.lingqian_record_list_nodata);

        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        // The adapter is attached before this list exists; getCount returns 0 while records is
        // null.
        records = new ArrayList<LingqianRecordListData.Item>();

        setupTableHeader();
        getData(false);
    }

    /**
     * Fills the header titles and shows the fee column only for
     * TYPE_WITH_FEE, matching what getView does for each row.
     */
    private void setupTableHeader() {
        View headerView = findContentView(R.id.simple_table_header);
        TextView timeView = (TextView) headerView.findViewById(R.id.simple_item_tv_0);
        TextView amountView = (TextView) headerView.findViewById(R.id.simple_item_tv_1);
        TextView statusView = (TextView) headerView.findViewById(R.id.simple_item_tv_2);
        TextView feeView = (TextView) headerView.findViewById(R.id.simple_item_tv_3);
        View feeDivider = headerView.findViewById(R.id.simple_item_tv_3_divider);

        timeView.setText("时间");
        amountView.setText("金额（元）");
        statusView.setText("状态");
        feeView.setText("手续费（元）");

        if (recordType == TYPE_WITH_FEE) {
            feeView.setVisibility(View.VISIBLE);
            feeDivider.setVisibility(View.VISIBLE);
        } else {
            feeView.setVisibility(View.GONE);
            feeDivider.setVisibility(View.GONE);
        }
    }

    public void setNodataListener(OnNodataListener nodataListener) {
        this.nodataListener = nodataListener;
    }

    /**
     * loadMore=false resets paging, while loadMore=true keeps the current pageNumber; the flag is
     * also handed to the callback.
     */
    private void getData(boolean loadMore) {
        if (!loadMore) {
            pageNumber = 1;
        }
        addRequest(RequestFactory
                .createLingqianRecordListRequest(recordType, pageNumber, new LingqianRecordListCallback(this, this, loadMore)));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down re-allows scroll loading, which the end-of-data check in onPullUpToRefresh
        // may have turned off.
        refreshListView.setHasMoreData(true);
        getData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ignored until a first page with at least one record has loaded.
        if (recordData != null && records != null && records.size() != 0) {

            // For example, with a total of 45 and 45 records loaded, loading stops instead of
            // requesting again.
            if (records.size() >= recordData.getTotal()) {
                refreshListView.setHasMoreData(false);
            } else {
                getData(true);
            }
        }
    }

    class RecordAdapter extends BaseAdapter {

        private RecordAdapter() {
        }

        @Override
        public int getCount() {
            return records == null ? 0 : records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * One holder field shared by every getView call, reassigned on each call from the view's
         * tag.
         */
        private ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.layout_simple_list_item, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LingqianRecordListData.Item item = (LingqianRecordListData.Item) getItem(position);
            // The space in the time string becomes a line break, so a date and time show on two
            // lines.
            holder.timeView.setText(item.getTime().replace(" ", "\n"));
            // Amounts strictly between 0 and 1 get a text label. Others are floored before
            // formatting, so 12.7 shows as 12 and -0.5 as -1.
            if (item.getAmount() > 0 && item.getAmount() < 1) {
                holder.amountView.setText("不足1分");
            } else {
                double amount = Math.floor(item.getAmount());
                holder.amountView.setText(MoneyUtils.formatMoney(amount));
            }
            holder.statusView.setText(item.getStatusText());
            // Mirrors setupTableHeader, so the fee cell is shown in rows exactly when the header
            // shows it.
            if (recordType == TYPE_WITH_FEE) {
                holder.feeView.setVisibility(View.VISIBLE);
                holder.feeView.setText(MoneyUtils.formatSimpleMoney(item.getFee()));
            } else {
                holder.feeView.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class ViewHolder {

            TextView timeView;
            TextView amountView;
            TextView statusView;
            TextView feeView;

            public ViewHolder(View convertView) {
                timeView = (TextView) convertView.findViewById(R.id.simple_item_tv_0);
                amountView = (TextView) convertView.findViewById(R.id.simple_item_tv_1);
                statusView = (TextView) convertView.findViewById(R.id.simple_item_tv_2);
                feeView = (TextView) convertView.findViewById(R.id.simple_item_tv_3);
                // Stored as the tag so a recycled convertView gives back its holder without
                // repeating findViewById.
                convertView.setTag(this);
            }
        }
    }

    /**
     * Receives a type code from whoever calls onNodata; the host registers it through
     * setNodataListener.
     */
    public interface OnNodataListener {
        void onNodata(int nodataType);
    }
}
