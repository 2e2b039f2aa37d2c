// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Component {
    /** English text per namespace, read once from assets/<ns>/lang/en_us.json. */
    private static final Map<String, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();

    private final String text;
    private final boolean translated;

    private Component(String text, boolean translated) {
        this.text = text;
        this.translated = translated;
    }

    /** A translated text. */
    public static Component m_237115_(String key) { return new Component(key, true); }

    /** A literal text. */
    public static Component m_237113_(String text) { return new Component(text, false); }

    /** A translated text falls back to its key when the language file lacks it. */
    public String getString() {
        if (!translated) return text;
        String namespace = text.split("\\.", 2)[0];
        return LANGUAGES.computeIfAbsent(namespace, Component::loadLanguage).getOrDefault(text, text);
    }

    private static Map<String, String> loadLanguage(String namespace) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return Map.of();
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() {}.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
