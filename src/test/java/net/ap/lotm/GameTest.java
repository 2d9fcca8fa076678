package net.ap.lotm;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import host.Game;
import host.Input;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

// Boots the game with the mod once per JVM, as the start does, and gives each test a fresh world with the player Dev
public abstract class GameTest {
    @TempDir
    protected Path world;

    @BeforeEach
    void startWorld() {
        Game.start(world);
        Input.flush();
    }

    // The world is saved while its folder is still there
    @AfterEach
    void stopWorld() {
        Game.stop();
    }

    // Plays the inputs as the start does and returns what the game showed
    protected static List<String> play(String... inputs) {
        // The outputs of all inputs come back in one list, in the order the inputs were played.
        List<String> out = new ArrayList<>();
        for (String input : inputs) {
            out.addAll(Input.run(input));
        }
        return out;
    }

    // Summons a mob with the vanilla command and returns it
    protected static Entity summon(String type, double x, double y, double z) {
        // Takes the last entity in the list as the new mob; if the summon fails, some other entity
        // comes back, and an empty list throws.
        play("/summon " + type + " " + x + " " + y + " " + z);
        List<Entity> entities = Game.overworld().getAllEntities();
        return entities.get(entities.size() - 1);
    }

    protected static ServerPlayer player() {
        return Game.player();
    }

    protected static void assertShown(List<String> out, String text) {
        // A match may be any part of any line, so short texts can also match longer ones.
        assertTrue(out.stream().anyMatch(line -> line.contains(text)), "expected \"" + text + "\" in:\n" + String.join("\n", out));
    }

    protected static void assertNotShown(List<String> out, String text) {
        assertTrue(out.stream().noneMatch(line -> line.contains(text)), "did not expect \"" + text + "\" in:\n" + String.join("\n", out));
    }
}
