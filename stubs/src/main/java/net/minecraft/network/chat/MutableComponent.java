// Stand-in for Minecraft's MutableComponent: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;

// Either literal text or a translation key with arguments; plus a style and appended siblings.
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static final Pattern VANILLA_KEY = Pattern.compile("(?:item|block|entity|effect)\\.minecraft\\.([a-z0-9_]+)");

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

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> op) {
        return setStyle(op.apply(style));
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        // Only the colour is taken. The game's withStyle(ChatFormatting) also applies bold,
        // italic, underline, reset and the other non-colour formats.
        return setStyle(style.withColor(formatting));
    }

    public MutableComponent withColor(int rgb) {
        return setStyle(style.withColor(rgb));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(ownText());
        for (Component sibling : siblings) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    private String ownText() {
        if (key == null) {
            return text;
        }
        String format = Lang.TEXT.get(key);
        if (format == null) {
            Matcher vanilla = VANILLA_KEY.matcher(key);
            // Vanilla item, block, entity and effect keys get a name built from their id. The game
            // reads such names from its own lang file.
            return vanilla.matches() ? nameFromId(vanilla.group(1)) : key;
        }
        return fill(format);
    }

    private String fill(String format) {
        Matcher m = FORMAT.matcher(format);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = index >= 0 && index < args.length ? args[index] : "";
                replacement = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // "rotten_flesh" -> "Rotten Flesh"
    private static String nameFromId(String id) {
        StringBuilder sb = new StringBuilder();
        for (String word : id.split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (!sb.isEmpty()) {
                sb.append(' ');
            }
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && Arrays.equals(c.args, args) && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), style, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }

    // The merged en_us.json texts of every namespace on the class path, read once.
    private static final class Lang {
        static final Map<String, String> TEXT = load();

        private static Map<String, String> load() {
            Map<String, String> text = new HashMap<>();
            // Only en_us files are read. The game loads the lang files of the language the player
            // has chosen.
            for (Map.Entry<String, String> file : host.Resources.readAll("assets/[^/]+/lang/en_us\\.json").entrySet()) {
                JsonObject json = new JsonParser().parse(file.getValue()).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    text.put(e.getKey(), e.getValue().getAsString());
                }
            }
            return text;
        }
    }
}
