/*
 * Seniverse city search reply: a results list whose entries hold an id and a comma-joined path.
 */
package com.example.raccoon.dialogwidget.app.bean;

import java.util.List;

/**
 * 心知天气城市搜索的应答。
 */
public class SeniverseCity {

    private List<ResultsDTO> results;

    public List<ResultsDTO> getResults() {
        return results;
    }

    /**
     * path is "city,province,country".
     */
    public static class ResultsDTO {

        private String id;
        /**
         * Splitting on commas gives city, province and country in that order.
         */
        private String path;

        public String getId() {
            return id;
        }

        public String getPath() {
            return path;
        }
    }
}
