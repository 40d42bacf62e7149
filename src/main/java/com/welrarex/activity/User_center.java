/*
 * Personal-center screen. It shows the saved user name and avatar, rows that open other screens,
 * and eight tag labels chosen from a server tag list. getTagData sends a GET with the stored
 * studentId, parses the reply with Gson into mTagData, and posts UPDATE_TAG to mHandle. mHandle
 * then hides all labels and shows one per tag id. onCreate must build the handler and load
 * preferences before the first fetch. Tags and avatar are refreshed on every onResume, and an
 * "activity_finish" broadcast closes the screen.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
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

/**
 * 个人中心
 */
public class User_center extends Activity implements OnClickListener {

	/**
	 * Public row views, all bound in initView with this activity as their click listener.
	 */
	public RelativeLayout my_lesson, my_exam, my_class, my_collect, my_download, my_message, my_comment, system_settings,
			AboutUs,my_record;
	public CircleImageView User_Head_Portraits;
	private SharedPreferences sp;
	private RelativeLayout mEditBtn;

	// 接口
	protected ICommon mCommon = new FirstCommon();

	/**
	 * Order matters: uiHandler must create mHandle before any reply can call sendMsg, and sp must
	 * be set before getTagData reads studentId from it.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center);

		PgyCrashManager.register(this);

		//shake 对设备要求
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		
		uiHandler();

		// The "Login" preferences supply username, studentId and USER_FACE_IMG to this screen.
		sp = this.getSharedPreferences("Login", Context.MODE_PRIVATE);
		getTagData();
		initView();
	}

	private TextView tv_title;
	private TextView tv_shishi, tv_dangjian, tv_nengli, tv_xiuwei, tv_jingji, tv_zhengzhi, tv_wenhua, tv_keji;
	/**tag list*/
	private List<TagBean.DataEntity.TagListEntity> mTagData;
	/**
	 * The no-argument Handler binds to the Looper of the calling thread, here the main thread, so
	 * handleMessage may change views directly.
	 */
	public void uiHandler(){

		mHandle = new android.os.Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_TAG:
					// All eight labels are hidden first, so a tag that has dropped out of a fresh
					// server list disappears. Each id from 1 to 8 then shows one label. For
					// example, ids [2, 7] leave only tv_jingji and tv_shishi visible. Other ids
					// are ignored, and a repeated id has no further effect.
					tv_dangjian.setVisibility(View.INVISIBLE);
					tv_jingji.setVisibility(View.INVISIBLE);
					tv_zhengzhi.setVisibility(View.INVISIBLE);
					tv_wenhua.setVisibility(View.INVISIBLE);
					tv_xiuwei.setVisibility(View.INVISIBLE);
					tv_keji.setVisibility(View.INVISIBLE);
					tv_shishi.setVisibility(View.INVISIBLE);
					tv_nengli.setVisibility(View.INVISIBLE);
					// A null list leaves every label hidden.
					if (mTagData != null) {
						for(int i = 0; i<mTagData.size();i++ ){

								switch (mTagData.get(i).getId()) {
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

				default:
					break;
				}
			}
		};
	}


	/**
	 * The only message code the handler acts on.
	 */
	private final int UPDATE_TAG=0;
	void sendMsg(int what) {
		Message msg = new Message();
		msg.what = what;
		mHandle.sendMessage(msg);
	}
	private Handler mHandle;
	protected void initView() {

		tv_title = (TextView) findViewById(R.id.centre_title);

		// This local sp hides the field of the same name but reads the same "Login" file.
		SharedPreferences sp = this.getSharedPreferences("Login", Context.MODE_PRIVATE);
		// Shows "未登录" when no username has been saved.
		String username = sp.getString("username", "未登录");
		tv_title.setText(username);
		mEditBtn = (RelativeLayout)findViewById(R.id.centre_edit_btn);
		mEditBtn.setOnClickListener(this);
		tv_shishi = (TextView) findViewById(R.id.centre_tag_shishi);
		tv_dangjian = (TextView) findViewById(R.id.centre_tag_dangjian);
		tv_nengli = (TextView) findViewById(R.id.centre_tag_nengli);
		tv_xiuwei = (TextView) findViewById(R.id.centre_tag_xiuwei);
		tv_jingji = (TextView) findViewById(R.id.centre_tag_jingji);
		tv_zhengzhi = (TextView) findViewById(R.id.centre_tag_zhengzhi);
		tv_wenhua = (TextView) findViewById(R.id.centre_tag_wenhua);
		tv_keji = (TextView) findViewById(R.id.centre_tag_keji);

		my_lesson = (RelativeLayout) findViewById(R.id.user_center_my_lesson);
		my_exam = (RelativeLayout) findViewById(R.id.user_center_my_exam);
		my_class = (RelativeLayout) findViewById(R.id.user_center_my_class);
		my_collect = (RelativeLayout) findViewById(R.id.user_center_my_collect);
		my_download = (RelativeLayout) findViewById(R.id.user_center_my_download);
		my_message = (RelativeLayout) findViewById(R.id.user_center_my_message);
		my_comment = (RelativeLayout) findViewById(R.id.user_center_my_comment);
		// imageView is the show_back image, which closes this screen in onClick.
		imageView = (ImageView) findViewById(R.id.show_back);
		system_settings = (RelativeLayout) findViewById(R.id.user_center_system_settings);
		my_record = (RelativeLayout) findViewById(R.id.user_center_my_record);
		AboutUs = (RelativeLayout) findViewById(R.id.user_center_about_us);
		User_Head_Portraits = (CircleImageView) findViewById(R.id.user_center_User_Head_Portraits);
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

		// Both density values are only logged.
		float scale = this.getResources().getDisplayMetrics().density;
		float fontScale = this.getResources().getDisplayMetrics().scaledDensity;
		
		LogUtil.i("===========scale:"+scale);
		LogUtil.i("===========fontScale:"+fontScale);
		//注册销毁广播
		registerReceiver();
		
		
		
	}

