// Stand-in for Minecraft's DimensionDataStorage: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.level.storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

// The saved data of one dimension, by name: loaded from <dataFolder>/<name>.dat on first use, written back by save().
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path dataFolder;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) {
        this.dataFolder = dataFolder;
        this.registries = registries;
    }

    private Path file(String name) {
        return dataFolder.resolve(name + ".dat");
    }

    // The data, loaded or made new (and then dirty, so it gets written).
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) {
            data = factory.constructor().get();
            data.setDirty();
            cache.put(name, data);
        }
        return data;
    }

    // The data if it is loaded or on disk, else null.
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null && Files.isRegularFile(file(name))) {
            CompoundTag root = NbtIo.read(file(name));
            data = factory.deserializer().apply(root.getCompound("data"), registries);
            cache.put(name, data);
        }
        return (T) data;
    }

    // Host: writes every dirty data to its file (the Game calls it when the world is saved / closed).
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                CompoundTag root = new CompoundTag();
                root.put("data", data.save(new CompoundTag(), registries));
                NbtIo.write(root, file(name));
                data.setDirty(false);
            }
        });
    }
}
