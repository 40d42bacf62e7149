/*
 * The server stand-in's exams: papers drawn from the question bank (list "papers": the student's
 * answers, used time, score), course exams and practice, the student's own exams (seed "exams"),
 * answering, saving, handing in and the marked paper.
 */
package com.welrarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ExamApi {
    /** Seconds for an exam, for practice; questions a paper; exam attempts. */
    static final int EXAM_TIME = 1800, TEST_TIME = 900, SIZE = 10, TIMES = 2;

    static void register() {
        final Store s = StubServer.store();

        StubServer.register("course/exam/buildExam", req -> open(s, req, "courseExam", req.getInt("courseId", 0), courseIds(req)));
        StubServer.register("course/exam/buildTest", req -> open(s, req, "courseTest", req.getInt("courseId", 0), courseIds(req)));
        StubServer.register("course/exam/examScore", req -> score(s, req, "courseExam", req.getInt("courseId", 0)));
        StubServer.register("course/exam/examInfo", req -> {
            JsonObject r = scores(s, req, "courseExam", req.getInt("courseId", 0));
            r.addProperty("testInfo", "课程练习不计成绩，可反复练习。");
            r.addProperty("examInfo", "考试限时" + EXAM_TIME / 60 + "分钟，满分100分，60分及格，共" + TIMES + "次考试机会。");
            r.addProperty("times", TIMES);
            return r;
        });

        // 我的考试: creator_userid carries the attempts used, as the app reads it
        StubServer.register("myExam/myExam", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("exams")) {
                JsonObject exam = e.getAsJsonObject();
                if (exam.getAsJsonArray("studentIds").contains(new JsonPrimitive(req.getInt("studentId", 0)))) {
                    JsonObject o = new JsonObject();
                    CourseApi.copy(o, exam, "id", "name", "description", "end_time", "img_path", "is_test", "require_test", "require_exam");
                    o.addProperty("creator_userid", submitted(s, req.get("studentId"), "myExam", exam.get("id").getAsInt()).size());
                    list.add(o);
                }
            }
            JsonObject r = Store.ok();
            r.add("myExam", list.size() == 0 ? null : list);
            return r;
        });
        StubServer.register("myExam/beginMyExam", req -> open(s, req, "myExam", req.getInt("myexamId", 0), courses(s, "exams", req.getInt("myexamId", 0))));
        StubServer.register("myExam/beginMyExamTest", req -> open(s, req, "myExamTest", req.getInt("myexamId", 0), courses(s, "exams", req.getInt("myexamId", 0))));
        StubServer.register("myExam/myExamScore", req -> score(s, req, "myExam", req.getInt("myexamId", 0)));

        StubServer.register("submitAnswer/submitSingleAnswer", req -> {
            JsonObject paper = s.find("papers", "id", req.get("testpaperId"));
            if (paper == null || paper.get("submitted").getAsBoolean()) {
                return Store.result("1", "试卷不存在或已交卷");
            }
            paper.getAsJsonObject("answers").addProperty(String.valueOf(req.getInt("questionId", 0)), req.get("myAnswer") == null ? "" : req.get("myAnswer"));
            return Store.ok();
        });

        // 暂停考试: the seconds of this sitting add to the used time
        StubServer.register("submitAnswer/savePaper", req -> {
            JsonObject paper = s.find("papers", "id", req.get("testpaperId"));
            if (paper == null || paper.get("submitted").getAsBoolean()) {
                return Store.result("1", "试卷不存在或已交卷");
            }
            paper.addProperty("used_time", paper.get("used_time").getAsInt() + req.getInt("usedTime", 0));
            return Store.ok();
        });

        // 交卷: marked once; a repeated hand-in answers the same score
        StubServer.register("submitAnswer/submitPaper", req -> {
            JsonObject paper = s.find("papers", "id", req.get("testpaperId"));
            if (paper == null) {
                return Store.result("1", "试卷不存在");
            }
            if (!paper.get("submitted").getAsBoolean()) {
                paper.addProperty("used_time", paper.get("used_time").getAsInt() + req.getInt("usedTime", 0));
                paper.addProperty("score", mark(s, paper));
                paper.addProperty("submitted", true);
                paper.addProperty("submit_time", Store.now());
            }
            JsonObject r = Store.ok();
            r.addProperty("score", paper.get("score").getAsString());
            r.addProperty("usedTime", paper.get("used_time").getAsString());
            return r;
        });

        StubServer.register("paperResult/testPaper", req -> {
            JsonObject paper = s.find("papers", "id", req.get("testpaperId"));
            return paper == null ? Store.result("1", "试卷不存在") : testPaper(s, paper);
        });
    }

    private static JsonArray courseIds(StubServer.Req req) {
        JsonArray a = new JsonArray();
        a.add(req.getInt("courseId", 0));
        return a;
    }

    /** The course ids of a class or an exam. */
    static JsonArray courses(Store s, String list, int id) {
        JsonObject o = s.find(list, "id", id);
        return o == null ? new JsonArray() : o.getAsJsonArray("courseIds");
    }

    /** The student's open paper of this kind and target, or a new one drawn from the courses' questions. */
    static JsonObject open(Store s, StubServer.Req req, String kind, int target, JsonArray courseIds) {
        JsonObject paper = null;
        for (JsonObject p : papers(s, req.get("studentId"), kind, target)) {
            if (!p.get("submitted").getAsBoolean()) {
                paper = p;
            }
        }
        if (paper == null) {
            paper = new JsonObject();
            paper.addProperty("id", s.nextId("papers"));
            paper.addProperty("studentId", req.getInt("studentId", 0));
            paper.addProperty("kind", kind);
            paper.addProperty("target", target);
            paper.addProperty("limited_time", kind.endsWith("Test") ? TEST_TIME : EXAM_TIME);
            paper.addProperty("used_time", 0);
            paper.addProperty("submitted", false);
            paper.add("questionIds", draw(s, courseIds));
            paper.add("answers", new JsonObject());
            s.list("papers").add(paper);
        }
        return testPaper(s, paper);
    }

    /** Up to SIZE questions: the courses' own, then the general ones (courseId 0). */
    private static JsonArray draw(Store s, JsonArray courseIds) {
        List<JsonElement> ids = new ArrayList<JsonElement>();
        for (int general = 0; general < 2; general++) {
            for (JsonObject q : CourseApi.all(s, "questions")) {
                if ((general == 0 ? courseIds.contains(q.get("courseId")) : CourseApi.num(q, "courseId") == 0) && !ids.contains(q.get("id"))) {
                    ids.add(q.get("id"));
                }
            }
        }
        return Store.array(ids.subList(0, Math.min(SIZE, ids.size())));
    }

    /** ClassExamInfoBase: testPaper{testpaper_id, limited_time, used_time, questionAbout.questions{question, answered}}. */
    static JsonObject testPaper(Store s, JsonObject paper) {
        JsonArray ids = paper.getAsJsonArray("questionIds");
        JsonObject answers = paper.getAsJsonObject("answers");
        JsonArray question = new JsonArray();
        JsonArray answered = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject q = new JsonObject();
            CourseApi.copy(q, s.find("questions", "id", id.getAsString()), "id", "title", "type", "item_num",
                    "item1_id", "item2_id", "item3_id", "item4_id", "item5_id", "answer", "analysis", "target_type");
            q.addProperty("score", 100 / ids.size());
            question.add(q);
            if (answers.has(id.getAsString()) && !answers.get(id.getAsString()).getAsString().isEmpty()) {
                JsonObject a = new JsonObject();
                a.add("question_id", id);
                a.add("answer", answers.get(id.getAsString()));
                answered.add(a);
            }
        }
        JsonObject questions = new JsonObject();
        questions.add("question", question);
        questions.add("answered", answered);
        JsonObject about = new JsonObject();
        about.add("questions", questions);
        JsonObject tp = new JsonObject();
        CourseApi.copy(tp, paper, "limited_time", "used_time");
        tp.add("testpaper_id", paper.get("id"));
        tp.add("questionAbout", about);
        JsonObject r = Store.ok();
        r.add("testPaper", tp);
        return r;
    }

    /** Score out of 100: the share of questions answered with exactly the right letters (in any order). */
    private static int mark(Store s, JsonObject paper) {
        JsonArray ids = paper.getAsJsonArray("questionIds");
        JsonObject answers = paper.getAsJsonObject("answers");
        int right = 0;
        for (JsonElement id : ids) {
            JsonElement a = answers.get(id.getAsString());
            if (a != null && letters(a.getAsString()).equals(letters(s.find("questions", "id", id.getAsString()).get("answer").getAsString()))) {
                right++;
            }
        }
        return ids.size() == 0 ? 0 : Math.round(right * 100f / ids.size());
    }

    private static String letters(String answer) {
        char[] c = answer.trim().toUpperCase().toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    static List<JsonObject> papers(Store s, String studentId, String kind, int target) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : s.filter("papers", "studentId", studentId)) {
            if (p.get("kind").getAsString().equals(kind) && p.get("target").getAsInt() == target) {
                out.add(p);
            }
        }
        return out;
    }

    static List<JsonObject> submitted(Store s, String studentId, String kind, int target) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : papers(s, studentId, kind, target)) {
            if (p.get("submitted").getAsBoolean()) {
                out.add(p);
            }
        }
        return out;
    }

    /** examedTimes and totalScore (the best score, "0" before any). */
    static JsonObject scores(Store s, StubServer.Req req, String kind, int target) {
        int best = 0;
        List<JsonObject> done = submitted(s, req.get("studentId"), kind, target);
        for (JsonObject p : done) {
            best = Math.max(best, p.get("score").getAsInt());
        }
        JsonObject r = Store.ok();
        r.addProperty("examedTimes", done.size());
        r.addProperty("totalScore", String.valueOf(best));
        return r;
    }

    /** ExamResult of the last paper handed in: score, testpaperId, usedTime (Strings). */
    static JsonObject score(Store s, StubServer.Req req, String kind, int target) {
        List<JsonObject> done = submitted(s, req.get("studentId"), kind, target);
        if (done.isEmpty()) {
            return Store.result("1", "暂无成绩");
        }
        JsonObject p = done.get(done.size() - 1);
        JsonObject r = Store.ok();
        r.addProperty("score", p.get("score").getAsString());
        r.addProperty("testpaperId", p.get("id").getAsString());
        r.addProperty("usedTime", p.get("used_time").getAsString());
        return r;
    }
}
