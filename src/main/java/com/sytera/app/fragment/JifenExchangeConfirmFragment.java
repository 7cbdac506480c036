/*
 * Builds one ListView screen for confirming an exchange of a single good: a goods header, an
 * add-address row, the saved shipping addresses, and a submit row. initContent reads the good from
 * the host intent and calls getData to request the address list. ExchangeAdapter derives every row
 * from addressList and selectedAddressId, which row taps and the per-row edit and delete buttons
 * change. submitExchange acts only once addressList is set: with no saved addresses it validates
 * the receiver fields and requests a new address, otherwise it needs a selected address before
 * requesting the exchange; a RESULT_OK from the address editor reloads the list.
 */
package com.sytera.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.ParamUtils;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.JifenMallAddressListData;
import com.sytera.app.ui.JifenMallAddressEditActivity;
import com.sytera.app.utils.JifenUtils;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 积分商城兑换
 */

public class JifenExchangeConfirmFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    /**
     * Keys of the intent extras read in initContent. The host activity's intent must carry them,
     * and GOOD_ID must pass ParamUtils.validId or the screen closes.
     */
    public static final String EXTRA_GOOD_NAME = "com.sytera.app.key.GOOD_NAME";
    public static final String EXTRA_GOOD_JIFEN = "com.sytera.app.key.GOOD_JIFEN";
    public static final String EXTRA_GOOD_LEFT = "com.sytera.app.key.GOOD_LEFT";
    public static final String EXTRA_GOOD_THUMB = "com.sytera.app.key.GOOD_THUMB";
    public static final String EXTRA_GOOD_ID = "com.sytera.app.key.GOOD_ID";

    private ListView listView;

    ExchangeAdapter adapter;

    /**
     * Set once from the host intent in initContent; getGoodView reads the name, jifen and thumb
     * again on every bind of row 0.
     */
    private String goodName;
    private double goodJifen;
    private int goodLeft;
    private String goodThumb;
    /**
     * Starts as "-1" and is set to "" when a selection is cleared. submitExchange checks it with
     * ParamUtils.validId before any exchange request.
     */
    private String selectedAddressId = "-1";

    /**
     * Checked with ParamUtils.validId in initContent and then sent unchanged with each exchange
     * request.
     */
    String goodId;
    /**
     * The methods of this class only read these three, in addNewAddress; TextUtils.isEmpty counts
     * null as empty, so a null receiverName stops validation at the first check.
     */
    String receiverName;
    String receiverPhone;
    String receiverAddress;

    /**
     * Stays null until the address list request answers. The adapter and submitExchange both treat
     * null as not loaded yet.
     */
    List<JifenMallAddressListData.Item> addressList;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_jifen_exchange_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so that the content view exists when initContent looks up
        // the list with findContentView.
        initContent();
    }

    private void initContent() {
        goodName = activity.getIntent().getStringExtra(EXTRA_GOOD_NAME);
        goodJifen = activity.getIntent().getDoubleExtra(EXTRA_GOOD_JIFEN, 0);
        goodLeft = activity.getIntent().getIntExtra(EXTRA_GOOD_LEFT, 0);
        goodThumb = activity.getIntent().getStringExtra(EXTRA_GOOD_THUMB);
        goodId = activity.getIntent().getStringExtra(EXTRA_GOOD_ID);
        // Finishing and returning here skips the list setup and the request, so no later method
        // runs with an invalid goodId.
        if (!ParamUtils.validId(goodId)) {
            UiHelper.toast(activity, "数据错误");
            activity.finish();
            return;
        }

        listView = (ListView) findContentView(R.id.jifen_exchange_confirm_list);

        listView.setOnItemClickListener(this);
        adapter = new ExchangeAdapter();
        // The adapter is attached before any data arrives; while addressList is null it shows
        // three rows (header, the add-address form, submit).
        listView.setAdapter(adapter);

        showLoading(true);
        getData();
    }

    /**
     * Used for the first load and again after the address editor returns RESULT_OK, so each reload
     * replaces the list through the same callback.
     */
    final void getData() {
        addRequest(
                RequestFactory.createJifenMallAddressListRequest(new JifenMallAddressCallback(this, this))
        );
    }

    /**
     * Example traces: with addressList null a tap does nothing; with an empty list it goes to
     * addNewAddress; with two addresses and selectedAddressId failing ParamUtils.validId it only
     * toasts; after a row is picked it calls exchangeGoods.
     */
    final void submitExchange(){
        if (addressList != null) {
            if (addressList.size() == 0) {
                addNewAddress();
            } else if (!ParamUtils.validId(selectedAddressId)) {
                UiHelper.toast(activity, "请选择收件地址");
            } else {
                exchangeGoods();
            }
        }
    }

    /**
     * Sends goodId with the chosen address id; JifenExchangeCallback receives the answer.
     */
    private void exchangeGoods() {
        startLoading();
        addRequest(
                RequestFactory.createExchangeGoodsRequest(goodId, selectedAddressId,
                        new JifenExchangeCallback(this, this))
        );
    }

    /**
     * Checks run in order and the first failure toasts and stops, so one tap shows at most one
     * message. The phone must be exactly 11 digits starting with 1: "12345678901" passes, while
     * the 10-digit "1234567890" fails.
     */
    private void addNewAddress() {
        if (TextUtils.isEmpty(receiverName)) {
            UiHelper.toast(activity, "请输入收件人姓名");
        } else if (TextUtils.isEmpty(receiverPhone)) {
            UiHelper.toast(activity, "请输入收件人联系电话");
        } else if (!receiverPhone.matches("^1\\d{10}$")) {
            UiHelper.toast(activity, "请输入正确手机号");
        } else if (TextUtils.isEmpty(receiverAddress)) {
            UiHelper.toast(activity, "请输入收件人地址");
        } else {
            startLoading();
            addRequest(
                    RequestFactory.createAddAddressRequest(receiverName, receiverPhone, receiverAddress,
                            new JifenAddressOptCallback(this, this))
            );
        }
    }

    /**
     * The delete listener clears selectedAddressId before calling this, so the removed id cannot
     * stay selected for a later submit.
     */
    private void deleteAddress(String addressId) {
        startLoading();
        addRequest(
                RequestFactory.createDelAddressRequest(addressId,
                        new AddressDeleteCallback(this, this))
        );
    }

    /**
     * Passes the row's id, receiver, phone and address with the edit action. Create and edit both
     * use request code 0, and onActivityResult does not check the code.
     */
    private void openEditAddress(JifenMallAddressListData.Item address) {
        Intent intent = new Intent(activity, JifenMallAddressEditActivity.class);
        intent.setAction("com.sytera.app.action.ACTION_EDIT_ADDRESS");
        intent.putExtra("com.sytera.app.key.ADDRESS_ID", address.getId());
        intent.putExtra("com.sytera.app.key.ADDRESS_RECEIVER", address.getReceiver());
        intent.putExtra("com.sytera.app.key.ADDRESS_PHONE", address.getPhone());
        intent.putExtra("com.sytera.app.key.ADDRESS_ADDRESS", address.getAddress());
        startActivityForResult(intent, 0);
    }

    private void openCreateAddress() {
        Intent intent = new Intent(activity, JifenMallAddressEditActivity.class);
        intent.setAction("com.sytera.app.action.ACTION_CREATE_ADDRESS");
        startActivityForResult(intent, 0);
    }

    /**
     * Only position 1 has id -2 and opens the editor; address rows have id equal to their position
     * (2 or more); the header and submit rows have id -1 and are ignored. Tapping the selected row
     * again sets the id to "", which deselects it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id == -2) {
            openCreateAddress();
        }else if (id >= 0) {
            JifenMallAddressListData.Item address = (JifenMallAddressListData.Item) parent.getItemAtPosition(position);
            if (selectedAddressId.equals(address.getId())) {
                selectedAddressId = "";
            } else {
                selectedAddressId = address.getId();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Any RESULT_OK, from create or edit, triggers a full reload of the address list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            startLoading();
            getData();
        }
    }

    /**
     * Row layout: position 0 is the good, 1 is the add row, the last row is submit, and the rows
     * in between are addresses. Example: with 2 addresses, getCount is 5 and positions 2 and 3
     * show addressList[0] and addressList[1].
     */
    class ExchangeAdapter extends BaseAdapter {

        final JifenExchangeConfirmFragment fragment = JifenExchangeConfirmFragment.this;
        /**
         * Reassigned on every address-row bind, so it only refers to the row currently being
         * bound.
         */
        private AddressItemHolder holder;

        /**
         * Maps rows onto four types: 0 and 1 keep their own type, the last row is 3, and address
         * rows are 2. Example with 5 rows: 0,1,2,2,3. With no addresses there are 3 rows, and
         * position 2 is last, so it gets type 3.
         */
        @Override
        public int getItemViewType(int position) {
            if (position >= 2) {
                if (position == getCount() - 1) {
                    position = 3;
                } else {
                    position = 2;
                }
            }
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getCount() {
            return addressList != null? addressList.size() + 3 : 3;
        }

        /**
         * Returns an address only for rows strictly between position 1 and the last row, shifting
         * by 2 (position 3 gives index 1); the clamp keeps the index inside the list. All other
         * rows give null.
         */
        @Override
        public Object getItem(int position) {
            LogUtils.e(this, "getItem position: " + position);
            Object item = null;
            if (position > 1 && position < getCount() - 1) {
                position -= 2;
                if (position < 0) position = 0;
                else if (position > addressList.size() - 1) position = addressList.size() - 1;
                item = addressList.get(position);
            }
            return item;
        }

        /**
         * These ids drive onItemClick: -2 for the add row, the position itself for rows with an
         * address, and -1 for the rest.
         */
        @Override
        public long getItemId(int position) {
            return position == 1 ? -2L : getItem(position) != null ? position : -1L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions 0 and 1 are tested before the last row, so with only 3 rows position 2 is
            // the submit row.
            int pos = getCount() - 1;
            return position == 0 ? getGoodView(convertView)
                    : position == 1 ? getAddAddressView(convertView)
                    : position == pos ? getSubmitView(convertView)
                    : getAddressItemView(position, convertView);
        }

        /**
         * Only row 0 has type 0, so a recycled convertView always has this layout and can be
         * reused.
         */
        public View getGoodView(View convertView) {
            if (convertView == null) {
                convertView = LayoutInflater.from(JifenExchangeConfirmFragment.this.activity)
                        .inflate(R.layout.layout_jifen_exchange_confirm_good, null);
            }
            TextView nameView = (TextView) convertView.findViewById(R.id.jifen_exchange_confirm_good_name);
            TextView jifenView = (TextView) convertView.findViewById(R.id.jifen_exchange_confirm_good_jifen);
            ImageView thumbView = (ImageView) convertView.findViewById(R.id.jifen_exchange_confirm_good_img);

            nameView.setText(goodName);
            jifenView.setText(JifenUtils.formatSimpleJifen(goodJifen));

            Picasso.with(JifenExchangeConfirmFragment.this.activity)
                    .load(Uri.parse(goodThumb))
                    .placeholder(R.drawable.jifen_mall_thumb_image_holder)
                    .into(thumbView);

            return convertView;
        }

        /**
         * Ignores convertView and inflates every time, because type 1 can be either the button
         * layout or the form layout depending on whether addresses exist, and a recycled view
         * could be the other one.
         */
        public View getAddAddressView(View convertView) {

            boolean hasAddress = addressList != null && addressList.size() > 0;
            if (hasAddress) {
                convertView = LayoutInflater.from(JifenExchangeConfirmFragment.this.activity).
                        inflate(R.layout.layout_jifen_exchange_confirm_add_button, null);
            } else {
                convertView = LayoutInflater.from(JifenExchangeConfirmFragment.this.activity).
                        inflate(R.layout.layout_jifen_exchange_confirm_add_form, null);

                EditText receiverEt = (EditText) convertView.findViewById(R.id.jifen_exchange_confirm_add_form_item_et_receiver);
                EditText phoneEt = (EditText) convertView.findViewById(R.id.jifen_exchange_confirm_add_form_item_et_phone);
                EditText addressEt = (EditText) convertView.findViewById(R.id.jifen_exchange_confirm_add_form_item_et_address);

                receiverEt.addTextChangedListener(new ConsigneeTextWatcher(this));
                phoneEt.addTextChangedListener(new PhoneTextWatcher(this));
                addressEt.addTextChangedListener(new DetailTextWatcher(this));
            }

            return convertView;
        }

        /**
         * Every bind resets the edit and delete buttons to GONE and attaches new listeners for
         * this row's address, because a recycled view still carries the previous row's state. The
         * radio is checked only when the row id equals selectedAddressId.
         */
        public View getAddressItemView(int position, View convertView) {

            if (convertView == null) {
                convertView = LayoutInflater.from(JifenExchangeConfirmFragment.this.activity)
                        .inflate(R.layout.layout_jifen_exchange_confirm_address_item, null);
                holder = new AddressItemHolder(convertView);
            } else {
                holder = (AddressItemHolder) convertView.getTag();
            }

            Object item = getItem(position);
            if (item != null) {
                JifenMallAddressListData.Item address = (JifenMallAddressListData.Item) item;

                holder.nameView.setText(address.getReceiver());
                holder.phoneView.setText(address.getPhone());
                holder.addressView.setText(address.getAddress());

                String id = address.getId();
                holder.checkBox.setChecked(id.equals(selectedAddressId));

                // 编辑按钮
                holder.editButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);

                holder.editToggle.setOnClickListener(
                        new ToggleButtonsClickListener(holder.editButton, holder.deleteButton));

                AddressItemClickListener itemListener = new AddressItemClickListener(address);
                holder.editButton.setOnClickListener(itemListener);
                holder.deleteButton.setOnClickListener(itemListener);

            }

            return convertView;
        }


        /**
         * A new ExchangeClickListener is attached on each bind, whether the view was inflated or
         * recycled.
         */
        public View getSubmitView(View convertView) {
            if (convertView == null) {
                convertView = LayoutInflater.from(JifenExchangeConfirmFragment.this.activity)
                        .inflate(R.layout.layout_jifen_exchange_confirm_submit, null);
            }

            Button submitButton = (Button) convertView.findViewById(R.id.jifen_exchange_confirm_submit_bt_submit);
            submitButton.setOnClickListener(new ExchangeClickListener(this));

            return convertView;
        }

        /**
         * Stored in the row's tag so that a recycled row skips the findViewById lookups.
         */
        class AddressItemHolder {

            Button editToggle;
            ImageButton editButton;
            ImageButton deleteButton;
            TextView nameView;
            TextView phoneView;
            TextView addressView;
            RadioButton checkBox;

            public AddressItemHolder(View view) {
                editToggle = (Button) view.findViewById(R.id.jifen_exchange_confirm_address_item_edit_toggle);
                editButton = (ImageButton) view.findViewById(R.id.jifen_exchange_confirm_address_item_edit_edit);
                deleteButton = (ImageButton) view.findViewById(R.id.jifen_exchange_confirm_address_item_edit_delete);
                nameView = (TextView) view.findViewById(R.id.jifen_exchange_confirm_address_item_tv_name);
                phoneView = (TextView) view.findViewById(R.id.jifen_exchange_confirm_address_item_tv_phone);
                addressView = (TextView) view.findViewById(R.id.jifen_exchange_confirm_address_item_tv_address);
                checkBox = (RadioButton) view.findViewById(R.id.jifen_exchange_confirm_address_item_cb);

                view.setTag(this);
            }
        }

    }

    /**
     * Each tap flips both buttons. isShown is also false when an ancestor is not visible, and in
     * that case the buttons are set to VISIBLE.
     */
    private class ToggleButtonsClickListener implements View.OnClickListener {

        private ImageButton editButton;
        private ImageButton deleteButton;

        public ToggleButtonsClickListener(ImageButton editButton, ImageButton deleteButton) {
            this.editButton = editButton;
            this.deleteButton = deleteButton;
        }

        @Override
        public void onClick(View view) {
            toggleVisibility(editButton);
            toggleVisibility(deleteButton);
        }

        private void toggleVisibility(ImageButton button) {
            if (button.isShown()) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One instance serves both the edit and the delete buttons of a row and dispatches on the id
     * of the tapped view.
     */
    private class AddressItemClickListener implements View.OnClickListener {

        private JifenMallAddressListData.Item address;

        public AddressItemClickListener(JifenMallAddressListData.Item item) {
            address = item;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.jifen_exchange_confirm_address_item_edit_edit:
                    openEditAddress(address);
                    break;

                case R.id.jifen_exchange_confirm_address_item_edit_delete:
                    selectedAddressId = "";
                    deleteAddress(address.getId());
                    break;

            }
        }
    }

    class EmptyReceiverTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
