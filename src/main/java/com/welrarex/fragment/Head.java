/*
 * Header bar fragment with a back button, a title, right-side text and image, a search field and a
 * status bar spacer. Callers set isShowLeft, isFlagAnim and setTitle before initView runs, since
 * initView reads them only once. Text watchers on the search field switch the right label between
 * 取消 (cancel) and 搜索 (search), and onClick acts on that label. Cancel clears the cached search
 * text and closes the activity. Search caches the text and starts a NetWork course search whose
 * result lands in courses. isvisible and visible hide and show the top title bar after initView.
 */
package com.welrarex.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrarex.bean.CourseBean;
import com.welrarex.inteface.OnInitCourseBeanCompleteListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.CacheUtils;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

public class Head extends BaseFragment {

    public LinearLayout mGoback;
    public TextView mTitle;
    /**
     * When true, the back button is hidden; it is read only in initView.
     */
    public boolean isShowLeft;
    /**
     * When true, closing the activity from this header skips the transition animation.
     */
    public boolean isFlagAnim;
    /**
     * Set together with title by setTitle; initView applies the title only when this is true.
     */
    private boolean flag;
    private String title;
    public TextView right_text;
    public ImageView right_image;
    public AutoCompleteTextView mEditText;
    private RelativeLayout mRelativeLayout;
    private Intent intent;
    private RelativeLayout topTitle;


    public void setTitle(boolean flag, String title) {
        this.flag = flag;
        this.title = title;
    }

    @Override
    protected int setResource() {
        return R.layout.head;
    }

    @Override
    protected void initView() {
        mGoback = (LinearLayout) view.findViewById(R.id.show_lesson_goback);
        if (isShowLeft) {
            mGoback.setVisibility(View.GONE);
        }
        mTitle = (TextView) view.findViewById(R.id.show_lesson_title);
        View top_view = view.findViewById(R.id.view);

        Util.setStatus(getActivity(),top_view);
        if (flag) {
            mTitle.setText(title);
        }

        right_text = (TextView) view.findViewById(R.id.show_lesson_right_text);
        // Hides the right text when the layout's preset label is 注册 (register).
        if (right_text.getText().toString().equals("注册")){
            right_text.setVisibility(View.GONE);
        }
        right_image = (ImageView) view
                .findViewById(R.id.show_lesson_rightImage);
        mEditText = (AutoCompleteTextView) view.findViewById(R.id.show_lesson_EditText);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_headstatues);
        topTitle = (RelativeLayout) view.findViewById(R.id.topTitle);

        // The fragment itself handles these clicks, which onClick dispatches by view id.
        mGoback.setOnClickListener(this);
        right_image.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRelativeLayout.getLayoutParams();
        LogUtil.i("获取状态栏高度 ："+getStatusBarHeight());
        // The spacer under the header is the status bar height less 10 px, so 72 px gives 62 px;
        // below API level 19 it is fixed at 10 px.
        layoutParams.height = getStatusBarHeight()-10;
        if (Integer.parseInt(Build.VERSION.SDK)<19) {
            layoutParams.height = 10;
        }
        mRelativeLayout.setLayoutParams(layoutParams);

        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.i("onTextChanged", "onTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Log.i("onTextChanged", "beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("onTextChanged", "afterTextChanged");
                // An empty field offers cancel, and any text offers search.
                if (mEditText.getText().toString().equals("")) {
                    right_text.setText("取消");
                } else {
                    right_text.setText("搜索");
                }

            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.i("onTextChanged", "onTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Log.i("onTextChanged", "beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("onTextChanged", "afterTextChanged");
                if (mEditText.getText().toString().equals("")) {
                    right_text.setText("取消");
                } else {
                    right_text.setText("搜索");
                }

            }
        });

    }

    /**
     * Courses returned by the latest search, replaced whenever the NetWork listener fires.
     */
    private List<CourseBean> courses = new ArrayList<>();

    /**
     * 检测是否已保存，未保存则追加保存
     */
    private void Save(String text) {
        //将保存的每段用，隔开
        String save_Str = CacheUtils.getString(getActivity(), "search", "");
        // History is one comma-separated string under the search key, with each entry followed by
        // a comma; for example, "a,b," splits into a and b, and adding c stores "a,b,c,". An entry
        // equal to searchText makes the method return early.
        String[] saveArrays = save_Str.split(",");
        for (int i = 0; i < saveArrays.length; i++) {
            if (saveArrays[i].equals(searchText)) {
                return;
            }
        }
        StringBuilder sb = new StringBuilder(save_Str);
        sb.append(searchText + ",");
        //保存
        CacheUtils.putString(getActivity(), "search", sb.toString());
    }
    private void getDataFromNet(String parament) {
        // Creates a new HttpUtils on each call. On success the raw response is cached under the
        // base request address without the query, so each result replaces the previous one.
        httpUtils = new HttpUtils();
        //xutils的访问方法
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://192.168.1.35:8080/alms-api/api/course/searchCourse?queryString=" + parament,
                new RequestCallBack<String>() {

                    //成功的访问
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        //缓存数据
                        CacheUtils.putString(
                                getActivity(),
                                "http://192.168.1.35:8080/alms-api/api/course/searchCourse?queryString=", response.result);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        System.out.println("搜索数据请求失败：" + msg);
                    }
                });
    }
    /**
     * 搜索课程的访问
     */
    private HttpUtils httpUtils;
    //保存搜索的内容
    private String searchText;
    @Override
    public void onClick(View v) {
        // Lets the base class handle the click before the id-specific cases run.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.show_lesson_goback:
                LogUtil.i("点击了后退按钮");
                getActivity().finish();
                // overridePendingTransition(0, 0), called right after finish, removes the closing
                // animation.
                if (isFlagAnim) {
                    getActivity().overridePendingTransition(0, 0);

                }
                break;

            case R.id.show_lesson_right_text:
                // Cancel clears the cached search text before closing.
                if (right_text.getText().toString().equals("取消")) {
                    CacheUtils.putString(getActivity(), "searchText", "");
                    getActivity().finish();
                    if (isFlagAnim) {
                        getActivity().overridePendingTransition(0, 0);
                    }
                } else {
                    right_text.setText("搜索");
                    searchText = mEditText.getText().toString();
                    Toast.makeText(getActivity(), "searchText" + searchText, Toast.LENGTH_SHORT).show();
                    CacheUtils.putString(getActivity(), "searchText", searchText);
                    // The request uses the base search address together with the entered text;
                    // when the result arrives, the listener assigns the returned list to courses.
                    NetWork netWork = new NetWork("http://192.168.1.35:8080/alms-api/api/course/searchCourse?queryString=", searchText);
                    netWork.setOnInitCourseBeanCompleteListener(new OnInitCourseBeanCompleteListener() {
                        @Override
                        public void getCourses(List<CourseBean> cour) {
                            courses = cour;
                        }
                    });
                    if (courses != null && courses.size() == 0) {
                    }
                }
                break;

            default:
                break;
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status_bar_height dimension; returns 0 when that resource id is
        // not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Both methods use topTitle, so they work only after initView has run.
     */
    public void isvisible(){
        topTitle.setVisibility(View.GONE);
    }
    public void visible(){
        topTitle.setVisibility(View.VISIBLE);
    }

}
