/*
 * Shows a screen of eight fixed tag slots where a student picks tags and submits them. At creation
 * two GET requests run: one for the full tag list and one for the student's saved tags. Each
 * success callback stores its list in a field and posts a message to mHandle, which writes names
 * or selection marks into the slot whose position equals the tag id (1 to 8). Tapping a slot
 * toggles its selected state, and that state is the only record of the choice. Confirm turns the
 * selection into a comma list and submits it; skip just leaves.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.sxln.bean.TagBean;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

import java.util.List;

public class TagActivity extends Activity implements View.OnClickListener {
	/**
	 * Message codes read by the handler: this one fills slot labels from mTagList.
	 */
	private final int UPDATE_TAG = 0;
	/**
	 * This code preselects slots from mTagData.
	 */
	private final int UPDATE_SELECT = 1;
	public SharedPreferences sp;
	private Handler mHandle;
	private ImageButton mBtnTag1;
	private ImageButton mBtnTag2;
	private ImageButton mBtnTag3;
	private ImageButton mBtnTag4;
	private ImageButton mBtnTag5;
	private ImageButton mBtnTag6;
	private ImageButton mBtnTag7;
	private ImageButton mBtnTag8;
	private TextView mTvConfirm;
	private TextView mTvSkip;
	private TextView tagTv1;
	private TextView tagTv2;
	private TextView tagTv3;
	private TextView tagTv4;
	private TextView tagTv5;
	private TextView tagTv6;
	private TextView tagTv7;
	private TextView tagTv8;
	
	/**
	 * Entries are matched to slots by getId(); ids outside 1 to 8 are ignored.
	 */
	private List<TagBean.DataEntity.TagListEntity> mTagList;//分类页面所有标签的list
	private List<TagBean.DataEntity.TagListEntity> mTagData;//用户中心页面的标签list
	/**
	 * Filled by initData from the "Login" preferences just before submitting, defaulting to 0 when
	 * no id is stored.
	 */
	private int studentId;
	private String tagIds = "";//初始化空字符串，以防拼接时出现null
	/**
	 * Passed on unchanged to HomepageSxln on both the confirm and skip paths.
	 */
	public Boolean isFromPush = false;
	/**
	 * Any nonzero value means the screen only finishes after confirm or skip, without starting
	 * HomepageSxln.
	 */
	private int startFromUserCenter = 0;

	/**
	 * The no-argument Handler binds to the calling thread's Looper, so because onCreate calls
	 * this, the view updates below run on the main thread; sendMsg needs mHandle to have been set
	 * here first.
	 */
	public void uiHandler() {
		mHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_TAG:
					if(mTagList != null){
						// A name goes to the slot numbered by its id, so list order does not
						// matter; slots with no matching id keep their layout text.
						for(int i = 0;i < mTagList.size();i++){
							if(mTagList.get(i).getId() == 1){
								tagTv1.setText(mTagList.get(i).getName());
							}else if(mTagList.get(i).getId() == 2){
								tagTv2.setText(mTagList.get(i).getName());
							}else if(mTagList.get(i).getId() == 3){
								tagTv3.setText(mTagList.get(i).getName());
							}else if(mTagList.get(i).getId() == 4){
								tagTv4.setText(mTagList.get(i).getName());
							}else if(mTagList.get(i).getId() == 5){
								tagTv5.setText(mTagList.get(i).getName());
							}else if(mTagList.get(i).getId() == 6){
								tagTv6.setText(mTagList.get(i).getName());
							}else if(mTagList.get(i).getId() == 7){
								tagTv7.setText(mTagList.get(i).getName());
							}else if(mTagList.get(i).getId() == 8){
								tagTv8.setText(mTagList.get(i).getName());
							}
						}
					}
					break;
					
				// Only ever sets selection, never clears it, so a slot the user ticked before this
				// response arrives stays ticked alongside the server's saved tags.
				case UPDATE_SELECT:
					if(mTagData != null){
						for(int i = 0;i < mTagData.size();i++){
							if(mTagData.get(i).getId() == 1){
								mBtnTag1.setSelected(true);
							}else if(mTagData.get(i).getId() == 2){
								mBtnTag2.setSelected(true);
							}else if(mTagData.get(i).getId() == 3){
								mBtnTag3.setSelected(true);
							}else if(mTagData.get(i).getId() == 4){
								mBtnTag4.setSelected(true);
							}else if(mTagData.get(i).getId() == 5){
								mBtnTag5.setSelected(true);
							}else if(mTagData.get(i).getId() == 6){
								mBtnTag6.setSelected(true);
							}else if(mTagData.get(i).getId() == 7){
								mBtnTag7.setSelected(true);
							}else if(mTagData.get(i).getId() == 8){
								mBtnTag8.setSelected(true);
							}
						}
					}
					break;
				}
			}
		};
	}

	/**
	 * 使用handler发送消息
	 */
	void sendMsg(int what) {
		// The message carries only its code; the data travels through mTagList and mTagData.
		Message msg = new Message();
		msg.what = what;
		mHandle.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tag);
		PgyCrashManager.register(this);
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		View top_view=findViewById(R.id.view);
		Util.setStatus(this, top_view);
		// The "Login" preferences are shared: studentId is read here and isFirstIn is written
		// after a successful submit.
		sp = getSharedPreferences("Login", MODE_PRIVATE);
		Intent intent = getIntent();
		isFromPush = intent.getBooleanExtra("action_is_from_push", false);
		startFromUserCenter = intent.getIntExtra("startFromUserCenter", 0);
		// Views are looked up before the requests start so the handler can find them when
		// responses arrive.
		initView();
		uiHandler();
		getTagList();
		getTagData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The shake feedback listener is unregistered and registered again on each resume; any
		// exception is swallowed so the screen still shows.
		try {
			PgyFeedbackShakeManager.unregister();
			PgyFeedbackShakeManager.register(this);
			PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
		}catch (Exception e){
		}
	}
	private void initView() {
		getTagList();
		tagTv1 = (TextView) findViewById(R.id.tag_1_tv);
		tagTv2 = (TextView) findViewById(R.id.tag_2_tv);
		tagTv3 = (TextView) findViewById(R.id.tag_3_tv);
		tagTv4 = (TextView) findViewById(R.id.tag_4_tv);
		tagTv5 = (TextView) findViewById(R.id.tag_5_tv);
		tagTv6 = (TextView) findViewById(R.id.tag_6_tv);
		tagTv7 = (TextView) findViewById(R.id.tag_7_tv);
		tagTv8 = (TextView) findViewById(R.id.tag_8_tv);
		mBtnTag1 = (ImageButton) findViewById(R.id.tag_1_btn_check);
		mBtnTag2 = (ImageButton) findViewById(R.id.tag_2_btn_check);
		mBtnTag3 = (ImageButton) findViewById(R.id.tag_3_btn_check);
		mBtnTag4 = (ImageButton) findViewById(R.id.tag_4_btn_check);
		mBtnTag5 = (ImageButton) findViewById(R.id.tag_5_btn_check);
		mBtnTag6 = (ImageButton) findViewById(R.id.tag_6_btn_check);
		mBtnTag7 = (ImageButton) findViewById(R.id.tag_7_btn_check);
		mBtnTag8 = (ImageButton) findViewById(R.id.tag_8_btn_check);
		mBtnTag1.setOnClickListener(this);
		mBtnTag2.setOnClickListener(this);
		mBtnTag3.setOnClickListener(this);
		mBtnTag4.setOnClickListener(this);
		mBtnTag5.setOnClickListener(this);
		mBtnTag6.setOnClickListener(this);
		mBtnTag7.setOnClickListener(this);
		mBtnTag8.setOnClickListener(this);

		mTvConfirm = (TextView) findViewById(R.id.tag_btn_confirm);
		mTvSkip = (TextView) findViewById(R.id.tag_btn_skip);
		mTvConfirm.setOnClickListener(this);
		mTvSkip.setOnClickListener(this);
	}

	/**
	 * Rebuilds tagIds from scratch by reading each button's selected state. Each selected slot
	 * adds a leading comma plus its number, then the first character is cut: with slots 2 and 5
	 * selected, ",2" becomes ",2,5" and then "2,5". With nothing selected tagIds stays "", which
	 * onClick treats as no selection.
	 */
	private void initData() {
		studentId = sp.getInt("studentId", 0);
		Log.e("xjh", studentId+"");
		tagIds = "";
		if(mBtnTag1.isSelected()){
			tagIds=tagIds+","+"1";
			Log.e("xjh", tagIds);
		}
		if(mBtnTag2.isSelected()){
			tagIds=tagIds+","+"2";
			Log.e("xjh", tagIds);
		}
		if(mBtnTag3.isSelected()){
			tagIds=tagIds+","+"3";
			Log.e("xjh", tagIds);
		}
		if(mBtnTag4.isSelected()){
			tagIds=tagIds+","+"4";
			Log.e("xjh", tagIds);
		}
		if(mBtnTag5.isSelected()){
			tagIds=tagIds+","+"5";
			Log.e("xjh", tagIds);
		}
		if(mBtnTag6.isSelected()){
			tagIds=tagIds+","+"6";
			Log.e("xjh", tagIds);
		}
		if(mBtnTag7.isSelected()){
			tagIds=tagIds+","+"7";
			Log.e("xjh", tagIds);
		}
		if(mBtnTag8.isSelected()){
			tagIds=tagIds+","+"8";
			Log.e("xjh", tagIds);
		}
		
		// Removes only the comma before the first id; on an empty string there is nothing to
		// remove.
		if(tagIds.length()!=0){
			tagIds=tagIds.substring(1);
		}
		
	}

	/**
	 * 请求用户的学习标签数据
	 */
	public void getTagData(){
		HttpUtils httpUtils = new HttpUtils();
		// Cache expiry is set to 1000 ms, so a repeated identical GET within a second may be
		// answered from the cache.
		httpUtils.configCurrentHttpCacheExpiry(1000);
		Log.e("xjh", "http://203.0.113.10:8089/xxgz/api/wsdx/personCenter?studentId="+sp.getInt("studentId", 0));
		// On failure nothing happens and every slot is left unselected.
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/personCenter?studentId="+sp.getInt("studentId", 0), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Gson gson = new Gson();
				//使用gson将json数据解析成java对象
				TagBean tagData = gson.fromJson(arg0.result, TagBean.class);
				// Responses with no body or no data object are dropped without posting a message.
				if (tagData == null || tagData.getData() == null) {
					return;
				}
				// The list is stored before the message is sent, since the handler reads the
				// field, not the message.
				mTagData = tagData.getData().getTagList();
				sendMsg(UPDATE_SELECT);
			}
		});
	}

	/**
	 * 从服务器请求所有分类标签数据
	 */
	public void getTagList(){
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		// Labels are filled only after this response arrives; on failure the layout's own text
		// stays.
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/tagList", new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Gson gson = new Gson();
				//使用gson将json数据解析成java对象
				TagBean tagBean = gson.fromJson(arg0.result, TagBean.class);
				if (tagBean == null || tagBean.getData() == null) {
					return;
				}
				mTagList = tagBean.getData().getTagList();
				sendMsg(UPDATE_TAG);
			}
		});
	}

	/**
	 * 将用户勾选的标签列表提交至服务器进行存储
	 */
	private void pushData(){
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000);
		// tagIds goes into the query as built by initData, for example tagIds=2,5, with no
		// encoding.
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/addTags?studentId="+studentId+"&tagIds="+tagIds, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Failure keeps the screen open so the user can submit again.
				Toast.makeText(TagActivity.this, "定制失败！请检查您的网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Toast.makeText(TagActivity.this, "定制成功！", Toast.LENGTH_SHORT).show();
				SharedPreferences.Editor editor = sp.edit();
			    // Records under isFirstIn that tags have been submitted; commit writes it
			    // synchronously before the screen moves on.
			    editor.putBoolean("isFirstIn", false);
			    editor.commit();
			    Intent intent = new Intent(TagActivity.this, HomepageSxln.class);
			    intent.putExtra("action_is_from_push", isFromPush);
			    // Zero means the screen was not opened from the user center, so HomepageSxln is
			    // started before this one finishes.
			    if(startFromUserCenter == 0){
			    	startActivity(intent);
			    }
			    finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each slot button flips its selected state; nothing is sent until confirm, which reads
		// these states through initData.
		switch (v.getId()) {
		case R.id.tag_1_btn_check:
			if(mBtnTag1.isSelected()){
				mBtnTag1.setSelected(false);
			}else{
				mBtnTag1.setSelected(true);
			}
			break;
		case R.id.tag_2_btn_check:
			if(mBtnTag2.isSelected()){
				mBtnTag2.setSelected(false);
			}else{
				mBtnTag2.setSelected(true);
			}
			break;
		case R.id.tag_3_btn_check:
			if(mBtnTag3.isSelected()){
				mBtnTag3.setSelected(false);
			}else{
				mBtnTag3.setSelected(true);
			}
			Log.e("xjh", "mBtnTag3.isSelected: "+mBtnTag3.isSelected());
			break;
		case R.id.tag_4_btn_check:
			if(mBtnTag4.isSelected()){
				mBtnTag4.setSelected(false);
			}else{
				mBtnTag4.setSelected(true);
			}
			Log.e("xjh", "mBtnTag4.isSelected: "+mBtnTag4.isSelected());
			break;
		case R.id.tag_5_btn_check:
			if(mBtnTag5.isSelected()){
				mBtnTag5.setSelected(false);
			}else{
				mBtnTag5.setSelected(true);
			}
			Log.e("xjh", "mBtnTag5.isSelected: "+mBtnTag5.isSelected());
			break;
		case R.id.tag_6_btn_check:
			if(mBtnTag6.isSelected()){
				mBtnTag6.setSelected(false);
			}else{
				mBtnTag6.setSelected(true);
			}
			Log.e("xjh", "mBtnTag6.isSelected: "+mBtnTag6.isSelected());
			break;
		case R.id.tag_7_btn_check:
			if(mBtnTag7.isSelected()){
				mBtnTag7.setSelected(false);
			}else{
				mBtnTag7.setSelected(true);
			}
			Log.e("xjh", "mBtnTag7.isSelected: "+mBtnTag7.isSelected());
			break;
		case R.id.tag_8_btn_check:
			if(mBtnTag8.isSelected()){
				mBtnTag8.setSelected(false);
			}else{
				mBtnTag8.setSelected(true);
			}
			Log.e("xjh", "mBtnTag8.isSelected: "+mBtnTag8.isSelected());
			break;
			
		case R.id.tag_btn_confirm:
			initData();
			// An empty string means no slot was selected, so no request is sent and the user is
			// told to choose at least one tag.
			if(!tagIds.equals("")){
				pushData();
			}else{
				Toast.makeText(this, "您需要至少选择一种标签", Toast.LENGTH_SHORT).show();
			}
			
			break;

		case R.id.tag_btn_skip:
			// Skip sends nothing and leaves isFirstIn unchanged, following the same navigation
			// rule as a successful submit.
			if(startFromUserCenter == 0){
				Intent intent = new Intent(this, HomepageSxln.class);
				intent.putExtra("action_is_from_push", isFromPush);
				startActivity(intent);
			}
			finish();
			break;
			
		default:
			break;
		}
	}
	

}
