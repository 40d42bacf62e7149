/*
 * Password-recovery screen: initView finds the phone number field, the captcha field and the next
 * button, and hooks both fields to one shared TextWatcher.
 */
package com.welrarex.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.welrarex.xxgz.R;

public class GotBackPassWord extends BaseFragment{
    public EditText P_Num;
    public EditText CAPTCHA;
    public Button next;

    private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// A change in either field re-runs isComplete2Argument with both fields and the
			// button, so the check always sees both current texts.
			isComplete2Argument(P_Num,CAPTCHA,next);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

    @Override
    protected int setResource() {
        return R.layout.gotbackpassword;
    }

    @Override
    protected void initView() {
        super.initView();
        P_Num= (EditText) view.findViewById(R.id.P_Num);
        CAPTCHA = (EditText) view.findViewById(R.id.CAPTCHA);
        next = (Button) view.findViewById(R.id.gobackpassword_next);

        P_Num.addTextChangedListener(mTextWatcher);
        CAPTCHA.addTextChangedListener(mTextWatcher);

    }
}
