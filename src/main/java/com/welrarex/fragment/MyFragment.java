/*
 * Runs the user-center tab: it shows the stored username and avatar, shows which of eight topic
 * tags the student holds, and opens a different activity for each row that is tapped. Tag data
 * takes this path: getTagData sends an HTTP GET carrying the stored studentId, Gson parses the
 * reply into TagBean, and the tag list is stored in mTagData. An UPDATE_TAG message is then posted
 * to mHandle, whose handler sets the tag views' visibility from that list. Because sendMsg uses
 * mHandle, initView must call uiHandler before its first getTagData. onResume fetches the tags
 * again and reloads the avatar each time the tab returns.
 */
package com.welrarex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrarex.activity.AboutActivity;
import com.welrarex.activity.MyClassActivity;
import com.welrarex.activity.MyDownActivity;
import com.welrarex.activity.MyLessonActivity;
import com.welrarex.inteface.ICommon;
import com.welrarex.interfaceentity.FirstCommon;
import com.welrarex.sxln.activity.CollectActivity;
import com.welrarex.sxln.activity.CommentActivity;
import com.welrarex.sxln.activity.TagActivity;
import com.welrarex.sxln.bean.TagBean;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.CircleImageView;
import com.welrarex.xxgz.R;
import com.welrarex.zhongqing.MyExamActivity;
import com.welrarex.zhongqing.MyMessageActivity;
import com.welrarex.zhongqing.MyRecordsActivity;
import com.welrarex.zhongqing.SettingActivity;
import com.welrarex.zhongqing.UserInfActivity;

import java.util.List;

public class MyFragment extends BaseFragment {

    /**
     * Each of these rows gets this fragment as its click listener in initView, and onClick tells
     * them apart by view id.
     */
    public RelativeLayout my_lesson, my_exam, my_class, my_collect, my_download, my_message, my_comment, my_record, system_settings, AboutUs;

    protected ICommon mCommon;

    public MyFragment() {
        mCommon = new FirstCommon();
    }

    private TextView tv_title;

    private RelativeLayout mEditBtn;

    private ImageView imageView;

    /**
     * The only message code the handler acts on; other what values are dropped.
     */
    private final int UPDATE_TAG = 0;

    private TextView tv_shishi, tv_dangjian, tv_nengli, tv_xiuwei, tv_jingji, tv_zhengzhi, tv_wenhua, tv_keji;

    /**
     * Written by the HTTP success callback and read by the handler; null means no tag is shown.
     */
    private List<TagBean.DataEntity.TagListEntity> mTagData;

    private Handler mHandle;

    public CircleImageView User_Head_Portraits;

