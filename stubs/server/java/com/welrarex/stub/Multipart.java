/*
 * multipart/form-data reading for the server stand-in: text parts become parameters, file parts
 * are kept as bytes under their part name.
 */
package com.welrarex.stub;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class Multipart {

    static void parse(byte[] body, String contentType, StubServer.Req req) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int head = at + boundary.length();
            int next = text.indexOf(boundary, head);
            if (next < 0 || text.startsWith("--", head)) {
                break;
            }
            int split = text.indexOf("\r\n\r\n", head);
            String headers = text.substring(head, split);
            byte[] data = Arrays.copyOfRange(body, split + 4, next - 2);
            String name = value(headers, "name=\"");
            if (headers.contains("filename=\"")) {
                req.files.put(name, data);
            } else {
                req.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String value(String headers, String key) {
        int i = headers.indexOf(key) + key.length();
        return headers.substring(i, headers.indexOf('"', i));
    }
}
