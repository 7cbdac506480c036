/*
 * Opens the address editor and the exchange confirm screen directly by intent on the JifenStandIn
 * base. There, data sets an endpoint's answer, request gives a path's logged request or null, and
 * settle lets answers arrive. Each form is filled field by field so that every refusal toast can
 * be read before any request goes out. The list test follows an edit into a second activity, then
 * comes back to the same row to delete it.
 */
package com.sytera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.ui.JifenExchangeConfirmActivity;
import com.sytera.app.ui.JifenMallAddressEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The delivery address checks and the address list's add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressRulesTest extends JifenStandIn {

    @Test
    public void addressFormRefusesEachMissingFieldInTurnThenSaves() throws Exception {
        // Only the add answer is set, and no request may reach it until every field passes.
        data("api/mall/user/address/add", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JifenMallAddressEditActivity.class);
        intent.setAction(AddressEditFragment.ACTION_CREATE_ADDRESS);
        Activity activity = open(JifenMallAddressEditActivity.class, intent);
        View submit = activity.findViewById(R.id.jifen_address_edit_form_item_bt_submit);

        // Whitespace alone counts as empty. The fields are checked receiver, then phone, then
        // address, so each call fixes one more and meets the next refusal.
        submitWith(activity, submit, "  ", "", "");
        assertEquals("收件人姓名不能为空", ShadowToast.getTextOfLatestToast());
        submitWith(activity, submit, "张三", " ", "");
        assertEquals("收件人联系方式不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits starting with 2 fail the phone check, while the eleven digits starting with 1
        // below pass it.
        submitWith(activity, submit, "张三", "2380000000", "");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        submitWith(activity, submit, "张三", "13800000000", "");
        assertEquals("收件人地址不能为空", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the server.
        assertNull(request("api/mall/user/address/add"));

        // The padded name is sent trimmed, as receiver=张三.
        submitWith(activity, submit, " 张三 ", "13800000000", "北京市海淀区");
        settle();
        assertTrue(request("api/mall/user/address/add").contains("receiver=张三"));
        // A good save returns RESULT_OK and finishes the editor.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAddressesTheExchangeFormRefusesAnEmptyConsigneeOrPhone() throws Exception {
        // With an empty address list, the confirm list puts an entry form at row 1 and the submit
        // row at row 2.
        data("api/mall/user/address/datalist", "[]");
        data("api/mall/user/address/add", "{}");
        ListView list = (ListView) openConfirm().findViewById(R.id.jifen_exchange_confirm_list);
        // Rows are built straight from the adapter with no recycled view, and the clicks below act
        // on these rows.
        View form = list.getAdapter().getView(1, null, list);
        View submit = list.getAdapter().getView(2, null, list).findViewById(R.id.jifen_exchange_confirm_submit_bt_submit);

        submit.performClick();
        // This form checks the receiver and then the phone, with messages of its own that differ
        // from the editor's.
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.jifen_exchange_confirm_add_form_item_et_receiver)).setText("张三");
        submit.performClick();
        assertEquals("请输入收件人联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.jifen_exchange_confirm_add_form_item_et_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.jifen_exchange_confirm_add_form_item_et_address)).setText("北京市");
        // The address was filled along with the phone, so this third click passes every check.
        submit.performClick();
        settle();
        assertTrue(request("api/mall/user/address/add").contains("phone=13800000000"));
    }

    @Test
    public void anAddressOfTheListIsEditedAndDeleted() throws Exception {
        // One address with id 3 puts its row at position 2 of the confirm list.
        data("api/mall/user/address/datalist", "[{\"id\":\"3\",\"receiver\":\"张三\",\"phone\":\"13800000000\",\"address\":\"北京市\"}]");
        data("api/mall/user/address/delete", "{}");
        ListView list = (ListView) openConfirm().findViewById(R.id.jifen_exchange_confirm_list);
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.jifen_exchange_confirm_address_item_edit_toggle).performClick();

        row.findViewById(R.id.jifen_exchange_confirm_address_item_edit_edit).performClick();
        // The editor is only started here; the test opens it from the started intent itself.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddressEditFragment.ACTION_EDIT_ADDRESS, edit.getAction());
        assertEquals("3", edit.getStringExtra(AddressEditFragment.KEY_ADDRESS_ID));
        data("api/mall/user/address/update", "{}");
        Activity editor = open(JifenMallAddressEditActivity.class, edit);
        EditText phone = (EditText) editor.findViewById(R.id.jifen_address_edit_form_item_et_phone);
        // The editor fills its fields from the address named by the id, here showing its phone.
        assertEquals("13800000000", phone.getText().toString());
        phone.setText("13900000000");
        editor.findViewById(R.id.jifen_address_edit_form_item_bt_submit).performClick();
        settle();
        String update = request("api/mall/user/address/update");
        // The update carries the id and keeps the unchanged receiver alongside the new phone.
        assertTrue(update, update.contains("id=3") && update.contains("phone=13900000000") && update.contains("receiver=张三"));

        // The delete uses the same row that was built before the editor ran.
        row.findViewById(R.id.jifen_exchange_confirm_address_item_edit_delete).performClick();
        settle();
        assertTrue(request("api/mall/user/address/delete").contains("id=3"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    private Activity openConfirm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JifenExchangeConfirmActivity.class);
        // Extras use their literal key names, and the thumb points at a local port so no image is
        // fetched from outside.
        intent.putExtra("com.sytera.app.key.GOOD_ID", "12");
        intent.putExtra("com.sytera.app.key.GOOD_NAME", "保温杯");
        intent.putExtra("com.sytera.app.key.GOOD_THUMB", "http://127.0.0.1:1/t.png");
        return open(JifenExchangeConfirmActivity.class, intent);
    }

    /**
     * All three fields are set on every call, so no earlier value carries into the next check.
     */
    private static void submitWith(Activity activity, View submit, String receiver, String phone, String address) {
        ((EditText) activity.findViewById(R.id.jifen_address_edit_form_item_et_receiver)).setText(receiver);
        ((EditText) activity.findViewById(R.id.jifen_address_edit_form_item_et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.jifen_address_edit_form_item_et_address)).setText(address);
        submit.performClick();
    }
}
