/*
 * Shows a paged list of exchange history items filtered by a shipping status, inside a
 * pull-to-refresh ListView. newInstance puts the status in the arguments, onCreate reads it, and
 * onViewCreated wires the list and requests page 1. getData sends page and status along with a
 * JifenOrderHistoryCallback that gets the append flag. Pull-down reloads from page 1, and pull-up
 * asks for more only while fewer items are loaded than listData reports in total. HistoryAdapter
 * binds each item and hides optional lines whose text is empty, and tapping a row opens the good's
 * detail screen.
 */
package com.sytera.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.JifenOrderHistoryListData;
import com.sytera.app.ui.JifenGoodDetailActivity;
import com.sytera.app.utils.JifenUtils;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the inflate calls in createContentView and getView, which pass a
 * null parent.
 */
@SuppressLint("InflateParams")
public class JifenExchangeHistoryListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    public static final String EXTRA_SHIPPING_STATUS = "com.sytera.app.key.SHIPPING_STATUS";

    /**
     * One of these is passed as the status argument; onCreate falls back to PENDING when the
     * argument is absent.
     */
    public static final int SHIPPING_STATUS_PENDING = 1;
    public static final int SHIPPING_STATUS_SHIPPED = 2;

    PullToRefreshListView pullToRefreshView;

    private ListView listView;

    /**
     * items starts as an empty list in onViewCreated. The adapter reads it, and pull-up compares
     * its size with listData.getTotal().
     */
    List<JifenOrderHistoryListData.Item> items;
    JifenOrderHistoryListData listData;
    HistoryAdapter adapter;

    private int shippingStatus;
    /**
     * getData resets this to 1 for a fresh load but never increments it; an append request sends
     * whatever value page holds.
     */
    int page;

    /**
     * The type is kept in the arguments Bundle, so onCreate can read it even when the fragment is
     * recreated.
     */
    public static JifenExchangeHistoryListFragment newInstance(int type) {
        JifenExchangeHistoryListFragment fragment = new JifenExchangeHistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SHIPPING_STATUS, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shippingStatus = getArguments().getInt(EXTRA_SHIPPING_STATUS, SHIPPING_STATUS_PENDING);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jifen_exchange_history_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefreshView = (PullToRefreshListView) findContentView(R.id.jifen_exchange_history_pulltorefresh);
        pullToRefreshView.setScrollLoadEnabled(true);
        pullToRefreshView.setOnRefreshListener(this);

        listView = pullToRefreshView.getRefreshableView();
        listView.setCacheColorHint(0);
        listView.setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(this);
        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);

        // Created before the first request, so the adapter and the pull-up size check always find
        // a list.
        items = new ArrayList<>();
        getData(false);
    }

    /**
     * append=false means a fresh load from page 1; the flag is passed on to the callback
     * unchanged.
     */
    private void getData(boolean append) {
        if (!append) page = 1;
        addRequest(RequestFactory.createJifenExchangeHistoryRequest(page, shippingStatus,
                new JifenOrderHistoryCallback(this, this, append)));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Re-enables loading more, because an earlier pull-up may have turned it off on reaching
        // the total.
        pullToRefreshView.setHasMoreData(true);
        getData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Does nothing until a page has arrived. Example: with total 25, after 20 items a pull-up
        // requests more; at 25 it only marks the list as having no more data.
        if (listData == null || items == null) return;
        if (items.size() == 0) return;

        if (items.size() >= listData.getTotal()) {
            pullToRefreshView.setHasMoreData(false);
        } else {
            getData(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped item's goods id under the same GOOD_ID key that the detail screen is
        // given.
        Intent intent = new Intent(activity, JifenGoodDetailActivity.class);
        intent.putExtra("com.sytera.app.key.GOOD_ID",
                ((JifenOrderHistoryListData.Item) parent.getItemAtPosition(position)).getGoodsId());
        startActivity(intent);
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reassigned on each getView, so it only refers to the row currently being bound.
         */
        private ItemViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(JifenExchangeHistoryListFragment.this.getActivity())
                        .inflate(R.layout.layout_jifen_exchange_history_item, null);
                holder = new ItemViewHolder(convertView);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            JifenOrderHistoryListData.Item item = (JifenOrderHistoryListData.Item) getItem(position);

            // The image is loaded only when there is a thumb; otherwise the load is skipped.
            if (!TextUtils.isEmpty(item.getThumb())) {
                Picasso.with(JifenExchangeHistoryListFragment.this.getActivity())
                        .load(Uri.parse(item.getThumb()))
                        .placeholder(R.drawable.jifen_mall_thumb_image_holder)
                        .into(holder.thumbView);
            }
            holder.nameView.setText(item.getGoodsName());
            holder.jifenView.setText(JifenUtils.formatSimpleJifen(item.getJifen()));
            // Each optional line sets both GONE and VISIBLE, because recycled rows keep the
            // visibility of the last item they showed.
            if (TextUtils.isEmpty(item.getText())) {
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setText(item.getText());
                holder.textView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.getExchangeCode())) {
                holder.exchangeCodeView.setVisibility(View.GONE);
            } else {

                // The color span runs from character 4 to the end, which leaves the first four
                // characters of the formatted resource text uncolored; example: a 4-character
                // prefix plus code "AB12" gives span [4,8).
                String text = String.format(getString(R.string.jifen_exchagne_history_item_excode), item.getExchangeCode());
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(
                        JifenExchangeHistoryListFragment.this.getResources().getColor(R.color.theme_color_jifen)), 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.exchangeCodeView.setText(spannableString);
                holder.exchangeCodeView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.getExchangeCodePsw())) {
                holder.exchangeCodePswView.setVisibility(View.GONE);
            } else {

                // Same idea as the exchange code line, with the uncolored prefix taken as the
                // first three characters.
                String text = String.format(getString(R.string.jifen_exchagne_history_item_excode_psw), item.getExchangeCodePsw());
                SpannableString passwordSpannableString = new SpannableString(text);
                passwordSpannableString.setSpan(new ForegroundColorSpan(
                        JifenExchangeHistoryListFragment.this.getResources().getColor(R.color.theme_color_jifen)), 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.exchangeCodePswView.setText(passwordSpannableString);
                holder.exchangeCodePswView.setVisibility(View.VISIBLE);

            }
            if (TextUtils.isEmpty(item.getAddress())) {
                holder.addressView.setVisibility(View.GONE);
            } else {
                holder.addressView.setText(item.getAddress());
                holder.addressView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.getValidateTime())) {
                holder.validView.setVisibility(View.GONE);
            } else {
                holder.validView.setText("有效期至：" + item.getValidateTime());
                holder.validView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Kept in the row's tag so that recycled rows skip the eight findViewById lookups.
         */
        private class ItemViewHolder {

            ImageView thumbView;
            TextView nameView;
            TextView jifenView;
            TextView textView;
            TextView exchangeCodeView;
            TextView exchangeCodePswView;
            TextView addressView;
            TextView validView;

            public ItemViewHolder(View view) {
                thumbView = (ImageView) view.findViewById(R.id.jifen_exchange_history_item_thumb);
                nameView = (TextView) view.findViewById(R.id.jifen_exchange_history_item_name);
                jifenView = (TextView) view.findViewById(R.id.jifen_exchange_history_item_jifen);
                textView = (TextView) view.findViewById(R.id.jifen_exchange_history_item_text);
                exchangeCodeView = (TextView) view.findViewById(R.id.jifen_exchange_history_item_excode);
                exchangeCodePswView = (TextView) view.findViewById(R.id.jifen_exchange_history_item_excode_psw);
                addressView = (TextView) view.findViewById(R.id.jifen_exchange_history_item_address);
                validView = (TextView) view.findViewById(R.id.jifen_exchange_history_item_valid);

                view.setTag(this);
            }
        }

    }


}
