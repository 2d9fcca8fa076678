// Stand-in for Minecraft's DamageType: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.damagesource;

// A kind of damage, as read from data/<ns>/damage_type/<name>.json.
public record DamageType(String msgId, float exhaustion) {
}
