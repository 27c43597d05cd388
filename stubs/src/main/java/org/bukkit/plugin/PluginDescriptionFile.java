// Stand-in for Paper's API (not served here): only what the plug-in, lamp.bukkit and foliascheduler call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

/** What plugin.yml says: name, main class, version and authors. */
public final class PluginDescriptionFile {
    /**
     * A key missing from plugin.yml becomes the string "null" here, while Bukkit rejects a
     * plugin.yml lacking name, main or version.
     */
    private final String name;
    private final String main;
    private final String version;
    private final List<String> authors = new ArrayList<>();

    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        this.name = String.valueOf(map.get("name"));
        this.main = String.valueOf(map.get("main"));
        this.version = String.valueOf(map.get("version"));
        if (map.get("author") != null) {
            authors.add(String.valueOf(map.get("author")));
        }
        if (map.get("authors") instanceof List<?> list) {
            list.forEach(author -> authors.add(String.valueOf(author)));
        }
    }

    public PluginDescriptionFile(String name, String version, String mainClass) {
        this.name = name;
        this.main = mainClass;
        this.version = version;
    }

    public String getName() { return name; }

    public String getMain() { return main; }

    public String getVersion() { return version; }

    public List<String> getAuthors() { return authors; }
}
