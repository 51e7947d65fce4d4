/*
 * Stand-in for the app's backend (see BackendServer): the files it serves, generated at start
 * from the seed data (solid-colour PNG placeholders, small text/PDF/RTF documents, a few-KB
 * ".mp4" placeholder, news pages) plus the avatars uploaded at run time. Nothing large is shipped.
 */
package com.syrelia.lmj.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Keeps the served files in a concurrent map from path to bytes and content type, and builds their
 * bodies in memory. put and get store and look up each file. png, pdf, rtf, fakeMp4 and html make
 * small generated bodies, so each image is one solid colour, each document holds one short text,
 * and each video is only an ftyp box plus a labelled free box that no player can play.
 */
final class BackendFiles {

    static final class StaticFile {
        final byte[] data;
        final String contentType;

        StaticFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    private final Map<String, StaticFile> files = new ConcurrentHashMap<>();

    void put(String path, byte[] data, String contentType) {
        files.put(path, new StaticFile(data, contentType));
    }

    StaticFile get(String path) {
        return files.get(path);
    }

    static String contentTypeFor(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".doc")) return "application/msword";
        if (n.endsWith(".txt")) return "text/plain;charset=utf-8";
        if (n.endsWith(".html")) return "text/html;charset=utf-8";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** Human-readable size as the app shows it. */
    static String sizeText(int bytes) {
        if (bytes < 1024) return bytes + "B";
        return String.format(Locale.ROOT, "%.1fKB", bytes / 1024.0);
    }

    // ---- generators -------------------------------------------------------------------------

    /** A solid-colour RGB PNG, colour as "RRGGBB". */
    static byte[] png(int w, int h, String hex) {
        int rgb = Integer.parseInt(hex == null || hex.length() != 6 ? "888888" : hex, 16);
        byte[] raw = new byte[h * (1 + 3 * w)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw);
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!def.finished()) {
            z.write(buf, 0, def.deflate(buf));
        }
        def.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8;  // bit depth
        ihdr[9] = 2;  // colour type RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    /** A one-page PDF showing one line of (ASCII) text. */
    static byte[] pdf(String text) {
        String safe = text.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                .replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 14 Tf 40 780 Td (" + safe + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** An RTF document (opens in word processors under a .doc name), Unicode escaped. */
    static byte[] rtf(String text) {
        StringBuilder sb = new StringBuilder("{\\rtf1\\ansi\\deff0 {\\fonttbl {\\f0 Arial;}}\\f0\\fs24 ");
        for (char c : text.toCharArray()) {
            if (c == '\n') sb.append("\\par ");
            else if (c == '\\' || c == '{' || c == '}') sb.append('\\').append(c);
            else if (c < 128) sb.append(c);
            else sb.append("\\u").append((int) (short) c).append('?');
        }
        sb.append("}");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A small placeholder with an MP4 header box (ftyp) and filler: a few KB, not playable. */
    static byte[] fakeMp4(String name, int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = new byte[24];
        putInt(ftyp, 0, 24);
        System.arraycopy("ftypisom".getBytes(StandardCharsets.US_ASCII), 0, ftyp, 4, 8);
        putInt(ftyp, 12, 0x200);
        System.arraycopy("isommp41".getBytes(StandardCharsets.US_ASCII), 0, ftyp, 16, 8);
        out.write(ftyp, 0, ftyp.length);
        byte[] free = new byte[size - 24];
        putInt(free, 0, free.length);
        System.arraycopy("free".getBytes(StandardCharsets.US_ASCII), 0, free, 4, 4);
        byte[] label = ("stand-in video " + name + " ").getBytes(StandardCharsets.US_ASCII);
        for (int i = 8; i < free.length; i++) {
            free[i] = label[(i - 8) % label.length];
        }
        out.write(free, 0, free.length);
        return out.toByteArray();
    }

    static byte[] html(String title, String date, String body) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3><p style=\"color:#888\">" + esc(date)
                + "</p><p>" + esc(body) + "</p></body></html>";
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
