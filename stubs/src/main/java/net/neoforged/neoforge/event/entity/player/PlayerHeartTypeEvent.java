// Stand-in for NeoForge's PlayerHeartTypeEvent: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.client.gui.Gui;
import net.minecraft.world.entity.player.Player;

public class PlayerHeartTypeEvent extends PlayerEvent {
    private final Gui.HeartType originalType;
    private Gui.HeartType type;

    public PlayerHeartTypeEvent(Player player, Gui.HeartType type) {
        super(player);
        this.originalType = type;
        this.type = type;
    }

    public Gui.HeartType getType() {
        return type;
    }

    public void setType(Gui.HeartType type) {
        this.type = type;
    }
}