    private SharedPreferences sp;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds it, so handleMessage
     * runs on that thread. It is built from initView, and the tag views are changed there.
     */
    public void uiHandler() {
        mHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_TAG:
                        // All eight views are hidden first, so a tag dropped since the last fetch
                        // disappears. For example, if the old list had ids 1 and 3 and the new one
                        // has only 3, just tv_zhengzhi stays visible.
                        tv_dangjian.setVisibility(View.INVISIBLE);
                        tv_jingji.setVisibility(View.INVISIBLE);
                        tv_zhengzhi.setVisibility(View.INVISIBLE);
                        tv_wenhua.setVisibility(View.INVISIBLE);
                        tv_xiuwei.setVisibility(View.INVISIBLE);
                        tv_keji.setVisibility(View.INVISIBLE);
                        tv_shishi.setVisibility(View.INVISIBLE);
                        tv_nengli.setVisibility(View.INVISIBLE);
                        // When the reply had no data, every tag stays hidden. Ids outside 1–8 hit
                        // the default case and show nothing, and a repeated id just sets the same
                        // view visible twice.
                        if (mTagData != null) {
                            for (int i = 0; i < mTagData.size(); i++) {
                                int id = mTagData.get(i).getId();
                                switch (id) {
                                    case 1:
                                        tv_dangjian.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        tv_jingji.setVisibility(View.VISIBLE);
                                        break;
                                    case 3:
                                        tv_zhengzhi.setVisibility(View.VISIBLE);
                                        break;
                                    case 4:
                                        tv_wenhua.setVisibility(View.VISIBLE);
                                        break;
                                    case 5:
                                        tv_xiuwei.setVisibility(View.VISIBLE);
                                        break;
                                    case 6:
                                        tv_keji.setVisibility(View.VISIBLE);
                                        break;
                                    case 7:
                                        tv_shishi.setVisibility(View.VISIBLE);
                                        break;
                                    case 8:
                                        tv_nengli.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * This throws a NullPointerException if uiHandler has not run yet, because mHandle is still
     * null.
     */
    void sendMsg(int what) {
        Message msg = new Message();
        msg.what = what;
        mHandle.sendMessage(msg);
    }

    @Override
    protected int setResource() {
        return R.layout.user_center;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title = (TextView) view.findViewById(R.id.centre_title);

        // The same "Login" preferences supply the username, studentId and avatar URL below; sp is
        // assigned again later in initView with the same name and mode.
        sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);

        // When no username is stored, the fallback string from the second argument is shown
        // instead.
        tv_title.setText(sp.getString("username", "未登录"));
        mEditBtn = (RelativeLayout) view.findViewById(R.id.centre_edit_btn);
        mEditBtn.setOnClickListener(this);
        tv_shishi = (TextView) view.findViewById(R.id.centre_tag_shishi);
        tv_dangjian = (TextView) view.findViewById(R.id.centre_tag_dangjian);
        tv_nengli = (TextView) view.findViewById(R.id.centre_tag_nengli);
        tv_xiuwei = (TextView) view.findViewById(R.id.centre_tag_xiuwei);
        tv_jingji = (TextView) view.findViewById(R.id.centre_tag_jingji);
        tv_zhengzhi = (TextView) view.findViewById(R.id.centre_tag_zhengzhi);
        tv_wenhua = (TextView) view.findViewById(R.id.centre_tag_wenhua);
        tv_keji = (TextView) view.findViewById(R.id.centre_tag_keji);
        my_lesson = (RelativeLayout) view.findViewById(R.id.user_center_my_lesson);
        my_exam = (RelativeLayout) view.findViewById(R.id.user_center_my_exam);
        my_class = (RelativeLayout) view.findViewById(R.id.user_center_my_class);
        my_collect = (RelativeLayout) view.findViewById(R.id.user_center_my_collect);
        my_download = (RelativeLayout) view.findViewById(R.id.user_center_my_download);
        my_message = (RelativeLayout) view.findViewById(R.id.user_center_my_message);
        my_comment = (RelativeLayout) view.findViewById(R.id.user_center_my_comment);

        imageView = (ImageView) view.findViewById(R.id.show_back);
        // The show_back view is hidden but still gets a click listener below; onClick has no case
        // for its id, so a tap on it falls to default.
        imageView.setVisibility(view.GONE);

        system_settings = (RelativeLayout) view.findViewById(R.id.user_center_system_settings);
        my_record = (RelativeLayout) view.findViewById(R.id.user_center_my_record);
        AboutUs = (RelativeLayout) view.findViewById(R.id.user_center_about_us);

        User_Head_Portraits = (CircleImageView) view.findViewById(R.id.user_center_User_Head_Portraits);


        my_lesson.setOnClickListener(this);
        my_exam.setOnClickListener(this);
        my_class.setOnClickListener(this);
        my_collect.setOnClickListener(this);
        my_download.setOnClickListener(this);
        my_message.setOnClickListener(this);
        my_comment.setOnClickListener(this);
        my_record.setOnClickListener(this);
        imageView.setOnClickListener(this);
        system_settings.setOnClickListener(this);
        AboutUs.setOnClickListener(this);
        User_Head_Portraits.setOnClickListener(this);

        // The screen density and font scale are only logged here; nothing else in this class uses
        // them.
        float scale = getResources().getDisplayMetrics().density;
        float fontScale = getResources().getDisplayMetrics().scaledDensity;
        LogUtil.i("===========scale:" + scale);
        LogUtil.i("===========fontScale:" + fontScale);

        // The handler has to exist before the request below, because its callback posts through
        // mHandle.
        uiHandler();
        sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        // This is the first fetch; onResume fetches again, so showing the fragment can send two
        // requests.
        getTagData();
    }

    @Override
    public void onResume() {
        super.onResume();
        getTagData();
        initUserFace();
    }

    private void initUserFace() {
        // If no avatar URL is stored, null is passed to the loader, and the options show the
        // default profile drawable for an empty URI and also when loading fails.
        String imgUrl = sp.getString("USER_FACE_IMG", null);
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.user_center_profle).showImageOnFail(R.drawable.user_center_profle)
                .build();
        imageLoader.displayImage(imgUrl, User_Head_Portraits, options);
    }

    @Override
    public void startActivity(Class TotalActivity) {
        Intent intent = new Intent(getActivity(), TotalActivity);
        startActivity(intent);
    }

    public void getTagData() {
        HttpUtils httpUtils = new HttpUtils();
        // Sets the cache expiry for this HttpUtils instance to 1000, so a repeat GET for the same
        // URL within that window may be answered from xUtils' cache.
        httpUtils.configCurrentHttpCacheExpiry(1000);

        Log.e("xjh", "http://203.0.113.10:8089/xxgz/api/wsdx/personCenter" + "?studentId=" + sp.getInt("studentId", 0));
        // If no studentId is stored, it defaults to 0 and the request is still sent. For example,
        // a stored 42 gives "...personCenter?studentId=42".
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/personCenter" + "?studentId=" + sp.getInt("studentId", 0), new RequestCallBack<String>() {

            // Failures are ignored, so the tag views keep whatever visibility they last had.
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Gson gson = new Gson();
                // Gson returns null for an empty body, which is why the result is null-checked on
                // the next line.
                TagBean tagBean = gson.fromJson(response.result, TagBean.class);
                // A missing TagBean or missing data both become null, and the handler then hides
                // every tag.
                mTagData = (tagBean != null && tagBean.getData() != null) ? tagBean.getData().getTagList() : null;
                // The view changes are made in mHandle's handler rather than in this callback.
                sendMsg(UPDATE_TAG);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case matches one row's view id; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.centre_edit_btn:
                Intent intent1 = new Intent(getActivity(), TagActivity.class);
                // Unlike the other rows, the tag editor gets an extra flag set to 1, so
                // TagActivity can tell it was opened from the user center.
                intent1.putExtra("startFromUserCenter", 1);
                startActivity(intent1);
                Log.e("xjh", "centre_edit_btn ----clicked");
                break;
            case R.id.user_center_User_Head_Portraits:
                // The avatar image opens the user info screen; initUserFace reloads the picture in
                // onResume when the user comes back.
                startActivity(UserInfActivity.class);
                break;
            case R.id.user_center_my_lesson:
                startActivity(MyLessonActivity.class);
                break;
            case R.id.user_center_my_exam:
                startActivity(MyExamActivity.class);
                break;
            case R.id.user_center_my_class:
                // 我的班级
                startActivity(MyClassActivity.class);
                break;
            case R.id.user_center_my_record:
                startActivity(MyRecordsActivity.class);
                break;
            case R.id.user_center_my_download:
                Log.i("", "------------woyunxingl");
                startActivity(MyDownActivity.class);
                break;
            case R.id.user_center_my_collect:
                startActivity(CollectActivity.class);
                break;
            case R.id.user_center_my_comment:
                startActivity(CommentActivity.class);
                break;
            case R.id.user_center_my_message:
                startActivity(MyMessageActivity.class);
                break;
            case R.id.user_center_system_settings:
                startActivity(SettingActivity.class);
                break;
            // 关于我们
            case R.id.user_center_about_us:
                startActivity(AboutActivity.class);
                break;
            default:
                break;
        }
    }
}
