/*
 * Stand-in for the app's server (see StubServer): the register web page that LoginPage opens.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

/** The register page, built from data/start/register.json (texts per language) and the units. */
class StartApi {

    private final DataFile texts;

    StartApi(File dataDir) {
        texts = new DataFile(new File(dataDir, "start/register.json"));
    }

    /** GET /gtmc/LANG/register: the page in that language, or null for a language it has no texts for. */
    String registerPage(String lang, JsonObject units) {
        JsonObject t = texts.get().getAsJsonObject(lang);
        if (t == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html lang=\"").append(lang)
                .append("\"><head><meta charset=\"utf-8\"><title>").append(text(t, "title")).append("</title></head><body><h1>")
                .append(text(t, "title")).append("</h1><form>");
        for (String field : new String[]{"account", "password", "name", "email"}) {
            html.append("<p><label>").append(text(t, field)).append(" <input name=\"").append(field)
                    .append(field.equals("password") ? "\" type=\"password" : "").append("\"></label></p>");
        }
        html.append("<p><label>").append(text(t, "unit")).append(" <select name=\"unit\">");
        for (JsonElement e : units.getAsJsonArray("units")) {
            JsonObject unit = e.getAsJsonObject();
            html.append("<option value=\"").append(unit.get("id").getAsString()).append("\">")
                    .append(escape(unit.get("name").getAsString())).append("</option>");
        }
        return html.append("</select></label></p><button>").append(text(t, "send")).append("</button></form></body></html>").toString();
    }

    private static String text(JsonObject t, String key) {
        return escape(t.get(key).getAsString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
