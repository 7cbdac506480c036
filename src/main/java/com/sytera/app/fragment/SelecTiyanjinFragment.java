/*
 * Lets the user pick entries from a list, keeps a running count and summed amount of the picks,
 * and returns the pick to the calling activity. newInstance puts the full TiyanjinBuyListData and
 * a TiyanjinWrapper of earlier picks into the arguments, and parseArguments reads them back into
 * buyListData and selectedItems. initViews fills the summary and rows, then sends a request with a
 * TiyanjinBuyListCallback bound to this fragment. Row clicks go through onItemClick to
 * toggleItemSelection, which changes selectedItems and redraws the summary and rows. The right
 * action-bar item returns both objects with RESULT_OK, and the left-item handler returns
 * RESULT_CANCELED.
 */
package com.sytera.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.model.TiyanjinBuyListData;
import com.sytera.app.model.TiyanjinListData;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择可用体验金
 */
public class SelecTiyanjinFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The same keys serve as fragment-argument keys and result-Intent extra keys, so a caller
     * reads the result back with the keys it passed in.
     */
    public static final String SELECT_TIYANJIN_KEY = "com.sytera.app.key.SELECT_TIYANJIN";
    public static final String ALL_TIYANJIN_KEY = "com.sytera.app.key.ALL_TIYANJIN";

    private ListView listView;
    private TextView topCountView;
    private TextView topAmountView;
    private TextView emptyView3;

    /**
     * Null until a wrapper arrives in the arguments or the first toggle creates an empty list;
     * membership is tested with contains and remove, so it follows Item.equals.
     */
    private List<TiyanjinListData.Item> selectedItems;
    private TiyanjinItemAdapter adapter;
    /**
     * Source of the rows; while it is null, updateViews changes nothing and toggles are ignored.
     */
    TiyanjinBuyListData buyListData;

    /**
     * Both objects go into a Bundle as Serializable; the wrapper may carry a null list when
     * nothing was selected.
     */
    public static SelecTiyanjinFragment newInstance(TiyanjinBuyListData all, TiyanjinWrapper wrapper) {
        SelecTiyanjinFragment f = new SelecTiyanjinFragment();
        Bundle args = new Bundle();
        args.putSerializable(ALL_TIYANJIN_KEY, all);
        args.putSerializable(SELECT_TIYANJIN_KEY, wrapper);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void parseArguments(@NonNull Bundle args) {
        super.parseArguments(args);

        // A missing key gives null here; a null wrapper leaves selectedItems null, which
        // updateSummary shows as zero.
        buyListData = (TiyanjinBuyListData) args.getSerializable(ALL_TIYANJIN_KEY);
        TiyanjinWrapper wrapper = (TiyanjinWrapper) args.getSerializable(SELECT_TIYANJIN_KEY);
        if(wrapper!=null) {
            selectedItems = wrapper.getTiyanjinItems();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_select_tiyanjin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    /**
     * Binds the views that updateSummary and updateViews write to, so it must run before them
     * and after the content view exists.
     */
    private void initViews() {
        emptyView3 = (TextView) findContentView(R.id.tiyanjin_select_tv_no_available);
        listView = (ListView) findContentView(R.id.tiyanjin_select_lv);
        listView.setOnItemClickListener(this);
        topAmountView = (TextView) findContentView(R.id.tiyanjin_select_top_amount);
        topCountView = (TextView) findContentView(R.id.tiyanjin_select_top_count);

        // The summary runs first so that picks passed in through the arguments show before any
        // response arrives.
        updateSummary();

        // If the arguments already carried data, rows appear at once; the request that follows can
        // then refresh them.
        updateViews();
        getData();
    }

    @Override
    public boolean onLeftItemSelected(View v) {
        // No Intent is attached, so the caller keeps whatever selection it had before.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        activity.overridePendingTransition(R.anim.go_in_alpha, R.anim.slide_down);
        return true;
    }

    @Override
    public boolean onRightItemSelected(View v) {
        Intent intent = new Intent();
        intent.putExtra(ALL_TIYANJIN_KEY, buyListData);
        // A new wrapper around the same list object, which is null if arguments held none and
        // nothing was toggled.
        intent.putExtra(SELECT_TIYANJIN_KEY, new TiyanjinWrapper(selectedItems));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.go_in_alpha, R.anim.slide_down);
        return true;
    }

    /**
     * Chooses between the empty message and the list; the adapter is created and attached once,
     * and later calls only notify it, because it reads buyListData live. Example: getItems()
     * returning an empty list shows the empty view and hides the list.
     */
    final void updateViews() {
        if (this.buyListData != null) {
            if ((this.buyListData.getItems() == null) || this.buyListData.getItems().size() == 0) {
                emptyView3.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyView3.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (adapter == null) {
                    adapter = new TiyanjinItemAdapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);

        actionBar.setRightItem(new ActionBarItem("确定", null));
        actionBar.setLeftItem(null);
    }

    /**
     * Sums the amounts as a double before formatting. Example: two picks of 100 and 50.5 show an
     * amount of 150.5, passed through formatSimpleMoney, and a count of "2".
     */
    private void updateSummary() {
        if (selectedItems == null || selectedItems.isEmpty()) {
            topAmountView.setText("0");
            topCountView.setText("0");
        } else {
            double amount = 0;
            for(TiyanjinListData.Item item : selectedItems) {
                amount +=item.getAmount();
            }
            topAmountView.setText(MoneyUtils.formatSimpleMoney(amount));
            topCountView.setText(selectedItems.size()+"");
        }
    }

    private void  getData() {
        addRequest(RequestFactory.createTiyanjinListToBuyRequest(new TiyanjinBuyListCallback(this, this)));
    }

    /**
     * Reads the fragment's buyListData and selectedItems directly, so notifyDataSetChanged is
     * enough after either one changes.
     */
    private class TiyanjinItemAdapter extends BaseAdapter {
        /**
         * Reassigned on every getView call, so it only refers to the row currently being bound.
         */
        private ItemViewHolder holder;

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // updateViews attaches this adapter only once getItems() holds at least one
            // element.
            return buyListData == null ? 0 : buyListData.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the live item object, which getView and onItemClick cast back to
            // TiyanjinListData.Item.
            return buyListData == null ? null : buyListData.getItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows get a holder stored as their tag; recycled rows get their holder back from
            // that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_tiyanjin_selected, null);
                holder = new ItemViewHolder(convertView);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            TiyanjinListData.Item item = (TiyanjinListData.Item) getItem(position);
            // Both branches are needed because rows are recycled: a reused row would otherwise
            // keep the check state of the item it showed before.
            if (selectedItems != null && selectedItems.contains(item)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // Rows whose status is not 0 are drawn disabled, and onItemClick ignores clicks on
            // them.
            convertView.setEnabled(item.getStatus() == 0);
            holder.hintView.setText(item.getDays() + "天");
            holder.nameView.setText(item.getTitle());
            holder.amountView.setText(MoneyUtils.formatPlainMoney(item.getAmount()));
            // coupon_valid is a format pattern that takes the validity end time as its argument.
            holder.validView.setText(String.format(getString(R.string.coupon_valid), item.getValidEndTime()));

            return convertView;
        }

        private class ItemViewHolder {
            TextView nameView;
            TextView amountView;
            TextView hintView;
            TextView validView;
            CheckBox checkBox;

            public ItemViewHolder(View row) {
                nameView = (TextView) row.findViewById(R.id.tiyanjin_item_name);
                amountView = (TextView) row.findViewById(R.id.tiyanjin_item_amount);
                hintView = (TextView) row.findViewById(R.id.tiyanjin_item_hint);
                validView = (TextView) row.findViewById(R.id.tiyanjin_item_valid);
                checkBox = (CheckBox) row.findViewById(R.id.tiyanjin_select_item_checkbox);
                row.setTag(this);
            }
        }
    }

    /**
     * Finds the item in buyListData by id, then removes it from the selection if present or adds
     * it otherwise. Example: with selection [A], toggling A's id leaves [], and toggling B's id
     * then gives [B]. An id that matches no item changes nothing but still refreshes the summary
     * and rows.
     */
    private void toggleItemSelection(String itemId) {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }

        TiyanjinListData.Item item = null;
        if(buyListData == null) {
            return;
        }
        for(TiyanjinListData.Item i : buyListData.getItems()) {
            if(i.getId().equals(itemId)) {
                item = i;
                break;
            }
        }
        if(item!=null) {
            // List.remove returns false when the item is absent, so one call both tests membership
            // and removes.
            if(!selectedItems.remove(item)) {
                selectedItems.add(item);
            }
        }

        updateSummary();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id equals the position here, because getItemId returns the position.
        LogUtils.d(this, "click: " + id);

        TiyanjinListData.Item clicked = (TiyanjinListData.Item) parent.getItemAtPosition(position);
        // Rows whose status is not 0 cannot be toggled.
        if (clicked.getStatus() != 0) {
            return;
        }
        toggleItemSelection(clicked.getId());
    }

    /**
     * Holds the selection list so it can travel as one Serializable value in a Bundle or Intent
     * extra; that works only if the list and its items serialize.
     */
    public static class TiyanjinWrapper implements Serializable {

        private static final long serialVersionUID = -6568536696678965125L;
        private List<TiyanjinListData.Item> mTiyanjinItems;

        public TiyanjinWrapper(List<TiyanjinListData.Item> tiyanjinItems) {
            mTiyanjinItems = tiyanjinItems;
        }

        public List<TiyanjinListData.Item> getTiyanjinItems() {
            return mTiyanjinItems;
        }

        public void setTiyanjinItems(List<TiyanjinListData.Item> TiyanjinItems) {
            this.mTiyanjinItems = TiyanjinItems;
        }
    }
}
