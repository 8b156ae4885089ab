package com.example.raccoon.dialogwidget.stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app server's check-in and horoscope calls (UserApiService's check_in paths,
 * CheckInApi's download, ConstellationApi's juhe/constellation). A signed-in user (the request's
 * token in server.tokens) keeps check-in items and per-year logs here; horoscopes are served from
 * the store by sign. A request without a signed-in token gets code 9, the app's "not signed in".
 */
public class CheckInRoutes {
    /** The answer code of a request whose token is not signed in. */
    public static final int NOT_SIGNED_IN = 9;

    /** One check-in item of a user (the JSON names of CheckInDownloadReps.DataBean). */
    public static class Item {
        public String userId;
        public String checkInItemId;
        public String checkInTitle;
        public long checkInCreateTime;
        public int checkInStatus;
        public long checkInFinishTime;
    }

    /**
     * One year of an item's check-ins (CheckInDownloadReps.LogBean): twelve comma-separated month
     * strings, the character at the day of month is '1' on a checked-in day.
     */
    public static class Log {
        public String checkInLogId;
        public String checkInItemId;
        public int checkInYear;
        public String checkInLog;
    }

    private final ReplacementServer server;
    public final List<Item> items = new CopyOnWriteArrayList<>();
    public final List<Log> logs = new CopyOnWriteArrayList<>();
    /** Today's horoscope by sign name: the fields of ConstellationTodayResp.Data. */
    public final Map<String, Map<String, Object>> horoscopes = new ConcurrentHashMap<>();

    public CheckInRoutes(ReplacementServer server) {
        this.server = server;
        server.route("/dialogwidget/check_in/create", this::create);
        server.route("/dialogwidget/check_in/click", request -> change(request, item -> click(item)));
        server.route("/dialogwidget/check_in/finish", request -> change(request, item -> {
            item.checkInStatus = 1;
            item.checkInFinishTime = System.currentTimeMillis();
            Map<String, Object> answer = answer(0, "已结束打卡");
            answer.put("finishTime", item.checkInFinishTime);
            return answer;
        }));
        server.route("/dialogwidget/check_in/rename", request -> change(request, item -> {
            item.checkInTitle = request.param("title");
            return answer(0, "修改成功");
        }));
        server.route("/dialogwidget/check_in/delete", request -> change(request, item -> {
            items.remove(item);
            logs.removeIf(log -> log.checkInItemId.equals(item.checkInItemId));
            return answer(0, "删除成功");
        }));
        server.route("/dialogwidget/check_in/download", this::download);
        server.route("/dialogwidget/juhe/constellation", this::horoscope);
    }

    /** Empties the store. */
    public void clear() {
        items.clear();
        logs.clear();
        horoscopes.clear();
    }

    /** The user's log of year for the item, made (no day checked) when there is none. */
    public Log logOf(String itemId, int year) {
        for (Log log : logs) {
            if (log.checkInItemId.equals(itemId) && log.checkInYear == year) return log;
        }
        char[] month = new char[32];
        Arrays.fill(month, '0');
        String[] months = new String[12];
        Arrays.fill(months, new String(month));
        Log log = new Log();
        log.checkInLogId = UUID.randomUUID().toString();
        log.checkInItemId = itemId;
        log.checkInYear = year;
        log.checkInLog = String.join(",", months);
        logs.add(log);
        return log;
    }

    private static Map<String, Object> answer(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private interface Change {
        Map<String, Object> apply(Item item);
    }

    private ReplacementServer.Reply create(ReplacementServer.Request request) {
        String user = server.userOf(request);
        if (user == null) return ReplacementServer.Reply.json(answer(NOT_SIGNED_IN, "请先登录"));
        Item item = new Item();
        item.userId = user;
        item.checkInItemId = UUID.randomUUID().toString();
        item.checkInTitle = request.param("title");
        item.checkInCreateTime = Long.parseLong(request.param("createTime"));
        items.add(item);
        Map<String, Object> data = new HashMap<>();
        data.put("checkInItemId", item.checkInItemId);
        data.put("checkInTitle", item.checkInTitle);
        data.put("checkInCreateTime", item.checkInCreateTime);
        Map<String, Object> answer = answer(0, "创建成功");
        answer.put("data", data);
        return ReplacementServer.Reply.json(answer);
    }

    /** A change to one of the signed-in user's items, named by the uid parameter. */
    private ReplacementServer.Reply change(ReplacementServer.Request request, Change change) {
        String user = server.userOf(request);
        if (user == null) return ReplacementServer.Reply.json(answer(NOT_SIGNED_IN, "请先登录"));
        for (Item item : items) {
            if (item.checkInItemId.equals(request.param("uid")) && item.userId.equals(user)) {
                return ReplacementServer.Reply.json(change.apply(item));
            }
        }
        return ReplacementServer.Reply.json(answer(1, "打卡项不存在"));
    }

    /** Today's mark in the item's log of this year. */
    private Map<String, Object> click(Item item) {
        if (item.checkInStatus == 1) return answer(1, "打卡项已结束");
        Calendar today = Calendar.getInstance();
        Log log = logOf(item.checkInItemId, today.get(Calendar.YEAR));
        String[] months = log.checkInLog.split(",", -1);
        char[] days = months[today.get(Calendar.MONTH)].toCharArray();
        days[today.get(Calendar.DAY_OF_MONTH)] = '1';
        months[today.get(Calendar.MONTH)] = new String(days);
        log.checkInLog = String.join(",", months);
        return answer(0, "打卡成功");
    }

    /** All items of the signed-in user and their logs. */
    private ReplacementServer.Reply download(ReplacementServer.Request request) {
        String user = server.userOf(request);
        if (user == null) return ReplacementServer.Reply.json(answer(NOT_SIGNED_IN, "请先登录"));
        List<Item> own = new ArrayList<>();
        List<Log> ownLogs = new ArrayList<>();
        for (Item item : items) {
            if (!item.userId.equals(user)) continue;
            own.add(item);
            for (Log log : logs) {
                if (log.checkInItemId.equals(item.checkInItemId)) ownLogs.add(log);
            }
        }
        Map<String, Object> answer = answer(0, "同步成功");
        answer.put("data", own);
        answer.put("log", ownLogs);
        return ReplacementServer.Reply.json(answer);
    }

    /** The stored horoscope of the sign consName; the token travels as the key parameter. */
    private ReplacementServer.Reply horoscope(ReplacementServer.Request request) {
        String key = request.param("key");
        if (key == null || !server.tokens.containsKey(key)) {
            return ReplacementServer.Reply.json(answer(NOT_SIGNED_IN, "请先登录"));
        }
        Map<String, Object> data = horoscopes.get(request.param("consName"));
        if (data == null) return ReplacementServer.Reply.json(answer(1, "没有该星座的运势"));
        Map<String, Object> answer = answer(0, "查询成功");
        answer.put("data", data);
        return ReplacementServer.Reply.json(answer);
    }
}
