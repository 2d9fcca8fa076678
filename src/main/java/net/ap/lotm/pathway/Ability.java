/*
 * Shared base for abilities: it holds a key combo, display name, description, icon, hidden flag
 * and optional trigger type, and gives subclasses helpers that read and write per-entity state
 * through the data attachment fetched from each entity. The hooks use, tick and offCooldown do
 * nothing here and are overridden by subclasses. The raycast helpers pick a living target along
 * the look direction and, when none is found, zero this ability's cooldown so a failed cast costs
 * nothing, while the scaling helpers turn sequence and sequence power into ability strengths.
 */
package net.ap.lotm.pathway;

import java.util.Optional;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.register.AttachmentRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public abstract class Ability {
    /**
     * Key under which cooldowns and other per-entity values are stored; empty until a subclass
     * sets it.
     */
    protected String combo = "";
    protected Component name;
    protected Component description;
    protected ResourceLocation icon;
    protected boolean hidden = false;
    protected AbilityTriggerTypes type;

    public Ability(Component name, Component description) {
        this.name = name;
        this.description = description;
    }

    /**
     * Marks the ability hidden and returns it, so the call can be chained onto a constructor.
     */
    public Ability hidden() {
        this.hidden = true;
        return this;
    }

    /**
     * Empty hook; ActiveAbility overrides it to start the cooldown and run its action.
     */
    public void use(LivingEntity player) {

    }

    /**
     * Empty per-tick hook; ContinuousAbility overrides it to run its action while a duration
     * remains.
     */
    public void tick(LivingEntity player) {

    }

    public void offCooldown(LivingEntity player) {

    }

    public Component getName() {
        return this.name;
    }

    public Component getDescription() {
        return this.description;
    }
    public ResourceLocation getIcon() {
        return this.icon;
    }
    public String getCombo() {
        return this.combo;
    }
    public boolean isHidden() {
        return hidden;
    }

    public boolean isType(AbilityTriggerTypes type) {
        // Requires type to be set, since equals is called on it; check hasType first for abilities
        // built without one.
        return this.type.equals(type);
    }

    public boolean hasType() {
        return this.type != null;
    }

    public ILotmData getData(LivingEntity livingEntity) {
        return livingEntity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
    }

    public boolean hasItem(Item item, int min, @NotNull Player player) {
        // Sums stack counts across main inventory, armor and offhand, so 40 in one slot and 30 in
        // another meet a minimum of 64.
        int count = player.getInventory().items.stream().filter(itemStack -> itemStack.is(item)).mapToInt(ItemStack::getCount).sum();

        for(ItemStack itemStack : player.getInventory().armor) {
            if(itemStack.is(item)) {
                count += itemStack.getCount();
            }
        }

        for(ItemStack itemStack : player.getInventory().offhand) {
            if(itemStack.is(item)) {
                count += itemStack.getCount();
            }
        }

        return count >= min;
    }

    public void removeItem(Item item, int count, @NotNull Player player) {
        // Removes at most count matching items from the player's inventory; the number actually
        // removed is not reported back.
        player.getInventory().clearOrCountMatchingItems(i -> i.is(item), count, player.getInventory());
    }

    public void giveItem(Item item, int count, @NotNull Player player) {
        player.addItem(new ItemStack(item, count));
    }

    public boolean holdingItem(Item item, int minimumCount, @NotNull Player player) {
        return player.getMainHandItem().is(item) && player.getMainHandItem().getCount() >= minimumCount;
    }

    public float getHpPercentage(LivingEntity livingEntity) {
        // Returns a fraction, not a percentage: 10 of 20 health gives 0.5.
        return livingEntity.getHealth() / livingEntity.getMaxHealth();
    }

    /**
     * Writes a cooldown under the given combo, which may differ from this ability's own.
     */
    public void putCooldown(LivingEntity entity, String combo, int cooldown) {
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        data.putCooldown(combo, cooldown);
    }

    public void resetCooldown(LivingEntity entity) {
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        // A zero cooldown under this ability's combo makes it usable again right away.
        data.putCooldown(this.combo, 0);
    }

    public int getSequencePower(LivingEntity entity) {
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        return data.getSequencePower();
    }

    public int scaleWithSequencePower(LivingEntity entity, int min, int levelIncrement) {
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        // Grows linearly from power 1: with min 10, increment 5 and power 3 this gives 10 + 2 * 5
        // = 20.
        return min + (data.getSequencePower() - 1) * levelIncrement;
    }

    public float scaleWithSequencePower(LivingEntity entity, float min, float levelIncrement) {
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        return min + (data.getSequencePower() - 1) * levelIncrement;
    }

    public int scaleWithSequence(LivingEntity entity, int baseSequence, int min, int levelIncrement) {
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        // Sequences at or above baseSequence get only min; each step below adds one increment, so
        // base 7, sequence 5, min 4 and increment 2 give 4 + 2 * 2 = 8.
        if(data.getSequence().getSequence() >= baseSequence) {
            return min;
        }

        return min + (baseSequence - data.getSequence().getSequence()) * levelIncrement;
    }

    public float scaleWithSequence(LivingEntity entity, int baseSequence, float min, float levelIncrement) {
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        if(data.getSequence().getSequence() >= baseSequence) {
            return min;
        }

        return min + (baseSequence - data.getSequence().getSequence()) * levelIncrement;
    }

    public int scale(LivingEntity entity, int baseSequence, int min, int sequenceLevelIncrement, int sequencePowerIncrement) {
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        // Combines both scalings: the sequence bonus applies only below baseSequence while the
        // power bonus always applies; base 7, sequence 5, power 2, min 4 and increments 2 and 3
        // give 4 + 4 + 3 = 11.
        if(data.getSequence().getSequence() >= baseSequence) {
            return min + (data.getSequencePower() - 1) * sequencePowerIncrement;
        }

        return min + (baseSequence - data.getSequence().getSequence()) * sequenceLevelIncrement + (data.getSequencePower() - 1) * sequencePowerIncrement;
    }

    public float scale(LivingEntity entity, int baseSequence, float min, float sequenceLevelIncrement, float sequencePowerIncrement) {
        ILotmData data = entity.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);

        if(data.getSequence().getSequence() >= baseSequence) {
            return min + (data.getSequencePower() - 1) * sequencePowerIncrement;
        }

        return min + (baseSequence - data.getSequence().getSequence()) * sequenceLevelIncrement + (data.getSequencePower() - 1) * sequencePowerIncrement;
    }

    public Optional<LivingEntity> raycastEntity(LivingEntity entity, int range, ClipContext.Block blockContext, ClipContext.Fluid fluidContext) {
        // The ray runs from the eyes along the look vector for range blocks, and the entity search
        // box is the entity's own box stretched along that same vector.
        Vec3 endPos = entity.getEyePosition().add(entity.getLookAngle().scale(range));

        EntityHitResult hitResult = ProjectileUtil.getEntityHitResult(entity.level(),entity,entity.getEyePosition(),endPos, entity.getBoundingBox().expandTowards(entity.getLookAngle().scale(range)),
                enemy -> (enemy instanceof LivingEntity));

        // A miss refunds the cast by zeroing this ability's cooldown, and the message is sent only
        // on the server side.
        if(hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
            resetCooldown(entity);
            if(!entity.level().isClientSide) {
                entity.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
            }
            return Optional.empty();
        }

        BlockHitResult blockHitResult = entity.level().clip(new ClipContext(entity.getEyePosition(), endPos,blockContext,fluidContext,entity));

        // A block hit closer than the entity means the target is behind terrain, so it is treated
        // as no target and the cooldown is refunded the same way.
        if(blockHitResult.getType() != HitResult.Type.MISS) {
            if(hitResult.getType() == HitResult.Type.MISS) {
                resetCooldown(entity);
                if(!entity.level().isClientSide) {
                    entity.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
                }
                return Optional.empty();
            }
            else {
                if(hitResult.distanceTo(entity) > blockHitResult.distanceTo(entity)) {
                    resetCooldown(entity);
                    if(!entity.level().isClientSide) {
                        entity.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
                    }
                    return Optional.empty();
                }
            }
        }

        // The cast holds because the search predicate accepted only LivingEntity instances.
        return Optional.of((LivingEntity) hitResult.getEntity());
    }

    /**
     * Same as the overload above, but feedback controls only the chat message; the cooldown is
     * still zeroed on every miss.
     */
    public Optional<LivingEntity> raycastEntity(LivingEntity entity, int range, ClipContext.Block blockContext, ClipContext.Fluid fluidContext, boolean feedback) {
        Vec3 endPos = entity.getEyePosition().add(entity.getLookAngle().scale(range));

        EntityHitResult hitResult = ProjectileUtil.getEntityHitResult(entity.level(),entity,entity.getEyePosition(),endPos, entity.getBoundingBox().expandTowards(entity.getLookAngle().scale(range)),
                enemy -> (enemy instanceof LivingEntity));

        if(hitResult == null || hitResult.getType() == HitResult.Type.MISS) {
            resetCooldown(entity);
            if(feedback && !entity.level().isClientSide) {
                entity.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
            }
            return Optional.empty();
        }

        BlockHitResult blockHitResult = entity.level().clip(new ClipContext(entity.getEyePosition(), endPos,blockContext,fluidContext,entity));

        if(blockHitResult.getType() != HitResult.Type.MISS) {
            if(hitResult.getType() == HitResult.Type.MISS) {
                resetCooldown(entity);
                if(feedback && !entity.level().isClientSide) {
                    entity.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
                }
                return Optional.empty();
            }
            else {
                if(hitResult.distanceTo(entity) > blockHitResult.distanceTo(entity)) {
                    resetCooldown(entity);
                    if(feedback && !entity.level().isClientSide) {
                        entity.sendSystemMessage(Component.literal("No entity found!").withStyle(ChatFormatting.RED));
                    }
                    return Optional.empty();
                }
            }
        }

        return Optional.of((LivingEntity) hitResult.getEntity());
    }

    /**
     * Returns the first block the ray hits within range, or empty; unlike raycastEntity it leaves
     * the cooldown untouched.
     */
    public Optional<BlockHitResult> raycastBlock(LivingEntity entity, int range, ClipContext.Block blockContext, ClipContext.Fluid fluidContext) {
        Vec3 endPos = entity.getEyePosition().add(entity.getLookAngle().scale(range));

        BlockHitResult blockHitResult = entity.level().clip(new ClipContext(entity.getEyePosition(), endPos,blockContext,fluidContext,entity));

        if(blockHitResult.getType() != HitResult.Type.MISS) {
            return Optional.of(blockHitResult);
        }

        return Optional.empty();
    }

}
