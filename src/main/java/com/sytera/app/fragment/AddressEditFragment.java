/*
 * Lets the user create or edit a points-mall shipping address. initContent reads the mode and any
 * prefilled receiver, phone and address from the host activity's intent, fills the form and wires
 * the submit button to onClick. onClick trims and validates the three fields, starts the loader
 * and sends either an add or an update request built by RequestFactory. Both requests report to
 * AddressOptCallback, which sets the activity result and finishes the activity on success or
 * failure, and hides the loader when the request ends.
 */
package com.sytera.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.http.ParamUtils;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.JifenMallAddressOptResultData;
import com.sytera.app.utils.UiHelper;

public class AddressEditFragment extends BaseFragment implements View.OnClickListener {
    // request
    public static final String KEY_ADDRESS_ID = "com.sytera.app.key.ADDRESS_ID";
    public static final String KEY_ADDRESS_RECEIVER = "com.sytera.app.key.ADDRESS_RECEIVER";
    public static final String KEY_ADDRESS_PHONE = "com.sytera.app.key.ADDRESS_PHONE";
    public static final String KEY_ADDRESS_ADDRESS = "com.sytera.app.key.ADDRESS_ADDRESS";
    /**
     * These are intent actions chosen by the caller. initContent treats only ACTION_CREATE_ADDRESS
     * as create mode, so any other action means edit mode, which then requires a valid addressId.
     */
    public static final String ACTION_CREATE_ADDRESS = "com.sytera.app.action.ACTION_CREATE_ADDRESS";
    public static final String ACTION_EDIT_ADDRESS = "com.sytera.app.action.ACTION_EDIT_ADDRESS";

    // param
    private boolean isCreate;
    /**
     * Only submitUpdate sends this; create requests never carry it.
     */
    private String addressId;
    private String phone;
    private String address;
    private String receiver;

    private EditText receiverEdit, phoneEdit, addressEdit;
    private Button submitButton;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_jifen_mall_address_edit, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    private void initContent() {
        // getAction() is dereferenced directly, so the launching intent must carry an action.
        isCreate = activity.getIntent().getAction().equals(ACTION_CREATE_ADDRESS);
        addressId = activity.getIntent().getStringExtra(KEY_ADDRESS_ID);
        receiver = activity.getIntent().getStringExtra(KEY_ADDRESS_RECEIVER);
        phone = activity.getIntent().getStringExtra(KEY_ADDRESS_PHONE);
        address = activity.getIntent().getStringExtra(KEY_ADDRESS_ADDRESS);

        // In edit mode, an id that ParamUtils.validId rejects cannot build an update request, so
        // the activity closes with an error toast instead of showing the form.
        if (isCreate || ParamUtils.validId(addressId)) {
            initViews();
            // An empty extra leaves its field blank rather than writing an empty string into it.
            if (!TextUtils.isEmpty(receiver)) {
                receiverEdit.setText(receiver);
            }
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
            }
            if (!TextUtils.isEmpty(address)) {
                addressEdit.setText(address);
            }
        } else {
            UiHelper.toast(activity, "数据错误！");
            activity.finish();
            return;
        }
    }

    /**
     * This must run before the prefill in initContent, because it assigns the EditText fields that
     * the prefill writes to.
     */
    private void initViews() {
        receiverEdit = (EditText) findContentView(R.id.jifen_address_edit_form_item_et_receiver);
        phoneEdit = (EditText) findContentView(R.id.jifen_address_edit_form_item_et_phone);
        addressEdit = (EditText) findContentView(R.id.jifen_address_edit_form_item_et_address);
        submitButton = (Button) findContentView(R.id.jifen_address_edit_form_item_bt_submit);

        // listener
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fields are overwritten with what the user typed, so both submit methods send the
        // edited values rather than the intent extras.
        receiver = receiverEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        address = addressEdit.getText().toString();

        receiver = receiver == null ? "" : receiver.trim();
        phone = phone == null ? "" : phone.trim();
        address = address == null ? "" : address.trim();

        // The checks run in order and stop at the first failure, so each tap shows at most one
        // toast.
        if (TextUtils.isEmpty(receiver)) {
            UiHelper.toast(activity, "收件人姓名不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            UiHelper.toast(activity, "收件人联系方式不能为空");
        } else if (!phone.matches("^1\\d{10}$")) {
            UiHelper.toast(activity, "请输入正确手机号");
        } else if (TextUtils.isEmpty(address)) {
            UiHelper.toast(activity, "收件人地址不能为空");
        } else {
            // show loading
            startLoading();
            if (isCreate) {
                submitCreate();
            } else {
                submitUpdate();
            }
        }
    }

    private void submitCreate() {
        addRequest(RequestFactory.createAddAddressRequest(receiver, phone, address,
                new AddressOptCallback(this)));
    }

    private void submitUpdate() {
        addRequest(RequestFactory.createUpdateAddressRequest(addressId, receiver, phone,
                address, new AddressOptCallback(this)));
    }

    /**
     * Success and failure both finish the activity, so the form is used for one submit. Failure
     * also toasts the server message and reports RESULT_CANCELED.
     */
    private class AddressOptCallback extends ApiCallback<JifenMallAddressOptResultData> {

        public AddressOptCallback(ApiErrorHandler l) {
            super(l);
        }

        @Override
        public void onSuccess(JifenMallAddressOptResultData responseInfo) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        @Override
        public void onFailure(int status, String msg) {
            UiHelper.toast(activity, msg);
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }

        @Override
        public void onFinish() {
            hideLoadingIndicator();
        }
    }

}
