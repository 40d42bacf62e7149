/*
 * Shows a WeeklyOneLesson fragment inside the w_body container, under a custom header bar. The
 * title comes from the "type" intent extra, with a default when the extra is missing. A home
 * button returns to HomepageSxln, and a back button finishes the screen. The fragment's Isvis
 * callback decides whether the comment bar and the header area are shown. The back key finishes
 * with a slide animation. Coming back from the stopped state restarts the application's service.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarex.application.App;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.WeeklyOneLesson;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.xxgz.R;

public class WeeklyOneLessonActivity extends Activity {
	/**
	 * Created in onCreate and committed into w_body. Its callback drives the visibility of
	 * relativeLayout and frameLayout.
	 */
	private WeeklyOneLesson mWeeklyOneLesson;
	private Head mHead;
	private TextView title;
	private ImageView rightImage;
	private RelativeLayout relativeLayout;
	private FrameLayout frameLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or requesting the window feature throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ADJUST_PAN moves the window when the soft keyboard opens instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.setContentView(R.layout.weekonlesson);
		mWeeklyOneLesson=new WeeklyOneLesson();
		
		title = (TextView) findViewById(R.id.show_title);
		// 如果选择页面列表传Type值过来，则按照Type走,(可以标记页面的来源，即是=具体的课程还是问答)
		if (getIntent().getStringExtra("type") == null) {
			title.setText("课程详情");
		} else {
			// The extra is read a second time here; a non-null value is shown as the title text as
			// it is.
			title.setText(getIntent().getStringExtra("type"));
		}
		
		//展示返回首页按钮
		rightImage = (ImageView) findViewById(R.id.sec_home);
		// The header's home image is made visible here, because this screen uses it.
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(WeeklyOneLessonActivity.this,HomepageSxln.class);
				// CLEAR_TOP closes the activities above an existing home screen instead of
				// stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		// exam_title and pinglun are the two views that the fragment callback shows and hides
		// together.
		relativeLayout = (RelativeLayout) findViewById(R.id.exam_title);
		frameLayout  = (FrameLayout) findViewById(R.id.pinglun);
		findViewById(R.id.show_exam_goback).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				WeeklyOneLessonActivity.this.finish();
			}
		});
		
		// Listener is set before the fragment is committed so the first visibility callback is not
		// missed; 0 hides the comment bar and header, any other value shows them.
		mWeeklyOneLesson.setIsvis(new WeeklyOneLesson.Isvis() {
			
			@Override
			public void getIsvis(int vis) {
				//有评论的时候显示，没有评论的时候不显示
				if(vis==0){
					frameLayout.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.GONE);
				}else{
					frameLayout.setVisibility(View.VISIBLE);
					relativeLayout.setVisibility(View.VISIBLE);
				}
				
			}
		});

		// replace removes whatever is already in w_body. commit only schedules the transaction, so
		// the fragment's views exist after it runs, not right after this call.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.w_body,mWeeklyOneLesson);
		fragmentTransaction.commit();
	}
	@Override
	public void onWindowFocusChanged(boolean isFocus) {
		// Only passes the event to the superclass; nothing else happens on focus changes.
		super.onWindowFocusChanged(isFocus);
	
	}

	@Override
	protected void onRestart() {
		// 重新启动服务
		super.onRestart();
		// Restarts the service held by the application each time this screen comes back from being
		// stopped.
		App app = (App) this.getApplication();
		startService(app.intents);
	}
	private OnWindowFocusChangedListener onWindowFocusChangedListener;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with a slide animation; returning false for all keys leaves them
		// unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Called right after finish, so the platform's slide animations replace the default
			// close transition.
			this.overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
		}
		return false;
	}
	private interface OnWindowFocusChangedListener{
		public void getWindowFocusChangedStatues(Boolean isFocus);
	}
}
