// Stand-in for Minecraft's ClickType: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.inventory;

// What a click on a container slot does (the stand-in's screens only pick up / put down).
public enum ClickType {
    PICKUP
}
