/*
 * The server stand-in's student state for courses, articles and questions: enrolment, flags and
 * watch time (list "courseStudents"), comments and their likes ("comments"), article marks
 * ("articleMarks"), favourite questions ("questionFavorites"), collections and my comments.
 */
package com.welrarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CourseStudentApi {

    /** operateCourse types: 1 download, 2 praise, 3 collect, 4 share → flag, course count, message, message when set. */
    private static final String[][] OPERATIONS = {{}, {"downloaded", "download_num", "已加入下载", "已在下载列表中"},
            {"praised", "ckgood_num", "点赞成功", "您已经点过赞了"}, {"collected", "collection_num", "收藏成功", "您已经收藏过了"},
            {null, "share_num", "分享成功"}};

    static void register() {
        final Store s = StubServer.store();

        StubServer.register("courseStudent/getStatus", req -> {
            JsonObject cs = record(s, req, false);
            JsonObject r = Store.ok();
            r.addProperty("selected", flag(cs, "selected"));
            r.addProperty("collection", flag(cs, "collected"));
            r.addProperty("praise", flag(cs, "praised"));
            r.addProperty("download", flag(cs, "downloaded"));
            return r;
        });

        StubServer.register("courseStudent/operateCourse", req -> {
            JsonObject c = s.find("courses", "id", req.getInt("courseId", 0));
            int type = req.getInt("type", 0);
            if (c == null || type < 1 || type > 4) {
                return Store.result("1", "操作失败");
            }
            String[] op = OPERATIONS[type];
            JsonObject cs = record(s, req, true);
            if (op[0] != null) {
                if ("1".equals(flag(cs, op[0]))) {
                    return Store.result("1", op[3]);
                }
                cs.addProperty(op[0], 1);
            }
            count(c, op[1], 1);
            return Store.result("0", op[2]);
        });

        StubServer.register("courseStudent/selectedCourse", req -> {
            JsonObject c = s.find("courses", "id", req.getInt("courseId", 0));
            if (c == null) {
                return Store.result("1", "课程不存在");
            }
            JsonObject cs = record(s, req, true);
            if (!"1".equals(flag(cs, "selected"))) {
                cs.addProperty("selected", 1);
                cs.addProperty("is_required", "1".equals(CourseApi.text(c, "type")) ? 1 : 0);
                cs.addProperty("create_time", Store.now());
                count(c, "selected_num", 1);
            }
            return Store.ok();
        });

        // type 2 un-praise, 3 un-collect, 5 un-like the comment commentId
        StubServer.register("courseStudent/cancelStatus", req -> {
            int type = req.getInt("type", 0);
            if (type == 5) {
                return unlike(s, req);
            }
            JsonObject c = s.find("courses", "id", req.getInt("courseId", 0));
            JsonObject cs = record(s, req, false);
            if (c != null && (type == 2 || type == 3) && "1".equals(flag(cs, OPERATIONS[type][0]))) {
                cs.addProperty(OPERATIONS[type][0], 0);
                count(c, OPERATIONS[type][1], -1);
            }
            return Store.ok();
        });

        StubServer.register("courseStudent/ckgComment", req -> like(s, req));

        // form studentId, courseId, [star 1..5], content
        StubServer.register("courseStudent/courseComment", req -> {
            JsonObject c = s.find("courses", "id", req.getInt("courseId", 0));
            if (c == null) {
                return Store.result("1", "课程不存在");
            }
            JsonObject r = addComment(s, req, "course", c);
            if (req.getInt("star", 0) > 0 && "0".equals(r.get("error_code").getAsString())) {
                float sum = 0;
                int n = 0;
                for (JsonObject o : comments(s, "course", CourseApi.num(c, "id"))) {
                    if (CourseApi.num(o, "star") > 0) {
                        sum += CourseApi.num(o, "star");
                        n++;
                    }
                }
                c.addProperty("star_num", Math.round(sum * 10 / n) / 10f);
            }
            return r;
        });

        StubServer.register("course/courseComment", req -> commentPage(s, req, "course", req.getInt("id", 0)));

        // my courses: is_finished (learned_hour >= minutes) and is_required filter; MyCourseInfo[]
        StubServer.register("courseStudent/myCourse", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject cs : CourseApi.page(mine(s, req.get("studentId"), req.getInt("is_finished", -1), req.getInt("is_required", -1)), req)) {
                JsonObject o = CourseApi.course(s.find("courses", "id", CourseApi.num(cs, "courseId")));
                JsonObject st = new JsonObject();
                CourseApi.copy(st, cs, "id", "learned_hour", "create_time");
                st.add("student_id", cs.get("studentId"));
                st.add("course_id", cs.get("courseId"));
                st.add("learned_location", cs.get("learnedLocation"));
                o.add("courseStudent", st);
                o.addProperty("download", flag(cs, "downloaded"));
                out.add(o);
            }
            return out;
        });

        // courseStudent_ids: a comma list of courseStudents ids; required courses stay
        StubServer.register("courseStudent/delMyCourse", req -> {
            boolean all = true;
            for (String id : String.valueOf(req.get("courseStudent_ids")).split(",")) {
                JsonObject cs = s.find("courseStudents", "id", id.trim());
                if (cs == null || !cs.get("studentId").getAsString().equals(req.get("studentId"))) {
                    continue;
                }
                if (CourseApi.num(cs, "is_required") == 1) {
                    all = false;
                } else if ("1".equals(flag(cs, "selected"))) {
                    cs.addProperty("selected", 0);
                    count(s.find("courses", "id", CourseApi.num(cs, "courseId")), "selected_num", -1);
                }
            }
            return all ? Store.ok() : Store.result("1", "必修课不能退选");
        });

        StubServer.register("courseStudent/getCourseCount", req -> {
            String id = req.get("studentId");
            JsonObject r = Store.ok();
            r.addProperty("unFinishedBi", mine(s, id, 0, 1).size());
            r.addProperty("unFinishedXuan", mine(s, id, 0, 0).size());
            r.addProperty("finishedBi", mine(s, id, 1, 1).size());
            r.addProperty("finishedXuan", mine(s, id, 1, 0).size());
            return r;
        });

        // a viewing starts: learnedTimes counts again from 0
        StubServer.register("courseStudent/InitializeWatchCourse", req -> {
            record(s, req, true).addProperty("watched", 0);
            return Store.ok();
        });

        // learnedTimes: seconds since the viewing started; the new seconds add to learned_hour (a late, smaller report adds none)
        StubServer.register("courseStudent/watchCourse", req -> {
            JsonObject cs = record(s, req, true);
            int times = req.getInt("learnedTimes", 0);
            int last = CourseApi.num(cs, "watched");
            int add = Math.max(0, times - last);
            cs.addProperty("watched", last + add);
            cs.addProperty("learned_hour", CourseApi.num(cs, "learned_hour") + add);
            if (req.get("learnedLocation") != null) {
                cs.addProperty("learnedLocation", req.getInt("learnedLocation", 0));
            }
            return Store.ok();
        });

        // type 1 collected courses, 2 collected articles, 3 favourite questions: data.courseList/articleList/questionList
        StubServer.register("courseStudent/collectionCourse", req -> {
            String id = req.get("studentId");
            int type = req.getInt("type", 1);
            JsonObject data = new JsonObject();
            if (type == 1) {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject cs : s.filter("courseStudents", "studentId", id)) {
                    if ("1".equals(flag(cs, "collected"))) {
                        list.add(s.find("courses", "id", CourseApi.num(cs, "courseId")));
                    }
                }
                Collections.reverse(list);
                data.add("courseList", CourseApi.courses(CourseApi.page(list, req)));
            } else if (type == 2) {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject m : s.filter("articleMarks", "studentId", id)) {
                    if (CourseApi.num(m, "collect") == 1) {
                        list.add(s.find("articles", "id", CourseApi.num(m, "articleId")));
                    }
                }
                Collections.reverse(list);
                data.add("articleList", ArticleApi.articles(s, CourseApi.page(list, req)));
            } else {
                JsonArray list = new JsonArray();
                List<JsonObject> favs = s.filter("questionFavorites", "studentId", id);
                Collections.reverse(favs);
                for (JsonObject f : CourseApi.page(favs, req)) {
                    JsonObject q = new JsonObject();
                    CourseApi.copy(q, s.find("questions", "id", CourseApi.num(f, "questionId")), "id", "type", "title",
                            "answer", "analysis", "item_num", "item1_id", "item2_id", "item3_id", "item4_id");
                    q.add("updated_time", f.get("updated_time"));
                    list.add(q);
                }
                data.add("questionList", list);
            }
            JsonObject r = Store.ok();
            r.add("data", data);
            return r;
        });

        // query string ids (course, article or question ids), studentId, type 1/2/3 as collectionCourse
        StubServer.register("courseStudent/delCollection", req -> {
            for (String id : String.valueOf(req.get("ids")).split(",")) {
                uncollect(s, req.get("studentId"), req.getInt("type", 0), id.trim());
            }
            return Store.ok();
        });

        // courseIds; type 3 course collection, 1 download
        StubServer.register("courseStudent/delCollectionCourse", req -> {
            int type = req.getInt("type", 0);
            for (String id : String.valueOf(req.get("courseIds")).split(",")) {
                if (type == 1) {
                    JsonObject cs = find(s, "courseStudents", req.get("studentId"), "courseId", id.trim());
                    if (cs != null) {
                        cs.addProperty("downloaded", 0);
                    }
                } else if (type == 3) {
                    uncollect(s, req.get("studentId"), 1, id.trim());
                }
            }
            return Store.ok();
        });

        // type 1 like, 2 collect
        StubServer.register("wsdx/ckgoodArticle", req -> {
            JsonObject a = s.find("articles", "id", req.getInt("articleId", 0));
            int type = req.getInt("type", 0);
            if (a == null || (type != 1 && type != 2)) {
                return Store.result("1", "操作失败");
            }
            JsonObject m = mark(s, req);
            String key = type == 1 ? "like" : "collect";
            if (CourseApi.num(m, key) == 1) {
                return Store.result("1", type == 1 ? "您已经点过赞了" : "您已经收藏过了");
            }
            m.addProperty(key, 1);
            count(a, type == 1 ? "ckgood_num" : "collection_num", 1);
            return Store.ok();
        });

        // type 1 unlike, 2 uncollect, 5 un-like the comment commentId
        StubServer.register("courseStudent/cancelArticleStatus", req -> {
            int type = req.getInt("type", 0);
            if (type == 5) {
                return unlike(s, req);
            }
            if (type == 2) {
                uncollect(s, req.get("studentId"), 2, req.get("articleId"));
            } else if (type == 1) {
                JsonObject m = mark(s, req);
                if (CourseApi.num(m, "like") == 1) {
                    m.addProperty("like", 0);
                    count(s.find("articles", "id", req.getInt("articleId", 0)), "ckgood_num", -1);
                }
            }
            return Store.ok();
        });

        StubServer.register("courseStudent/ckgArticleComment", req -> like(s, req));

        StubServer.register("courseStudent/addArticleComment", req -> {
            JsonObject a = s.find("articles", "id", req.getInt("articleId", 0));
            return a == null ? Store.result("1", "资讯不存在") : addComment(s, req, "article", a);
        });

        StubServer.register("course/articleComment", req -> commentPage(s, req, "article", req.getInt("articleId", 0)));

        // the student's course and article comments, newest first, with what they are on
        StubServer.register("wsdx/myCommits", req -> {
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject c : s.filter("comments", "create_userid", req.get("studentId"))) {
                if (!"clazz".equals(c.get("target_type").getAsString())) {
                    mine.add(c);
                }
            }
            Collections.reverse(mine);
            JsonArray out = new JsonArray();
            for (JsonObject c : CourseApi.page(mine, req)) {
                boolean article = "article".equals(c.get("target_type").getAsString());
                JsonObject target = s.find(article ? "articles" : "courses", "id", CourseApi.num(c, "target_id"));
                JsonObject o = new JsonObject();
                JsonObject comment = comment(s, c, null);
                comment.add("target_type", c.get("target_type"));
                o.add("comment", comment);
                o.addProperty("ckGoodNum", c.getAsJsonArray("likes").size());
                if (article) {
                    JsonObject a = new JsonObject();
                    CourseApi.copy(a, target, "id", "title", "img", "category_id", "article_type");
                    o.add("article", a);
                } else {
                    JsonObject base = CourseApi.course(target).getAsJsonObject("courseBase");
                    base.add("assemble_type", target.get("assemble_type"));
                    o.add("courseBase", base);
                }
                out.add(o);
            }
            return CourseApi.data("myCommentList", out);
        });

        // form courseId (or testpaperId and type), studentId, questionId
        StubServer.register("question/savaCourseTestQuestionFavorite", req -> favorite(s, req));
        StubServer.register("question/savaQuestionFavorite", req -> favorite(s, req));
        StubServer.register("question/cancleQuestionFavarite", req -> {
            uncollect(s, req.get("studentId"), 3, req.get("questionId"));
            return Store.result("0", "取消收藏成功");
        });
    }

    /** "1" when the record's flag is set, else "0" (also for no record). */
    static String flag(JsonObject o, String key) {
        return o != null && o.has(key) && ("1".equals(o.get(key).getAsString()) || "true".equals(o.get(key).getAsString())) ? "1" : "0";
    }

    /** Adds delta to a count of an entry, not below 0. */
    private static void count(JsonObject o, String key, int delta) {
        if (o != null) {
            o.addProperty(key, Math.max(0, CourseApi.num(o, key) + delta));
        }
    }

    /** The entry of a student's list whose field has the value. */
    private static JsonObject find(Store s, String list, String studentId, String field, String value) {
        for (JsonObject o : s.filter(list, "studentId", studentId)) {
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The student's courseStudents record of courseId, made (nothing set) when asked to. */
    static JsonObject record(Store s, StubServer.Req req, boolean make) {
        JsonObject cs = find(s, "courseStudents", req.get("studentId"), "courseId", String.valueOf(req.getInt("courseId", 0)));
        if (cs == null && make) {
            cs = new JsonObject();
            cs.addProperty("id", s.nextId("courseStudents"));
            cs.addProperty("studentId", req.getInt("studentId", 0));
            cs.addProperty("courseId", req.getInt("courseId", 0));
            cs.addProperty("learned_hour", 0);
            s.list("courseStudents").add(cs);
        }
        return cs;
    }

    /** The student's selected courses, newest first, by finished (learned_hour >= minutes) and required (-1 any). */
    static List<JsonObject> mine(Store s, String studentId, int finished, int required) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject cs : s.filter("courseStudents", "studentId", studentId)) {
            JsonObject c = s.find("courses", "id", CourseApi.num(cs, "courseId"));
            int done = CourseApi.num(cs, "learned_hour") >= CourseApi.num(c, "minutes") ? 1 : 0;
            if ("1".equals(flag(cs, "selected")) && (finished < 0 || finished == done)
                    && (required < 0 || required == CourseApi.num(cs, "is_required"))) {
                out.add(cs);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** The student's like/collect marks of articleId, made when missing. */
    private static JsonObject mark(Store s, StubServer.Req req) {
        JsonObject m = find(s, "articleMarks", req.get("studentId"), "articleId", String.valueOf(req.getInt("articleId", 0)));
        if (m == null) {
            m = new JsonObject();
            m.addProperty("studentId", req.getInt("studentId", 0));
            m.addProperty("articleId", req.getInt("articleId", 0));
            m.addProperty("like", 0);
            m.addProperty("collect", 0);
            s.list("articleMarks").add(m);
        }
        return m;
    }

    /** Takes a course (type 1), an article (2) or a question (3) out of the student's collection. */
    private static void uncollect(Store s, String studentId, int type, String id) {
        if (type == 1) {
            JsonObject cs = find(s, "courseStudents", studentId, "courseId", id);
            if ("1".equals(flag(cs, "collected"))) {
                cs.addProperty("collected", 0);
                count(s.find("courses", "id", id), "collection_num", -1);
            }
        } else if (type == 2) {
            JsonObject m = find(s, "articleMarks", studentId, "articleId", id);
            if (m != null && CourseApi.num(m, "collect") == 1) {
                m.addProperty("collect", 0);
                count(s.find("articles", "id", id), "collection_num", -1);
            }
        } else if (type == 3) {
            s.list("questionFavorites").remove(find(s, "questionFavorites", studentId, "questionId", id));
        }
    }

    private static JsonObject favorite(Store s, StubServer.Req req) {
        if (s.find("questions", "id", req.getInt("questionId", 0)) == null) {
            return Store.result("1", "题目不存在");
        }
        if (find(s, "questionFavorites", req.get("studentId"), "questionId", String.valueOf(req.getInt("questionId", 0))) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("studentId", req.getInt("studentId", 0));
            f.addProperty("questionId", req.getInt("questionId", 0));
            f.addProperty(req.get("courseId") != null ? "courseId" : "testpaperId", req.getInt(req.get("courseId") != null ? "courseId" : "testpaperId", 0));
            f.addProperty("updated_time", Store.now());
            s.list("questionFavorites").add(f);
        }
        return Store.result("0", "收藏成功");
    }

    /** The comments on a course, an article or a class, oldest first. */
    static List<JsonObject> comments(Store s, String type, int id) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : s.filter("comments", "target_id", id)) {
            if (type.equals(c.get("target_type").getAsString())) {
                out.add(c);
            }
        }
        return out;
    }

    /** Stores the student's comment (form content, star) on a course, an article or a class. */
    static JsonObject addComment(Store s, StubServer.Req req, String type, JsonObject target) {
        String content = req.get("content") == null ? "" : req.get("content").trim();
        if (content.isEmpty() || s.find("students", "id", req.getInt("studentId", 0)) == null) {
            return Store.result("1", "评论失败");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId("comments"));
        c.addProperty("target_type", type);
        c.add("target_id", target.get("id"));
        c.addProperty("create_userid", req.getInt("studentId", 0));
        c.addProperty("content", content);
        c.addProperty("star", req.getInt("star", 0));
        c.addProperty("created_time", Store.now());
        c.add("likes", new JsonArray());
        s.list("comments").add(c);
        return Store.ok();
    }

    /** A comment as the Comment bean reads it; commentPrise "1" when the viewer liked it. */
    static JsonObject comment(Store s, JsonObject c, String viewerId) {
        JsonObject o = new JsonObject();
        CourseApi.copy(o, c, "id", "target_id", "create_userid", "content", "created_time");
        JsonObject student = s.find("students", "id", CourseApi.num(c, "create_userid"));
        o.add("student_name", student == null ? null : student.get("name"));
        o.add("student_post", student == null ? null : student.get("post"));
        o.add("student_head_img", student == null ? null : student.get("little_img"));
        o.addProperty("ckgood_num", c.getAsJsonArray("likes").size());
        o.addProperty("commentPrise", viewerId != null && liked(c, viewerId) ? "1" : "0");
        return o;
    }

    /** commentList (newest first, paged), commentTotalNum, commentNum. */
    private static JsonObject commentPage(Store s, StubServer.Req req, String type, int id) {
        List<JsonObject> all = comments(s, type, id);
        Collections.reverse(all);
        JsonArray list = new JsonArray();
        for (JsonObject c : CourseApi.page(all, req)) {
            list.add(comment(s, c, req.get("studentId")));
        }
        JsonObject r = Store.ok();
        r.add("commentList", list);
        r.addProperty("commentTotalNum", all.size());
        r.addProperty("commentNum", all.size());
        return r;
    }

    private static boolean liked(JsonObject c, String studentId) {
        for (JsonElement e : c.getAsJsonArray("likes")) {
            if (e.getAsString().equals(studentId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject like(Store s, StubServer.Req req) {
        JsonObject c = s.find("comments", "id", req.getInt("commentId", 0));
        if (c == null || liked(c, req.get("studentId"))) {
            return Store.result("1", c == null ? "评论不存在" : "您已经点过赞了");
        }
        c.getAsJsonArray("likes").add(new JsonPrimitive(req.getInt("studentId", 0)));
        return Store.ok();
    }

    private static JsonObject unlike(Store s, StubServer.Req req) {
        JsonObject c = s.find("comments", "id", req.getInt("commentId", 0));
        if (c != null) {
            c.getAsJsonArray("likes").remove(new JsonPrimitive(req.getInt("studentId", 0)));
        }
        return Store.ok();
    }
}
