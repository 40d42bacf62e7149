/*
 * The server stand-in's article paths: a category's articles (最新 / 本月 / 全部, search), one article
 * with its related articles, and the articles related to a course.
 */
package com.welrarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ArticleApi {

    private static final String DAY = "yyyy-MM-dd HH:mm:ss";

    static void register() {
        final Store s = StubServer.store();
        rebase(s);

        // type 1 最新 (the last 7 days), 2 本月, 3 全部; newest first
        StubServer.register("wsdx/articleList", req -> {
            int type = req.getInt("type", 3);
            String since = type == 1 ? format(System.currentTimeMillis() - 7 * 86400000L)
                    : type == 2 ? Store.now().substring(0, 8) + "01 00:00:00" : "";
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject a : ofCategory(s, req.getInt("categoryId", 0))) {
                if (CourseApi.text(a, "create_time").compareTo(since) >= 0) {
                    list.add(a);
                }
            }
            return CourseApi.data("articleList", articles(s, CourseApi.page(list, req)));
        });

        StubServer.register("wsdx/articleSeatch", req -> {
            String q = req.get("queryString") == null ? "" : req.get("queryString").trim();
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject a : ofCategory(s, req.getInt("categoryId", 0))) {
                if (CourseApi.text(a, "title").contains(q)) {
                    list.add(a);
                }
            }
            return CourseApi.data("articleList", articles(s, CourseApi.page(list, req)));
        });

        // the article, the student's like/collect marks (articleMarks) and up to 4 of its category
        StubServer.register("wsdx/articleDetail", req -> {
            JsonObject a = s.find("articles", "id", req.getInt("articleId", 0));
            if (a == null) {
                return Store.result("1", "资讯不存在");
            }
            JsonObject article = new JsonObject();
            CourseApi.copy(article, a, "id", "title", "ckgood_num", "collection_num", "browse", "source", "create_time", "content");
            JsonObject mark = null;
            for (JsonElement e : s.list("articleMarks")) {
                JsonObject o = e.getAsJsonObject();
                if (CourseApi.num(o, "studentId") == req.getInt("studentId", 0) && CourseApi.num(o, "articleId") == CourseApi.num(a, "id")) {
                    mark = o;
                }
            }
            List<JsonObject> about = new ArrayList<JsonObject>();
            for (JsonObject o : ofCategory(s, CourseApi.num(a, "category_id"))) {
                if (o != a && about.size() < 4) {
                    about.add(o);
                }
            }
            JsonObject r = CourseApi.data("article", article);
            r.getAsJsonObject("data").addProperty("like", CourseApi.num(mark, "like"));
            r.getAsJsonObject("data").addProperty("collect", CourseApi.num(mark, "collect"));
            r.getAsJsonObject("data").add("aboutArticles", articles(s, about));
            return r;
        });

        // the articles whose courseIds name the course
        StubServer.register("wsdx/aboutArticle", req -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject a : ofCategory(s, 0)) {
                if (a.getAsJsonArray("courseIds").contains(new JsonPrimitive(req.getInt("courseId", 0)))) {
                    list.add(a);
                }
            }
            return CourseApi.data("aboutArticles", articles(s, list));
        });
    }

    /** The articles of a category (0: all), newest first. */
    static List<JsonObject> ofCategory(Store s, int categoryId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : CourseApi.all(s, "articles")) {
            if (categoryId == 0 || CourseApi.num(a, "category_id") == categoryId) {
                list.add(a);
            }
        }
        list.sort((a, b) -> CourseApi.text(b, "create_time").compareTo(CourseApi.text(a, "create_time")));
        return list;
    }

    /** Articles as the list beans read them (the column's image as column_img). */
    static JsonArray articles(Store s, List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            JsonObject o = new JsonObject();
            CourseApi.copy(o, a, "id", "category_id", "title", "source", "browse", "img", "article_type");
            JsonObject column = s.find("columns", "category_id", CourseApi.num(a, "category_id"));
            o.add("column_img", column == null ? null : column.get("img"));
            out.add(o);
        }
        return out;
    }

    // The seed's dates move so that the newest article is dated now: 最新 and 本月 always show some.
    private static void rebase(Store s) {
        long newest = 0;
        for (JsonObject a : CourseApi.all(s, "articles")) {
            newest = Math.max(newest, parse(CourseApi.text(a, "create_time")));
        }
        long shift = System.currentTimeMillis() - newest;
        for (JsonObject a : CourseApi.all(s, "articles")) {
            a.addProperty("create_time", format(parse(CourseApi.text(a, "create_time")) + shift));
        }
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat(DAY).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String format(long time) {
        return new SimpleDateFormat(DAY).format(new Date(time));
    }
}
