package com.example.raccoon.dialogwidget.stubs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the update server (its host is not in the app; UpdateChecker asks the app's server,
 * GET /dialogwidget/version/check): the published versions are those put in {@link #published}.
 * The answer (VersionData's JSON names) is the newest of them and whether its version code is
 * above the one the app sends in its DwVersionCode header.
 */
public class UpdateRoutes {

    /** One published version. */
    public static class Version {
        public int versionCode;
        public String versionName;
        public String content;
        public String downloadUrl;

        public Version(int versionCode, String versionName, String content, String downloadUrl) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.content = content;
            this.downloadUrl = downloadUrl;
        }
    }

    public final List<Version> published = new CopyOnWriteArrayList<>();

    public UpdateRoutes(ReplacementServer server) {
        server.route("/dialogwidget/version/check", request -> {
            String installed = request.header("DwVersionCode");
            if (installed == null) {
                return ReplacementServer.Reply.status(400, "DwVersionCode missing");
            }
            Version newest = null;
            for (Version version : published) {
                if (newest == null || version.versionCode > newest.versionCode) newest = version;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("hashNewVersion", newest != null && newest.versionCode > Integer.parseInt(installed));
            if (newest != null) {
                answer.put("versionCode", newest.versionCode);
                answer.put("versionName", newest.versionName);
                answer.put("content", newest.content);
                answer.put("downloadUrl", newest.downloadUrl);
            }
            return ReplacementServer.Reply.json(answer);
        });
    }
}
