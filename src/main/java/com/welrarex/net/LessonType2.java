/*
 * Builds display labels for a collected item. Type, domain and cycle come from stored codes, while
 * the time-window label is worked out from the item's age. The second overload always yields an
 * empty list.
 */
package com.welrarex.net;

import android.util.Log;

import com.welrarex.bean.CollectionInf;
import com.welrarex.bean.MyCourseInfo;

import java.util.ArrayList;
import java.util.List;

public class LessonType2 {

    /**
     * Labels appear in the order type, domain, cycle, age window. Unmatched codes add nothing, and
     * a null code or null creation time throws NullPointerException.
     */
    public List<String> lessocourse(CollectionInf collectionInf, List<String> resultlessons, long nowtime) {
        List<String> type1 = new ArrayList<String>();
        if (collectionInf.getType().equals("1"))
            type1.add("视频");
        if (collectionInf.getType().equals("2"))
            type1.add("动画");
        if (collectionInf.getType().equals("3"))
            type1.add("可视化");
        if (collectionInf.getType().equals("4"))
            type1.add("富媒体");
        if (collectionInf.getDomain().equals("1"))
            type1.add("政治");
        if (collectionInf.getDomain().equals("2"))
            type1.add("经济");
        if (collectionInf.getDomain().equals("3"))
            type1.add("文化");
        if (collectionInf.getDomain().equals("4"))
            type1.add("社会");
        if (collectionInf.getDomain().equals("5"))
            type1.add("生态文明");
        if (collectionInf.getDomain().equals("6"))
            type1.add("科技");
        if (collectionInf.getDomain().equals("7"))
            type1.add("军事");
        if (collectionInf.getCycle().equals("1"))
            type1.add("每日推出");
        if (collectionInf.getCycle().equals("2"))
            type1.add("每周推出");
        if (collectionInf.getCycle().equals("3"))
            type1.add("每月推出");
        Log.i("", "//////////////////============" + (nowtime - collectionInf.getCreateTime().getTime()));
        // Age in days is the millisecond gap divided by 86,400,000 with integer truncation, so
        // 10.9 days counts as 10 and falls in the 8 to 14 bucket. The buckets are 0 to 7, 8 to 14,
        // 15 to 30 and 31 to 182 days, and older items get no window label. A creation time less
        // than one day in the future truncates to 0 and lands in the first bucket.
        if ((nowtime - collectionInf.getCreateTime().getTime()) / (1000 * 60 * 60 * 24) >= 0 && (nowtime - collectionInf.getCreateTime().getTime()) / (1000 * 60 * 60 * 24) <= 7)
            type1.add("一周内");
        if ((nowtime - collectionInf.getCreateTime().getTime()) / (1000 * 60 * 60 * 24) > 7 && (nowtime - collectionInf.getCreateTime().getTime()) / (1000 * 60 * 60 * 24) <= 14)
            type1.add("两周内");
        if ((nowtime - collectionInf.getCreateTime().getTime()) / (1000 * 60 * 60 * 24) > 14 && (nowtime - collectionInf.getCreateTime().getTime()) / (1000 * 60 * 60 * 24) <= 30)
            type1.add("一月内");
        if ((nowtime - collectionInf.getCreateTime().getTime()) / (1000 * 60 * 60 * 24) > 30 && (nowtime - collectionInf.getCreateTime().getTime()) / (1000 * 60 * 60 * 24) <= 182)
            type1.add("半年内");
        return type1;
    }

    public List<String> lessocourse(MyCourseInfo myCourseInfo, List<String> resultlessons, long nowtime) {
        // Returns a new empty list whatever the arguments are.
        return new ArrayList<String>();
    }
}
