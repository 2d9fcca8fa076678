// Host: finds the data and asset files of the game and the mods on the class path, as the game's resource manager does.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class Resources {
    private static List<String> names;

    private Resources() {
    }

    // Every resource name on the class path (directories and jars), found once.
    private static synchronized List<String> names() {
        if (names == null) {
            TreeSet<String> found = new TreeSet<>();
            for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
                Path path = Path.of(entry);
                if (Files.isDirectory(path)) {
                    try (Stream<Path> walk = Files.walk(path)) {
                        walk.filter(Files::isRegularFile).forEach(p -> found.add(path.relativize(p).toString().replace('\\', '/')));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                } else if (entry.endsWith(".jar") && Files.isRegularFile(path)) {
                    try (JarFile jar = new JarFile(path.toFile())) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            JarEntry jarEntry = e.nextElement();
                            if (!jarEntry.isDirectory() && (jarEntry.getName().startsWith("data/") || jarEntry.getName().startsWith("assets/"))) {
                                found.add(jarEntry.getName());
                            }
                        }
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
            names = new ArrayList<>(found);
        }
        return names;
    }

    // Contents of every resource whose name matches the regex, by name.
    public static Map<String, String> readAll(String pathRegex) {
        Map<String, String> result = new LinkedHashMap<>();
        for (String name : names()) {
            if (name.matches(pathRegex)) {
                result.put(name, read(name));
            }
        }
        return result;
    }

    public static String read(String name) {
        // The class loader gives the first match on the class path, whereas the game's resource
        // manager takes the file from the highest pack when several packs hold the same name.
        try (InputStream in = Resources.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Class-path directories holding compiled classes (for the loader's annotation scan).
    public static List<Path> classDirectories() {
        List<Path> dirs = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            Path path = Path.of(entry);
            if (Files.isDirectory(path)) {
                dirs.add(path);
            }
        }
        return dirs;
    }
}
