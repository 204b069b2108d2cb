// Stand-in for Minecraft's MutableComponent: a component with text or a translation key, style and siblings.
package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.ChatFormatting;

/**
 * Keys are looked up in a table built once from the en_us.json files on the classpath, for
 * minecraft and each modId found in META-INF/mods.toml; Minecraft looks them up in its current
 * Language instead.
 */
public class MutableComponent implements Component {
    private static Map<String, String> lang;
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");

    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public String text() {
        return text;
    }

    public String key() {
        return key;
    }

    public Object[] args() {
        return args;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.m_131140_(format);
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args.clone());
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : translate());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    private static String str(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }

    /** Formats the key's translation from the en_us language files on the classpath; untranslated keys show as key[args]. */
    private String translate() {
        String pattern = lang().get(key);
        if (pattern == null) {
            // With no translation and some arguments, this gives key[arg, ...]; Minecraft shows
            // the bare key.
            if (args.length == 0) return key;
            StringBuilder sb = new StringBuilder(key).append('[');
            for (int i = 0; i < args.length; i++) sb.append(i > 0 ? ", " : "").append(str(args[i]));
            return sb.append(']').toString();
        }
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep;
            if (m.group(2).equals("%")) rep = "%";
            else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                rep = i >= 0 && i < args.length ? str(args[i]) : "";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            lang = new HashMap<>();
            try {
                ClassLoader cl = MutableComponent.class.getClassLoader();
                List<String> namespaces = new ArrayList<>(List.of("minecraft"));
                Enumeration<URL> metas = cl.getResources("META-INF/mods.toml");
                while (metas.hasMoreElements()) {
                    try (var in = metas.nextElement().openStream()) {
                        Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        while (m.find()) namespaces.add(m.group(1));
                    }
                }
                List<URL> files = new ArrayList<>();
                for (String ns : namespaces) {
                    Enumeration<URL> e = cl.getResources("assets/" + ns + "/lang/en_us.json");
                    while (e.hasMoreElements()) files.add(e.nextElement());
                }
                for (URL url : files) {
                    try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                        o.entrySet().forEach(en -> lang.put(en.getKey(), en.getValue().getAsString()));
                    }
                }
            } catch (Exception e) {
                // no language files: keys stay untranslated
            }
        }
        return lang;
    }

    @Override
    public String toString() {
        return getString();
    }
}
