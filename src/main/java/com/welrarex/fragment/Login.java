/*
 * Implements the login screen as a fragment, taking an account from text input through a server
 * login to the next screen. initView reads the "Login" preferences, derives a device UUID,
 * restores the saved name and password, and may start a login at once. The click and text handlers
 * keep the two checkboxes consistent, since auto-login always implies remember-password. login()
 * sends the credentials through NetWork and, on success, stores the profile in the same
 * preferences and starts the app's service. getTagData() then checks the saved tags, and enter()
 * opens the tag picker or the home page using the shared isFirstIn flag.
 */
package com.welrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.welrarex.activity.LogInActivity;
import com.welrarex.application.App;
import com.welrarex.bean.LoginInf;
import com.welrarex.inteface.OnInitLoginInfCompleteListener;
import com.welrarex.net.NetWork;
import com.welrarex.service.DownloadManager;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.sxln.activity.TagActivity;
import com.welrarex.sxln.bean.TagBean;
import com.welrarex.util.LogUtil;
import com.welrarex.util.NetUtils;
import com.welrarex.util.PhoneInfo;
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.xxgz.R;

import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

public class Login extends BaseFragment {
    public Button LogIn;
    public RelativeLayout autologon_RelativeLayout;
    public CheckBox autologon_password_CheckBox;
    public TextView autologon_password_TextView;
    /**
     * Stays false unless getTagData() parses a response with data. When true, enter() sends the
     * user to TagActivity instead of HomepageSxln.
     */
    public boolean isFirstIn;  // 判断是否是第一次登陆，需要设置标签。

    public RelativeLayout changeP; // 眼睛图片的容器
    public Button clearUserName; // 清空用户名按钮
    protected DownloadManager downloadManager;
    /**
     * Editor shared by the click handler and the login callback. Each batch of puts is written
     * with commit(), so later reads of sp in getTagData() see the stored student id.
     */
    SharedPreferences.Editor edit;
    public TextView forget_the_password;
    public boolean isComplete = false;
    /**
     * Set only after a successful login, from the activity's application context.
     */
    protected Context mAppContext; //全局Context，采取ApplicationContext的形式，
    private PopupWindow mPopupWindow;
    private MyProgressDialog mProgressDialog;
    public RelativeLayout rememberr_RelativeLayout;
    public CheckBox rememberr_password_CheckBox;
    public TextView rememberr_password_TextView;
    PhoneInfo siminfo;
    SharedPreferences sp;
    TelephonyManager tm;
    public EditText PasswordEditText;

    public EditText UserNameEditText;
    public TextView Tip1;

