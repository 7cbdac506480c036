/*
 * Shows the Jifen account as one ListView: row 0 shows the available balance, row 1 is a column
 * header, and later rows are trade records. The trade list loads page by page with pull-down
 * refresh and scroll loading. The first page is requested when the view is created. The account is
 * reloaded on every onResume, so the balance refreshes each time the screen returns. The adapter
 * reads tradeList, tradeListData and accountInfo directly from the fragment, so changes to those
 * fields show up on its next redraw.
 */
package com.sytera.app.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import com.sytera.app.m.JifenAccountInfo;
import com.sytera.app.model.JifenTradeListData;
import com.sytera.app.utils.JifenUtils;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import java.util.List;

public class JifenAccountFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	PullToRefreshListView refreshListView;
	ListView listView;
	JifenAccountAdapter adapter;
	/**
	 * Paging metadata whose total decides when pull-up stops requesting.
	 */
	JifenTradeListData tradeListData;
	List<JifenTradeListData.Trade> tradeList;
	/**
	 * Source of the balance. It is shown only once both this and tradeListData are loaded.
	 */
	JifenAccountInfo accountInfo;
	/**
	 * Page sent with the next trade request, reset to 1 for non-append loads.
	 */
	int pageNumber = 1;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_jifen_account,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		showLoading(true);
		getData(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on the first resume as well, so the account loads alongside the first trade page.
		loadAccount();
	}

	private void initViews() {
		refreshListView = (PullToRefreshListView) findContentView(R.id.jifen_account_pulltorefresh);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(this);
		listView = refreshListView.getRefreshableView();
		// A transparent selector and no dividers leave rows unhighlighted when pressed and drawn
		// without separators.
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(null);
		adapter = new JifenAccountAdapter();
		listView.setAdapter(adapter);
	}

	private void getData(boolean appendData) {
		if (!appendData) {
			pageNumber = 1;
		}
		addRequest(RequestFactory.createJifenAccountTradeListRequest(pageNumber,
				new JifenTradeListCallback(this, this, appendData)));
	}

	private void loadAccount() {
		addRequest(RequestFactory.createJifenAccountRequest(new JifenAccountInfoCallback(this, null)));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshListView.setHasMoreData(true);
		getData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up does nothing until a first page exists. It compares trade records, not list
		// rows, with the total, so the two fixed rows don't count.
		if (tradeListData != null && adapter != null && tradeList != null) {
			if (tradeList.size() >= tradeListData.getTotal()) {
				refreshListView.setHasMoreData(false);
			} else {
				getData(true);
			}
		}
	}

	@SuppressLint("InflateParams")
	class JifenAccountAdapter extends BaseAdapter {

		// 0: 顶部余额, 1: 列表头, 其余: 交易记录
		@Override
		public int getItemViewType(int position) {
			// Any position past the header maps to type 2. For example, position 5 gives 2, and
			// positions 0 and 1 return themselves. This must stay within getViewTypeCount.
			if (position > 1) {
				position = 2;
			}
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getCount() {
			// The two fixed rows are always counted. 10 trades give 12 rows, and no trades give 2,
			// so the balance and header still show.
			int count = 0;
			if (tradeList != null && tradeList.size() != 0) {
				count = tradeList.size() + 2;
			} else {
				count = 2;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			Object object = null;
			// Rows 0 and 1 have no item and return null. Trade rows are shifted by 2 and clamped
			// to the list, so position 4 maps to trade index 2.
			if (position >= 2 && tradeList != null
					&& tradeList.size() != 0) {
				position -= 2;
				if (position < 0) {
					position = 0;
				} else if (position > tradeList.size() - 1) {
					position = tradeList.size() - 1;
				}
				object = tradeList.get(position);
			}
			return object;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			switch (getItemViewType(position)) {
			case 0:
				view = bindTopView(convertView);
				break;
			case 1:
				view = createHeaderView(convertView);
				break;
			default:
				view = bindTradeItem(position, convertView);
				break;
			}
			return view;
		}

		private View bindTopView(View convertView) {
			View view = convertView;
			TopHolder holder = null;
			// New views get a holder that stores itself as the view's tag. Recycled views hand it
			// back through getTag, which works because views are only recycled within the same
			// view type.
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.layout_jifen_account_top, null);
				holder = new TopHolder(view);
			} else {
				holder = (TopHolder) view.getTag();
			}
			// Until both are loaded, the balance text is left as it is.
			if (tradeListData != null && accountInfo != null) {
				holder.balanceText.setText(JifenUtils
						.formatJifen(accountInfo.getAvailableAmount()));
			}
			return view;
		}

		/**
		 * The header row has no data to bind, so it is only inflated once and reused.
		 */
		private View createHeaderView(View convertView) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.layout_jifen_account_header, null);
			}
			return view;
		}

		private View bindTradeItem(int position, View convertView) {
			View view = convertView;
			TradeItemHolder holder = null;
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.layout_jifen_account_item, null);
				holder = new TradeItemHolder(view);
			} else {
				holder = (TradeItemHolder) view.getTag();
			}
			// A null item (possible when tradeList is empty) leaves the recycled row unchanged.
			if (getItem(position) != null) {
				JifenTradeListData.Trade trade = (JifenTradeListData.Trade) getItem(position);
				// Each space becomes a line break, so a time value with a space shows as two
				// lines.
				holder.dateText.setText(trade.getTime().replace(" ", "\n"));
				holder.descText.setText(trade.getDesc());
				String amount = JifenUtils.formatJifen(trade.getAmount());
				// Positive amounts get a "+" and the theme colour. Zero and negative amounts are
				// green, and "-" is prefixed only when the amount is exactly 0.
				if (trade.getAmount() <= 0) {
					if (trade.getAmount() == 0) {
						amount = "-" + amount;
					}
					holder.amountText.setTextColor(Color.parseColor("#00cc00"));
				} else {
					amount = "+" + amount;
					holder.amountText.setTextColor(getResources().getColor(
							R.color.theme_color));
				}
				holder.amountText.setText(amount);
			}
			return view;
		}

		/**
		 * Holds no views itself. Each subclass looks up its own TextViews and tags the row with
		 * itself.
		 */
		private class BaseHolder {
			public BaseHolder(View convertView) {

			}
		}

		private class TopHolder extends BaseHolder {

			TextView balanceText;

			public TopHolder(View convertView) {
				super(convertView);
				balanceText = (TextView) convertView
						.findViewById(R.id.jifen_account_tv_amount);
				convertView.setTag(this);
			}

		}
		
		private class TradeItemHolder extends BaseHolder {

			TextView dateText;
			TextView descText;
			TextView amountText;

			public TradeItemHolder(View convertView) {
				super(convertView);
				dateText = (TextView) convertView
						.findViewById(R.id.simple_item_tv_0);
				descText = (TextView) convertView
						.findViewById(R.id.simple_item_tv_1);
				amountText = (TextView) convertView
						.findViewById(R.id.simple_item_tv_2);
				convertView.setTag(this);
			}

		}

	}

}
