/*
 * Shows an exam score with pass or fail images and the time used. When the intent carries
 * "datika", the values come from extras. Otherwise outside picks a score request from the classId,
 * courseId and "what" extras, and getnet fills the same views from the ExamResult callback. The
 * look button opens ShiTiActivity with the current testpaper id, and cal formats seconds as
 * minutes and seconds.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.bean.ExamResult;
import com.welrarex.inteface.OnInitExamResultListener;
import com.welrarex.net.NetWork;
import com.welrarex.xxgz.R;

public class TestResult extends Activity {
    /**
     * The "Login" preferences; Studentid is read with 0 as its default.
     */
    private SharedPreferences sp;
    private TextView count;
    private TextView time;
    private ImageView imageView;
    private ImageView zhongjian;
    private Button guanbi_btn;
    private Button look;
    private LinearLayout linearLayout;
    /**
     * Set from the "testpaper_id" extra or from a non-null result id, and passed on to
     * ShiTiActivity; it stays null until one of those paths sets it.
     */
    private String testpaper;
    private ExamResult examResults;
    private TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow();
        this.setContentView(R.layout.test_result);
        //内测平台
        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000); // 设置摇一摇的灵敏度为1000

        imageView = (ImageView) this.findViewById(R.id.imageView1);
        zhongjian = (ImageView) this.findViewById(R.id.zhongjian);
        guanbi_btn = (Button) this.findViewById(R.id.guanbi_btn);
        guanbi_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        look = (Button) this.findViewById(R.id.look_ti);
        look.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent(TestResult.this, ShiTiActivity.class);
                intent3.putExtra("testpaper", testpaper);
                startActivity(intent3);
            }
        });

        sp = getSharedPreferences("Login", Activity.MODE_PRIVATE);
        time = (TextView) this.findViewById(R.id.textView4);
        count = (TextView) this.findViewById(R.id.textView3);
        // Calls getExtras without a null check, so this screen needs extras to be present.
        // "datika" selects the local path.
        if (getIntent().getExtras().getString("datika") != null) {

            if (getIntent().getExtras().getString("score") != null) {
                // The score is parsed as a float and truncated, so "59.9" becomes 59 and fails,
                // while "60" passes. A non-numeric score throws NumberFormatException.
                float f = Float.parseFloat(getIntent().getExtras().getString("score"));
                int fi = (int) f;
                if (fi >= 60) {
                    imageView.setBackgroundResource(R.drawable.success);
                    zhongjian.setBackgroundResource(R.drawable.tongguo);
                } else {
                    imageView.setBackgroundResource(R.drawable.nopass);
                    zhongjian.setBackgroundResource(R.drawable.notongguo);
                }

                count.setText(getIntent().getExtras().getString("score") + "分");
                testpaper = getIntent().getExtras().getString("testpaper_id");

            }
            if (getIntent().getExtras().getString("score") != null) {
                // usedTime is read as whole seconds, e.g. "125" becomes "2分5秒".
                time.setText(cal(Integer.parseInt(getIntent().getExtras().getString("usedTime"))));
            }

        } else {
            outside();
        }

        linearLayout = (LinearLayout) this.findViewById(R.id.show_exam_goback);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The classId and courseId blocks are independent, so both requests are made when both extras
     * are present. A classId of "0" sends nothing. For courseId, "what" equal to "0" selects the
     * myExamScore endpoint with myexamId; any other value selects the course exam score. A null
     * "what" throws on equals.
     */
    public void outside() {
        Log.e("", "---------------" + getIntent().getExtras().getString("what"));
        if (getIntent().getExtras().getString("classId") != null) {
            // This url is only logged; the request itself is built from the separate pieces passed
            // to NetWork.
            String url = "http://203.0.113.10:8089/xxgz/api/clazz/clazzScore?" + "&classId="
                    + (getIntent().getExtras().getString("classId")) + "&" + "studentId=" + sp.getInt("Studentid", 0);
            Log.i("", "url===" + url);
            if (!getIntent().getExtras().getString("classId").equals("0")) {
                Log.e("", "---------------------------------");
                NetWork netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/clazz/clazzScore?",
                        "&classId=" + (getIntent().getExtras().getString("classId")),
                        "&studentId=" + sp.getInt("Studentid", 0), "");
                getnet(netWork);
            }
        }
        if (getIntent().getExtras().getString("courseId") != null) {
            if (getIntent().getExtras().getString("what").equals("0")) {
                Log.e("", "************************************" + getIntent().getExtras().getString("courseId"));
                NetWork netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/myExam/myExamScore?",
                        "myexamId=" + getIntent().getExtras().getString("courseId"), "&studentId=" + sp.getInt("Studentid", 0),
                        "");
                getnet(netWork);
            } else {
                Log.e("", "************************************" + getIntent().getExtras().getString("courseId"));
                NetWork netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/course/exam/examScore?",
                        "&courseId=" + getIntent().getExtras().getString("courseId"),
                        "&studentId=" + sp.getInt("Studentid", 0), "");
                getnet(netWork);
            }
        }
    }

    /**
     * Only attaches the listener; when the request runs and the callback fires is up to NetWork.
     * The callback updates the same views as the extras path.
     */
    public void getnet(NetWork netWorks) {
        netWorks.setOnexamResultListener(new OnInitExamResultListener() {

            @Override
            public void getExamResultInfo(ExamResult examResult) {
                examResults = examResult;
                Log.e("", "examResult=" + examResult.getScore());

                // A null id keeps the earlier testpaper value.
                if (examResult.getTestpaperId() != null) {
                    testpaper = examResult.getTestpaperId();
                }

                if (examResult.getScore() != null) {
                    // Uses the same truncating 60-point threshold as the extras path.
                    float f = Float.parseFloat(examResults.getScore());

                    int fi = (int) f;
                    if (fi >= 60) {
                        imageView.setBackgroundResource(R.drawable.success);
                        zhongjian.setBackgroundResource(R.drawable.tongguo);
                    } else {
                        imageView.setBackgroundResource(R.drawable.nopass);

                        zhongjian.setBackgroundResource(R.drawable.notongguo);
                    }
                }
                count.setText(examResult.getScore() + "分");
                if (examResult.getUsedTime() != null) {
                    time.setText(cal(Integer.parseInt(examResult.getUsedTime())));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //内侧平台
        try {
            // Unregistering before registering keeps a single shake registration across resumes;
            // errors are ignored.
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        } catch (Exception e) {

        }
    }

    /**
     * Returns minutes and seconds, with hours folded back into minutes. For example, 3725 gives
     * temp 125, h 1, d 2 and s 5, so the result is "62分5秒". Exactly 3600 takes the else branch and
     * also gives "60分0秒", and 59 gives "0分59秒".
     */
    public static String cal(int second) {
        int h = 0;
        int d = 0;
        int s = 0;
        int temp = second % 3600;
        if (second > 3600) {
            h = second / 3600;
            if (temp != 0) {

                if (temp >= 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            d = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        }
        return (h * 60 + d) + "分" + s + "秒";
    }
}
