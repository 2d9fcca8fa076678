/*
 * Declares the state held for one LivingEntity's pathway: the sequences it holds and can switch
 * between, extra ability combos borrowed from other sequences, per-combo cooldowns, sequence power
 * with a timed buff, divination strengths and a few activation flags. Persists as a CompoundTag
 * through INBTSerializable. tick is the per-tick entry point, and gen, onRespawn and onJoin are
 * lifecycle hooks.
 */
package net.ap.lotm.data;

import java.util.HashMap;
import java.util.List;

import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.Pathway;
import net.ap.lotm.pathway.Sequence;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.util.INBTSerializable;

public interface ILotmData extends INBTSerializable<CompoundTag> {
    void tick();

    void gen();

    void onRespawn();

    void onJoin();

    LivingEntity getEntity();

    void setPathway(Pathway pathway);

    Pathway getPathway();

    /**
     * Grants one ability combo of a sequence without granting the whole sequence; in LotmData the
     * sequence is also added to the switchable list so it can be selected.
     */
    void addExtraAbility(Sequence sequence, String combo);

    List<String> getExtraAbilities(Sequence sequence);

    void nextSequence();

    void previousSequence();

    void setSequence(Sequence sequence);

    void addSequence(Sequence sequence);

    Sequence getSequence();

    Sequence getHighestSequence();

    HashMap<String, Ability> getAbilities();

    HashMap<String, Ability> getAbilitiesOf(Sequence sequence);

    boolean isAbilityActive(Ability ability);

    /**
     * time is a tick count; LotmData counts it down in tick and restores the remembered sequence
     * when it reaches zero.
     */
    void disableSequence(int time);

    void putCooldown(String combo, int cooldown);

    int getCooldown(String combo);

    boolean onCooldown(String combo);

    void resetCooldown(String combo);

    void resetCooldowns();

    void setAbilityData(CompoundTag tag);

    CompoundTag getAbilityData();

    boolean hasAbility(Ability ability);

    void setSequencePower(int power);

    int getSequencePower();

    void strengthenSequencePower(int power, int time);

    void setDivinationStrength(int strength);

    int getDivinationStrength();

    void setAntiDivinationStrength(int strength);

    int getAntiDivinationStrength();

    void setActivatingDivination(boolean activation);

    boolean isActivatingDivination();

    void setActivatingWhiteTowerCopy(boolean activation);

    boolean isActivatingWhiteTowerCopy();

    void setActivatingTravelersDoor(boolean activation);

    boolean isActivatingTravelersDoor();
}
