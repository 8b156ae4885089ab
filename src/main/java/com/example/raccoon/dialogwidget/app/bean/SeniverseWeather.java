/*
 * Seniverse current-weather reply: each result pairs a location with its current conditions,
 * filled only by parsing.
 */
package com.example.raccoon.dialogwidget.app.bean;

import java.util.List;

/**
 * 心知天气实况天气的应答。
 */
public class SeniverseWeather {

    /**
     * Null when the reply has none; check for null and size before reading an element.
     */
    private List<ResultsDTO> results;

    public List<ResultsDTO> getResults() {
        return results;
    }

    public static class ResultsDTO {

        private LocationDTO location;
        private NowDTO now;

        public LocationDTO getLocation() {
            return location;
        }

        public NowDTO getNow() {
            return now;
        }
    }

    public static class LocationDTO {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * code is the weather icon code, text the weather description, temperature in degrees C.
     */
    public static class NowDTO {

        private String text;
        /**
         * Kept as text even when numeric, so compare it as a string or parse it first.
         */
        private String code;
        /**
         * Kept as text, such as "23"; parse it before comparing or doing arithmetic.
         */
        private String temperature;

        public String getCode() {
            return code;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getText() {
            return text;
        }
    }
}
