/*
 * Placeholder files of the server stand-in: every image, video and page URL in its data is answered
 * with a small generated file (a solid-colour PNG, a few bytes of "video", a plain HTML page).
 */
package com.welrarex.stub;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Placeholder {

    /** A 64x64 PNG in a colour taken from the path, so different images look different. */
    static byte[] png(String path) {
        int rgb = (path.hashCode() & 0x7f7f7f) + 0x303030;
        int w = 64;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + 3 * w) + 1 + 3 * x;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** 64 KiB of bytes standing for a lesson's video file. */
    static byte[] media(String path) {
        byte[] b = new byte[64 * 1024];
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            b[i] = name[i % name.length];
        }
        return b;
    }

    static String page(String path) {
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + path + "</h3><p>页面</p></body></html>";
    }
}
