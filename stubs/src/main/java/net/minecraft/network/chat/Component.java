// Stand-in for Minecraft's Component: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent translatable(String key) {
        return translatable(key, new Object[0]);
    }

    // Text from assets/*/lang/en_us.json on the class path; args fill %s / %1$s.
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    Style getStyle();

    // Plain text: own text followed by every appended sibling's, no formatting codes.
    String getString();

    MutableComponent copy();
}
