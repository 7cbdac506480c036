/*
 * Shows the user's paged order history in a pull-to-refresh list, with an empty-state panel whose
 * button returns to the home screen. onViewCreated restores the order list and page number from
 * WeakCache, or else shows loading and requests page 1 through getData. Results reach
 * onDataLoaded, which appends items and calls updateViews. updateViews switches between the empty
 * panel and the list, writes the orders and page back to the cache, and creates or refreshes the
 * adapter. Pull-down reloads from page 1, pull-up asks for more only while the cached total
 * exceeds the rows shown, and tapping a row opens the detail screen with that row's id.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.adapter.OrderListAdapter;
import com.sytera.app.cache.WeakCache;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.OrderListData;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.ui.OrderDetailActivity;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import java.util.List;

public class OrderListFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView> {

	private View orderNoWrapper;
	private View orderListContent;
	private Button noOrderButton;
	PullToRefreshListView pullRefreshList;
	ListView listView;
	List<OrderListData.Item> orders;
	OrderListData orderListData;
	OrderListAdapter adapter;
	/**
	 * Current page number: getData(false) resets it to 1, updateViews saves it to the cache, and
	 * onViewCreated restores it from there.
	 */
	int page = 1;

	/**
	 * Puts toHome in the arguments under the TO_HOME key; this class's parseArguments reads
	 * nothing itself and only hands the bundle to the base class.
	 */
	public static OrderListFragment newInstance(boolean toHome){
		OrderListFragment frag = new OrderListFragment();
		Bundle b = new Bundle();
		b.putBoolean("com.sytera.app.key.TO_HOME",toHome);
		frag.setArguments(b);
		return frag;
	}

	@Override
	protected void parseArguments(@NonNull Bundle args) {
		super.parseArguments(args);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle b) {
		return inflater.inflate(R.layout.fragment_order,container,false);
	}

	@Override
	public void onViewCreated(View arg0, Bundle arg1) {
		super.onViewCreated(arg0, arg1);

		orderNoWrapper = findContentView(R.id.order_no_wrapper);
		orderListContent = findContentView(R.id.order_list_content);
		noOrderButton = (Button)findContentView(R.id.order_no_order);

		pullRefreshList = (PullToRefreshListView)findContentView(R.id.order_list);
		pullRefreshList.setPullRefreshEnabled(true);
		pullRefreshList.setScrollLoadEnabled(true);
		pullRefreshList.setOnRefreshListener(this);
		pullRefreshList.setHasMoreData(true);
		listView = pullRefreshList.getRefreshableView();
		listView.setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));
		listView.setDividerHeight((int)getResources().getDimension(R.dimen.global_list_divider));
		listView.setOnItemClickListener(this);

		noOrderButton.setOnClickListener(this);

		setupTableHeader();

		// The view has just been recreated, so a fresh adapter must be built and attached to the
		// new listView rather than notifying one bound to the old list.
		adapter = null;
		// A non-null list means this instance kept its orders across a view rebuild, so it only
		// redraws; otherwise the cache is tried, keyed by class name.
		if(orders==null){
			orders = (List<OrderListData.Item>)WeakCache.get(this.getClass().getName());
			Object obj = WeakCache.get(this.getClass().getName() + "-page");
			// The network is skipped only when both the orders and the "-page" entry are cached;
			// if either is missing, loading is shown and page 1 is fetched.
			if(obj != null && orders != null){
				// The page was stored autoboxed by updateViews, so this unboxes the same
				// Integer.
				page = (int)obj;
				updateViews();
			}else{
				showLoading(true);
				getData(false);
			}
		}else
			updateViews();

		// orderListData is read only from the cache here. checkLoadMore and onPullUpToRefresh
		// read it.
		if(orderListData == null)
			orderListData = (OrderListData )WeakCache.get(OrderListData.class.getName());
	}

	private void setupTableHeader() {
		TextView itemIndex0 = (TextView)findContentView(R.id.simple_item_tv_0);
		TextView itemIndex1 = (TextView)findContentView(R.id.simple_item_tv_1);
		TextView itemIndex2 = (TextView)findContentView(R.id.simple_item_tv_2);

		itemIndex0.setText("投资时间");
		itemIndex1.setText("投资金额(元)");
		itemIndex2.setText("订单状态");
	}

	final void updateViews(){   //刷新页面
		// A null or empty list shows the empty panel and writes nothing to the cache, so an
		// earlier cached list is left as it was.
		if(orders == null||orders.size() == 0) {
			orderNoWrapper.setVisibility(View.VISIBLE);
			orderListContent.setVisibility(View.GONE);
		} else{
			orderNoWrapper.setVisibility(View.GONE);
			orderListContent.setVisibility(View.VISIBLE);

			// Saving on every non-empty render keeps the cache in step, so a rebuilt view restores
			// the same rows and page.
			WeakCache.save(this.getClass().getName(), orders);
			WeakCache.save(this.getClass().getName() + "-page", page);
			if(adapter == null){
				adapter = new OrderListAdapter(activity,orders);
				listView.setAdapter(adapter);
			}else
				adapter.notifyDataSetChanged();
			checkLoadMore();
		}
	}

	@Override
	protected int getHomeTarget() {
		return MainActivity.TAB_ACCOUNT;
	}

	void onDataLoaded(OrderListData data) {
		// Items are appended only when the response, the current list and a non-zero total all
		// exist; in every case the views are redrawn.
		if (data != null && orders != null && data.getTotal() != 0) {
			orders.addAll(data.getItems());
		}
		updateViews();
	}

	private void checkLoadMore() {
		// Returns early until the list, the cached total and the adapter all exist; otherwise it
		// posts LoadMoreChecker so that it runs on the list's message queue after pending layout.
		if (listView == null || orderListData == null || adapter == null) {
			return;
		}
		listView.post(new LoadMoreChecker(this));
	}

	/**
	 * false means a full refresh from page 1, and true keeps the current page for a load-more. The
	 * flag is also passed to OrderListCallback.
	 */
	final void getData(final boolean load){
		if(!load)
			page = 1;
		addRequest(RequestFactory.createOrderHistoryListRequest(page,new OrderListCallback(this,this,load)));
	}

	private void openOrderDetail(String id){
        Intent detailIntent = new Intent();
        detailIntent.setClass(activity, OrderDetailActivity.class);
        detailIntent.putExtra("com.sytera.app.key.ID", id);
        detailIntent.putExtra("com.sytera.app.key.FROM_LIST",true);
        startActivity(detailIntent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A previous pull-up may have turned has-more off, so it is turned back on before
		// reloading.
		pullRefreshList.setHasMoreData(true);
		getData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, with a total of 25 and 25 rows shown, loading stops; with 20 rows shown,
		// more is requested. This needs orderListData and adapter to be non-null.
		if (orderListData.getTotal() <= adapter.getCount()) {
			pullRefreshList.setHasMoreData(false);
		} else {
			getData(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		String id = ((OrderListData.Item)adapterView.getItemAtPosition(i)).getId();
		openOrderDetail(id);
	}

	@Override
	public void onClick(View view) {
		// Only the empty-state button is handled; it returns to the home screen and clears the
		// activities above it.
		switch (view.getId()){
			case R.id.order_no_order:
				 UiHelper.gotoHomeClearTop(activity);
				break;
		}
	}
}
