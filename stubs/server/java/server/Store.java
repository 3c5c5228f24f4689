// Stand-in for the backend's database: rows kept per table (tableId or name) in memory, seeded from /seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    /** Request parameters that steer a call and never name a column. */
    static final Set<String> CONTROL = new HashSet<>(Arrays.asList("r", "url", "tableId", "pageId", "source",
            "sourceType", "start", "limit", "page", "perpage", "pageSize", "JSESSIONID", "sessionId", "sign",
            "timestamp", "isInterFace", "ifAjaxCount", "isOnlyCount", "mainTableId", "mainDataId", "proId",
            "delIds", "buttonType"));

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    /** Adds the seed's rows: {table: [row, ...], ...}. */
    synchronized void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            for (JsonElement row : t.getValue().getAsJsonArray()) rows(t.getKey()).add(row.getAsJsonObject());
        }
    }

    synchronized List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(String.valueOf(table), k -> new ArrayList<>());
    }

    /** The id column: the first column of the table's first row, else "ID". */
    synchronized String key(String table) {
        List<JsonObject> rows = rows(table);
        return rows.isEmpty() || rows.get(0).entrySet().isEmpty() ? "ID" : rows.get(0).keySet().iterator().next();
    }

    /**
     * Rows matching every parameter that names a column (COL, COL_searchEle(Id), COL_startDates_pld, COL_endDates_pld),
     * with the filter of the page that pageId names.
     */
    synchronized List<JsonObject> find(String table, Map<String, String> p) {
        p = withPage(p);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            boolean ok = true;
            for (Map.Entry<String, String> e : p.entrySet()) {
                String k = e.getKey(), v = e.getValue();
                if (CONTROL.contains(k) || v == null || v.isEmpty()) continue;
                int mode = 0;
                if (k.endsWith("_searchEleId")) k = k.substring(0, k.length() - 12);
                else if (k.endsWith("_searchEle")) k = k.substring(0, k.length() - 10);
                else if (k.endsWith("_startDates_pld")) { k = k.substring(0, k.length() - 15); mode = 1; }
                else if (k.endsWith("_endDates_pld")) { k = k.substring(0, k.length() - 13); mode = 2; }
                if (!hasColumn(table, k)) continue;
                String have = value(row, k);
                if (have == null) { ok = false; break; }
                if (mode == 1) ok = have.compareTo(v) >= 0;
                else if (mode == 2) ok = have.substring(0, Math.min(have.length(), v.length())).compareTo(v) <= 0;
                else ok = have.equals(v);
                if (!ok) break;
            }
            if (ok) out.add(row);
        }
        return out;
    }

    /**
     * p and the columns of its page's row in the seed table "pages" (pageId, then column values): "$NAME" is the value of
     * the parameter NAME, "@thisWeek" a date from this week's Monday to its Sunday.
     */
    private Map<String, String> withPage(Map<String, String> p) {
        JsonObject page = p.get("pageId") == null ? null : first("pages", "pageId", p.get("pageId"));
        if (page == null) return p;
        Map<String, String> q = new HashMap<>(p);
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        for (String c : page.keySet()) {
            if (c.equals("pageId")) continue;
            String v = value(page, c);
            if ("@thisWeek".equals(v)) {
                q.put(c + "_startDates_pld", monday.toString());
                q.put(c + "_endDates_pld", monday.plusDays(6).toString());
            } else q.put(c, v.startsWith("$") ? p.get(v.substring(1)) : v);
        }
        return q;
    }

    /** {total, rows}: the matching rows paged by start/page and limit/perpage/pageSize (e.g. "20_flow"). */
    synchronized JsonObject page(String table, Map<String, String> p) {
        List<JsonObject> all = find(table, p);
        int limit = (int) num(first(p, "limit", "perpage", "pageSize"), 0);
        int from = (int) (p.containsKey("start") ? num(p.get("start"), 0) : Math.max(0, num(p.get("page"), 1) - 1) * limit);
        int to = limit > 0 ? Math.min(all.size(), from + limit) : all.size();
        JsonArray rows = new JsonArray();
        for (int i = from; i < to; i++) rows.add(out(all.get(i)));
        JsonObject res = new JsonObject();
        res.addProperty("total", all.size());
        res.add("rows", rows);
        return res;
    }

    /** Inserts a row of the non-control parameters under a new id; returns it. */
    synchronized JsonObject add(String table, Map<String, String> p) {
        String key = key(table);
        long id = 0;
        for (JsonObject r : rows(table)) id = Math.max(id, num(value(r, key), 0));
        JsonObject row = new JsonObject();
        row.addProperty(key, id + 1);
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!CONTROL.contains(e.getKey()) && !e.getKey().equals(key)) row.addProperty(listColumn(table, e.getKey()), e.getValue());
        }
        rows(table).add(row);
        keepOneDefault(table, row);
        return row;
    }

    /** Sets the non-control parameters on the row whose id is mainDataId (or the id column's parameter); returns the count. */
    synchronized int update(String table, Map<String, String> p) {
        String key = key(table), id = p.containsKey("mainDataId") ? p.get("mainDataId") : p.get(key);
        int n = 0;
        for (JsonObject row : rows(table)) {
            if (id == null || !id.equals(value(row, key))) continue;
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!CONTROL.contains(e.getKey()) && !e.getKey().equals(key)) set(row, listColumn(table, e.getKey()), e.getValue());
            }
            keepOneDefault(table, row);
            n++;
        }
        return n;
    }

    /**
     * Seed table "defaults" (table, column, per, on, off): when a row is saved with column = on, the other rows with the
     * same per value that hold on get off, so each owner keeps one default.
     */
    private void keepOneDefault(String table, JsonObject row) {
        for (JsonObject d : rows("defaults")) {
            String col = value(d, "column"), per = value(d, "per"), on = value(d, "on");
            if (!table.equals(value(d, "table")) || !on.equals(value(row, col))) continue;
            for (JsonObject r : rows(table)) {
                if (r != row && on.equals(value(r, col)) && String.valueOf(value(row, per)).equals(value(r, per))) set(r, col, value(d, "off"));
            }
        }
    }

    /** Removes the rows whose ids are listed in delIds (comma separated) or mainDataId; returns the count. */
    synchronized int delete(String table, Map<String, String> p) {
        String ids = p.containsKey("delIds") ? p.get("delIds") : p.get("mainDataId");
        if (ids == null) return 0;
        List<String> list = Arrays.asList(ids.split(","));
        String key = key(table);
        int n = 0;
        for (Iterator<JsonObject> it = rows(table).iterator(); it.hasNext(); ) {
            if (list.contains(value(it.next(), key))) { it.remove(); n++; }
        }
        return n;
    }

    /** The column a form's parameter writes: the seeds' "columnAlias" rows (TABLE, FORM, COLUMN), else the parameter. */
    private String listColumn(String table, String param) {
        JsonObject alias = first("columnAlias", "TABLE", table, "FORM", param);
        return alias == null ? param : value(alias, "COLUMN");
    }

    /** First row whose columns equal the given column/value pairs exactly (null value: no match). */
    synchronized JsonObject first(String table, String... colVal) {
        outer:
        for (JsonObject row : rows(table)) {
            for (int i = 0; i < colVal.length; i += 2) {
                String have = value(row, colVal[i]);
                if (have == null || !have.equals(colVal[i + 1])) continue outer;
            }
            return row;
        }
        return null;
    }

    /** Replaces the rows whose column col equals val by the given rows; returns their count. */
    synchronized int replace(String table, String col, String val, JsonArray rows) {
        rows(table).removeIf(r -> val != null && val.equals(value(r, col)));
        for (JsonElement r : rows) rows(table).add(r.getAsJsonObject());
        return rows.size();
    }

    /** A copy of the row for answers: the stored password stays on the server. */
    static JsonObject out(JsonObject row) {
        JsonObject o = row.deepCopy();
        o.remove("PASSWORD");
        return o;
    }

    /** Sets column name (matched case-insensitively) to v. */
    static void set(JsonObject row, String name, String v) {
        String c = column(row, name);
        row.addProperty(c == null ? name : c, v);
    }

    static String value(JsonObject row, String name) {
        String c = column(row, name);
        JsonElement e = c == null ? null : row.get(c);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String column(JsonObject row, String name) {
        for (String c : row.keySet()) if (c.equalsIgnoreCase(name)) return c;
        return null;
    }

    private boolean hasColumn(String table, String name) {
        for (JsonObject r : rows(table)) if (column(r, name) != null) return true;
        return false;
    }

    static String first(Map<String, String> p, String... keys) {
        for (String k : keys) if (p.get(k) != null) return p.get(k);
        return null;
    }

    /** The leading integer of s ("20_flow" gives 20), else def. */
    static long num(String s, long def) {
        int i = 0;
        while (s != null && i < s.length() && Character.isDigit(s.charAt(i))) i++;
        return i == 0 ? def : Long.parseLong(s.substring(0, i));
    }
}