    /**
     * Device identifier built in initView() and sent with every login request as the UUID
     * parameter.
     */
    String uuid;
    /**
     * Bound to the looper of the thread that builds the fragment. A message posted from onClick
     * runs only after the current click has been handled, so the auto-login box is cleared after
     * the other checks in that case have finished.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtil.i("取消全部选中状态。。");
            autologon_password_CheckBox.setChecked(false);  // 空闲状态下取消全部选择状态
            refreshTipsStatues();
        }
    };


    /**
     * 获取标签列表上一次选择的标签
     */
    public void getTagData(){
        // The cache expiry is 1000 ms, so a repeat of this GET within a second may be answered
        // from the xUtils cache.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        // The student id comes from the preferences written and committed in login() just before
        // this call; if it is absent, 0 is sent.
        Log.e("xjh", "http://203.0.113.10:8089/xxgz/api/wsdx/personCenter?studentId="+sp.getInt("studentId", 0));
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/personCenter?studentId="+sp.getInt("studentId", 0), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // Gson returns null for an empty body, and that case is handled below by entering
                // with isFirstIn unchanged.
                TagBean nowTag = gson.fromJson(responseInfo.result,TagBean.class);
                if (nowTag == null || nowTag.getData() == null) {
                    enter();
                    return;
                }
                // An empty tag list means no tags were chosen before, so the tag screen is shown.
                // For example, a list of 0 items sets isFirstIn true; a list of 3 items sets it
                // false.
                if(nowTag.getData().getTagList().size()!=0){
                    isFirstIn = false;  // 记录是否是第一次登录选择标签
                }else{
                    isFirstIn = true;
                }
                enter();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure still moves on to the next screen. isFirstIn keeps its earlier
                // value, which is false by default, so the home page opens.
                enter();
            }
        });

    }
    @Override
    protected int setResource() {
        return R.layout.login;
    }

    @Override
    protected void initView() {
        ShareSDK.initSDK(getActivity());
        initProgressDialog();
        sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);// 存储了信息;
        tm = (TelephonyManager) getActivity().getBaseContext().getSystemService( Context.TELEPHONY_SERVICE );
        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null return from the telephony manager into the text
        // "null", so hashCode() below never fails on a missing SIM or device id.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(getActivity().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The Android id's hash fills the high 64 bits, and the device id hash (shifted into the
        // upper half) joined with the SIM serial hash fills the low 64 bits. The same device and
        // SIM therefore give the same UUID across launches.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());

        uuid=deviceUuid.toString();
        edit= sp.edit();
        UserNameEditText = (EditText) view.findViewById(R.id.login_user_name);
        PasswordEditText = (EditText) view.findViewById(R.id.PassWord);
        siminfo = new PhoneInfo(getActivity());
        LogIn = (Button) view.findViewById(R.id.login_login_button);
        if(!UserNameEditText.getText().equals("")||!PasswordEditText.getText().equals("")){
            LogIn.setBackgroundResource(R.drawable.login_style_red_bg);
            LogIn.setTextColor(getActivity().getResources().getColor(R.color.title_white));
        }
        changeP = (RelativeLayout) view.findViewById(R.id.Change_PassWord_state);
        Tip1 = (TextView)view.findViewById(R.id.login_tip1);
        clearUserName = (Button) view.findViewById(R.id.login_password_clear);
        forget_the_password = (TextView) view.findViewById(R.id.forget_the_password); // 忘记密码
        rememberr_password_TextView = (TextView) view.findViewById(R.id.login_password_rememberr_password_TextView);
        rememberr_password_CheckBox = (CheckBox) view.findViewById(R.id.login_password_rememberr_password_CheckBox);
        // The saved name is restored in both branches. The stored password is restored only when
        // remember-password was on at the last login.
        rememberr_password_CheckBox.setChecked(sp.getBoolean("remenberpassword", false));
        if(!rememberr_password_CheckBox.isChecked()){
            UserNameEditText.setText(sp.getString("name", ""));
            Log.i("", "运行了这个code！");
            PasswordEditText.setText("");
        }else{
            UserNameEditText.setText(sp.getString("name", ""));
            Log.i("", "运行了这个code！");
            PasswordEditText.setText(sp.getString("password", ""));
        }
        autologon_password_TextView = (TextView) view.findViewById(R.id.login_password_autologon_password_TextView);
        autologon_password_CheckBox = (CheckBox) view.findViewById(R.id.login_password_autologon_password_CheckBox);
        autologon_password_CheckBox.setChecked(sp.getBoolean("autologin", false));

        /********返回账号密码登陆界面控件*********/
        rememberr_RelativeLayout = (RelativeLayout) view.findViewById(R.id.login_rememberr_password_RelativeLayout);
        autologon_RelativeLayout = (RelativeLayout) view.findViewById(R.id.login_autologon_password_RelativeLayout);
        // Auto-login runs here with the name and password just restored from preferences. It runs
        // before the newLoginName override below, so the request uses the "name" value.
        if(autologon_password_CheckBox.isChecked()){
            if (sp.getBoolean("autologin", false)) {
                login(UserNameEditText.getText().toString().trim(),PasswordEditText.getText().toString().trim());
                Log.i("", "username="
                        + UserNameEditText.getText().toString().trim());
            }
        }
        // After a successful login this key holds the exact text that was typed, which replaces
        // the profile name stored under "name".
        if(!"".equals(sp.getString("newLoginName",""))){
            UserNameEditText.setText(sp.getString("newLoginName","历史登陆记录丢失"));
        }


        rememberr_password_CheckBox.setOnClickListener(this);
        autologon_password_CheckBox.setOnClickListener(this);
        rememberr_RelativeLayout.setOnClickListener(this);
        autologon_RelativeLayout.setOnClickListener(this);
        LogIn.setOnClickListener(this);
        clearUserName.setOnClickListener(this);
        // The tip is set from the restored checkbox states before any watcher exists.
        refreshTipsStatues();
        // The watchers are attached last, so the setText calls above do not clear the checkboxes
        // or pop up the history list.
        initListener();
    }

    /**
     * Request code passed to requestPermissions; the grant result comes back to the hosting
     * activity's permission callback with this code.
     */
    private int REQUEST_PERMISSION_CODE = 11;

    /**
     * 存在未获取权限则申请
     * @param permissions
     */
    public void hasPermissions(String... permissions) {
        if(Build.VERSION.SDK_INT >= 23){
            // Ungranted permissions are packed at the front of an array of full length, then
            // trimmed. For example, with three permissions where only the second is granted, index
            // ends at 2 and copyOf passes the first and third. Below API 23 nothing is requested,
            // since permissions are granted at install time there.
            String[] needReqs = new String[permissions.length];
            int index = 0;
            for(String p : permissions){

                if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED){
                    needReqs[index] = p;
                    index++;
                }
            }
            if (index > 0) {
                ActivityCompat.requestPermissions(getActivity(),
                        Arrays.copyOf(needReqs, index),
                        REQUEST_PERMISSION_CODE);
            }
        }
    }


    private void initProgressDialog() {
        // Created once per view setup; login() shows it and enter() or the failure branch
        // dismisses it.
        mProgressDialog = MyProgressDialog.createLoadingDialog(getActivity(), getResources().getString(R.string.logining));
    }

    private void initListener() {
        // 解决点击其他地方，弹框不消失的情况
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            LogUtil.i("调用了 onTouch事件。。。");
                // 点击銷毀
                if(mPopupWindow != null){
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // 账号输入框
        UserNameEditText.addTextChangedListener(mTextWatcher);
        PasswordEditText.addTextChangedListener(mTextWatcher2);
        // 切换密码的显示与隐藏
        changeP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while isHide is true applies password masking and sets it false; the
                // next click shows plain text and sets it true again.
                if(isHide){
                    PasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isHide = false;
                }else{
                    PasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isHide = true;
                }

            }
        });

    }
    private boolean isHide = true;
    /**
     * Watcher for the password field. It differs from mTextWatcher only in not opening the history
     * popup when the name is empty.
     */
    private TextWatcher mTextWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            isComplete2Argument(UserNameEditText, PasswordEditText , LogIn);
            // 当输入框不为空时，显示清空用户名的按钮，否则不显示
            if("".equals(UserNameEditText.getText().toString().trim())||"".equals(PasswordEditText.getText().toString().trim())){
                if("".equals(UserNameEditText.getText().toString().trim())){
                    LogUtil.i("onTextChanged 当前用户名输入为空");
                }
                // Both boxes are cleared whenever either field is blank, so remember and
                // auto-login can only be on with a full pair of credentials.
                rememberr_password_CheckBox.setChecked(false);
                autologon_password_CheckBox.setChecked(false);
                refreshTipsStatues();
            }
            if (UserNameEditText.getText().length() > 0) {
                clearUserName.setVisibility(View.VISIBLE);
            }else{
                clearUserName.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    };
    /**
     * Watcher for the user name field. Clearing it with the clear button also ends up here and
     * opens the history popup.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            isComplete2Argument(UserNameEditText, PasswordEditText , LogIn);
            // 当输入框不为空时，显示清空用户名的按钮，否则不显示
            if("".equals(UserNameEditText.getText().toString().trim())||"".equals(PasswordEditText.getText().toString().trim())){
                if("".equals(UserNameEditText.getText().toString().trim())){
                    LogUtil.i("onTextChanged 当前用户名输入为空");
                        // Opens a new popup each time the name becomes blank, replacing the
                        // reference in mPopupWindow.
                        showHisPopWindow(getActivity(),UserNameEditText);
                }
                rememberr_password_CheckBox.setChecked(false);
                autologon_password_CheckBox.setChecked(false);
                refreshTipsStatues();
            }
            if (UserNameEditText.getText().length() > 0) {
                clearUserName.setVisibility(View.VISIBLE);
            }else{
                clearUserName.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    };
    @Override
    public void onClick(View v) {
        // The base class handles the click first; the cases below then act on this fragment's
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_password_clear:/* 账号输入框后的清空按钮 */
                UserNameEditText.setText("");
                break;
            case R.id.login_rememberr_password_RelativeLayout:/* 记住密码 */
                LogUtil.i("点击了记住密码布局");
                // With either field blank, remember-password is forced off and the case ends
                // before the tip refresh.
                if("".equals(PasswordEditText.getText().toString().trim())||"".equals(UserNameEditText.getText().toString().trim())){
                    rememberr_password_CheckBox.setChecked(false);
                    break;
                }
                // Clicking the row toggles the box by hand, because the row is not the checkbox
                // itself.
                if(rememberr_password_CheckBox.isChecked()){
                    rememberr_password_CheckBox.setChecked(false);
                }else{
                    rememberr_password_CheckBox.setChecked(true);
                }
                // Auto-login needs remember-password, so turning remember off is undone while
                // auto-login is on.
                if(autologon_password_CheckBox.isChecked()){
                    rememberr_password_CheckBox.setChecked(true);
                }
                refreshTipsStatues();
                break;
            case R.id.login_password_rememberr_password_CheckBox:
                LogUtil.i("点击了记住密码复选框");
                // A CheckBox has already toggled itself before onClick runs, so isChecked() here
                // is the new state.
                if("".equals(PasswordEditText.getText().toString().trim())||"".equals(UserNameEditText.getText().toString().trim())){
                    rememberr_password_CheckBox.setChecked(false);
                    break;
                }
                if(autologon_password_CheckBox.isChecked()){
                    rememberr_password_CheckBox.setChecked(true);
                }
                refreshTipsStatues();
                break;
            case R.id.login_autologon_password_RelativeLayout:/* 自动登录布局 */
                LogUtil.i("点击了自动登录布局=================================");
                if("".equals(PasswordEditText.getText().toString().trim())||"".equals(UserNameEditText.getText().toString().trim())){
                    autologon_password_CheckBox.setChecked(false);
                }else{
                    // When both are on, the handler later clears only auto-login. Every other
                    // starting state turns both boxes on, so the row acts as a toggle that keeps
                    // remember set.
                    if(rememberr_password_CheckBox.isChecked()&&autologon_password_CheckBox.isChecked()){
                        handler.sendEmptyMessage(0);
                    }
                    if(!rememberr_password_CheckBox.isChecked()&&autologon_password_CheckBox.isChecked()){
                        rememberr_password_CheckBox.setChecked(true);
                        autologon_password_CheckBox.setChecked(true);
                    }
                    if(rememberr_password_CheckBox.isChecked()&&!autologon_password_CheckBox.isChecked()){
                        rememberr_password_CheckBox.setChecked(true);
                        autologon_password_CheckBox.setChecked(true);
                    }
                    if(!rememberr_password_CheckBox.isChecked()&&!autologon_password_CheckBox.isChecked()){
                        rememberr_password_CheckBox.setChecked(true);
                        autologon_password_CheckBox.setChecked(true);
                    }
                }
                refreshTipsStatues();
                break;
            case R.id.login_password_autologon_password_CheckBox: /* 自动登录复选框 */
                LogUtil.i("点击了自动登录复选框");
                if("".equals(PasswordEditText.getText().toString().trim())||"".equals(UserNameEditText.getText().toString().trim())){
                    autologon_password_CheckBox.setChecked(false);
                }else{
                    // Turning auto-login on also turns on remember-password; turning it off leaves
                    // remember as it is.
                    if(autologon_password_CheckBox.isChecked()){
                        rememberr_password_CheckBox.setChecked(true);
                    }
                }
                refreshTipsStatues();
                break;
            case R.id.login_login_button:/* 登录按钮 */
                LogUtil.i("Login:  登录被点击！");
                if(checkNetWorkAvaliable()){
                    if ("".equals(UserNameEditText.getText().toString().trim())
                            || ("".equals(PasswordEditText.getText().toString().trim()))) {
                        Toast.makeText(getActivity(), "请输入用户名和密码！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                        if (autologon_password_CheckBox.isChecked()) {
                            // The preferences are written before the request, so the choices
                            // persist even if the login then fails.
                            edit.putBoolean("autologin", true).commit();
                        } else {
                            edit.putBoolean("autologin", false).commit();
                        }
                        if (rememberr_password_CheckBox.isChecked()) {
                            edit.putString("password", PasswordEditText.getText().toString()).commit();
                            edit.putBoolean("remenberpassword", true).commit();
                        } else {
                            // Turning remember off removes the saved password, and initView will
                            // then restore only the name.
                            edit.remove("password").putBoolean("remenberpassword", false).commit();
                        }
                        login(UserNameEditText.getText().toString().trim(), PasswordEditText.getText().toString().trim());
                }else{
                    Toast.makeText(getActivity(), "亲，请检查网络哦!", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /** 如果存在历史用户名，显示在弹框中 */
    protected void showHisPopWindow(FragmentActivity activity, EditText userNameEditText2) {

        TextView textView = new TextView(activity);
        int et_width = userNameEditText2.getWidth();
        // Shows the single name saved under newLoginName. The width is the field's measured width,
        // which is 0 if the field has not been laid out yet.
        textView.setText(sp.getString("newLoginName","").toString().trim());
        textView.setTextColor(activity.getResources().getColor(R.color.black_zan));
        mPopupWindow = new PopupWindow(textView, et_width, LayoutParams.WRAP_CONTENT);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.mypop_bg_gray);
        mPopupWindow.setBackgroundDrawable(drawable);
        // A non-focusable popup leaves the keyboard and input focus on the name field. The
        // background drawable lets outside touches dismiss it.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        // 给选项点击事件
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filling the name makes it non-empty, so the watcher runs again without opening
                // another popup.
                UserNameEditText.setText(sp.getString("newLoginName","").toString().trim());
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.showAsDropDown(userNameEditText2);
    }

    public void login(final String username, String password) {
        // The dialog stays up through the whole chain and is dismissed either in enter() or when
        // the server reports an error.
        mProgressDialog.show();

        NetWork netWork;
        try{
            // Spaces are removed from the model name so it can go into the query string without
            // encoding.
            String version = Build.MODEL.replace(" ", "");
            // The name and password are URI-encoded, while the device fields are sent as they are.
            // The four strings are passed to NetWork as separate pieces.
            netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/user/userLogin?",
                    "username="+Uri.encode(username),
                    "&password="+Uri.encode(password)+"&UUID="+uuid,
                    "&brand="+Build.BRAND
                            +"&version="+version
                            +"&osVersion="+Build.VERSION.RELEASE
                            +"&appVersion="+getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName
                            +"&netWork="+ NetUtils.GetNetworkType(getActivity()));
            // The password is logged as *** while the other fields are logged in full.
            Log.e("登录方法","http://203.0.113.10:8089/xxgz/api/user/userLogin?"+
                    "username="+username
                    +"&password=***"+"&UUID="+uuid
                    +"&brand="+Build.BRAND
                    +"&version="+version
                    +"&osVersion="+Build.VERSION.RELEASE
                    +"&appVersion="+getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName
                    +"&netWork="+ NetUtils.GetNetworkType(getActivity()));
        }catch (Exception e){
            e.printStackTrace();
            // If reading the package info or network type throws, the request is sent with only
            // the name, password and UUID.
            netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/user/userLogin?",
                    "username="+Uri.encode(username),
                    "&password="+Uri.encode(password)
                            +"&UUID="+uuid,
                    "");
        }

        netWork.setOnInitLoginInfCompleteListener(new OnInitLoginInfCompleteListener() {

            @Override
            public void getuserInf(LoginInf userInfoBean) {
                LogUtils.e("@@@@@@@@@@success  getuserInf...");
                // The reply can arrive after the fragment has been detached, in which case
                // getActivity() is null and every step below would fail.
                if(getActivity()==null){// 登录页已离开，回复到了也不再处理
                    return;
                }
                // An error_code of "0" means success; any other code shows the server's message
                // and leaves the user on this screen.
                if (userInfoBean.getError_code().equals("0")) {
                    Log.i("Login", "user");
                    LogUtil.i(""+userInfoBean.getSysUser().getId());
                    LogUtil.i("登录login方法 存储的studentid为："+userInfoBean.getStudent().getId());
                    // 设置学生账号为极光别名
                    JPushInterface.setAlias(getActivity(),userInfoBean.getSysUser().getUsername(), new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String b, Set<String> set) {
                        }
                    });

                    // The same student id is stored under two key spellings.
                    edit.putInt("studentId", userInfoBean.getStudent().getId());
                    edit.putInt("Studentid", userInfoBean.getStudent().getId());
                    edit.putInt("userId", userInfoBean.getSysUser().getId());
                    edit.putString("newLoginName",  UserNameEditText.getText().toString().trim());
                    edit.putString("position", userInfoBean.getStudent().getPost());
                    edit.putString("name", userInfoBean.getStudent().getUsername().trim());

                    edit.putString("username", userInfoBean.getStudent().getName().trim());
                    edit.putString("USER_FACE_IMG", userInfoBean.getStudent().getLittle_img());
                    edit.putString("user_real_name", userInfoBean.getStudent().getName());// 给——真实姓名赋值
                    edit.putString("user_face", userInfoBean.getStudent().getLittle_img());
                    edit.putString("post", userInfoBean.getStudent().getPost());
                    edit.putString("organization", userInfoBean.getStudent().getOrganization());// 结构地址
                    edit.commit();

                    // 初始化全局Context 采取ApplicationContext 的形式
                    mAppContext = getActivity().getApplicationContext();

                    // 1.启动通信服务
                    App app = (App) getActivity().getApplication();
                    // The service intent comes from the App object, so the application class must
                    // be App.
                    getActivity().startService(app.intents);
                    // Preferences are committed above before this call, because getTagData() reads
                    // studentId from sp.
                    getTagData();// 判断是否第一次登录，回复到了再进入。
                } else {
                    mProgressDialog.dismiss();
                    Toast.makeText(getActivity(),
                            userInfoBean.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            }

        });
    }

    /** 按是否第一次登录进入标签页或首页 */
    private void enter() {
                    // This is reached from asynchronous callbacks, so a detached fragment ends
                    // here without navigating.
                    if(getActivity()==null){
                        return;
                    }
                    mProgressDialog.dismiss();
                        if(isFirstIn){
                            Intent intent = new Intent(getActivity(), TagActivity.class);
                            // Requires the host activity to be LogInActivity; the push flag is
                            // passed on so the next screen knows how the app was opened.
                            intent.putExtra("action_is_from_push", ((LogInActivity)getActivity()).getIsFromPush());
                            // The login activity is finished before the next screen starts, so
                            // Back does not return to it.
                            getActivity().finish();
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(getActivity(), HomepageSxln.class);
                            intent.putExtra("action_is_from_push", ((LogInActivity)getActivity()).getIsFromPush());
                            getActivity().finish();
                            startActivity(intent);
                        }
    }

    private boolean checkNetWorkAvaliable() {
        ConnectivityManager cwjManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself available. Airplane
        // mode, for example, gives a null NetworkInfo and returns false.
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }

    private void refreshTipsStatues(){
        if(!rememberr_password_CheckBox.isChecked()&&!autologon_password_CheckBox.isChecked()){
            // INVISIBLE keeps the tip's space in the layout, so the screen does not shift as the
            // boxes change.
            Tip1.setVisibility(View.INVISIBLE);
        }else{
            Tip1.setVisibility(View.VISIBLE);
        }
    }
}
