// Stand-in for the Paper server API, not the real thing: YAML settings read by dotted path, each layer
// (the plug-in's config.yml on disk, then the defaults shipped in the jar) answering what the ones before it lack.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final List<Map<?, ?>> layers = new ArrayList<>();

    public void addLayer(InputStream in) {
        Map<?, ?> layer = new Yaml().load(in);
        if (layer != null) {
            layers.add(layer);
        }
    }

    public Object get(String path) {
        for (Map<?, ?> layer : layers) {
            Object value = layer;
            for (String key : path.split("\\.")) {
                value = value instanceof Map<?, ?> map ? map.get(key) : null;
            }
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public List<String> getStringList(String path) {
        // Every element becomes text, maps too; Paper keeps only strings and primitive wrappers.
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : new ArrayList<>();
    }
}
