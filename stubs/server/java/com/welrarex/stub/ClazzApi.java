/*
 * The server stand-in's classes (seed "classes": members, courses, address book): my classes, a
 * class's courses, address book and comments (list "comments", target_type "clazz"), and its
 * exam and practice papers (ExamApi).
 */
package com.welrarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class ClazzApi {

    static void register() {
        final Store s = StubServer.store();

        // MyClassBeans[]; a student in no class gets one entry with error_code "1"
        StubServer.register("clazz/myClazz", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("classes")) {
                JsonObject c = e.getAsJsonObject();
                if (c.getAsJsonArray("studentIds").contains(new JsonPrimitive(req.getInt("studentId", 0)))) {
                    JsonObject o = Store.ok();
                    o.add("clazz", clazz(c));
                    o.addProperty("studentNum", c.getAsJsonArray("studentIds").size());
                    out.add(o);
                }
            }
            if (out.size() == 0) {
                out.add(Store.result("1", "您还没有加入任何班级"));
            }
            return out;
        });

        // FilterCourses[]; past the last course a body holding 暂无课程
        StubServer.register("clazz/myClazzCourse", req -> {
            List<JsonObject> courses = new ArrayList<JsonObject>();
            for (JsonElement id : ExamApi.courses(s, "classes", req.getInt("classId", 0))) {
                courses.add(s.find("courses", "id", id.getAsInt()));
            }
            List<JsonObject> page = CourseApi.page(courses, req);
            return page.isEmpty() ? Store.result("1", "暂无课程") : CourseApi.courses(page);
        });

        // ClassBookInfo[]: company, student{name, mobile, email, little_img}
        StubServer.register("clazz/myClazzBook", req -> {
            JsonObject c = s.find("classes", "id", req.getInt("classId", 0));
            List<JsonObject> books = new ArrayList<JsonObject>();
            for (JsonElement e : c == null ? new JsonArray() : c.getAsJsonArray("books")) {
                books.add(e.getAsJsonObject());
            }
            return Store.array(CourseApi.page(books, req));
        });

        // commentList oldest first; null past the last page (the app's "no more")
        StubServer.register("clazz/myClazzComment", req -> {
            List<JsonObject> page = CourseApi.page(CourseStudentApi.comments(s, "clazz", req.getInt("classId", 0)), req);
            JsonArray list = new JsonArray();
            for (JsonObject c : page) {
                list.add(CourseStudentApi.comment(s, c, req.get("studentId")));
            }
            JsonObject r = Store.ok();
            r.add("commentList", page.isEmpty() && req.getInt("pageNumber", 1) > 1 ? null : list);
            return r;
        });

        StubServer.register("clazz/myClazzAddComment", req -> {
            JsonObject c = s.find("classes", "id", req.getInt("classId", 0));
            return c == null ? Store.result("1", "班级不存在") : CourseStudentApi.addComment(s, req, "clazz", c);
        });

        // the class's requirements, the exams handed in and the best score
        StubServer.register("clazz/myClazzExam", req -> {
            JsonObject c = s.find("classes", "id", req.getInt("classId", 0));
            if (c == null) {
                return Store.result("1", "班级不存在");
            }
            JsonObject r = ExamApi.scores(s, req, "clazzExam", req.getInt("classId", 0));
            r.add("clazz", clazz(c));
            return r;
        });

        StubServer.register("clazz/toClazzExam", req -> ExamApi.open(s, req, "clazzExam", req.getInt("classId", 0), ExamApi.courses(s, "classes", req.getInt("classId", 0))));
        StubServer.register("clazz/toClazzTest", req -> ExamApi.open(s, req, "clazzTest", req.getInt("classId", 0), ExamApi.courses(s, "classes", req.getInt("classId", 0))));
        StubServer.register("clazz/clazzScore", req -> ExamApi.score(s, req, "clazzExam", req.getInt("classId", 0)));
    }

    private static JsonObject clazz(JsonObject c) {
        JsonObject o = new JsonObject();
        CourseApi.copy(o, c, "id", "name", "description", "end_time", "img_path", "year", "require_test", "require_exam");
        return o;
    }
}
