/*
 * Shows a titleless screen whose header text is set in code and whose back image closes it, with
 * crash reporting registered once in onCreate and shake-to-feedback re-registered each time the
 * screen resumes.
 */
package com.welrarex.sxln.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.fragment.HomeLesson;
import com.welrarex.xxgz.R;

public class BoutiqueActivity extends FragmentActivity{
    public ImageView mBackBtn;
    private TextView mTitleTv;
    public HomeLesson firstFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_boutique);

        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000);

        mTitleTv = (TextView) findViewById(R.id.sec_title);
        mTitleTv.setText("精品微课");

        mBackBtn = (ImageView) findViewById(R.id.sec_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Unregistering first keeps a single shake listener bound to this activity even when
            // onResume runs repeatedly; any exception from the feedback setup is swallowed so
            // resuming never fails on it.
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        } catch (Exception e) {

        }
    }

}