	@Override
	public void onResume() {
		super.onResume();
		try{
			// Same unregister-then-register step as in onResume of ThreeScreenActivity; exceptions
			// are ignored.
			PgyFeedbackShakeManager.unregister();
			PgyFeedbackShakeManager.register(this);
			PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
		}catch(Exception e){

		}
		// Fetches again on each resume, so tags changed in TagActivity show on return. On first
		// launch, onCreate and onResume both fetch, so two requests go out.
		getTagData();

		// Reloading on each resume picks up any USER_FACE_IMG saved while another screen was open.
		initUserFace();
	}
	
	//接受退出广播，关闭当前页面
	private ActivityFinishReceiver mActivityFinishReceiver;
	//注册广播
	private void registerReceiver(){
		// Registered once from initView during onCreate and unregistered in onDestroy; the null
		// check there covers a destroy that comes before registration.
		mActivityFinishReceiver = new ActivityFinishReceiver();
		IntentFilter intentFilter = new IntentFilter("activity_finish");
		this.registerReceiver(mActivityFinishReceiver,intentFilter);
	}
	//关闭广播
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mActivityFinishReceiver != null){
			this.unregisterReceiver(mActivityFinishReceiver);
		}
	}

	private void initUserFace() {
		/**
		 * 加载用户头像的地址
		 */
		String imgUrl = sp.getString("USER_FACE_IMG", null);
		// A missing USER_FACE_IMG gives a null address, which shows user_center_profle through
		// showImageForEmptyUri; a failed load shows the same drawable.
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.user_center_profle)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.user_center_profle)
				.build();
		imageLoader.displayImage(imgUrl, User_Head_Portraits, options);

	}

	/**
	 * Overload taking a class: it builds an explicit Intent for that activity. Java picks it over
	 * Activity.startActivity(Intent) by parameter type.
	 */
	public void startActivity(Class TotalActivity) {

		Intent intent = new Intent(this, TotalActivity);
		startActivity(intent);
	}

	private ImageView imageView;



	public void getTagData(){
		HttpUtils httpUtils = new HttpUtils();
		// Cache expiry is 1 * 1000 milliseconds, one second, so a repeat of the same GET within
		// that time may be answered from cache.
		httpUtils.configCurrentHttpCacheExpiry(1 * 1000);
		// studentId defaults to 0 when none is stored, and that 0 is still sent in the query.
		Log.e("usercenter","http://203.0.113.10:8089/xxgz/api/wsdx/personCenter?studentId="+sp.getInt("studentId",0));

		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://203.0.113.10:8089/xxgz/api/wsdx/personCenter?studentId="+sp.getInt("studentId",0),
				new RequestCallBack<String>() {

					// Failures are ignored; the labels keep whatever state they already had.
					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Gson gson = new Gson();
						// An empty body makes Gson return null, which the check below turns into
						// an early return.
						TagBean tb = gson.fromJson(responseInfo.result, TagBean.class);

						if (tb == null || tb.getData() == null) {
							return;
						}
						// The whole list is replaced, then the handler redraws all eight labels
						// from it.
						mTagData = tb.getData().getTagList();
						sendMsg(UPDATE_TAG);
					}
				});

	}


	@Override
	public void onClick(View v) {
		// Clicks on ids not listed here do nothing.
		switch (v.getId()) {
		case R.id.show_back:// 返回
			finish();
			break;
		case R.id.centre_edit_btn://编辑标签事件处理
		{
			// TagActivity receives the extra startFromUserCenter set to 1.
			Intent intent = new Intent(this, TagActivity.class);
			intent.putExtra("startFromUserCenter",1);
			startActivity(intent);

			Log.e("usercenter","centre_edit_btn ----clicked" );
			break;

		}

		case R.id.user_center_User_Head_Portraits:// 用户
			startActivity(UserInfActivity.class);
			break;
		case R.id.user_center_my_lesson:// 我的课程
			startActivity(MyLessonActivity.class);
			break;
		case R.id.user_center_my_exam:// 我的考试
			startActivity(MyExamActivity.class);
			break;
		case R.id.user_center_my_class:// 我的班级
			startActivity(MyClassActivity.class);
			break;
		case R.id.user_center_my_record:// 我的录音
			startActivity(MyRecordsActivity.class);
			break;
		case R.id.user_center_my_download:// 缓存列表
			Log.i("", "------------woyunxingl");
			startActivity(MyDownActivity.class);
			break;
		case R.id.user_center_my_collect:// 我的收藏
			startActivity(CollectActivity.class);
			break;
		case R.id.user_center_my_comment:// 我的评论
			startActivity(CommentActivity.class);
			break;
		case R.id.user_center_my_message:// 我的消息
			startActivity(MyMessageActivity.class);
			break;
		case R.id.user_center_system_settings:// 系统设置
			startActivity(SettingActivity.class);
			break;
		case R.id.user_center_about_us:// 关于
			startActivity(AboutActivity.class);
			break;
		}
	}
	
	//接受退出广播，关闭当前页面
		private class ActivityFinishReceiver extends BroadcastReceiver{

			/**
			 * Any broadcast with action "activity_finish" closes this screen while it is
			 * registered.
			 */
			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtil.i("接受到了退出activity的信息");
				User_center.this.finish();
			}
			
		}

}
