/*
 * Displays the user's profile in read-only text views: login name, real name, ID card number,
 * phone and email. onViewCreated binds the views, shows loading only when no profile is held, and
 * always sends a profile request with a PersonalInfoCallback built from this fragment. showProfile
 * copies a UserProfileInfo into the views and needs initViews to have run first.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.UserProfileInfo;

public class PersonalInfoFragment extends BaseFragment{
    private TextView nameText, realNameText, idCardText, phoneText, emailText; //登陆名称，姓名，身份证，手机，电子邮箱

    UserProfileInfo profile;

    public static BaseFragment newInstance() {
        return new PersonalInfoFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.layout_personal_info, container, false);
    }

    @Override
    public void onViewCreated(View arg0, Bundle arg1) {
        super.onViewCreated(arg0, arg1);

        initViews();
        // The request below is sent even when a profile is already held, so held data is refreshed
        // without a loading screen.
        showLoading(profile == null);
        getData();
    }

    private void initViews() {
        nameText = (TextView) findContentView(R.id.user_name_value);
        realNameText = (TextView) findContentView(R.id.name_value);
        idCardText = (TextView) findContentView(R.id.personal_id_value);
        phoneText = (TextView) findContentView(R.id.cellphone_value);
        emailText = (TextView) findContentView(R.id.email_value);
    }

    /**
     * data must be non-null and the views already bound by initViews.
     */
    void showProfile(UserProfileInfo data) {
        nameText.setText(data.getName());
        realNameText.setText(data.getRealname());
        idCardText.setText(data.getIdcardNo());
        phoneText.setText(data.getMobile());
        emailText.setText(data.getEmail());
    }

    private void getData() {
        addRequest(RequestFactory.createUserInfoProfileRequest(new PersonalInfoCallback(this, this)));
    }

}
