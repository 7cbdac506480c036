/*
 * Shows a project's repayment schedule as a three-column table of time, amount and status. The id
 * comes from the "id" argument. onViewCreated draws only what is already in WeakCache under the
 * PrjRepayInfo class name plus "-" plus the id; it neither shows loading nor sends a request. A
 * request is sent only when loadData from DataLoader is called, and it passes a PrjRepayCallback
 * built from this fragment. onDestroy removes that cache entry.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.cache.WeakCache;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.fragment.base.DataLoader;
import com.sytera.app.http.ParamUtils;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.PrjRepayInfo;
import com.sytera.app.model.RepayListInfo;
import com.sytera.app.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrjRepayFragment extends BaseFragment implements DataLoader {
    private ListView repayList;
    private TextView noRepaysView;
    private List<PrjRepayInfo> repayItems;

    String repayId;
    RepayListInfo repayInfo;

    public static PrjRepayFragment getInstance(String id){
        PrjRepayFragment fragment = new PrjRepayFragment();
        Bundle b = new Bundle();
        b.putString("id",id);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void parseArguments(@NonNull Bundle args) {
        super.parseArguments(args);
        // The key here is "id", not the "com.sytera.app.key.ID" used by PrjRecordFragment, so
        // getInstance and this method must agree on it.
        repayId = args.getString("id","");
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeakCache.remove(PrjRepayInfo.class.getName() + "-" + repayId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.activity_prj_repay, container, false);
    }

    @Override
    public void onViewCreated(View arg0, Bundle arg1) {
        super.onViewCreated(arg0, arg1);

        repayList = (ListView) findContentView(R.id.prj_repay_list);
        noRepaysView = (TextView) findContentView(R.id.prj_repay_no);

        setupTableHeader();

        // On a cache miss the list keeps its layout state until loadData is called.
        repayInfo = (RepayListInfo)WeakCache.get(PrjRepayInfo.class.getName() + "-" + repayId);
        if(repayInfo != null)
            updateViews();
    }

    private void setupTableHeader() {
        View tableHeader = findContentView(R.id.simple_table_header);
        TextView itemIndex0 = (TextView)tableHeader.findViewById(R.id.simple_item_tv_0);
        TextView itemIndex1 = (TextView)tableHeader.findViewById(R.id.simple_item_tv_1);
        TextView itemIndex2 = (TextView)tableHeader.findViewById(R.id.simple_item_tv_2);

        itemIndex0.setText("还款时间");
        itemIndex1.setText("还款金额(元)");
        itemIndex2.setText("还款状态");
    }

    final void updateViews(){
        // Without items, no adapter is set and the views keep their layout visibility.
        if(repayInfo != null && repayInfo.getItems()!=null && repayInfo.getItems().size()>0){
            noRepaysView.setVisibility(View.GONE);
            repayList.setVisibility(View.VISIBLE);
            // Columns map in order: time to tv_0, amount to tv_1 and status to tv_2, matching the
            // header.
            repayList.setAdapter(
                    new SimpleAdapter(
                    getActivity(),
                    buildRows(),
                    R.layout.layout_simple_list_item,
                    new String[]{"time","amount","status"},
                    new int[]{R.id.simple_item_tv_0,R.id.simple_item_tv_1,R.id.simple_item_tv_2}
                    )
            );
        }
    }

    private void getData() {
        // An id that fails validId sends nothing, so loadData then has no effect.
        if(ParamUtils.validId(repayId))
            addRequest(RequestFactory.createPrjRepayRequest(repayId,new PrjRepayCallback(this,this)));
    }

    private List<Map<String,String>> buildRows(){
        List<Map<String,String>> data;

        repayItems = repayInfo.getItems();
        // Null items give null rows. updateViews calls this only with a non-empty list, so that
        // branch is not reached from there.
        if(repayItems == null) {
            data = null;
        }else{
            data = new ArrayList<Map<String, String>>();
            for (PrjRepayInfo i : repayItems) {
                Map<String,String> map = new HashMap<String, String>();
                // Only the part before the first space is kept, so "A B" shows as "A".
                map.put("time",i.getTime().split(" ")[0]);
                map.put("amount", MoneyUtils.formatMoney(i.getAmount()));
                map.put("status",i.getStatusText());
                data.add(map);
            }
        }

        return data;
    }

    @Override
    public void loadData() {
        getData();
    }
}
