/*
 * Registers five routes on the given server in its constructor, and each one reads the public,
 * thread-safe collections that the caller fills before or while requests arrive. The sentence
 * route picks a random entry among those whose type equals the c parameter, or among all of them
 * when c is missing or empty. Both Seniverse routes check the key parameter against seniverseKeys
 * before anything else. City lookups match a substring of the name, and today-in-history looks up
 * the map by the JVM's current date as "MM-dd".
 */
package com.example.raccoon.dialogwidget.stubs;

import com.example.raccoon.dialogwidget.stubs.ReplacementServer.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the content services the widgets read: the sentence service (v1.hitokoto.cn), the
 * Seniverse weather API (api.seniverse.com), and the app server's city search and "today in
 * history". Each answers from the store below, filled by whoever starts the server; feeds and
 * pictures are served from ReplacementServer.files.
 */
public class ContentRoutes {
    /** A sentence with its source, as the sentence service keeps it. */
    public static class Sentence {
        public String hitokoto;
        public String from;
        public String type;

        public Sentence(String type, String hitokoto, String from) {
            this.type = type;
            this.hitokoto = hitokoto;
            this.from = from;
        }
    }

    /** A place: its location id, names, and the weather now there. */
    public static class City {
        public String id;
        public String name;
        public String province;
        public String country;
        public String text;
        public String code;
        public String temperature;

        public City(String id, String name, String province, String country, String text, String code, String temperature) {
            this.id = id;
            this.name = name;
            this.province = province;
            this.country = country;
            this.text = text;
            this.code = code;
            this.temperature = temperature;
        }
    }

    /** An event of "today in history": its id, title and the date it happened. */
    public static class Event {
        public String eid;
        public String title;
        public String date;

        public Event(String eid, String title, String date) {
            this.eid = eid;
            this.title = title;
            this.date = date;
        }
    }

    /** The sentences held, each with its type ("c" of the request, e.g. "a"). */
    public final List<Sentence> sentences = new CopyOnWriteArrayList<>();
    /** The places held, with their weather now. */
    public final List<City> cities = new CopyOnWriteArrayList<>();
    /** The Seniverse API keys that are valid. */
    public final Set<String> seniverseKeys = ConcurrentHashMap.newKeySet();
    /** "Today in history" events by month and day ("MM-dd"). */
    public final Map<String, List<Event>> history = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public ContentRoutes(ReplacementServer server) {
        server.route("/", request -> {
            String type = request.param("c");
            List<Sentence> held = new ArrayList<>();
            for (Sentence sentence : sentences) {
                if (type == null || type.isEmpty() || type.equals(sentence.type)) held.add(sentence);
            }
            if (held.isEmpty()) return Reply.status(404, "no sentence of type " + type);
            return Reply.json(held.get(random.nextInt(held.size())));
        });
        server.route("/v3/location/search.json", request -> {
            if (!seniverseKeys.contains(request.param("key"))) return seniverseRefusal();
            List<Map<String, Object>> results = new ArrayList<>();
            for (City city : find(request.param("q"))) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("id", city.id);
                result.put("name", city.name);
                result.put("path", city.name + "," + city.province + "," + city.country);
                results.add(result);
            }
            return Reply.json(Map.of("results", results));
        });
        server.route("/v3/weather/now.json", request -> {
            if (!seniverseKeys.contains(request.param("key"))) return seniverseRefusal();
            String location = request.param("location");
            for (City city : cities) {
                if (city.id.equals(location) || city.name.equals(location)) {
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("location", Map.of("id", city.id, "name", city.name));
                    result.put("now", Map.of("text", city.text, "code", city.code, "temperature", city.temperature));
                    return Reply.json(Map.of("results", List.of(result)));
                }
            }
            return new Reply(404, "application/json; charset=utf-8",
                    "{\"status\":\"The location can not be found.\",\"status_code\":\"AP010010\"}".getBytes());
        });
        server.route("/dialogwidget/weather/city", request -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (City city : find(request.param("city"))) {
                data.add(Map.of("id", city.id, "cityzh", city.name, "provincezh", city.province, "countryzh", city.country));
            }
            return Reply.json(Map.of("code", 0, "msg", "ok", "data", data));
        });
        server.route("/dialogwidget/juhe/today_on_history", request -> {
            String today = new SimpleDateFormat("MM-dd", Locale.ROOT).format(new Date());
            return Reply.json(Map.of("code", 0, "msg", "ok", "data", history.getOrDefault(today, List.of())));
        });
    }

    /** The places whose name contains the query. */
    private List<City> find(String query) {
        List<City> found = new ArrayList<>();
        for (City city : cities) {
            if (query != null && !query.isEmpty() && city.name.contains(query)) found.add(city);
        }
        return found;
    }

    private static Reply seniverseRefusal() {
        return new Reply(403, "application/json; charset=utf-8",
                "{\"status\":\"The API key is invalid.\",\"status_code\":\"AP010003\"}".getBytes());
    }
}
