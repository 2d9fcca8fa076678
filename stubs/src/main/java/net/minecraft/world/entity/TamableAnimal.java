// Stand-in for Minecraft's TamableAnimal: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// An animal a player can tame: it then has an owner (by UUID), whom the owner goals follow and defend.
public abstract class TamableAnimal extends Animal {
    private boolean tame;
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return tame;
    }

    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        this.tame = tame;
        if (applyTamingSideEffects) {
            applyTamingSideEffects();
        }
    }

    protected void applyTamingSideEffects() {
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public void tame(Player player) {
        setTame(true, true);
        setOwnerUUID(player.getUUID());
    }

    // The owner if it is a player in this level.
    public LivingEntity getOwner() {
        return ownerUUID == null ? null : level().getPlayerByUUID(ownerUUID);
    }

    // Host: the client copy knows its owner too.
    @Override
    public void copyFrom(Entity server) {
        super.copyFrom(server);
        if (server instanceof TamableAnimal tamable) {
            tame = tamable.tame;
            ownerUUID = tamable.ownerUUID;
        }
    }
}
