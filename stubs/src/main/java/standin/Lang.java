// Stand-in host: the English language table (assets/*/lang/en_us.json on the class path).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/** Looks up a translation key's English text; the key itself when no lang file names it. */
public final class Lang {
    private static Map<String, String> table;

    private Lang() {
    }

    public static synchronized String get(String key) {
        if (table == null) table = load();
        return table.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> all = new HashMap<>();
        try {
            // Only the minecraft namespace and the loaded mods' namespaces are read, and values
            // are kept as written; Minecraft reads every namespace and rewrites %d and %f
            // specifiers to %s.
            for (String ns : ModLoader.modIds()) {
                Enumeration<URL> files = Lang.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (var in = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject o = JsonParser.parseReader(in).getAsJsonObject();
                        o.entrySet().forEach(e -> all.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return all;
    }
}
