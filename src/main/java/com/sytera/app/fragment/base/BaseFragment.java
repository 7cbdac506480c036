/*
 * Base fragment that wraps each screen's content in a shared frame with an action bar plus empty,
 * error, loading and touch-blocking overlay views, and switches between them as data loads.
 * Subclasses supply the content through createContentView and reload through a getData method
 * found by reflection. Requests queued through addRequest are tagged with the fragment, so onStop
 * can cancel them. onError either shows the error view, sends the user to login or opens a captcha
 * dialog; that dialog's listeners and callbacks are separate package classes that share the
 * captcha fields here. Back and the left item go home instead of finishing when the screen was
 * opened with KEY_TO_HOME or from a push.
 */
package com.sytera.app.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.sytera.app.LApplication;
import com.sytera.app.R;
import com.sytera.app.cache.CacheManager;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.http.ApiRequest;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.ui.LoginActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.ui.base.BaseActivity;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.CaptchaHelper;
import com.sytera.app.utils.HttpRequestUtil;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;
import com.sytera.app.v.drawable.LoadingDrawable;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * Serves as the ApiErrorHandler for its own requests and becomes the KActionBar listener once
 * onViewCreated registers it.
 */
public abstract class BaseFragment extends Fragment implements ApiErrorHandler ,KActionBar.OnItemSelectedListener {
    public static final String KEY_ID = "com.sytera.app.key.ID";
    public static final String KEY_TO_HOME = "com.sytera.app.key.TO_HOME";
    /**
     * Host activity, set in onAttach and cleared in onDetach; goBack, setupActionBar and the
     * captcha code assume the fragment is attached.
     */
    public Activity activity;
    public static final String EMPTY_BUTTON_TAG = "basefragment_empty_view_btn";
    /**
     * When true, back and the left item go to the home tab from getHomeTarget instead of
     * finishing; set from the intent and arguments in onCreate.
     */
    public boolean toHome = false;
    /**
     * Captcha dialog state shared with the listener and callback classes: the dialog, its inflated
     * view, the key returned with the latest captcha image and the request that opened the dialog.
     */
    AppDialog captchaDialog;
    View captchaView;
    String captchaKey;
    ApiRequest captchaCallback;
    private View rootView;
    private View contentView;
    private View errorView;
    private View emptyView;
    private View loadingView;
    private View overlayView;
    private View interView;
    private ImageView iconView;
    private KActionBar actionBar;
    private Drawable backIcon;
    private boolean fromPush;
    /**
     * Set by showLoading and cleared by finishLoading; LoadingAnimRunnable checks it so that a
     * delayed show is dropped once loading has finished.
     */
    private boolean loading;
    private CacheManager cacheManager = CacheManager.getCacheManager();
    private int pageState = 0;
    private boolean initialized = false;
    /**
     * One listener serves the empty button, the error retry button and the error dial button,
     * telling them apart by view id.
     */
    private View.OnClickListener clickListener = new ErrorClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreate reads the host intent through this field, so it must be set first; the
        // lifecycle calls onAttach before onCreate.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(this, "onCreate");
        Bundle args = getArguments();
        // Intent extras are read first and arguments second, so an argument wins: intent
        // KEY_TO_HOME true with argument false gives false. fromPush comes only from the intent.
        toHome = activity.getIntent().getBooleanExtra(KEY_TO_HOME, toHome);
        fromPush = activity.getIntent().getBooleanExtra("com.sytera.app.key.FROM_PUSH", fromPush);
        if (args != null) {
            toHome = args.getBoolean(KEY_TO_HOME, toHome);
            LogUtils.e(this, "toHome: " + toHome);
            parseArguments(args);
        }
        backIcon = getResources().getDrawable(R.drawable.ic_back);
    }

    /**
     * 解析Arguments
     */
    protected void parseArguments(@NonNull Bundle args) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(this, "onCreateView");
        // The tree is built once per fragment instance; later calls detach the cached rootView
        // from its old parent and return it, so the create*View hooks never run twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_base_fragment, container, false);
            FrameLayout content = (FrameLayout) rootView.findViewById(R.id.base_fragment_content);
            actionBar = (KActionBar) rootView.findViewById(R.id.base_kactionbar);
            if(!shouldShowActionBar()){
                actionBar.setVisibility(View.GONE);
            }
            // Children are added as empty, error, content, overlay, loading; FrameLayout draws
            // later children on top, so the loading view sits over the overlay, which covers the
            // content.
            emptyView = createEmptyView(inflater, container, savedInstanceState);
            if (emptyView != null) {
                content.addView(emptyView);
            }
            errorView = createErrorView(inflater, container, savedInstanceState);
            if (errorView != null) {
                content.addView(errorView);
            }

            contentView = createContentView(inflater, content, savedInstanceState);
            if (contentView != null) {
                content.addView(contentView);
            }

            // Transparent, clickable, focusable full-size view, shown together with the loading
            // view so touches do not reach the content while loading.
            overlayView = new View(getActivity());
            overlayView.setFocusable(true);
            overlayView.setClickable(true);
            overlayView.setBackgroundColor(Color.argb(0, 0, 0, 0));
            overlayView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            overlayView.setVisibility(View.GONE);
            content.addView(overlayView);

            interView = rootView.findViewById(R.id.base_fragment_inter);

            loadingView = createLoadingView(inflater, content, savedInstanceState);
            if (loadingView != null) {
                content.addView(loadingView);
            }

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Not a framework callback, so the host must forward key-up events. Only back is handled,
     * returning handleBack's result; any other key returns false.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return handleBack();
        }
        return false;
    }

    /**
     * 处理返回事件
     */
    protected boolean handleBack() {
        // Back is consumed only when toHome is set, by jumping to the home tab; false leaves the
        // key to the caller.
        boolean result = false;
        if (toHome) {
            UiHelper.gotoHomeClearTop(activity, getHomeTarget());
            result = true;
        }
        return result;
    }

    /**
     * 当更改UI状态后需要更新ActionBar
     */
    public void invalidateKActionBar() {
        // Re-applies visibility from shouldShowActionBar and, when shown, reruns setupActionBar so
        // the title and items match the current state.
        KActionBar bar = getActionBar2();
        if (bar != null) {
            if(!shouldShowActionBar()){
                bar.setVisibility(View.GONE);
            }else {
                bar.setVisibility(View.VISIBLE);
                setupActionBar(getActionBar2());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i(this, "onViewCreated");

        //初始化顶部ActionBar
        if(shouldShowActionBar() && actionBar != null) {
            actionBar.setKActionBarListener(this);
            invalidateKActionBar();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every request that addRequest tagged with this fragment, so their callbacks are
        // not delivered after the fragment stops.
        HttpRequestUtil.getRequestQueue().cancelAll(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public void addRequest(Request<?> request) {
        request.setTag(this);
        HttpRequestUtil.getRequestQueue().add(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // restoreData runs before onPageResume reports the page start, and saveData mirrors it in
        // onPause; subclasses override both and can key entries with buildKey.
        restoreData(cacheManager);
        onPageResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveData(cacheManager);
    }

    protected void saveData(CacheManager cacheManager) {
        LogUtils.d(this, "onSaveData");
    }

    protected void restoreData(CacheManager cacheManager) {
        LogUtils.d(this, "onRestoreData");
    }

    /**
     * 重新加载数据 反射子类里的getData方法
     */
    protected void reloadData() {
        // The indicator is shown with no delay and the content left visible before the subclass's
        // getData is called.
        startLoading();
        Method method = null;
        try {
            // getDeclaredMethod searches only the runtime class, so getData must be declared in
            // the concrete subclass itself. getData() is tried first and, when absent,
            // getData(boolean) is called with false; exceptions from either are printed and
            // swallowed.
            method = getClass().getDeclaredMethod("getData");
            if (method != null) {
                method.setAccessible(true);
                try {
                    method.invoke(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchMethodException e) {
            try {
                method = getClass().getDeclaredMethod("getData", boolean.class);
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(this, false);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    protected int getHomeTarget() {
        return MainActivity.TAB_LANREN;
    }

    /**
     * Key unique to this fragment class, a data class and a name: ListFragment in package com.a
     * caching a String under "page" gives "com.a.ListFragment_java.lang.String_page".
     */
    protected String buildKey(Class cls, String key) {
        return this.getClass().getName() + "_" + cls.getName() + "_" + key;
    }

    /**
     * 是否显示KActionBar 简便使用 默认都显示 除了的在子类里重写
     * @return 是否显示KActionBar，可以在子类init前进行setVisibility
     */
    protected boolean shouldShowActionBar() {
        return true;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findContentView(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    //--------------------------------------以下为loading,error逻辑方法---------------------------------------
    protected void startLoading() {
        showLoading(false);
    }

    public void hideLoadingIndicator() {
        // Leaves the content's visibility unchanged.
        finishLoading(false);
    }

    /**
     * loadForm true delays the indicator by 200 ms and makes the content INVISIBLE; false posts it
     * with no delay and leaves the content alone. The loading view must exist because the runnable
     * is posted on it. Example: with loadForm true, a load finishing after 150 ms clears loading
     * first, so the indicator never appears.
     */
    protected void showLoading(boolean loadForm) {
        hideError();
        loading = true;
        long delay = loadForm ? 200 : 0;
        loadingView.postDelayed(new LoadingAnimRunnable(loadForm), delay);
        if (contentView != null) {
            if (loadForm) {
                contentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void showInterLoading(boolean loadForm, boolean hideContent) {
        if (hideContent) {
            // The extra inter layer is shown only when hideContent is true; finishLoading hides it
            // again.
            interView.setVisibility(View.VISIBLE);
        }
        showLoading(loadForm);
    }

    public void finishLoading(boolean showOrNot) {
        loading = false;
        if (interView != null && interView.isShown()) {
            interView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            // The overlay is hidden together with the loading view, matching how the runnable
            // shows them.
            overlayView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
        // The content is restored only on request, undoing the INVISIBLE set by showLoading(true).
        if (contentView != null && showOrNot) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private void hideContent() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * errorCode and errMessage are not used here. Loading stops without restoring the content, the
     * content goes GONE and the empty view keeps its state.
     */
    public void showError(int errorCode, String errMessage) {
        hideLoadingIndicator();
        hideContent();
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        hideLoadingIndicator();
        hideContent();
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The empty view is hidden only while it is actually on screen; the error view is left as it
     * is.
     */
    public void showContent() {
        hideLoadingIndicator();
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null && emptyView.isShown()) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected View getContentView2() {
        return contentView;
    }
    //--------------------------------------以上为loading,error逻辑方法---------------------------------------

    //--------------------------------------以下为需要子类重写的方法---------------------------------------
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Builds a centered, initially GONE box holding an animated image from the raw loading
     * resource and a label. An IOException while reading falls back to an indeterminate
     * ProgressBar that is also GONE. LoadingAnimRunnable and finishLoading drive visibility
     * afterwards.
     */
    protected View createLoadingView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        InputStream in = null;
        try {
            in = getResources().openRawResource(R.raw.loading);
            LoadingDrawable animDrawable = new LoadingDrawable(in);

            LinearLayout layout = new LinearLayout(activity);
            params.gravity = Gravity.CENTER;
            layout.setLayoutParams(params);
            int padding = (int) getResources().getDimension(R.dimen.global_space_1_5x);
            layout.setPadding(padding, padding, padding, padding);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setBackgroundResource(R.drawable.loading_bg);
            layout.setVisibility(View.GONE);
            layout.setOrientation(LinearLayout.VERTICAL);

            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(iconParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER);

            animDrawable.setVisible(true, true);
            animDrawable.setOneShot(false);

            imageView.setImageDrawable(animDrawable);

            // LoadingAnimRunnable finds the image by this tag to start its animation.
            imageView.setTag("loading");
            layout.addView(imageView);

            TextView textView = new TextView(activity);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_body_dp));
            textView.setText("正在加载……");
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.topMargin = (int) getResources().getDimension(R.dimen.global_space_tiny);
            textView.setLayoutParams(textParams);
            layout.addView(textView);

            v = layout;
        } catch (IOException e) {
            e.printStackTrace();
            ProgressBar bar = new ProgressBar(activity);
            bar.setIndeterminate(true);
            bar.setLayoutParams(params);
            bar.setVisibility(View.GONE);
            v = bar;
        }

        return v;
    }

    /**
     * Text and image come from the two overridable getters below; a click reaches clickListener,
     * which sends the user home.
     */
    protected View createEmptyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_empty_data, container, false);
        Button button = (Button)view.findViewById(R.id.empty_data_bt);
        button.setTag(EMPTY_BUTTON_TAG);
        button.setText(getEmptyButtonText());
        button.setOnClickListener(clickListener);

        ((ImageView)view.findViewById(R.id.empty_data_img)).setImageResource(getEmptyImageRes());
        return view;
    }

    /**
     * Starts GONE and centered; the retry and dial buttons share clickListener, which tells them
     * apart by id.
     */
    protected View createErrorView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_general_error, container, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        v.setLayoutParams(params);
        v.setVisibility(View.GONE);
        v.findViewById(R.id.general_error_button).setOnClickListener(clickListener);
        v.findViewById(R.id.general_error_tel).setOnClickListener(clickListener);
        return v;
    }

    /**
     * 获取空页面按钮上的文字
     *
     * @return Label
     */
    protected String getEmptyButtonText() {
        return "马上去投资";
    }

    /**
     * 获取空页面图片ResourceID
     *
     * @return ResourceID
     */
    protected int getEmptyImageRes() {
        return R.drawable.face_repay_plan;
    }
    //--------------------------------------以上为需要子类重写的方法---------------------------------------

    protected void gotoHome() {
        // Uses the helper's default home, unlike goBack and returnHome, which pass getHomeTarget.
        UiHelper.gotoHomeClearTop(activity);
    }

    protected void setupActionBar(KActionBar mKActionBar) {
        // The title comes from the host activity and the left item is back; ServiceFragment builds
        // on this and SingleLayoutFragment replaces it.
        mKActionBar.setTitle(activity.getTitle().toString());
        mKActionBar.setLeftItem(new ActionBarItem("返回", backIcon));
    }

    protected Resources getAppResources() {
        return LApplication.getLApplication().getResources();
    }

    @Override
    public boolean onLeftItemSelected(View v) {
        goBack();
        return true;
    }

    @Override
    public boolean onRightItemSelected(View v) {
        return false;
    }

    protected boolean isFromPush2() {
        // The fragment's own flag wins; otherwise a BaseActivity host is asked, and any other
        // host, or none, counts as not from a push.
        return fromPush ? true : (activity != null && activity instanceof BaseActivity ? ((BaseActivity) activity).isFromPush() : false);
    }

    public void goBack() {
        LogUtils.d(this, "tohome: " + toHome);
        LogUtils.d(this, "fromPush: " + isFromPush2());
        // A push launch goes home through returnHome; otherwise toHome chooses the home tab, and a
        // plain back finishes the host.
        if (isFromPush2()) {
            returnHome();
        } else {
            if (toHome) {
                UiHelper.gotoHomeClearTop(activity, getHomeTarget());
            } else {
                activity.finish();
            }
        }
    }

    protected void returnHome() {
        UiHelper.gotoHomeClearTop(activity, getHomeTarget());
    }

    protected KActionBar getActionBar2() {
        return this.actionBar;
    }

    public void onPageResume() {
        // Reports the page start to TCAgent under the fragment's full class name; skipped when not
        // attached.
        String pageName = this.getClass().getName();
        if (getActivity() != null) {
            TCAgent.onPageStart(getActivity(), pageName);
        }
    }

    @Override
    public boolean onError(int errorCode, String message, ApiRequest callback) {
        LogUtils.e(this, "errCode: "+ errorCode);
        boolean result = false;
        switch (errorCode) {
            case -2:
            case -1:
                result = handleGeneralError(errorCode, message);
                break;
            case -1001:
                result = handleNotLogin(errorCode, message);
                break;
            case -1003:
                result = onGrant(errorCode, message, callback);
                break;
        }
        return result;
    }

    private boolean handleGeneralError(int errorCode, String message) {
        showError(errorCode, message);
        return true;
    }

    protected boolean handleNotLogin(int errorCode, String message) {
        // Ends the session before login opens. The login intent clears activities above an
        // existing login screen and carries KEY_TO_HOME true; getActivity must be non-null.
        UserSession.logout();
        UiHelper.toast(getActivity(), R.string.not_login_message);
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginIntent.putExtra(KEY_TO_HOME, true);
        getActivity().startActivity(loginIntent);
        return true;
    }

    /**
     * The dialog is reused while the same request fails again and rebuilt for a different one, so
     * the message, the cleared input and the ApiRequest held by ConfirmClickListener follow that request.
     */
    protected boolean onGrant(int errorCode, String message, ApiRequest callback) {
        //图形验证码二次验证
        if (captchaDialog == null || captchaCallback != callback) {
            captchaCallback = callback;
            // The captcha view is inflated once, and a tap on its image refreshes the captcha. On
            // reuse it is first detached from the old dialog, because a view can have only one
            // parent.
            if (captchaView == null) {
                captchaView = LayoutInflater.from(activity).inflate(R.layout.layout_grant_dialog, null);
                captchaView.findViewById(R.id.grant_iv_captcha).setOnClickListener(new CaptchaClickListener(this));
            } else if (captchaView.getParent() != null) {
                ((ViewGroup) captchaView.getParent()).removeView(captchaView);
            }
            ((EditText) captchaView.findViewById(R.id.grant_et_captcha)).setText("");
            ((TextView) captchaView.findViewById(R.id.grant_tv_message)).setText(TextUtils.isEmpty(message) ? "请输入正确的图形验证码" : message);
            captchaDialog = new AppDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setContentView(captchaView)
                    .setPositiveButton(R.string.mdialog_default_bt_pos, new ConfirmClickListener(this, callback))
                    .setNegativeButton(R.string.mdialog_default_bt_neg, new CancelClickListener(this))
                    .create();

        }
        // The show listener is set on every call, so each showing fetches a fresh captcha image.
        captchaDialog.setOnShowListener(new CaptchaDialogShowListener(this));
        captchaDialog.show();
        return true;
    }

    protected String getAppName() {
        return getString(R.string.app_name);
    }

    //===============================图形验证码获取/认证
    void refreshCaptcha() {
        // CaptchaImageCallback stores the returned key in captchaKey, and verifyCaptcha sends that
        // key with the typed text.
        CaptchaHelper.getCaptcha(this, new CaptchaImageCallback(this));
    }

    void verifyCaptcha(String captcha, ApiRequest callback) {
        // The verify callback gets a null error handler and reports to onGrantSuccess or
        // onGrantFailed; addRequest tags it so that onStop cancels it.
        addRequest(RequestFactory.createVerifyGrantRequest(captcha, captchaKey, new VerifyGrantCallback(this, null, callback)));
    }

    protected void onGrantSuccess(ApiRequest callback) {
        showToast("验证成功");
        // After a passed captcha the original request is re-queued on the shared queue directly
        // rather than through addRequest.
        HttpRequestUtil.addRequest(callback);
    }

    protected void onGrantFailed(int errorCode, String message) {
        showToast(message);
    }

    public void showToast(String message) {
        // Skips when detached or when the message is null.
        if(activity != null && message != null) {
            UiHelper.toast(activity, message);
        }
    }

    /**
     * Posted by showLoading. It shows the overlay and loading view only if loading is still true,
     * then starts the tagged image's animation for the LinearLayout form; the ProgressBar fallback
     * animates by itself.
     */
    private class LoadingAnimRunnable implements Runnable {

        boolean loadForm;

        public LoadingAnimRunnable(boolean loadForm) {
            this.loadForm = loadForm;
        }

        @Override
        public void run() {
            if (loading) {
                overlayView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                if (loadingView instanceof LinearLayout) {
                    ImageView iv = (ImageView) loadingView.findViewWithTag("loading");
                    if (iv != null) {
                        LoadingDrawable anim = (LoadingDrawable) iv.getDrawable();
                        anim.start();
                    }
                }
            }
        }

    }
}
