// Stand-in for Minecraft's ClientPacketListener: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

// The client's connection to the server: here, the tab list of the players online.
public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

    // A live view, as in the game.
    public Collection<PlayerInfo> getOnlinePlayers() {
        return Collections.unmodifiableCollection(playerInfoMap.values());
    }

    // Host: the server's player list changed (a player joined / left), as the game's player info packets tell.
    public void addPlayer(GameProfile profile) {
        playerInfoMap.put(profile.getId(), new PlayerInfo(profile));
    }
}
