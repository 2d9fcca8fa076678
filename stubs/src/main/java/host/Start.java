// Host: the start — boots the game with the mod and plays it from input lines (standard input or a file), printing what it shows.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Start {
    private Start() {
    }

    // Arguments: [input file] [--world <folder>] (default world folder: run/world)
    public static void main(String[] args) throws IOException {
        Path input = null;
        Path world = Path.of("run", "world");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--world") && i + 1 < args.length) {
                world = Path.of(args[++i]);
            } else if (!args[i].isBlank()) {
                input = Path.of(args[i]);
            }
        }
        Game.start(world);
        print(Input.flush());
        try (BufferedReader reader = input == null
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(input)) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                print(Input.run(line));
            }
        }
        Game.stop();
        print(Input.flush());
        System.exit(0);
    }

    private static void print(Iterable<String> lines) {
        for (String line : lines) {
            System.out.println(line);
        }
    }
}
