/*
 * Turns a JSON array string of course records into CourseBean objects and appends them to a list
 * the caller owns; the getdata override does nothing.
 */
package com.welrarex.net;

import com.welrarex.bean.CourseBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Information extends Data {

    @Override
    public void getdata(String url) {

    }

    public void jsonArray(String s, List<Object> list) {
        try {
            //数据的解析
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                CourseBean course = new CourseBean();
                // Each element must be an object, or this cast throws a ClassCastException, which
                // is not caught below.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String te = jsonObject.getString("teacherName");
                course.setTeacher_name(te);
                course.setTitle(jsonObject.getString("name"));
                course.setVideo_time(jsonObject.getInt("minutes"));
                course.setVideoURL(jsonObject.getString("mediaUrl"));
                course.setAssembleType(jsonObject.getJSONObject("courseLesson").getString("assembleType"));
                // The id and assembleType come from the nested courseLesson object, not the
                // top-level record, so courseLesson is required.
                course.setId(jsonObject.getJSONObject("courseLesson").getInt("id"));
                course.setDomain(jsonObject.getString("domain"));
                course.setCycle(jsonObject.getString("cycle"));
                // optLong returns 0 when createdTime is absent, whereas the getString and getInt
                // calls above throw.
                course.setCreateTime(jsonObject.getJSONObject("courseLesson").optLong("createdTime"));
                if (list != null) {
                    list.add(course);
                }
            }
        } catch (JSONException e) {
            // A missing key or wrong type ends the whole loop here; courses already added stay in
            // the list, and the caller gets no error signal.
            e.printStackTrace();
        }
    }
}
