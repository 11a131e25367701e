/* Part of the stand-in for the app's HR backend: one parsed request. */
package com.mivebex.openhr.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request's fields: those of the query string and of the body (url-encoded form, multipart form
 * or a flat JSON object), in the order sent; a key may carry several values. Uploaded files are
 * kept by field name. The caller is found from the "token" field.
 */
public class Req {

    /** An uploaded file of a multipart form. */
    public static class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final HrServer server;
    private final String method;
    private final String path;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, List<Upload>> files = new LinkedHashMap<>();

    public Req(HrServer server, String method, String path) {
        this.server = server;
        this.method = method;
        this.path = path;
    }

    static Req parse(HrServer server, HttpExchange exchange, String path) throws IOException {
        Req req = new Req(server, exchange.getRequestMethod(), path);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            req.addUrlEncoded(query);
        }
        byte[] body = HrServer.readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            String lower = type == null ? "" : type.toLowerCase();
            if (lower.startsWith("multipart/")) {
                req.addMultipart(body, boundaryOf(type));
            } else if (lower.contains("json")) {
                req.addJson(new String(body, StandardCharsets.UTF_8));
            } else {
                req.addUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
        }
        return req;
    }

    // ---------------------------------------------------------------- access

    public HrServer server() {
        return server;
    }

    public RecordStore store() {
        return server.store();
    }

    public String method() {
        return method;
    }

    /** The path below /api, e.g. "/user/userLogin". */
    public String path() {
        return path;
    }

    public boolean has(String name) {
        List<String> values = params.get(name);
        return values != null && !values.isEmpty();
    }

    /** The first value of a field, or null. */
    public String str(String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String str(String name, String def) {
        String value = str(name);
        return value == null ? def : value;
    }

    /** The first value as an int; def when it is missing or not a number. */
    public int integer(String name, int def) {
        String value = str(name);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public double decimal(String name, double def) {
        String value = str(name);
        if (value == null) {
            return def;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Every value of a field (a key sent several times, as OkGo does with put(key, value, false)). */
    public List<String> values(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : Collections.unmodifiableList(values);
    }

    /** Every field with its first value, in the order sent. */
    public Map<String, String> fields() {
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            if (!e.getValue().isEmpty()) {
                result.put(e.getKey(), e.getValue().get(0));
            }
        }
        return result;
    }

    /** The fields without the token and the given names (e.g. paging fields), for storing. */
    public Map<String, String> fieldsExcept(String... names) {
        Map<String, String> result = fields();
        result.remove("token");
        for (String name : names) {
            result.remove(name);
        }
        return result;
    }

    public Upload file(String name) {
        List<Upload> list = files.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public Map<String, List<Upload>> files() {
        return Collections.unmodifiableMap(files);
    }

    public String token() {
        return str("token");
    }

    /** The caller's user id from the token; 0 for a guest or an unknown token. */
    public int userId() {
        return server.accounts().userIdOf(token());
    }

    /** The caller's user record, or null for a guest or an unknown token. */
    public Map<String, Object> user() {
        return server.accounts().userByToken(token());
    }

    /** The caller's user id; answers status 1030 (log in again) when the token is unknown. */
    public int requireUser() {
        int id = userId();
        if (id == 0) {
            throw new Reply.Fail(Reply.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return id;
    }

    /** pageNum (from 1) as sent, else 1. */
    public int pageNum() {
        return Math.max(1, integer("pageNum", 1));
    }

    /** pageSize as sent, else 10. */
    public int pageSize() {
        int size = integer("pageSize", 10);
        return size > 0 ? size : 10;
    }

    /**
     * The page of a list this request asks for. With pageNum: that page of pageSize (default 10).
     * Otherwise the app's other scheme: displayType 1 (or none) asks for the first 10 items, and
     * displayType 0 for the next 10 after those this caller (token, else appUcode) got from this
     * path since its last displayType 1 request.
     */
    public <T> List<T> page(List<T> all) {
        if (has("pageNum")) {
            return RecordStore.page(all, pageNum(), pageSize());
        }
        boolean first = integer("displayType", 1) != 0;
        String caller = token() != null ? token() : str("appUcode", "guest");
        return server.nextPage(caller + " " + path, all, first, pageSize());
    }

    /** Stores the posted fields (no token) as a new record owned by the caller (who must be logged in). */
    public Map<String, Object> add(String table) {
        return store().add(table, requireUser(), fieldsExcept());
    }

    /**
     * Stores the posted fields for the caller: updates the record whose id was posted under
     * idField, else adds one (see {@link RecordStore#save}).
     */
    public Map<String, Object> save(String table, String idField) {
        return store().save(table, requireUser(), idField, fieldsExcept());
    }

    /** Adds a field (for tests or routes that call one another). */
    public Req put(String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            values = new ArrayList<>();
            params.put(name, values);
        }
        values.add(value);
        return this;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet());
    }

    // ---------------------------------------------------------------- parsing

    private void addUrlEncoded(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void addJson(String text) {
        JsonElement root = JsonParser.parseString(text);
        if (!root.isJsonObject()) {
            return;
        }
        JsonObject object = root.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            JsonElement value = e.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    put(e.getKey(), item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
            } else {
                put(e.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
    }

    private static String boundaryOf(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new Reply.Fail("multipart without boundary");
    }

    private void addMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                addPart(headers, content);
            }
            pos = next;
        }
    }

    private void addPart(String headers, byte[] content) {
        String name = null;
        String fileName = null;
        String type = null;
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = headerParam(line, "name");
                fileName = headerParam(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        if (fileName != null) {
            List<Upload> list = files.get(name);
            if (list == null) {
                list = new ArrayList<>();
                files.put(name, list);
            }
            list.add(new Upload(fileName, type, content));
        } else {
            put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String headerParam(String line, String param) {
        for (String part : line.split(";")) {
            String p = part.trim();
            if (p.startsWith(param + "=")) {
                String v = p.substring(param.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
