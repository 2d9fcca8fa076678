// Host: the player's keyboard: `key`, `hold`, `release` press keys by their name (Z, SPACE, LBRACKET ...) or by the
// name of a key mapping (key.jump, jump, key.lotm.combo_z ...).
package host.client;

import java.lang.reflect.Field;
import java.util.Locale;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class Keys {
    private Keys() {
    }

    // The key code for a key name (a field KEY_<NAME> of InputConstants), or -1.
    public static int code(String name) {
        try {
            Field field = InputConstants.class.getField("KEY_" + name.toUpperCase(Locale.ROOT));
            return field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return -1;
        }
    }

    // The key code a name stands for: a key name, else the key bound to the mapping of that name (exact or ".<name>"), else -1.
    public static int resolve(String name) {
        int code = code(name);
        if (code != -1) {
            return code;
        }
        for (KeyMapping mapping : KeyMapping.all()) {
            String n = mapping.getName().toLowerCase(Locale.ROOT);
            String wanted = name.toLowerCase(Locale.ROOT);
            if (n.equals(wanted) || n.endsWith("." + wanted)) {
                return mapping.keyCode();
            }
        }
        return -1;
    }

    // Key down: with a screen open the screen gets it; else the mapping bound to it is down and counts a click.
    // False if the name is no key.
    public static boolean down(String name) {
        int code = resolve(name);
        if (code == -1) {
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) {
            mc.screen.keyPressed(code, 0, 0);
            return true;
        }
        KeyMapping mapping = KeyMapping.forKey(code);
        if (mapping != null) {
            mapping.setDown(true);
            mapping.click();
        }
        return true;
    }

    // Key up. A `key` press is down, one tick, up.
    public static boolean up(String name) {
        int code = resolve(name);
        if (code == -1) {
            return false;
        }
        KeyMapping mapping = KeyMapping.forKey(code);
        if (mapping != null) {
            mapping.setDown(false);
        }
        return true;
    }
}
