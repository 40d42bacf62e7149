/*
 * Drives a phone-number registration screen: it binds the phone, code and password fields, enables
 * the send-code button only for an 11-character number, and enables the register button once all
 * three fields are filled and the agreement box is ticked. Button clicks go through onClick to
 * SMSSDK, which requests or verifies a code for the number with country prefix 86. SMSSDK reports
 * back through the EventHandler registered in initSmsSdk, which forwards each event to handler for
 * a toast; that EventHandler is unregistered in onDestroy. initSmsReceiver builds a broadcast
 * receiver that pulls a four-digit code out of incoming SMS and writes it into the code field.
 */
package com.welrarex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Register extends BaseFragment {
	public EditText P_Unmber;
	public EditText CAPTCHA;
	public EditText PasswordEditText;
	public CheckBox changeP;
	public Button mButton;
	public Button btn_verification;
	private final int SHOW_VERIFICATION_CODE = 0;
	/**
	 * The lookarounds reject digits on either side, so "code 1234 sent" yields 1234 while "123456"
	 * yields no match at all.
	 */
	private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)"; // 四位数字匹配
	/**
	 * Last code extracted by the SMS receiver; it is written before smsHandler is messaged, and
	 * smsHandler copies it into CAPTCHA.
	 */
	private String strContent;
	private IntentFilter filter2;
	private BroadcastReceiver smsReceiver;
	private Handler smsHandler;
	public LinearLayout mLinearLayout;
	public CheckBox mCheckBox;
	public TextView TipText;
	private EventHandler eh;

	@Override
	protected int setResource() {
		return R.layout.register;
	}

	@Override
	protected void initView() {
		// Base setup runs first; the findViewById calls below read the inherited view field.
		super.initView();

		P_Unmber = (EditText) view.findViewById(R.id.register_p_number);
		CAPTCHA = (EditText) view.findViewById(R.id.register_CAPTCHA);
		PasswordEditText = (EditText) view.findViewById(R.id.register_PassWord);
		changeP = (CheckBox) view.findViewById(R.id.Change_PassWord_state);
		mButton = (Button) view.findViewById(R.id.gobackpassword_next);
		btn_verification = (Button) view.findViewById(R.id.btn_verification);
		mLinearLayout = (LinearLayout) view.findViewById(R.id.register_tip_LinearLayout);
		mCheckBox = (CheckBox) view.findViewById(R.id.register_tip_LinearLayout_CheckBox);
		TipText = (TextView) view.findViewById(R.id.register_tip_LinearLayout_text);
		// Tapping anywhere on the agreement row toggles the box and re-checks the register button,
		// both handled in onClick.
		mLinearLayout.setOnClickListener(this);

		TipText.setText(
				Html.fromHtml("同意《<font color=\'#2e2ea6\'>星河学堂用户使用协议</font>》"));

		initListener();
		initSmsSdk();

	}

	/**
	 * 初始化短信：动态验证码，的广播设置
	 */
	private void initSmsReceiver() {
		// Posts back to the thread that created it, so the receiver does not set the EditText
		// itself; the message's what value is ignored.
		smsHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				CAPTCHA.setText(strContent);
			}
		};

		filter2 = new IntentFilter();
		filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Highest priority places this receiver first in the ordering for the SMS broadcast.
		filter2.setPriority(Integer.MAX_VALUE);

		smsReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				// Each pdu is one raw SMS segment, and each segment is decoded and matched on its
				// own.
				Object[] objs = (Object[]) intent.getExtras().get("pdus");

				for (Object obj : objs) {
					byte[] pdu = (byte[]) obj;
					// 封装短息的对象
					SmsMessage sms = SmsMessage.createFromPdu(pdu);
					String message = sms.getMessageBody();
					Log.d("logo", "message     " + message);
					// 获取发送人电话号码
					String from = sms.getOriginatingAddress();
					Log.d("logo", "from     " + from);
					// 从短信内容中提取验证码
					if (!TextUtils.isEmpty(from)) {
						String code = patternCode(message);
						if (!TextUtils.isEmpty(code)) {
							strContent = code;
							smsHandler.sendEmptyMessage(2);
						}
					}
				}

			}
		};
		getActivity().registerReceiver(smsReceiver, filter2);
	}

	/**
	 * 初始化SMSSDK接口，必须的设置
	 */
	private void initSmsSdk() {
		// 初始化短信SDK
		SMSSDK.initSDK(getActivity(), "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		eh = new EventHandler() {

			@Override
			public void afterEvent(int event, int result, Object data) {
				// Packs the SDK callback into a Message so handler can show toasts on its own
				// thread: arg1 carries the event type, arg2 the result code, obj the payload.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};

		// 注册 短信监听
		SMSSDK.registerEventHandler(eh);
	}

	private void initListener() {
		changeP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					// 隐藏密码
					PasswordEditText
							.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					// 显示密码
					PasswordEditText
							.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}
		});

		// 给手机号输入框设置文本输入监听
		P_Unmber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Re-evaluates the send-code button on every keystroke in the phone field.
				isVerificationAvliable(btn_verification, s);
				if (s == null || s.length() == 0) {
					mButton.setBackgroundResource(R.drawable.login_style);
					mButton.setClickable(true);
				} else if (s.length() != 0 && CAPTCHA.getText().toString().trim().length() != 0
						&& PasswordEditText.getText().toString().trim().length() != 0 && mCheckBox.isChecked()) {
					// Turns red only when code, password and agreement are also complete;
					// otherwise the button keeps its current look.
					mButton.setBackgroundResource(R.drawable.login_style_red_bg);
					mButton.setClickable(true);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Code and password edits share one watcher that re-runs isComplete3Argument; the phone
		// field relies on its own watcher above.
		CAPTCHA.addTextChangedListener(mTextWatcher);
		PasswordEditText.addTextChangedListener(mTextWatcher);

		btn_verification.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.gobackpassword_next: // 注册
			LogUtil.i("点击了注册按钮");
			// Submits only when a code was typed; the outcome arrives later in handler as event 3.
			if (!TextUtils.isEmpty(CAPTCHA.getText().toString())) {
				SMSSDK.submitVerificationCode("86", P_Unmber.getText().toString(),
						CAPTCHA.getText().toString());
			}
			break;
		case R.id.btn_verification: // 发送验证码
			LogUtil.i("点击了发送验证码按钮");
			// Requests a code only for a non-empty number; success comes back in handler as event
			// 2.
			if (!TextUtils.isEmpty(P_Unmber.getText().toString())) {
				SMSSDK.getVerificationCode("86", P_Unmber.getText().toString());
			}
			break;
		case R.id.register_tip_LinearLayout:
			switchCheckBox(mCheckBox);
			// Re-checks after the toggle, so unticking the box disables registration at once.
			isComplete3Argument(P_Unmber, PasswordEditText, CAPTCHA, mButton);
			break;
		}
	}

	/**
	 * 判断是否输入了3个参数框
	 */
	@Override
	public void isComplete3Argument(EditText editText1, EditText editText2, EditText editText3,
			TextView textView) {
		String str1 = editText1.getText().toString();
		String str2 = editText2.getText().toString();
		String str3 = editText3.getText().toString();

		// Fields are compared untrimmed, so a field holding only spaces counts as filled. Setting
		// this as the click listener is what routes register-button taps into onClick.
		if (!str1.equals("") && !str2.equals("") && !str3.equals("") && mCheckBox.isChecked()) {
			textView.setBackgroundResource(R.drawable.login_style_red_bg);
			textView.setClickable(true);
			textView.setOnClickListener(this);
			textView.setTextColor(getActivity().getResources().getColor(R.color.title_white));
		} else {
			textView.setBackgroundResource(R.drawable.login_style);
			textView.setClickable(false);
			textView.setTextColor(getActivity().getResources().getColor(R.color.title_textcolor_gray));
		}

	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			isComplete3Argument(P_Unmber, PasswordEditText, CAPTCHA, mButton);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the fragment; it unpacks what the EventHandler put into each Message.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			// result -1：成功；event 3：提交验证码，2：获取验证码，1：获取国家列表
			if (result == -1) {
				if (event == 3) {
					Toast.makeText(getActivity(), "提交验证码成功", Toast.LENGTH_SHORT).show();
				} else if (event == 2) {
					Toast.makeText(getActivity(), "验证码已经发送", Toast.LENGTH_SHORT).show();
				} else if (event == 1) {
					Toast.makeText(getActivity(), "获取国家列表成功", Toast.LENGTH_SHORT).show();
				}
			} else {
				((Throwable) data).printStackTrace();
				// Any result other than -1 lands here after data is printed as a Throwable, and
				// the same text is shown whatever the event was.
				Toast.makeText(getActivity(), "获取验证码错误", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onDestroy() {
		// Removes eh from SMSSDK so it stops receiving events once the fragment is destroyed.
		SMSSDK.unregisterEventHandler(eh);
		super.onDestroy();
	}

	protected void isVerificationAvliable(Button sendCodeButton, CharSequence s) {
		// Only exactly 11 characters enables sending: a 10-character number leaves the button gray
		// and unclickable, and no other format check is made.
		if (s == null || s.length() != 11) {
			sendCodeButton.setBackgroundResource(R.drawable.register_style_middle_gray);
			sendCodeButton.setClickable(false);
		} else {
			sendCodeButton.setBackgroundResource(R.drawable.register_style_middle_red);
			sendCodeButton.setClickable(true);
		}
	}

	/**
	 * 匹配短信
	 * 
	 * @param patternContent
	 * @return
	 */
	private String patternCode(String patternContent) {
		// Returns null for empty text; otherwise the first four-digit run not touching other
		// digits, e.g. "code 5823 valid" gives 5823.
		if (TextUtils.isEmpty(patternContent)) {
			return null;
		}
		// The pattern is compiled again on each call.
		Pattern pattern = Pattern.compile(patternCoder);
		Matcher matcher = pattern.matcher(patternContent);
		if (matcher.find()) {
			return matcher.group();
		}
		return null;
	}

}
