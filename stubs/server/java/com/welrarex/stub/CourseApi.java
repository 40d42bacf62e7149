/*
 * The server stand-in's course catalogue paths: categories, course lists and their filters, search
 * and a course's detail. course() turns a course entry into the courseBase/courseLesson/
 * courseLearningSetting shape that every course list of the app reads.
 */
package com.welrarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CourseApi {

    static void register() {
        final Store s = StubServer.store();

        // the two-level catalogue; ids = the category's own id and its second-level ids
        StubServer.register("course/courseCategoryList", req -> {
            JsonArray tops = new JsonArray();
            for (JsonElement e : s.list("categories")) {
                JsonObject top = e.getAsJsonObject();
                JsonArray seconds = new JsonArray();
                StringBuilder ids = new StringBuilder(top.get("id").getAsString());
                int count = 0;
                boolean isNew = false;
                for (JsonElement se : top.getAsJsonArray("seconds")) {
                    JsonObject sec = se.getAsJsonObject();
                    List<JsonObject> cs = s.filter("courses", "category_id", sec.get("id").getAsString());
                    JsonObject o = new JsonObject();
                    o.add("secondId", sec.get("id"));
                    o.add("secondName", sec.get("name"));
                    o.addProperty("secondCourseCount", cs.size());
                    o.addProperty("haveNew", haveNew(cs));
                    o.addProperty("ids", sec.get("id").getAsString());
                    seconds.add(o);
                    ids.append(',').append(sec.get("id").getAsString());
                    count += cs.size();
                    isNew |= haveNew(cs);
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", top.get("id").getAsString());
                o.add("name", top.get("name"));
                o.addProperty("pid", "0");
                o.addProperty("course_count", String.valueOf(count));
                o.addProperty("mun", seconds.size());
                o.addProperty("haveNew", isNew);
                o.addProperty("ids", ids.toString());
                o.add("secodeArray", seconds);
                tops.add(o);
            }
            JsonObject r = Store.ok();
            r.add("courseCategoryList", tops);
            return r;
        });

        // the 精品 page's tabs: courseList, by best (0 最新, 1 好评, 2 推荐)
        StubServer.register("course/filterCourse", req -> {
            JsonObject r = Store.ok();
            r.add("courseList", courses(page(filter(s, req), req)));
            return r;
        });

        // by categoryId (a comma list of category ids), by best, or by yms + label
        StubServer.register("course/filterCourseNew", req -> data("courseBaseList", courses(page(filter(s, req), req))));

        // the filter popup's choices: tagThird[0] 来源, tagThird[1] 课程类型
        StubServer.register("course/courseType", req -> data("tagThird", s.list("courseTypes")));

        StubServer.register("course/toSearchCourse", req -> {
            JsonObject r = Store.ok();
            r.add("hotlist", s.list("hotWords"));
            return r;
        });

        // a top-level array of courses whose name holds queryString; exactly [] for none
        StubServer.register("course/searchCourse", req -> {
            String q = req.get("queryString") == null ? "" : req.get("queryString").trim();
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (JsonObject c : sorted(all(s, "courses"), -1)) {
                if (text(c, "name").contains(q)) {
                    hits.add(c);
                }
            }
            List<JsonObject> found = page(hits, req);
            return found.isEmpty() ? "[]" : courses(found);
        });

        StubServer.register("wsdx/richCourseList", req ->
                data("richCourses", courses(page(sorted(s.filter("courses", "rich", 1), -1), req))));

        StubServer.register("wsdx/topicCourseList", req ->
                data("resultList", courses(page(sorted(s.filter("courses", "topic", req.getInt("categoryId", 0)), -1), req))));

        // the course with the student's flags (courseStudents), related courses and its questions
        StubServer.register("course/getCourseInfo", req -> {
            JsonObject c = s.find("courses", "id", req.getInt("id", 0));
            if (c == null) {
                return Store.result("1", "课程不存在");
            }
            JsonObject r = Store.ok();
            for (Map.Entry<String, JsonElement> e : course(c).entrySet()) {
                r.add(e.getKey(), e.getValue());
            }
            JsonObject cs = null;
            for (JsonElement e : s.list("courseStudents")) {
                JsonObject o = e.getAsJsonObject();
                if (num(o, "studentId") == req.getInt("studentId", 0) && num(o, "courseId") == num(c, "id")) {
                    cs = o;
                }
            }
            r.addProperty("selected", CourseStudentApi.flag(cs, "selected"));
            r.addProperty("collection", CourseStudentApi.flag(cs, "collected"));
            r.addProperty("praise", CourseStudentApi.flag(cs, "praised"));
            r.addProperty("download", CourseStudentApi.flag(cs, "downloaded"));
            r.addProperty("courseSelectedNum", num(c, "selected_num"));
            if ("1".equals(CourseStudentApi.flag(cs, "selected"))) {
                JsonObject st = new JsonObject();
                st.add("id", cs.get("id"));
                st.add("student_id", cs.get("studentId"));
                st.add("course_id", cs.get("courseId"));
                st.addProperty("learned_hour", num(cs, "learned_hour"));
                st.addProperty("learned_location", num(cs, "learnedLocation"));
                r.add("courseStudent", st);
            }
            List<JsonObject> about = new ArrayList<JsonObject>();
            for (JsonObject o : sorted(all(s, "courses"), -1)) {
                if (o != c && about.size() < 4 && (num(o, "category_id") == num(c, "category_id") || num(o, "tagId") == num(c, "tagId"))) {
                    about.add(o);
                }
            }
            r.add("aboutCourses", courses(about));
            List<JsonObject> questions = s.filter("questions", "courseId", num(c, "id"));
            if (!questions.isEmpty()) {
                r.add("questionList", HomeApi.questions(questions));
            }
            return r;
        });
    }

    /** A course entry as the app's course beans read it. */
    static JsonObject course(JsonObject c) {
        String name = text(c, "name");
        JsonObject base = new JsonObject();
        copy(base, c, "id", "name", "category_id", "small_img", "url", "minutes", "is_new", "teacher_name",
                "ckgood_num", "collection_num", "share_num", "star_num");
        base.add("large_img", c.get("small_img"));
        base.add("media_url", c.get("url"));
        base.addProperty("intro", c.has("intro") ? text(c, "intro") : "<p>《" + name + "》由" + text(c, "teacher_name") + "主讲。</p>");
        base.addProperty("domain", c.has("domain") ? text(c, "domain") : "1");
        base.addProperty("cycle", c.has("cycle") ? text(c, "cycle") : "2");
        JsonObject lesson = new JsonObject();
        lesson.add("course_id", c.get("id"));
        lesson.addProperty("title", name);
        copy(lesson, c, "assemble_type", "viewed_num", "download_num", "created_time");
        lesson.addProperty("time_scope", c.has("time_scope") ? text(c, "time_scope") : "1");
        JsonObject setting = new JsonObject();
        setting.add("course_id", c.get("id"));
        copy(setting, c, "period", "is_exam", "is_test");
        setting.addProperty("type", c.has("type") ? text(c, "type") : "0");// 0 选修，1 必修
        JsonObject o = new JsonObject();
        o.add("courseBase", base);
        o.add("courseLesson", lesson);
        o.add("courseLearningSetting", setting);
        return o;
    }

    static JsonArray courses(List<JsonObject> entries) {
        JsonArray a = new JsonArray();
        for (JsonObject c : entries) {
            a.add(course(c));
        }
        return a;
    }

    /** Courses in the given order: best 0 newest, 1 most praised, 2 recommended first, 3 most viewed, else by sort. */
    static List<JsonObject> sorted(List<JsonObject> list, final int best) {
        Collections.sort(list, (a, b) -> {
            switch (best) {
                case 0:
                    return text(b, "created_time").compareTo(text(a, "created_time"));
                case 1:
                    return num(b, "ckgood_num") - num(a, "ckgood_num");
                case 2:
                    return num(a, "best") != num(b, "best") ? num(b, "best") - num(a, "best") : num(a, "sort") - num(b, "sort");
                case 3:
                    return num(b, "viewed_num") - num(a, "viewed_num");
                default:
                    return num(a, "sort") - num(b, "sort");
            }
        });
        return list;
    }

    /** {"error_code":"0","msg":"success","data":{key: value}} */
    static JsonObject data(String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        JsonObject r = Store.ok();
        r.add("data", data);
        return r;
    }

    /** The entries of a seed list, as a list to sort or filter. */
    static List<JsonObject> all(Store s, String list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.list(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static <T> List<T> page(List<T> all, StubServer.Req req) {
        return Store.page(all, req.getInt("pageNumber", 1), req.getInt("pageSize", 10));
    }

    static int num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static void copy(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
    }

    /** The courses that the filter parameters select, in the order that best asks for. */
    private static List<JsonObject> filter(Store s, StubServer.Req req) {
        Set<String> cats = tokens(req.get("categoryId"));
        Set<String> labels = tokens(req.get("label"));
        String yms = req.get("yms") == null ? "" : req.get("yms").replace("-", "");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : all(s, "courses")) {
            if ((cats.isEmpty() || cats.contains(text(c, "category_id")))
                    && text(c, "created_time").replace("-", "").startsWith(yms) && labelled(s, c, labels)) {
                out.add(c);
            }
        }
        return sorted(out, req.getInt("best", -1));
    }

    /** Labels (ids or names) of one group of courseTypes are alternatives; the groups must all hold. */
    private static boolean labelled(Store s, JsonObject c, Set<String> wanted) {
        for (JsonElement g : s.list("courseTypes")) {
            boolean asked = false;
            boolean hit = false;
            for (JsonElement l : g.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject label = l.getAsJsonObject();
                if (wanted.contains(text(label, "id")) || wanted.contains(text(label, "name"))) {
                    asked = true;
                    hit |= c.getAsJsonArray("labels").contains(label.get("id"));
                }
            }
            if (asked && !hit) {
                return false;
            }
        }
        return true;
    }

    private static Set<String> tokens(String list) {
        Set<String> out = new HashSet<String>(Arrays.asList(list == null ? new String[0] : list.split(",")));
        out.remove("");
        return out;
    }

    private static boolean haveNew(List<JsonObject> courses) {
        for (JsonObject c : courses) {
            if (num(c, "is_new") == 1) {
                return true;
            }
        }
        return false;
    }
}
