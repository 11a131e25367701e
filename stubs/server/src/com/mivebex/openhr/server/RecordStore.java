/* Part of the stand-in for the app's HR backend: the records that the app's add/save calls store. */
package com.mivebex.openhr.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Records by table, kept in memory. A record is a map of the fields that were posted, plus
 * "id" (numbered from 1 in each table), "userId" (the owner, 0 for none), "createTime" and
 * "modifyTime" ("yyyy-MM-dd HH:mm:ss", unless posted); a posted "id" or "userId" does not
 * override them (rename such a field before storing). Posted values that look like whole numbers
 * are stored as numbers, the rest as text. Reads hand out copies: change a record with
 * {@link #update}. All methods are thread-safe.
 */
public class RecordStore {

    public static final String ID = "id";
    public static final String USER_ID = "userId";
    public static final String CREATE_TIME = "createTime";
    public static final String MODIFY_TIME = "modifyTime";

    private final Map<String, Map<Integer, Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new LinkedHashMap<>();

    /** Stores a new record of the given fields (the "token" field is dropped) owned by userId. */
    public synchronized Map<String, Object> add(String table, int userId, Map<String, ?> fields) {
        int id = nextId(table);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put(ID, id);
        record.put(USER_ID, userId);
        String now = now();
        record.put(CREATE_TIME, now);
        record.put(MODIFY_TIME, now);
        putAll(record, fields);
        record.put(ID, id);
        record.put(USER_ID, userId);
        table(table).put(id, record);
        return copy(record);
    }

    /**
     * Updates the record whose id is in fields under idField (when it exists), else adds one: the
     * app's "save" calls send the id only when they edit.
     */
    public synchronized Map<String, Object> save(String table, int userId, String idField, Map<String, ?> fields) {
        Object idValue = fields.get(idField);
        int id = toInt(idValue);
        if (id > 0 && table(table).containsKey(id)) {
            Map<String, Object> changes = new LinkedHashMap<>(fields);
            changes.remove(idField);
            return update(table, id, changes);
        }
        Map<String, Object> values = new LinkedHashMap<>(fields);
        if (!ID.equals(idField)) {
            values.remove(idField);
        }
        values.remove(ID);
        return add(table, userId, values);
    }

    /** Changes the given fields of a record (id and owner stay); null when there is no such record. */
    public synchronized Map<String, Object> update(String table, int id, Map<String, ?> fields) {
        Map<String, Object> record = table(table).get(id);
        if (record == null) {
            return null;
        }
        Object owner = record.get(USER_ID);
        putAll(record, fields);
        record.put(ID, id);
        record.put(USER_ID, owner);
        if (!fields.containsKey(MODIFY_TIME)) {
            record.put(MODIFY_TIME, now());
        }
        return copy(record);
    }

    /** Sets one field of a record; false when there is no such record. */
    public synchronized boolean set(String table, int id, String field, Object value) {
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put(field, value);
        return update(table, id, changes) != null;
    }

    /** Gives a record another owner; false when there is no such record. */
    public synchronized boolean setOwner(String table, int id, int userId) {
        Map<String, Object> record = table(table).get(id);
        if (record == null) {
            return false;
        }
        record.put(USER_ID, userId);
        return true;
    }

    public synchronized Map<String, Object> get(String table, int id) {
        Map<String, Object> record = table(table).get(id);
        return record == null ? null : copy(record);
    }

    public synchronized boolean delete(String table, int id) {
        return table(table).remove(id) != null;
    }

    /** Deletes every record that matches; answers how many went. */
    public synchronized int deleteWhere(String table, Predicate<Map<String, Object>> filter) {
        int count = 0;
        for (Integer id : new ArrayList<>(table(table).keySet())) {
            if (filter.test(table(table).get(id))) {
                table(table).remove(id);
                count++;
            }
        }
        return count;
    }

    /** Every record of a table, oldest first. */
    public synchronized List<Map<String, Object>> list(String table) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> record : table(table).values()) {
            result.add(copy(record));
        }
        return result;
    }

    /** Every record of a table, newest first (the order of the app's lists). */
    public synchronized List<Map<String, Object>> newestFirst(String table) {
        List<Map<String, Object>> result = list(table);
        Collections.reverse(result);
        return result;
    }

    /** The records that match, oldest first. */
    public synchronized List<Map<String, Object>> find(String table, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> record : table(table).values()) {
            if (filter.test(record)) {
                result.add(copy(record));
            }
        }
        return result;
    }

    /** The first record whose field equals value (compared as text), or null. */
    public synchronized Map<String, Object> findFirst(String table, String field, Object value) {
        for (Map<String, Object> record : table(table).values()) {
            if (same(record.get(field), value)) {
                return copy(record);
            }
        }
        return null;
    }

    /** The records whose field equals value (compared as text), oldest first. */
    public synchronized List<Map<String, Object>> where(String table, final String field, final Object value) {
        return find(table, new Predicate<Map<String, Object>>() {
            @Override
            public boolean test(Map<String, Object> record) {
                return same(record.get(field), value);
            }
        });
    }

    /** The records a user owns, oldest first. */
    public synchronized List<Map<String, Object>> byUser(String table, int userId) {
        return where(table, USER_ID, userId);
    }

    /**
     * The records where one of the given fields (every field when none are given) contains the
     * keyword, ignoring case; an empty keyword matches every record.
     */
    public synchronized List<Map<String, Object>> search(String table, final String keyword, final String... fields) {
        final String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        return find(table, new Predicate<Map<String, Object>>() {
            @Override
            public boolean test(Map<String, Object> record) {
                if (key.isEmpty()) {
                    return true;
                }
                if (fields.length == 0) {
                    for (Object value : record.values()) {
                        if (value != null && value.toString().toLowerCase(Locale.ROOT).contains(key)) {
                            return true;
                        }
                    }
                    return false;
                }
                for (String field : fields) {
                    Object value = record.get(field);
                    if (value != null && value.toString().toLowerCase(Locale.ROOT).contains(key)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public synchronized int count(String table) {
        return table(table).size();
    }

    public synchronized void clear() {
        tables.clear();
        lastIds.clear();
    }

    /** Page pageNum (from 1) of pageSize items; empty past the end. */
    public static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        if (pageSize <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** The page the request asks for with pageNum / pageSize (defaults 1 and 10). */
    public static <T> List<T> page(List<T> all, Req req) {
        return page(all, req.pageNum(), req.pageSize());
    }

    /** Whether two stored or posted values are the same, compared as text ("5" equals 5). */
    public static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().equals(b.toString());
    }

    /** A stored or posted value as an int, 0 when it is none. */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A posted text as the value to store: whole numbers without a leading zero become numbers. */
    public static Object typed(Object value) {
        if (!(value instanceof String)) {
            return value;
        }
        String s = (String) value;
        if (s.matches("-?(0|[1-9][0-9]{0,8})")) {
            return Integer.valueOf(s);
        }
        return s;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static void putAll(Map<String, Object> record, Map<String, ?> fields) {
        for (Map.Entry<String, ?> e : fields.entrySet()) {
            if (!"token".equals(e.getKey())) {
                record.put(e.getKey(), typed(e.getValue()));
            }
        }
    }

    private Map<Integer, Map<String, Object>> table(String name) {
        Map<Integer, Map<String, Object>> table = tables.get(name);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(name, table);
        }
        return table;
    }

    private int nextId(String table) {
        Integer last = lastIds.get(table);
        int id = last == null ? 1 : last + 1;
        lastIds.put(table, id);
        return id;
    }

    private static Map<String, Object> copy(Map<String, Object> record) {
        return new LinkedHashMap<>(record);
    }
}
