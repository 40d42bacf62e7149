/*
 * The server stand-in's message centre: the system messages of the seed (oldest first there, sent
 * newest first) with the student's read marks (list "msgReads" {studentId, msgId}).
 */
package com.welrarex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class MsgApi {

    static void register() {
        final Store s = StubServer.store();

        // sysMsg[{is_read, systemMessage}]
        StubServer.register("msgCenter/sysMsgCenter", req -> {
            JsonArray list = new JsonArray();
            JsonArray all = s.list("messages");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject item = new JsonObject();
                item.addProperty("is_read", isRead(s, req.get("studentId"), all.get(i).getAsJsonObject()) ? 1 : 0);
                item.add("systemMessage", all.get(i));
                list.add(item);
            }
            JsonObject r = Store.ok();
            r.add("sysMsg", list);
            return r;
        });

        StubServer.register("msgCenter/readMsg", req -> {
            JsonObject msg = s.find("messages", "id", req.get("msgId"));
            if (msg == null) {
                return Store.result("1", "消息不存在");
            }
            markRead(s, req.get("studentId"), msg);
            JsonObject r = Store.ok();
            r.add("systemMessage", msg);
            return r;
        });

        StubServer.register("msgCenter/batchReadMsg", req -> {
            for (String id : String.valueOf(req.get("msgIds")).split(",")) {
                JsonObject msg = s.find("messages", "id", id.trim());
                if (msg != null) {
                    markRead(s, req.get("studentId"), msg);
                }
            }
            return Store.ok();
        });
    }

    private static boolean isRead(Store s, String studentId, JsonObject msg) {
        for (JsonObject mark : s.filter("msgReads", "studentId", studentId)) {
            if (mark.get("msgId").equals(msg.get("id"))) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(Store s, String studentId, JsonObject msg) {
        if (!isRead(s, studentId, msg)) {
            JsonObject mark = new JsonObject();
            mark.addProperty("studentId", studentId);
            mark.add("msgId", msg.get("id"));
            s.list("msgReads").add(mark);
        }
    }
}
