/*
 * Binds each course entry into a list row through the CommonAdapter base, which calls convert for
 * each visible item with a reused view holder. convert fills in the name, play count, study hours
 * and length, loads the small cover with Picasso, and picks the flagged or plain name display from
 * is_new.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.welrarex.bean.CourseDetailBean;
import com.welrarex.util.ViewUtil;
import com.welrarex.xxgz.R;

import java.util.List;

public class CourseTotalAdpter extends CommonAdapter<CourseDetailBean.DataEntity.CourseBaseListEntity> {
    private Context context;
    public CourseTotalAdpter(Context context, int layoutId, List<CourseDetailBean.DataEntity.CourseBaseListEntity> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, CourseDetailBean.DataEntity.CourseBaseListEntity item,int position) {

        //课程名称
        viewHolder.setText(R.id.lesson_name,item.getCourseBase().getName())
                  //点播次数
                .setText(R.id.lesson_bofang_num, "点播:" + item.getCourseLesson().getViewed_num() + "次")
                  //学时
                .setText(R.id.lesson_learn_time, "学时:" + item.getCourseLearningSetting().getPeriod())
                 //时长
                .setText(R.id.lesson_time, "时长:" + item.getCourseBase().getMinutes() / 60 + "分");

        // Picasso loads the cover asynchronously into the row's ImageView, so the image may appear
        // after the text.
        Picasso.with(context).load(item.getCourseBase().getSmall_img()).into((ImageView) viewHolder.getView(R.id.lesson_img));

        // Both branches set redflag so a reused row never keeps the previous item's flag; a new
        // course (is_new 1) hands its name and the name view to ViewUtil.setTextViewFlag after the
        // plain text set above.
        if(item.getCourseBase().getIs_new()==1)
        {
            final TextView view= (TextView) viewHolder.getView(R.id.lesson_name);
            ViewUtil.setTextViewFlag(item.getCourseBase().getName(),view);
            viewHolder.setVisible(R.id.redflag,true);
        }
        else
        {
            viewHolder.setVisible(R.id.redflag,false);
            viewHolder.setText(R.id.lesson_name,item.getCourseBase().getName());
        }



    }


}
