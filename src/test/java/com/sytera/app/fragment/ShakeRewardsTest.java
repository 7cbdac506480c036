/*
 * Opens the shake rewards screen through JifenStandIn's helpers with a one-item list answer and a
 * goods-detail answer. It checks the row's three text columns, then clicks the row and checks the
 * detail screen and the request it sent.
 */
package com.sytera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.ui.ShakeRewardGoodsDetailActivity;
import com.sytera.app.ui.ShakeRewardsActivity;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shake rewards list and a reward's detail. */
@RunWith(RobolectricTestRunner.class)
public class ShakeRewardsTest extends JifenStandIn {

    @Test
    public void rewardsAreListedAndOpenTheirDetail() throws Exception {
        data("api/mall/shake/datalist", "{\"total\":1,\"items\":[{\"goods_id\":\"5\",\"name\":\"10元红包\",\"time\":\"2016-01-02\","
                + "\"cost_jifen\":100,\"exchange_code\":\"X-1\"}]}");
        // The description is HTML. The detail screen is expected to show only its text, without
        // the tags.
        data("api/mall/shake/goods_detail", "{\"name\":\"10元红包\",\"img\":\"http://127.0.0.1:1/r.png\",\"desc\":\"<b>投资可用</b>\"}");
        Activity activity = open(ShakeRewardsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShakeRewardsActivity.class));

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refresh_view)).getRefreshableView();
        assertEquals(1, rows(list).getCount());
        // The row is built straight from the list's adapter, so its columns can be read without
        // scrolling.
        View row = rows(list).getView(0, null, list);
        assertEquals("2016-01-02", ((TextView) row.findViewById(R.id.item1)).getText().toString());
        // The answer's cost_jifen of 100 is expected to show as 1 in this column.
        assertEquals("1", ((TextView) row.findViewById(R.id.item2)).getText().toString());
        // The third column joins the reward's name and its exchange code with a newline.
        assertEquals("10元红包\nX-1", ((TextView) row.findViewById(R.id.item3)).getText().toString());

        row.performClick();
        Activity detail = openNext();
        assertTrue(detail instanceof ShakeRewardGoodsDetailActivity);
        // The detail request must carry the row's goods_id as id.
        assertTrue(request("api/mall/shake/goods_detail/").contains("id=5"));
        assertEquals("10元红包", ((TextView) detail.findViewById(R.id.goods_detail_name)).getText().toString());
        assertEquals("投资可用", ((TextView) detail.findViewById(R.id.good_detail_tv_desc)).getText().toString());
    }
}
