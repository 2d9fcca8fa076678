// Host: what the game shows (chat, sounds, particles, entities, screens, packets), one line each, for the start and the tests.
package host;

import java.util.ArrayList;
import java.util.List;

public final class GameLog {
    private static final List<String> LINES = new ArrayList<>();

    private GameLog() {
    }

    public static synchronized void add(String line) {
        LINES.add(line);
    }

    // The lines since the last drain.
    public static synchronized List<String> drain() {
        List<String> lines = new ArrayList<>(LINES);
        LINES.clear();
        return lines;
    }

    public static String pos(double x, double y, double z) {
        return String.format("%.1f %.1f %.1f", x, y, z);
    }
}
