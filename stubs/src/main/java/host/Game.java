// Host: the game itself, in one JVM like single player — the integrated server, the client, the tick loop and the world data.
package host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import host.client.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class Game {
    public static final String PLAYER_NAME = "Dev";

    private static MinecraftServer server;
    private static ServerPlayer player;
    private static Path worldDir;
    private static RegistryAccess registryAccess;
    private static Map<String, Set<String>> tags;
    // Where the client last put the player: a server position or rotation that differs from it is a teleport the client must follow.
    private static Vec3 lastClientPosition;
    private static float lastClientYRot;
    private static float lastClientXRot;
    // The game's container packets: a click on the client's container screen, or its closing, reaches the server's open menu.
    private static final Screens.ServerLink CONTAINER_PACKETS = new Screens.ServerLink() {
        @Override
        public void click(int containerId, int slotId, int button, ClickType type) {
            if (player.containerMenu.containerId == containerId) {
                player.containerMenu.clicked(slotId, button, type, player);
            }
        }

        @Override
        public void close(int containerId) {
            if (player.containerMenu.containerId == containerId) {
                player.closeContainer();
            }
        }
    };

    private Game() {
    }

    public static MinecraftServer server() {
        return server;
    }

    public static ServerLevel overworld() {
        return server == null ? null : server.overworld();
    }

    public static ServerPlayer player() {
        return player;
    }

    public static Path worldDir() {
        return worldDir;
    }

    // Loads the mod (once per JVM) and starts a world in the given folder, with the player Dev at 0 0 0 facing south.
    public static void start(Path dir) {
        Loader.load();
        stop();
        PacketDistributor.clear();
        worldDir = dir;
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server = new MinecraftServer();
        VanillaCommands.register(server.getCommandDispatcher());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommandDispatcher()));
        ServerLevel overworld = server.overworld();
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(overworld));

        Minecraft mc = Minecraft.getInstance();
        ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
        mc.setLevel(clientLevel);
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(StandardCharsets.UTF_8)), PLAYER_NAME);
        player = new ServerPlayer(server, overworld, profile);
        player.moveTo(new Vec3(0, 0, 0));
        loadPlayer();
        server.getPlayerList().getPlayers().add(player);
        LocalPlayer localPlayer = new LocalPlayer(clientLevel, profile);
        localPlayer.setId(player.getId());
        localPlayer.setPos(0, 0, 0);
        mc.player = localPlayer;
        mc.getConnection().addPlayer(profile);
        Screens.server = CONTAINER_PACKETS;
        overworld.addFreshEntity(player);
        clientLevel.addFreshEntity(localPlayer);
        rememberClientPosition();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        syncClient();
    }

    // Saves the world's data and the player, and stops the server.
    public static void stop() {
        if (server == null) {
            return;
        }
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
        NeoForge.EVENT_BUS.post(new LevelEvent.Save(server.overworld()));
        server.overworld().getDataStorage().save();
        savePlayer();
        Minecraft.getInstance().setLevel(null);
        server = null;
        player = null;
    }

    // One game tick: the server ticks its level and entities, then the client updates its copies, handles packets and ticks.
    public static void tick() {
        PacketDistributor.deliverToServer();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(server));
        ServerLevel level = server.overworld();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
        for (Entity entity : level.getAllEntities()) {
            if (entity.isRemoved()) {
                continue;
            }
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        level.tickBlockEntities();
        level.tickTime();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        server.countTick();
        if (!player.isAlive()) {
            respawn();
        }

        syncClient();
        for (ServerLevel.SentParticles particles : level.takeSentParticles()) {
            if (particles.player() == null || particles.player() == player) {
                Minecraft.getInstance().level.receiveParticles(particles);
            }
        }
        PacketDistributor.deliverToClient();
        ClientGame.tick();
        LocalPlayer localPlayer = Minecraft.getInstance().player;
        if (localPlayer != null && player != null) {
            // The server player takes the client's position, rotation and motion each tick, with
            // none of the movement checks the game's server applies to a player's move packets.
            player.setPos(localPlayer.getX(), localPlayer.getY(), localPlayer.getZ());
            player.setYRot(localPlayer.getYRot());
            player.setXRot(localPlayer.getXRot());
            player.setDeltaMovement(localPlayer.getDeltaMovement());
            player.setShiftKeyDown(localPlayer.isShiftKeyDown());
            rememberClientPosition();
        }
    }

    // A dead player comes back at the world spawn as a new player entity that keeps its id and its copy-on-death data.
    private static void respawn() {
        ServerPlayer old = player;
        player = new ServerPlayer(server, server.overworld(), old.getGameProfile());
        player.setId(old.getId());
        for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) {
            type.copyOnDeath(old, player, registryAccess());
        }
        // The respawn position here is always 0 0 0, where the game uses the player's respawn
        // point or the level's spawn.
        player.moveTo(new Vec3(0, 0, 0));
        old.discard();
        server.getPlayerList().getPlayers().set(server.getPlayerList().getPlayers().indexOf(old), player);
        server.overworld().addFreshEntity(player);

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer localPlayer = new LocalPlayer(mc.level, old.getGameProfile());
        localPlayer.setId(player.getId());
        localPlayer.setPos(0, 0, 0);
        mc.player.discard();
        mc.player = localPlayer;
        mc.level.addFreshEntity(localPlayer);
        rememberClientPosition();
        GameLog.add("[respawn] " + PLAYER_NAME);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
    }

    // The world folder keeps the player as the game does, for what the mods use of him: his health and his serializable
    // data attachments. The health is read back before the player joins, so it is capped at his max health then.
    private static Path playerFile() {
        return worldDir.resolve("playerdata").resolve(player.getUUID() + ".dat");
    }

    private static void savePlayer() {
        // Only the health and the attachments are written, unlike the game, which saves the
        // player's whole entity data, so position, inventory and effects are not kept across a
        // restart.
        CompoundTag tag = new CompoundTag();
        tag.putFloat("Health", player.getHealth());
        for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) {
            Tag data = type.save(player, registryAccess());
            if (data != null) {
                tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), data);
            }
        }
        NbtIo.write(tag, playerFile());
    }

    private static void loadPlayer() {
        if (!Files.isRegularFile(playerFile())) {
            return;
        }
        CompoundTag tag = NbtIo.read(playerFile());
        if (tag.contains("Health")) {
            player.setHealth(tag.getFloat("Health"));
        }
        for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) {
            String key = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString();
            if (tag.contains(key)) {
                type.load(player, tag.get(key), registryAccess());
            }
        }
    }

    private static void rememberClientPosition() {
        lastClientPosition = player.position();
        lastClientYRot = player.getYRot();
        lastClientXRot = player.getXRot();
    }

    // The client's copies follow the server's entities (a new copy makes the player start tracking its entity), and the
    // client's copy of an open menu shows the server's slots and data.
    private static void syncClient() {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel clientLevel = mc.level;
        Set<Integer> alive = new HashSet<>();
        for (Entity entity : server.overworld().getAllEntities()) {
            if (entity.isRemoved()) {
                continue;
            }
            alive.add(entity.getId());
            Entity copy = clientLevel.getEntity(entity.getId());
            if (entity == player) {
                LocalPlayer localPlayer = mc.player;
                localPlayer.copyFrom(player);
                if (!player.position().equals(lastClientPosition) || player.getYRot() != lastClientYRot || player.getXRot() != lastClientXRot) {
                    localPlayer.setPos(player.getX(), player.getY(), player.getZ());
                    localPlayer.setYRot(player.getYRot());
                    localPlayer.setXRot(player.getXRot());
                    rememberClientPosition();
                }
                if (player.hurtMarked) {
                    player.hurtMarked = false;
                    localPlayer.setDeltaMovement(player.getDeltaMovement());
                }
                continue;
            }
            if (copy == null) {
                copy = entity.getType().create(clientLevel);
                if (copy == null) {
                    continue;
                }
                copy.setId(entity.getId());
                copy.copyFrom(entity);
                clientLevel.addFreshEntity(copy);
                // StartTracking is posted once, when the client copy is first made, for every
                // entity in the level whatever its distance; the game posts it only for entities
                // within the player's tracking range.
                NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
            } else {
                copy.copyFrom(entity);
            }
        }
        for (Entity copy : clientLevel.getAllEntities()) {
            if (!alive.contains(copy.getId()) && copy != mc.player) {
                copy.discard();
            }
        }
        AbstractContainerMenu open = player.containerMenu;
        if (open != player.inventoryMenu && mc.player.containerMenu.containerId == open.containerId) {
            mc.player.containerMenu.copyFrom(open);
        }
    }

    // The game's block update packet: a block the server places shows in the client's level, with its block entity.
    public static void blockChanged(Level level, BlockPos pos, BlockState state) {
        ClientLevel clientLevel = Minecraft.getInstance().level;
        if (server != null && level == server.overworld() && clientLevel != null) {
            clientLevel.setBlock(pos, state, Block.UPDATE_ALL);
        }
    }

    // The game's open-screen packet: the server opened a menu for the player (ServerPlayer.openMenu); the client makes
    // its copy of the menu from the menu type and the extra data, with the server menu's slots and data, and shows it in
    // the screen registered for the type.
    public static <T extends net.minecraft.world.inventory.AbstractContainerMenu> void openClientMenu(net.minecraft.world.inventory.MenuType<T> type,
            int containerId, net.minecraft.network.chat.Component title, net.minecraft.network.RegistryFriendlyByteBuf extraData) {
        LocalPlayer localPlayer = Minecraft.getInstance().player;
        if (localPlayer == null) {
            return;
        }
        T menu = type.create(containerId, localPlayer.getInventory(), extraData);
        menu.copyFrom(player.containerMenu);
        localPlayer.containerMenu = menu;
        net.minecraft.client.gui.screens.MenuScreens.open(type, menu, title);
    }

    public static synchronized RegistryAccess registryAccess() {
        if (registryAccess == null) {
            MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
            Map<String, String> files = Resources.readAll("data/[^/]+/damage_type/.+\\.json");
            files.forEach((name, text) -> {
                JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                damageTypes.registerEntry(idOf(name, "damage_type"),
                        new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
            });
            damageTypes.freeze();
            registryAccess = new RegistryAccess() {
                @Override
                @SuppressWarnings("unchecked")
                public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
                    if ((Object) key == Registries.DAMAGE_TYPE) {
                        return (Registry<E>) damageTypes;
                    }
                    // Every registry but damage types comes from the built-in registries, so no
                    // other data-pack registry is loaded, unlike the game's server registry
                    // access.
                    return BuiltInRegistries.byKey(key);
                }
            };
        }
        return registryAccess;
    }

    // Whether the tag holds the id; tags come from data/<ns>/tags/<registry>/<path>.json and may name other tags with '#'.
    public static synchronized boolean inTag(TagKey<?> tag, ResourceLocation id) {
        if (tags == null) {
            tags = new HashMap<>();
            Resources.readAll("data/[^/]+/tags/.+\\.json").forEach((name, text) -> {
                String[] parts = name.split("/", 4);
                String rest = parts[3];
                int slash = rest.lastIndexOf('/');
                String key = rest.substring(0, slash) + " " + parts[1] + ":" + rest.substring(slash + 1, rest.length() - ".json".length());
                Set<String> values = tags.computeIfAbsent(key, k -> new HashSet<>());
                for (JsonElement value : new JsonParser().parse(text).getAsJsonObject().getAsJsonArray("values")) {
                    // Each entry must be a plain string; the game also accepts an object entry
                    // with id and required, and honours a file's replace flag, which is ignored
                    // here because the files for one tag are merged.
                    String entry = value.getAsString();
                    values.add(entry.startsWith("#") ? "#" + ResourceLocation.parse(entry.substring(1)) : ResourceLocation.parse(entry).toString());
                }
            });
        }
        return inTag(tag.registry().location().getPath() + " ", tag.location().toString(), id.toString(), new HashSet<>());
    }

    private static boolean inTag(String registry, String tag, String id, Set<String> seen) {
        if (!seen.add(tag)) {
            return false;
        }
        for (String value : tags.getOrDefault(registry + tag, Set.of())) {
            if (value.equals(id) || value.startsWith("#") && inTag(registry, value.substring(1), id, seen)) {
                return true;
            }
        }
        return false;
    }

    // data/<ns>/<folder>/<path>.json -> ns:path
    private static ResourceLocation idOf(String resourceName, String folder) {
        String[] parts = resourceName.split("/", 3);
        String path = parts[2].substring(folder.length() + 1, parts[2].length() - ".json".length());
        return ResourceLocation.fromNamespaceAndPath(parts[1], path);
    }
}
