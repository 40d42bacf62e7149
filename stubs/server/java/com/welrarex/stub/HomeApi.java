/*
 * The server stand-in's home screen paths (banners, category chips, guess-you-like, sections, daily
 * practice) and the special pushes.
 */
package com.welrarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HomeApi {

    /** How often each student has asked for guessYouLike: each time shows the next four. */
    private static final Map<Integer, Integer> LIKE_TURNS = new HashMap<Integer, Integer>();

    static void register() {
        final Store s = StubServer.store();

        StubServer.register("wsdx/welcomPages", req -> CourseApi.data("welcomPages", s.list("welcomPages")));

        // bannerImages of the type asked for; a course banner carries the course's assemble_type and,
        // as img_path (the banner's link), the course's url
        StubServer.register("course/getBanners", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : s.filter("banners", "type", req.getInt("type", 1))) {
                JsonObject o = b.deepCopy();
                o.remove("type");
                JsonObject c = "course".equals(CourseApi.text(b, "target_type")) ? s.find("courses", "id", CourseApi.num(b, "target_id")) : null;
                o.addProperty("assemble_type", c == null ? "" : CourseApi.text(c, "assemble_type"));
                if (c != null) {
                    o.add("img_path", c.get("url"));
                }
                out.add(o);
            }
            JsonObject r = Store.ok();
            r.add("bannerImages", out);
            return r;
        });

        StubServer.register("wsdx/categoryColumn", req -> CourseApi.data("categoryColums", s.list("columns")));

        StubServer.register("wsdx/guessYouLike", req -> {
            int id = req.getInt("studentId", 0);
            int turn = LIKE_TURNS.containsKey(id) ? LIKE_TURNS.get(id) : 0;
            LIKE_TURNS.put(id, turn + 1);
            List<JsonObject> liked = liked(s, id);
            List<JsonObject> four = new ArrayList<JsonObject>();
            for (int i = 0; i < 4; i++) {
                four.add(liked.get((turn * 4 + i) % liked.size()));
            }
            return CourseApi.data("likeCourseBases", CourseApi.courses(four));
        });

        StubServer.register("wsdx/guessYouLikeList", req ->
                CourseApi.data("guessLikeCourses", CourseApi.courses(CourseApi.page(liked(s, req.getInt("studentId", 0)), req))));

        // one section per chip but 每日一练, in the chips' order: [0] topic, [1] 精品, [2] 富媒体,
        // [3] pushes, [4..] article columns
        StubServer.register("wsdx/topBottom", req -> {
            JsonArray sections = new JsonArray();
            for (JsonObject col : CourseApi.all(s, "columns")) {
                int kind = CourseApi.num(col, "type_new");
                if (kind == 1) {
                    continue;
                }
                JsonObject titile = new JsonObject();
                CourseApi.copy(titile, col, "category_id", "name", "img", "type");
                List<JsonObject> courses = kind == 10 ? s.filter("courses", "topic", CourseApi.num(col, "category_id"))
                        : kind == 2 ? s.filter("courses", "best", 1) : kind == 3 ? s.filter("courses", "rich", 1) : new ArrayList<JsonObject>();
                JsonArray pushes = new JsonArray();
                for (JsonObject p : kind == 4 ? Store.page(pushes(s), 1, 3) : new ArrayList<JsonObject>()) {
                    pushes.add(push(p));
                }
                List<JsonObject> articles = kind == 0 ? ArticleApi.ofCategory(s, CourseApi.num(col, "category_id")) : new ArrayList<JsonObject>();
                JsonObject o = new JsonObject();
                o.add("titile", titile);
                o.add("courselist", CourseApi.courses(Store.page(CourseApi.sorted(courses, -1), 1, 4)));
                o.add("articlelist", ArticleApi.articles(s, Store.page(articles, 1, 4)));
                o.add("pushList", pushes);
                sections.add(o);
            }
            return CourseApi.data("resultList", sections);
        });

        // five questions of the bank, others each day
        StubServer.register("wsdx/DayPractice", req -> {
            List<JsonObject> bank = CourseApi.all(s, "questions");
            List<JsonObject> today = new ArrayList<JsonObject>();
            int day = LocalDate.now().getDayOfYear();
            for (int i = 0; i < Math.min(5, bank.size()); i++) {
                today.add(bank.get((day * 5 + i) % bank.size()));
            }
            return CourseApi.data("questionList", questions(today));
        });

        // all pushes (data.pushList); with pageNumber also page N's push, one a page (data.pushVO).
        // With pushId alone no pushVO: pushDetail already sent all of the push's courses.
        StubServer.register("wsdx/pushList", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : pushes(s)) {
                list.add(push(p));
            }
            JsonObject r = CourseApi.data("pushList", list);
            if (req.get("pageNumber") != null) {
                List<JsonObject> page = Store.page(pushes(s), req.getInt("pageNumber", 1), 1);
                r.getAsJsonObject("data").add("pushVO", page.isEmpty() ? null : pushVO(s, page.get(0)));
            }
            return r;
        });

        StubServer.register("wsdx/pushDetail", req -> {
            JsonObject p = s.find("pushes", "id", req.getInt("pushId", 0));
            return p == null ? Store.result("1", "推送不存在") : CourseApi.data("pushVO", pushVO(s, p));
        });
    }

    /** Questions as QuestionList reads them. */
    static JsonArray questions(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject q : list) {
            JsonObject o = q.deepCopy();
            o.addProperty("isCollection", false);
            out.add(o);
        }
        return out;
    }

    /** The courses of the student's tags first, then the others. */
    private static List<JsonObject> liked(Store s, int studentId) {
        JsonObject student = s.find("students", "id", studentId);
        List<JsonObject> first = new ArrayList<JsonObject>();
        List<JsonObject> rest = new ArrayList<JsonObject>();
        for (JsonObject c : CourseApi.sorted(CourseApi.all(s, "courses"), -1)) {
            boolean mine = student != null && student.getAsJsonArray("tagIds").contains(c.get("tagId"));
            (mine ? first : rest).add(c);
        }
        first.addAll(rest);
        return first;
    }

    private static List<JsonObject> pushes(Store s) {
        List<JsonObject> list = CourseApi.all(s, "pushes");
        list.sort((a, b) -> CourseApi.text(b, "begin_time").compareTo(CourseApi.text(a, "begin_time")));
        return list;
    }

    private static JsonObject push(JsonObject p) {
        JsonObject o = new JsonObject();
        CourseApi.copy(o, p, "id", "name", "img", "begin_time");
        return o;
    }

    private static JsonObject pushVO(Store s, JsonObject p) {
        JsonObject push = push(p);
        push.add("intro", p.get("intro"));
        List<JsonObject> courses = new ArrayList<JsonObject>();
        for (JsonElement id : p.getAsJsonArray("courseIds")) {
            courses.add(s.find("courses", "id", id.getAsInt()));
        }
        JsonObject o = new JsonObject();
        o.add("push", push);
        o.add("courses", CourseApi.courses(courses));
        return o;
    }
}
