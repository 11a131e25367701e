/* Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), not served by Maven Central. */
package com.lzy.okgo.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Form parameters of a request. A key may hold several values: put(..., false) appends instead of
 * replacing, which sends the key once per value. File values make the POST body multipart.
 */
public class HttpParams implements Serializable {

    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public void put(HttpParams params) {
        if (params == null) {
            return;
        }
        // Values here are appended key by key, whereas OkGo's put(HttpParams) copies the maps with
        // putAll, so a shared key takes the other list instead.
        for (String key : params.urlParamsMap.keySet()) {
            List<String> values = urlParamsMap.get(key);
            if (values == null) {
                values = new ArrayList<>();
                urlParamsMap.put(key, values);
            }
            values.addAll(params.urlParamsMap.get(key));
        }
        for (String key : params.fileParamsMap.keySet()) {
            List<File> files = fileParamsMap.get(key);
            if (files == null) {
                files = new ArrayList<>();
                fileParamsMap.put(key, files);
            }
            files.addAll(params.fileParamsMap.get(key));
        }
    }

    public void put(String key, String value, boolean... isReplace) {
        putValue(key, value, isReplace);
    }

    public void put(String key, int value, boolean... isReplace) {
        putValue(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        putValue(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        putValue(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        putValue(key, String.valueOf(value), isReplace);
    }

    public void put(String key, char value, boolean... isReplace) {
        putValue(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        putValue(key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file) {
        if (key == null || file == null) {
            return;
        }
        // A second file under a key replaces the first here, while OkGo appends it; the stub also
        // keeps the bare File, with no name or content type.
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParamsMap.put(key, files);
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
        fileParamsMap.remove(key);
    }

    public void clear() {
        urlParamsMap.clear();
        fileParamsMap.clear();
    }

    /** A null value is left out, as a form field cannot carry it. */
    private void putValue(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return;
        }
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        if (replace) {
            values.clear();
        }
        values.add(value);
    }

    @Override
    public String toString() {
        return "HttpParams{" + urlParamsMap + ", files=" + fileParamsMap.keySet() + "}";
    }
}
