/*
 * Shows the password-recovery step by pairing a Head fragment with a GotBackPassWord body
 * fragment, hiding the header's back and right-hand controls, and opening ResetPassWordActivity
 * when the body's next button is tapped.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.GotBackPassWord;
import com.welrarex.fragment.Head;
import com.welrarex.xxgz.R;

public class GotBackPasswordActivity extends BaseActivity {

    private Head mHead;
    private GotBackPassWord mGotBackPassWordContent;

    /**
     * Both fragments are built here and returned unchanged by the two create methods, so onStart
     * configures the same instances that are on screen.
     */
    @Override
    protected void interfaceControlRoom() {
        mHead = new Head();
        mGotBackPassWordContent = new GotBackPassWord();
    }

    @Override
    public Fragment createHeadView() {
        return mHead;
    }

    @Override
    public Fragment createBodyView() {
        return mGotBackPassWordContent;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart dereferences views held by both fragments, so it relies on their views already
        // existing at this point.
        mHead.mTitle.setText(getResources().getString(R.string.gotback_password));
        mHead.mGoback.setVisibility(View.GONE);
        mHead.right_text.setVisibility(View.GONE);

        // The click is routed to this activity's onClick, which matches the button's id
        // R.id.gobackpassword_next.
        mGotBackPassWordContent.next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.gobackpassword_next:  //下一步
                startActivity(ResetPassWordActivity.class);
                break;

        }
    }
}
