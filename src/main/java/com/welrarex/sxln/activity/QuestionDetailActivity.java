/*
 * Shows one saved quiz question read-only, using the entity handed over in the launching Intent.
 * actionStart puts the entity in the Intent under "data". onCreate sets the layout, sets up crash
 * reporting and shake feedback, injects the annotated views, reads the entity back and calls
 * initView to fill everything in. Views come from two places: annotated fields filled by
 * ViewUtils.inject, and the rest looked up with findViewById in initView. Injection must run
 * before initView, which uses title, tv_right, back and the two answer rows.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.sxln.bean.CollectBean;
import com.welrarex.xxgz.R;

public class QuestionDetailActivity extends Activity {


    RelativeLayout mBack;
    @ViewInject(R.id.show_lesson_goback)
    private LinearLayout back;
    @ViewInject(R.id.show_lesson_title)
    private TextView title;
    @ViewInject(R.id.show_lesson_right_text)
    private TextView tv_right;
    private TextView typeTv, dateTv, questionTv, aTv, bTv, cTv, dTv,aItemTv,
            bItemTv,cItemTv,dItemTv, analysisTv;
    @ViewInject(R.id.layout_answerc)
    private RelativeLayout layout_answerc;
    @ViewInject(R.id.layout_answerd)
    private RelativeLayout layout_answerd;

    CollectBean.DataEntity.QuestionListEntity mData;

    /**
     * The extra key must match the one read back with getSerializableExtra in onCreate.
     */
    public static void actionStart(Context context, CollectBean.DataEntity.QuestionListEntity data) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_question_detail);
        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        // Must follow setContentView so the annotated ids resolve against this layout, and must
        // precede initView, which dereferences the injected fields.
        ViewUtils.inject(this);
        // Precondition: the activity must be started with this extra, normally through
        // actionStart, because initView dereferences mData without a null check.
        mData = (CollectBean.DataEntity.QuestionListEntity) getIntent().getSerializableExtra("data");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Unregistering and registering again on every resume binds shake feedback to the
            // activity now in front. Any SDK exception is swallowed so resuming always continues.
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        } catch (Exception e) {

        }
    }


    private void initView() {

        mBack = (RelativeLayout) findViewById(R.id.sec_back_rv);

        typeTv = (TextView) findViewById(R.id.collect_test_type);
        dateTv = (TextView) findViewById(R.id.collect_test_date);
        questionTv = (TextView) findViewById(R.id.collect_test_content);
        aTv = (TextView) findViewById(R.id.a);
        bTv = (TextView) findViewById(R.id.b);
        cTv = (TextView) findViewById(R.id.c);
        dTv = (TextView) findViewById(R.id.d);

        aItemTv = (TextView) findViewById(R.id.collect_test_item_a);
        bItemTv = (TextView) findViewById(R.id.collect_test_item_b);
        cItemTv = (TextView) findViewById(R.id.collect_test_item_c);
        dItemTv = (TextView) findViewById(R.id.collect_test_item_d);
        analysisTv = (TextView) findViewById(R.id.collect_test_analysis);


        tv_right.setVisibility(View.GONE);
        title.setText("我的收藏");


        // The type string picks the label and whether option rows C and D are shown.
        // "determine_choose" hides them, leaving a two-option question. "single_choice" shows
        // both. Any other value, including an unknown one, is labelled as the third kind with all
        // four rows visible.
        if (mData.getType().equals("determine_choose")) {
            typeTv.setText("判断题");
            layout_answerc.setVisibility(View.GONE);
            layout_answerd.setVisibility(View.GONE);
        } else if (mData.getType().equals(("single_choice"))) {
            typeTv.setText("单选题");
            layout_answerc.setVisibility(View.VISIBLE);
            layout_answerd.setVisibility(View.VISIBLE);
        } else {
            typeTv.setText("多选题");
            layout_answerc.setVisibility(View.VISIBLE);
            layout_answerd.setVisibility(View.VISIBLE);
        }
        // Keeps only the first ten characters. For a value shaped like yyyy-MM-dd HH:mm:ss that is
        // the date part. A shorter string throws StringIndexOutOfBoundsException.
        dateTv.setText(mData.getUpdated_time().substring(0,10));
        questionTv.setText(mData.getTitle());

        // The answer is matched by substring, so a value such as "AC" highlights both A and C.
        // Matching is case-sensitive, and a letter that is absent leaves that option's background
        // as the layout defines it.
        if(mData.getAnswer().contains("A")){
            aTv.setBackgroundResource(R.drawable.bg_collect_test_choice);
        }
        if(mData.getAnswer().contains("B")){
            bTv.setBackgroundResource(R.drawable.bg_collect_test_choice);
        }
        if(mData.getAnswer().contains("C")){
            cTv.setBackgroundResource(R.drawable.bg_collect_test_choice);
        }
        if(mData.getAnswer().contains("D")){
            dTv.setBackgroundResource(R.drawable.bg_collect_test_choice);
        }

        // Cases fall through so every item up to the item count is filled
        switch (mData.getItem_num()){
            // Worked cases: 4 fills D, C, A and B; 3 fills C, A and B; 2 fills only A and B. Any
            // other count, including 0 or 1, leaves all four option texts as they are in the
            // layout.
            case 4:
                dItemTv.setText(mData.getItem4_id());
            case  3:
                cItemTv.setText(mData.getItem3_id());
            case 2:
                aItemTv.setText(mData.getItem1_id());
                bItemTv.setText(mData.getItem2_id());
            default:
                break;
        }
        analysisTv.setText(mData.getAnalysis());

        // The back button only finishes the activity, returning to whichever screen started it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
