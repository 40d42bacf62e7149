/*
 * Shows one message: a Head header and a MessageDetailFragment body are created in
 * interfaceControlRoom and returned through createHeadView and createBodyView. On each onStart it
 * sets head state 4 and takes the title from the fragment_title_name extra. It then clears the
 * header's right text and adjusts that text's right margin and size, using a smaller size on
 * Xiaomi and HUAWEI devices whose default display is 1080 pixels wide.
 */
package com.welrarex.zhongqing;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.MessageDetailFragment;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

/**
 * 消息详情界面
 * 
 */
public class MessageDetailActivity extends BaseActivity {
	private MessageDetailFragment messageDetail;
	private Head mHead;

	@Override
	protected void interfaceControlRoom() {
		this.messageDetail = new MessageDetailFragment();
		this.mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return messageDetail;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 4);
		// The Intent must carry extras; an empty or missing title extra leaves the header title
		// unchanged.
		if (!TextUtils.isEmpty(getIntent().getExtras().getString("fragment_title_name"))) {
			mHead.mTitle.setText(getIntent().getExtras().getString("fragment_title_name"));
			
		}
		// Only the right text's layout and size are tuned here; its content stays empty.
		mHead.right_text.setText("");
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHead.right_text
				.getLayoutParams();

		// getDimension returns pixels as a float, truncated here to an int margin.
		lp.rightMargin = (int) getResources().getDimension(
				R.dimen.dimen_34_dip);
		mHead.right_text.setLayoutParams(lp);

		// 动态适配消息推送详情中的上次发送和发送者字号之间不接轨的问题
		mHead.right_text.setTextSize(getResources().getDimension(R.dimen.dimen_15_dip));
		/**
		 * 小米手机宽度为1080时缩小右侧文字字号
		 */
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// MANUFACTURER is compared exactly, so only the strings Xiaomi and HUAWEI in that case
		// match.
		String mobie = android.os.Build.MANUFACTURER;
		LogUtil.i("当前手机的宽度为：" + windowManager.getDefaultDisplay().getWidth());
		// Width is the default display's pixel width; a 1080-wide Xiaomi gets the 10dip size,
		// replacing the 15dip size set above, while a 1440-wide one keeps 15dip.
		if (mobie.equals("Xiaomi")
				&& windowManager.getDefaultDisplay().getWidth() == 1080) {
			mHead.right_text.setTextSize(getResources().getDimension(R.dimen.dimen_10_dip));
		}
		//华为手机和小米手机一样。动态适配字号
		if(mobie.equals("HUAWEI")	&& windowManager.getDefaultDisplay().getWidth() == 1080){
			mHead.right_text.setTextSize(getResources().getDimension(R.dimen.dimen_10_dip));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Margins change only when the view's layout params are MarginLayoutParams, and requestLayout
	 * makes the new margins take effect; any other params leave the view untouched.
	 */
	public void setMargins(View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}
}
