/* Part of the stand-in for the app's HR backend: uploads (the app's upload route, an STS and OSS stand-in). */
package com.mivebex.openhr.server.routes;

import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.Reply;
import com.mivebex.openhr.server.Req;
import com.mivebex.openhr.server.Routes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Uploads. "/upload/uploadFile" (multipart: file, uploadType, token) keeps the file as an object
 * and answers {"imgUrl": its address}.
 * <p>
 * The Aliyun OSS SDK (utils/ossImage, pointed by Config at this server's host when "openhr.server"
 * is set) does not speak the app's envelope: it fetches STS credentials as a bare JSON object
 * (StatusCode, AccessKeyId, AccessKeySecret, SecurityToken, Expiration) and PUTs or GETs objects at
 * paths outside /api. {@link Oss} answers those: it is an HttpHandler for every request whose path
 * is not below /api (STS at /oss/sts, objects by path), keeping the objects in the record store's
 * table {@link #OBJECTS} (fields path, contentType, size, etag, bytes), served back on GET.
 */
public class UploadRoutes implements Routes {

    public static final String OBJECTS = "ossObjects";
    /** Path of the STS credentials (utils/ossImage/Config.STS_SERVER_URL). */
    public static final String STS_PATH = "/oss/sts";
    /** Bucket of the files uploaded through /upload/uploadFile. */
    public static final String UPLOAD_BUCKET = "upload";

    @Override
    public void register(HrServer server) {
        server.route("/upload/uploadFile", this::uploadFile);
        server.outside(new Oss(server.store()));
    }

    private Reply uploadFile(Req req) {
        int userId = req.requireUser();
        Req.Upload file = req.file("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail("请选择文件");
        }
        String name = file.fileName == null ? "file" : file.fileName;
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String path = "/" + UPLOAD_BUCKET + "/" + req.str("uploadType", "0") + "/" + userId + "-"
                + (req.store().count(OBJECTS) + 1) + extension;
        Oss.put(req.store(), path, file.contentType, file.bytes);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("imgUrl", hostOf(req.server()) + path);
        return Reply.ok("上传成功", result);
    }

    /** scheme://host:port of the server (its base URL without /api). */
    static String hostOf(HrServer server) {
        String base = server.baseUrl();
        return base.substring(0, base.length() - HrServer.API.length());
    }

    /** The OSS and STS stand-in: answers the requests outside /api (see the class comment). */
    public static class Oss implements HttpHandler {
        private final RecordStore store;

        public Oss(RecordStore store) {
            this.store = store;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String method = exchange.getRequestMethod();
            String path = pathOf(exchange);
            HrServer.log("oss " + method + " " + path);
            if (STS_PATH.equals(path)) {
                send(exchange, 200, "application/json", sts().getBytes(StandardCharsets.UTF_8), null);
            } else if ("PUT".equals(method)) {
                byte[] bytes = readAll(exchange.getRequestBody());
                Map<String, Object> object = put(store, path, exchange.getRequestHeaders().getFirst("Content-Type"), bytes);
                send(exchange, 200, null, new byte[0], String.valueOf(object.get("etag")));
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                Map<String, Object> object = store.findFirst(OBJECTS, "path", path);
                if (object == null) {
                    send(exchange, 404, "application/xml", error("NoSuchKey", "The specified key does not exist."), null);
                } else {
                    byte[] bytes = "HEAD".equals(method) ? new byte[0] : (byte[]) object.get("bytes");
                    send(exchange, 200, String.valueOf(object.get("contentType")), bytes, String.valueOf(object.get("etag")));
                }
            } else {
                send(exchange, 405, "application/xml", error("MethodNotAllowed", method), null);
            }
        }

        /**
         * The request path, decoded, with one leading slash. With an IP endpoint the SDK asks for
         * "//object", which the request URI reads as an authority: that is put back.
         */
        private static String pathOf(HttpExchange exchange) {
            java.net.URI uri = exchange.getRequestURI();
            String raw = uri.getRawPath();
            if (uri.getScheme() == null && uri.getRawAuthority() != null) {
                raw = "/" + uri.getRawAuthority() + raw;
            }
            String path;
            try {
                path = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8.name());
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                path = raw;
            }
            while (path.startsWith("//")) {
                path = path.substring(1);
            }
            return path;
        }

        /** Credentials of one hour, in the shape OSSAuthCredentialsProvider reads. */
        private static String sts() {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            Map<String, Object> sts = new LinkedHashMap<>();
            sts.put("StatusCode", 200);
            sts.put("AccessKeyId", "STS.standin");
            sts.put("AccessKeySecret", "standin-secret");
            sts.put("SecurityToken", "standin-token");
            sts.put("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
            return HrServer.gson().toJson(sts);
        }

        /** Stores (or replaces) the object at path; returns its record. */
        static synchronized Map<String, Object> put(RecordStore store, String path, String contentType, byte[] bytes) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("path", path);
            fields.put("contentType", contentType == null ? "application/octet-stream" : contentType);
            fields.put("size", bytes.length);
            fields.put("etag", "\"" + md5(bytes) + "\"");
            fields.put("bytes", bytes);
            Map<String, Object> old = store.findFirst(OBJECTS, "path", path);
            if (old != null) {
                return store.update(OBJECTS, RecordStore.toInt(old.get(RecordStore.ID)), fields);
            }
            return store.add(OBJECTS, 0, fields);
        }

        private static byte[] error(String code, String message) {
            return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>"
                    + message + "</Message><RequestId>standin</RequestId></Error>").getBytes(StandardCharsets.UTF_8);
        }

        private static void send(HttpExchange exchange, int code, String type, byte[] body, String etag) throws IOException {
            if (type != null) {
                exchange.getResponseHeaders().set("Content-Type", type);
            }
            if (etag != null) {
                exchange.getResponseHeaders().set("ETag", etag);
            }
            exchange.getResponseHeaders().set("x-oss-request-id", "standin");
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            if (!head) {
                out.write(body);
            }
            out.close();
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        private static String md5(byte[] bytes) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                    hex.append(String.format(Locale.ROOT, "%02X", b & 0xff));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
