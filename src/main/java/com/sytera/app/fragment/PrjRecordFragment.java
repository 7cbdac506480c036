/*
 * Shows the investment records for one project as a three-column table of time, amount and
 * investor. The project id comes from the arguments. onViewCreated draws any RecordListData cached
 * under the PrjRecordInfo class name plus "-" plus the id, and shows loading if there is none. It
 * then requests fresh records whenever the id passes ParamUtils.validId. updateViews turns the
 * items into rows through buildRows for a SimpleAdapter, and onDestroy removes the cache entry, so
 * cached records last only as long as this fragment.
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
import com.sytera.app.http.ParamUtils;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.PrjRecordInfo;
import com.sytera.app.model.RecordListData;
import com.sytera.app.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrjRecordFragment extends BaseFragment {
    private ListView recordList;
    private TextView noRecordsView;
    private List<RecordListData.Item> records;

    String recordId;
    RecordListData recordData;

    public static PrjRecordFragment getInstance(String id){
        PrjRecordFragment fragment = new PrjRecordFragment();
        Bundle b = new Bundle();
        b.putString("com.sytera.app.key.ID",id);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void parseArguments(@NonNull Bundle args) {
        super.parseArguments(args);
        // A missing id becomes an empty string, and getData then relies on validId to decide
        // whether to send anything.
        recordId = args.getString("com.sytera.app.key.ID", "");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.activity_prj_records, container, false);
    }

    @Override
    public void onViewCreated(View arg0, Bundle arg1) {
        super.onViewCreated(arg0, arg1);

        recordList = (ListView) findContentView(R.id.prj_record_list);
        noRecordsView = (TextView) findContentView(R.id.prj_records_no);

        setupTableHeader();

        // For id "42" the key is "com.sytera.app.model.PrjRecordInfo-42", the same key that
        // onDestroy removes.
        recordData = (RecordListData)WeakCache.get(PrjRecordInfo.class.getName() + "-" + recordId);
        if(recordData != null)
            updateViews();
        else
            showLoading(true);

        // The request is sent even after a cache hit, so cached rows are shown at once and then
        // replaced.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeakCache.remove(PrjRecordInfo.class.getName() + "-" + recordId);
    }

    final void updateViews() {
        // With no items, nothing is changed and both views keep the visibility set in the layout.
        if(recordData != null && recordData.getItems() != null && recordData.getItems().size() > 0){
            noRecordsView.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);

            // Keys map by position: name goes to tv_2, time to tv_0 and amount to tv_1, matching
            // the header order of time, amount and investor.
            recordList.setAdapter(
                    new SimpleAdapter(
                            getActivity(),
                            buildRows(),
                            R.layout.layout_simple_list_item,
                            new String[]{"name","time","amount"},
                            new int[]{R.id.simple_item_tv_2,R.id.simple_item_tv_0,R.id.simple_item_tv_1}
                    )
            );
        }
    }

    private void getData() {
        if(ParamUtils.validId(recordId))
            addRequest(RequestFactory.createPrjRecordRequest(recordId,new PrjRecordCallback(this,this)));
    }

    private void setupTableHeader(){
        View view = findContentView(R.id.simple_table_header);
        TextView itemIndex0 = (TextView)view.findViewById(R.id.simple_item_tv_0);
        TextView itemIndex1 = (TextView)view.findViewById(R.id.simple_item_tv_1);
        TextView itemIndex2 = (TextView)view.findViewById(R.id.simple_item_tv_2);

        itemIndex0.setText("投资时间");
        itemIndex1.setText("投资金额(元)");
        itemIndex2.setText("投资人");
    }

    private List<Map<String,String>> buildRows(){
        List<Map<String,String>> data = new ArrayList<Map<String, String>>();

        records = recordData.getItems();
        if(records != null){
            for(RecordListData.Item i : records){
                Map<String,String> map = new HashMap<String, String>();
                map.put("name",i.getName());

                // The time is split at spaces: "A B" becomes "A\nB", so date and clock show on two
                // lines, a value with no space stays unchanged, and any parts after the second are
                // dropped.
                String[] timeD = i.getTime().split(" ");
                String date = timeD[0];
                String clock = timeD.length>1? "\n" +timeD[1]:"";

                String time = date + clock;

                map.put("time",time);
                // Amounts are formatted by MoneyUtils before display.
                map.put("amount", MoneyUtils.formatMoney(i.getAmount()));
                data.add(map);
            }
        }
        return data;
    }

}
