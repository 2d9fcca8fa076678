// Stand-in for Minecraft's Tiers: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    NETHERITE(4.0F);

    private final float damage;

    Tiers(float damage) {
        this.damage = damage;
    }

    @Override
    public float getAttackDamageBonus() {
        return damage;
    }
}
