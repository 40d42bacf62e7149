/*
 * Static helpers for Android screens: toggling view visibility, building a styled label, showing a
 * bottom popup menu, turning a posted timestamp into a relative "posted ... ago" string,
 * converting between comma-joined strings and lists, reading the app version and Wi-Fi state, and
 * tinting the status bar on API 19 and above. The only shared state is mPopupWindow.
 * showPopupWindow sets it, and dismissPopwindow and the centre-style cancel button close it, so
 * dismissal only has an effect after a popup has been shown. getTime relies on countUnits to
 * measure the elapsed time one calendar field at a time.
 */
package com.welrarex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.welrarex.xxgz.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Util {
    /**
     * Holds the popup most recently created by showPopupWindow. Each call replaces it, so
     * dismissPopwindow can only close the latest one.
     */
    public static PopupWindow mPopupWindow;
    /**
     * popType values for showPopupWindow. Any other value keeps the default labels, sets no
     * background and gives the cancel button no listener.
     */
    public static final int USER_CENTER_POP=0;
    public static final int USER_BOOK_POP=1;
    /**
     * An INVISIBLE view counts as not visible here, so it becomes VISIBLE.
     */
    public static void switchView(View view) {
        if (view.getVisibility() == View.VISIBLE)
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
    }

    /**
     * isShow is unboxed, so a null Boolean throws NullPointerException.
     */
    public static void setViewState(View view, Boolean isShow) {
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
    /**
     * Builds an unattached label sized to its text, with white text on the rounded background
     * resource. The size is 12sp because setTextSize defaults to scaled pixels. The caller must
     * add the label to a parent.
     */
    public static TextView createTextViewByJava(Context context,
                                         String name) {
        TextView text = new TextView(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text.setLayoutParams(params);
        text.setText(name);
        text.setTextColor(context.getResources().getColor(
                R.color.white));
        text.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.round_bg_lemon_yellow_style));
        text.setTextSize(12);
        return text;
    }
    public static LayoutInflater getInflaterByContext(Context context){
        return (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public static void showPopupWindow(Activity context, View v,
                                       View.OnClickListener listener, int popType) {
        // The layout is inflated without a parent, so its root's XML layout attributes are not
        // applied. The PopupWindow below gives it full width and content height instead.
        View view = getInflaterByContext(context).inflate(R.layout.bottom_popwindow,
                null);
        Button cam = (Button) view.findViewById(R.id.btn_cam);
        Button photo = (Button) view.findViewById(R.id.btn_photo);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        // In the contact-book style the three buttons are relabelled as call him, text him and add
        // to contacts.
        if(popType==USER_BOOK_POP){
            cam.setText("给他拨打电话");
            photo.setText("给他发送短信");
            cancel.setText("添加到手机通讯录");
        }
        // The final true makes the popup focusable, so it takes key events such as Back while
        // shown.
        mPopupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        if(popType==USER_CENTER_POP){
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xfff));
        }else if(popType==USER_BOOK_POP){
            // This cast assumes the cancel button sits directly in a LinearLayout, otherwise it
            // throws ClassCastException. Zeroing the top margin removes the gap above the third
            // button.
            LinearLayout.LayoutParams mParam=(LinearLayout.LayoutParams)cancel.getLayoutParams();
            mParam.topMargin = 0;
            cancel.setLayoutParams(mParam);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // v only identifies the window to show in. The popup is placed at that window's bottom
        // centre, not at v's own position.
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        cam.setOnClickListener(listener);
        photo.setOnClickListener(listener);
        // In the centre style, cancel just closes the popup. In the book style it goes to
        // listener, which must tell the three buttons apart by id and close the popup itself, for
        // example with dismissPopwindow.
        if(popType==USER_CENTER_POP){
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
        }else if(popType==USER_BOOK_POP){
            cancel.setOnClickListener(listener);
        }

    }
    /**
     * Does nothing if no popup was ever shown. PopupWindow.dismiss also returns early when the
     * popup is not showing.
     */
    public static void dismissPopwindow(){
        if(mPopupWindow!=null){
            mPopupWindow.dismiss();
        }
    }
    /**
     * Expects "year-month-day hour:minute:second" with one space between the parts. Fewer than six
     * numbers makes the timeList.get calls below throw, and a non-numeric part throws
     * NumberFormatException.
     */
    public static String getTime(String time){
        String []firStr = time.split(" ")[0].split("-");
        String []secStr = time.split(" ")[1].split(":");
        List<Integer> timeList=new ArrayList<Integer>();
        for(int i=0;i<firStr.length;i++){
            timeList.add(new Integer(firStr[i]));
        }
        for(int i=0;i<secStr.length;i++){
            timeList.add(new Integer(secStr[i]));
        }
        Date date = new Date();
        // Reports the largest unit of which at least one whole unit has elapsed, e.g.
        // 2023-12-31 23:00:00 against 2024-01-01 00:00:00 gives "1小时前". A post time later than
        // now returns the clock warning.
        Calendar posted = Calendar.getInstance();
        // getInstance holds the current time, and set() leaves its milliseconds untouched.
        // Clearing first makes the post time exact to the second.
        posted.clear();
        // Calendar months start at zero, so month 1 is passed as 0.
        posted.set(timeList.get(0), timeList.get(1) - 1, timeList.get(2), timeList.get(3), timeList.get(4), timeList.get(5));
        if(posted.getTime().after(date)){
            return "请校正系统时间";
        }
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        for (int i=0;i<timeList.size();i++){
            // Units are tried from years down. Once a larger unit gives 0, the next count stays
            // small: after 0 whole years there are fewer than 12 months. A post under one second
            // old gives 0 for every field and falls through to "刚刚".
            int n = countUnits(posted, fields[i], date);
            if(n>0){
                if(i==0){
                    return "发表于"+n+"年前";
                }else if(i==1){
                    return "发表于"+n+"月前";
                }else if(i==2){
                    return "发表于"+n+"日前";
                }else if(i==3){
                    return "发表于"+n+"小时前";
                }else if(i==4){
                    return "发表于"+n+"分钟前";
                }else if(i==5){
                    return "发表于"+n+"秒前";
                }
            }
        }
        return "刚刚";
    }
    /**
     * Adds n+1 units to a fresh clone of from on each pass, so month-end clamping always starts
     * from the original date: Jan 31 plus 2 months gives Mar 31, not Mar 28. Example with
     * HOUR_OF_DAY, from 10:00:00 to now 12:30:00: +1 gives 11:00, +2 gives 12:00, +3 gives 13:00,
     * which is after now, so the result is 2.
     */
    private static int countUnits(Calendar from, int field, Date now) {
        int n = 0;
        while (true) {
            Calendar c = (Calendar) from.clone();
            c.add(field, n + 1);
            if (c.getTime().after(now)) {
                return n;
            }
            n++;
        }
    }
    /**
     * 获取当前版本号
     */
    public static String getCurrentVersion(Context context){
        // Stays empty if the package lookup throws NameNotFoundException.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * Joins with commas and no trailing separator, so ["a","b"] gives "a,b". A null or empty list
     * gives "".
     */
    public static String lessonType2String(List<String> type) {
        StringBuilder sb = new StringBuilder();
        if (type != null) {
            if (type.size() != 0) {
                for (int i = 0; i < type.size(); i++) {
                    if (i != type.size() - 1) {
                        sb.append(type.get(i) + ",");
                    } else {
                        sb.append(type.get(i));
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reverses lessonType2String. split drops trailing empty strings, so "a,b," gives [a, b] while
     * ",a" gives ["", a]. Null or empty input gives an empty list.
     */
    public static List<String> String2LessonType(String course) {
        List<String> courseList = new ArrayList<String>();
        if (course != null) {
            if (course.length() != 0) {
                String[] courseArray = course.split(",");
                for (String string : courseArray) {
                    courseList.add(string);
                }
            }
        }
        return courseList;
    }
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                // Reports whether the Wi-Fi network is available, not whether it is connected. A
                // null context or missing Wi-Fi info gives false.
                return mWiFiNetworkInfo.isAvailable();
            }
        }
        return false;
    }
    public static String getCurrentTime() {
        // Zero-padded year/month/day and 24-hour time, to the minute.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        return format.format(System.currentTimeMillis());

    }
    public static void setStatus(Context ctx){
        // The translucent flag and SystemBarTintManager tint only run on API 19 or later; below
        // that the status bar is left as it is. ctx must be an Activity or the casts throw
        // ClassCastException.
        if (Build.VERSION.SDK_INT >= 19) {
            ((Activity) ctx).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager((Activity) ctx);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.foot_title_red);// 通知栏所需颜色
        }
    }
    /**
     * Also shows linear_bar and sets its height to the status bar height, so content below this
     * placeholder is not hidden under the translucent bar. linear_bar must already have layout
     * params, as it does when inflated from a layout.
     */
    public static void setStatus(Context ctx,View linear_bar){
        if (Build.VERSION.SDK_INT >= 19) {
            ((Activity) ctx).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager((Activity) ctx);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.foot_title_red);// 通知栏所需颜色
            linear_bar.setVisibility(View.VISIBLE);
            int statusHeight=getStatusBarHeight(ctx);
            ViewGroup.LayoutParams params = linear_bar.getLayoutParams();
            params.height = statusHeight;
            linear_bar.setLayoutParams(params);
        }
    }
    /**
     * Reads the status_bar_height resource id by reflection from the platform's internal dimen
     * class and converts it to pixels. Any failure is caught and gives 0, which setStatus then
     * uses as the bar height.
     */
    private static int getStatusBarHeight(Context ctx) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x  = Integer.parseInt(field.get(o).toString());
            result = ctx.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
