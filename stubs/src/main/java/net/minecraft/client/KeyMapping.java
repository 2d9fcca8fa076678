// Stand-in for Minecraft's KeyMapping: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KeyMapping {
    // Every key mapping made, by name, and the mapping bound to each key code (the last one made wins), as in the game.
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final Map<Integer, KeyMapping> MAP = new HashMap<>();

    private final String name;
    private final int keyCode;
    private final String category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
        ALL.put(name, this);
        MAP.put(keyCode, this);
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    // True once per press since the last call.
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public void release() {
        clickCount = 0;
        setDown(false);
    }

    public static void releaseAll() {
        for (KeyMapping mapping : ALL.values()) {
            mapping.release();
        }
    }

    // Host: one press of the bound key (what the keyboard handler does on a key-down).
    public void click() {
        clickCount++;
    }

    // Host: the GLFW code of the bound key.
    public int keyCode() {
        return keyCode;
    }

    // Host: the mapping bound to a key code, or null.
    public static KeyMapping forKey(int keyCode) {
        return MAP.get(keyCode);
    }

    // Host: every key mapping made, in order.
    public static List<KeyMapping> all() {
        return new ArrayList<>(ALL.values());
    }
}
