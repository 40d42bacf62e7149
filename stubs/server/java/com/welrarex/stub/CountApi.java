/*
 * The server stand-in's study records: the student's online periods (list "onlinePeriods" {studentId,
 * begin, end in ms}, from count/onlineTime), and the counts computed from them, the courses and the
 * exam papers.
 */
package com.welrarex.stub;

import com.google.gson.JsonObject;

import java.util.List;

class CountApi {

    static void register() {
        final Store s = StubServer.store();

        // beginTime (ms) opens a period, endTime (ms) closes the student's open one
        StubServer.register("count/onlineTime", req -> {
            if (req.get("beginTime") != null) {
                JsonObject p = new JsonObject();
                p.addProperty("studentId", req.getInt("studentId", 0));
                p.addProperty("begin", Long.parseLong(req.get("beginTime")));
                p.add("end", null);
                s.list("onlinePeriods").add(p);
            } else if (req.get("endTime") != null) {
                for (JsonObject p : s.filter("onlinePeriods", "studentId", req.get("studentId"))) {
                    if (p.get("end").isJsonNull()) {
                        p.addProperty("end", Long.parseLong(req.get("endTime")));
                    }
                }
            }
            return Store.ok();
        });

        // DataTongji: selectedCourse, finishedCourse, passedExam (papers handed in with 60 or more)
        StubServer.register("count/learningData", req -> {
            int passed = 0;
            for (JsonObject p : s.filter("papers", "studentId", req.get("studentId"))) {
                if (!p.get("kind").getAsString().endsWith("Test") && p.get("submitted").getAsBoolean() && p.get("score").getAsInt() >= 60) {
                    passed++;
                }
            }
            JsonObject r = Store.ok();
            r.addProperty("selectedCourse", CourseStudentApi.mine(s, req.get("studentId"), -1, -1).size());
            r.addProperty("finishedCourse", CourseStudentApi.mine(s, req.get("studentId"), 1, -1).size());
            r.addProperty("passedExam", passed);
            return r;
        });

        // XueXiJiLuBean: loginTimes, onlineMinutes (an open period counts until now)
        StubServer.register("count/onlineCount", req -> {
            List<JsonObject> periods = s.filter("onlinePeriods", "studentId", req.get("studentId"));
            long ms = 0;
            for (JsonObject p : periods) {
                ms += (p.get("end").isJsonNull() ? System.currentTimeMillis() : p.get("end").getAsLong()) - p.get("begin").getAsLong();
            }
            JsonObject r = Store.ok();
            r.addProperty("loginTimes", periods.size());
            r.addProperty("onlineMinutes", ms / 60000);
            return r;
        });

        // XueShiBean: requiredPeriod (the required courses' periods), learnedPeriod (the finished courses')
        StubServer.register("count/periodCount", req -> {
            JsonObject r = Store.ok();
            r.addProperty("requiredPeriod", period(s, CourseStudentApi.mine(s, req.get("studentId"), -1, 1)));
            r.addProperty("learnedPeriod", period(s, CourseStudentApi.mine(s, req.get("studentId"), 1, -1)));
            return r;
        });
    }

    private static double period(Store s, List<JsonObject> records) {
        double sum = 0;
        for (JsonObject cs : records) {
            JsonObject c = s.find("courses", "id", CourseApi.num(cs, "courseId"));
            sum += c.has("period") ? c.get("period").getAsDouble() : 0;
        }
        return sum;
    }
}
