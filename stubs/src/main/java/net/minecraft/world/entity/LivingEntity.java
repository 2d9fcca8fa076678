// Stand-in for Minecraft's LivingEntity: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

// An entity with attributes, health, effects, equipment and item use. A tick: AI (server mobs), then effects, then the move.
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack modifiersFrom = ItemStack.EMPTY;
    private float health;
    public int hurtTime;
    private int deathTime;
    public boolean swinging;
    public InteractionHand swingingArm;
    private int swingTime;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.STEP_HEIGHT).add(Attributes.SCALE)
                .add(Attributes.GRAVITY).add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.JUMP_STRENGTH);
    }

    // ---- attributes

    public AttributeMap getAttributes() {
        return attributes;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getScale() {
        AttributeInstance scale = getAttribute(Attributes.SCALE);
        return scale == null ? 1.0F : (float) scale.getValue();
    }

    @Override
    public float getBbWidth() {
        return super.getBbWidth() * getScale();
    }

    @Override
    public float getBbHeight() {
        return super.getBbHeight() * getScale();
    }

    @Override
    protected double getGravity() {
        AttributeInstance gravity = getAttribute(Attributes.GRAVITY);
        return gravity == null ? super.getGravity() : gravity.getValue();
    }

    @Override
    protected float getStepHeight() {
        AttributeInstance step = getAttribute(Attributes.STEP_HEIGHT);
        return step == null ? 0.0F : (float) step.getValue();
    }

    // Levitation lifts by 0.05 per level instead of falling.
    @Override
    protected double nextVerticalSpeed(double dy) {
        MobEffectInstance levitation = getEffect(MobEffects.LEVITATION);
        return levitation != null ? dy + (0.05 * (levitation.getAmplifier() + 1) - dy) * 0.2 : super.nextVerticalSpeed(dy);
    }

    public double getJumpPower() {
        MobEffectInstance jump = getEffect(MobEffects.JUMP);
        return getAttributeValue(Attributes.JUMP_STRENGTH) + (jump == null ? 0.0 : 0.1 * (jump.getAmplifier() + 1));
    }

    public void jumpFromGround() {
        Vec3 d = getDeltaMovement();
        setDeltaMovement(d.x, Math.max(getJumpPower(), d.y), d.z);
    }

    // ---- health

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    // LivingHealEvent may change or cancel the amount.
    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        if (event.isCanceled() || event.getAmount() <= 0 || isDeadOrDying()) {
            return;
        }
        float before = health;
        setHealth(health + event.getAmount());
        if (health != before && !level().isClientSide) {
            host.GameLog.add("[heal] " + getName().getString() + " " + oneDecimal(health - before) + " -> health " + oneDecimal(health));
        }
    }

    // LivingIncomingDamageEvent may change or cancel the amount; then armor (4% per point, up to 20) and resistance
    // (20% per level) reduce it. At 0 health the entity dies.
    public boolean hurt(DamageSource source, float amount) {
        // Unlike the game, there are no invulnerability ticks after a hit: every call that passes
        // these checks applies its damage, even several in the same tick.
        if (level().isClientSide || isDeadOrDying() || isRemoved() || isInvulnerable()) {
            return false;
        }
        if (hasEffect(MobEffects.FIRE_RESISTANCE) && (source.is(DamageTypes.ON_FIRE) || source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.LAVA))) {
            return false;
        }
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) {
            return false;
        }
        amount = Math.max(0.0F, event.getAmount());
        AttributeInstance armor = getAttribute(Attributes.ARMOR);
        if (armor != null) {
            // The reduction here depends on armor alone, unlike the game, where armor toughness
            // and the size of the hit also change how much armor takes off. For example, 10 armor
            // always leaves 60% of the damage.
            amount *= 1.0F - (float) Math.min(20.0, armor.getValue()) / 25.0F;
        }
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (resistance != null) {
            amount *= Math.max(0.0F, 1.0F - 0.2F * (resistance.getAmplifier() + 1));
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) {
            lastHurtByMob = living;
            lastHurtByMobTimestamp = tickCount;
            living.lastHurtMob = this;
            living.lastHurtMobTimestamp = living.tickCount;
        }
        if (attacker != null && attacker != this) {
            knockback(0.4, attacker.getX() - getX(), attacker.getZ() - getZ());
            hurtMarked = true;
        }
        hurtTime = 10;
        setHealth(health - amount);
        host.GameLog.add("[hurt] " + getName().getString() + " " + oneDecimal(amount) + " by " + source.typeHolder().getRegisteredName()
                + " -> health " + oneDecimal(health));
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    // LivingDeathEvent may cancel the death (its listener then keeps the entity alive). Mobs drop their loot and go
    // 20 ticks later (their death animation); a dead player stays until the game respawns it.
    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        host.GameLog.add("[death] " + getName().getString());
        if (!(this instanceof Player)) {
            host.Loot.dropFor(this, source);
        }
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        double length = Math.sqrt(x * x + z * z);
        if (strength <= 0 || length < 1.0E-4) {
            return;
        }
        Vec3 d = getDeltaMovement();
        setDeltaMovement(d.x / 2 - x / length * strength, onGround() ? Math.min(0.4, d.y / 2 + strength) : d.y,
                d.z / 2 - z / length * strength);
    }

    @Override
    protected void onLanded(float fallDistance) {
        // Unlike the game, no fall damage multiplier is applied; the damage is just the distance
        // beyond the safe fall distance, rounded up, so a fall of 4.2 blocks with a safe distance
        // of 3 deals 2.
        int damage = (int) Math.ceil(fallDistance - getAttributeValue(Attributes.SAFE_FALL_DISTANCE));
        if (damage > 0) {
            hurt(damageSources().fall(), damage);
        }
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return lastHurtMobTimestamp;
    }

    // Whether nothing solid lies between the eyes.
    public boolean hasLineOfSight(Entity other) {
        // Unlike the game, which casts one ray against block collision shapes and gives false
        // beyond 128 blocks, this samples the line four times per block and tests isSolid on each
        // sampled block. Corners thinner than a quarter block can be missed, and there is no
        // distance limit.
        Vec3 from = getEyePosition();
        Vec3 to = other.getEyePosition();
        int steps = (int) Math.ceil(from.distanceTo(to) * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.lerp(to, (double) i / steps);
            if (level().getBlockState(BlockPos.containing(p.x, p.y, p.z)).isSolid()) {
                return false;
            }
        }
        return true;
    }

    // ---- effects: added and removed on the server show in the game log

    public boolean addEffect(MobEffectInstance instance) {
        // Unlike the game, nothing checks whether this entity can be affected by the effect, so
        // every living entity takes every effect.
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        int oldAmplifier = old == null ? -1 : old.getAmplifier();
        if (old == null) {
            activeEffects.put(instance.getEffect(), instance);
            instance.getEffect().value().addAttributeModifiers(attributes, instance.getAmplifier());
            instance.getEffect().value().onEffectStarted(this, instance.getAmplifier());
        } else if (old.update(instance)) {
            old.getEffect().value().removeAttributeModifiers(attributes);
            old.getEffect().value().addAttributeModifiers(attributes, old.getAmplifier());
        } else {
            return false;
        }
        MobEffectInstance now = activeEffects.get(instance.getEffect());
        // a new effect or a stronger one shows; a longer one does not
        if (now.getAmplifier() != oldAmplifier) {
            logEffect("+" + now.getEffect().getRegisteredName() + " " + now.getAmplifier() + " " + now.getDuration() + "t");
        }
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) {
            return false;
        }
        removed.getEffect().value().removeAttributeModifiers(attributes);
        logEffect("-" + removed.getEffect().getRegisteredName());
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = false;
        for (Holder<MobEffect> effect : new ArrayList<>(activeEffects.keySet())) {
            any |= removeEffect(effect);
        }
        return any;
    }

    private void logEffect(String change) {
        if (!level().isClientSide) {
            host.GameLog.add("[effect] " + getName().getString() + " " + change);
        }
    }

    // Each effect applies and counts down; on the server it goes when over.
    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(instance.getEffect()) == instance && !instance.tick(this) && !level().isClientSide
                    && activeEffects.get(instance.getEffect()) == instance) {
                removeEffect(instance.getEffect());
            }
        }
    }

    // ---- equipment and hands

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public void swing(InteractionHand hand) {
        swinging = true;
        swingingArm = hand;
        swingTime = 0;
    }

    // No elytra in the stand-in.
    public boolean isFallFlying() {
        return false;
    }

    // The held item's attribute modifiers apply while it is in the main hand.
    private void updateHeldItemModifiers() {
        // Unlike the game, which applies the modifiers of every equipped slot, armor included,
        // only the main-hand item's modifiers are applied here.
        ItemStack held = getMainHandItem();
        if (ItemStack.matches(held, modifiersFrom)) {
            return;
        }
        heldModifiers(modifiersFrom).modifiers().forEach(e -> {
            AttributeInstance instance = getAttribute(e.attribute());
            if (instance != null) {
                instance.removeModifier(e.modifier());
            }
        });
        heldModifiers(held).modifiers().forEach(e -> {
            AttributeInstance instance = getAttribute(e.attribute());
            if (instance != null) {
                instance.addOrUpdateTransientModifier(e.modifier());
            }
        });
        modifiersFrom = held.copy();
    }

    private static ItemAttributeModifiers heldModifiers(ItemStack stack) {
        ItemAttributeModifiers modifiers = stack.isEmpty() ? null : stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        return modifiers == null ? ItemAttributeModifiers.EMPTY : modifiers;
    }

    // ---- using an item over time (a potion, food...): the item finishes after its use duration

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && !isUsingItem()) {
            useItem = stack;
            usedHand = hand;
            useItemRemaining = stack.getItem().getUseDuration(stack, this);
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    private void updatingUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        ItemStack inHand = getItemInHand(usedHand);
        if (!ItemStack.isSameItem(inHand, useItem)) {
            stopUsingItem();
            return;
        }
        useItem = inHand;
        if (--useItemRemaining <= 0) {
            ItemStack result = useItem.getItem().finishUsingItem(useItem, level(), this);
            stopUsingItem();
            setItemInHand(usedHand, result);
        }
    }

    // ---- ticking

    @Override
    public void tick() {
        baseTick();
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (swinging && ++swingTime >= 6) {
            swinging = false;
        }
        updateHeldItemModifiers();
        if (health > getMaxHealth()) {
            setHealth(getMaxHealth());
        }
        updatingUsingItem();
        if (isDeadOrDying() && !(this instanceof Player) && !level().isClientSide && ++deathTime >= 20) {
            remove(RemovalReason.KILLED);
        }
        if (!level().isClientSide && isAlive()) {
            serverAiStep();
        }
        tickEffects();
        if (isAlive()) {
            travel();
        }
    }

    // The server's AI for this tick (mobs: their goals).
    protected void serverAiStep() {
    }

    // Host: the client copy also takes the attributes, health, effects and equipment.
    @Override
    public void copyFrom(Entity server) {
        super.copyFrom(server);
        if (server instanceof LivingEntity living) {
            attributes.assignAllValues(living.attributes);
            health = living.health;
            hurtTime = living.hurtTime;
            activeEffects.clear();
            living.activeEffects.forEach((effect, instance) -> activeEffects.put(effect, new MobEffectInstance(instance)));
            if (!(this instanceof Player)) {
                living.equipment.forEach((slot, stack) -> equipment.put(slot, stack.copy()));
            }
        }
    }

    private static String oneDecimal(float value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
