/*
 * The server stand-in's user paths: login, password, avatar, the student's interest tags and
 * feedback.
 */
package com.welrarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class UserApi {

    static void register() {
        final Store s = StubServer.store();

        StubServer.register("user/userLogin", req -> {
            JsonObject student = s.find("students", "username", req.get("username"));
            if (student == null || !student.get("password").getAsString().equals(req.get("password"))) {
                return Store.result("1", "用户名或密码错误");
            }
            JsonObject r = Store.ok();
            JsonObject st = new JsonObject();
            for (String k : new String[]{"id", "post", "username", "name", "little_img", "organization"}) {
                st.add(k, student.get(k));
            }
            r.add("student", st);
            JsonObject sysUser = new JsonObject();
            sysUser.add("id", student.get("userId"));
            sysUser.add("username", student.get("username"));
            r.add("sysUser", sysUser);
            return r;
        });

        // the student's tags: data.tagList
        StubServer.register("wsdx/personCenter", req -> {
            JsonObject student = s.find("students", "id", req.getInt("studentId", 0));
            List<JsonElement> tags = new ArrayList<JsonElement>();
            if (student != null) {
                for (JsonElement id : student.getAsJsonArray("tagIds")) {
                    tags.add(s.find("tags", "id", id.getAsInt()));
                }
            }
            return tagList(Store.array(tags));
        });

        StubServer.register("wsdx/tagList", req -> tagList(s.list("tags")));

        // tagIds as the app builds it: ",1,3"
        StubServer.register("wsdx/addTags", req -> {
            JsonObject student = s.find("students", "id", req.getInt("studentId", 0));
            if (student == null) {
                return Store.result("1", "no such student");
            }
            JsonArray ids = new JsonArray();
            for (String id : String.valueOf(req.get("tagIds")).split(",")) {
                if (!id.trim().isEmpty() && s.find("tags", "id", id.trim()) != null) {
                    ids.add(new JsonPrimitive(Integer.parseInt(id.trim())));
                }
            }
            student.add("tagIds", ids);
            return Store.ok();
        });

        StubServer.register("feedBack/feedBack", req -> {
            JsonObject fb = new JsonObject();
            fb.addProperty("id", s.nextId("feedbacks"));
            for (String k : new String[]{"studentId", "info", "contact"}) {
                fb.addProperty(k, req.get(k));
            }
            fb.addProperty("create_time", Store.now());
            s.list("feedbacks").add(fb);
            return Store.ok();
        });

        // userId = sysUser.id of the login answer
        StubServer.register("user/resetPassword", req -> {
            JsonObject student = s.find("students", "userId", req.get("userId"));
            String pwd = req.get("newPassword");
            if (student == null || pwd == null || pwd.isEmpty()) {
                return Store.result("1", "修改失败");
            }
            student.addProperty("password", pwd);
            return Store.ok();
        });

        // form studentId + headImg (base64 text), or a multipart file part
        StubServer.register("user/uploadImage", req -> {
            byte[] img = req.files.isEmpty() ? null : req.files.values().iterator().next();
            if (img == null && req.get("headImg") != null) {
                img = Base64.getMimeDecoder().decode(req.get("headImg").replace(' ', '+'));
            }
            if (img == null) {
                return Store.result("1", "没有图片");
            }
            JsonObject student = s.find("students", "id", req.get("studentId"));
            String name = "img/head/" + (student == null ? 0 : student.get("id").getAsInt()) + "-" + (s.files.size() + 1) + ".png";
            s.files.put("/xxgz/" + name, img);
            String url = Store.HOST + name;
            if (student != null) {
                student.addProperty("little_img", url);
            }
            JsonObject r = Store.ok();
            r.addProperty("headUrl", url);
            return r;
        });
    }

    private static JsonObject tagList(JsonArray tags) {
        JsonObject data = new JsonObject();
        data.add("tagList", tags);
        JsonObject r = Store.ok();
        r.add("data", data);
        return r;
    }
}
