/*
 * Stores and updates one living entity's pathway state: the sequences it can switch between, which
 * of them it holds in full, extra combos granted from other sequences, per-sequence cooldowns,
 * sequence power with a temporary buff, divination values and a loss timer. tick counts cooldowns
 * down, expires the power buff, ticks every available ability and restores a disabled sequence
 * when its timer runs out. setSequence replaces all held sequences with one and broadcasts the
 * serialized state to every player, while gen sends it only to the owning server player.
 * serializeNBT and deserializeNBT map this state to tag keys using registry ids.
 */
package net.ap.lotm.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ap.lotm.networking.S2C.SyncEntityLotmDataS2CPacket;
import net.ap.lotm.networking.S2C.SyncLotmDataS2CPacket;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.pathway.ContinuousAbility;
import net.ap.lotm.pathway.PassiveAbility;
import net.ap.lotm.pathway.Pathway;
import net.ap.lotm.pathway.PathwayRegistry;
import net.ap.lotm.pathway.Sequence;
import net.ap.lotm.pathway.SequenceRegistry;
import net.ap.lotm.pathway.whitetower.Polymath;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.UnknownNullability;

public class LotmData implements ILotmData {
    private final LivingEntity entity;
    private boolean initialized;
    private Pathway pathway;
    /**
     * Sequences cycled by nextSequence and previousSequence, including both full sequences and
     * those that only lend extra combos; may hold null, since addSequence does not filter it.
     */
    private List<Sequence> sequences = new ArrayList<>();
    /**
     * Sequences held in full, whose whole ability map is available; setSequence resets this to a
     * single entry.
     */
    private List<Sequence> fullSequences = new ArrayList<>();
    /**
     * Combos granted per sequence that is not held in full; getAbilitiesOf uses them to filter
     * that sequence's abilities.
     */
    private HashMap<Sequence, List<String>> extraAbilities = new HashMap<>();
    private Sequence currentSequence;
    /**
     * Sequence restored when sequenceLossTimer reaches zero; set by disableSequence.
     */
    private Sequence previousSequence;
    /**
     * Ticks left until the disabled sequence returns; zero or less means no disable is running.
     */
    private int sequenceLossTimer;
    private int sequencePower = 1;
    /**
     * Ticks left on a strengthenSequencePower buff; -1 means no buff is pending, and reaching 0
     * resets power to 1. It starts at 0, so the very first tick sets power to 1 and the timer to
     * -1.
     */
    private int sequencePowerBuffTimer;
    private int divinationStrength = 1;
    private int antiDivinationStrength = 1;
    private boolean activatingDivination = false;
    private boolean activatingWhiteTowerCopy = false;
    private boolean activatingTravelersDoor = false;
    /**
     * Remaining ticks per combo, grouped under the sequence that was current when putCooldown ran;
     * the key can be null when no sequence is current.
     */
    private HashMap<Sequence, HashMap<String, Integer>> cooldowns = new HashMap<>();
    /**
     * Free-form tag for ability state; saved under ability_data only when non-empty, and a load
     * without that key keeps the current tag.
     */
    private CompoundTag abilityData = new CompoundTag();

    public LotmData(LivingEntity entity) {
        this.entity = entity;
    }

    @Override
    public void tick() {
        // Runs gen only on the first tick, and only when loaded data did not already have init
        // set.
        if (!this.initialized) {
            this.initialized = true;
            this.gen();
        }

        // Iterates a copy of the key set so that writing the rebuilt maps back does not disturb
        // the loop. Each inner map is rebuilt with every value one lower, but the expiry test
        // reads the old value: putCooldown(combo, 2) stores 1, then 0, and on the third tick the
        // old value 0 triggers offCooldown and the combo is dropped.
        for (Sequence seq : new HashMap<>(this.cooldowns).keySet()) {
            HashMap<String, Integer> sequenceCooldowns = new HashMap<>();
            for (String combo : this.cooldowns.get(seq).keySet()) {
                sequenceCooldowns.put(combo, this.cooldowns.getOrDefault(seq, new HashMap<>()).get(combo) - 1);

                if (this.cooldowns.get(seq).get(combo) <= 0) {
                    // offCooldown is called only when the combo is still available to the entity
                    // from that sequence, either in full or as an extra.
                    if (seq != null && this.getAbilitiesOf(seq).containsKey(combo)) {
                        this.getAbilitiesOf(seq).get(combo).offCooldown(this.entity);
                    }

                    sequenceCooldowns.remove(combo);
                }
            }

            this.cooldowns.put(seq, sequenceCooldowns);
        }

        // Example: after the first tick has set the timer to -1, strengthenSequencePower(2, 100)
        // makes it 99. It counts down to 0, and the next tick sets power back to 1 whatever else
        // changed power meanwhile.
        if (this.sequencePowerBuffTimer > 0) {
            this.sequencePowerBuffTimer--;
        } else if (this.sequencePowerBuffTimer == 0) {
            this.sequencePower = 1;
            this.sequencePowerBuffTimer = -1;
        }

        // Only abilities returned by getAbilitiesOf are ticked, so a sequence lending two extra
        // combos ticks just those two.
        for (Sequence seq : this.sequences) {
            if (seq != null) {
                for (Map.Entry<String, Ability> ability : this.getAbilitiesOf(seq).entrySet()) {
                    ability.getValue().tick(this.entity);
                }
            }
        }

        // When the timer reaches zero, the remembered sequence comes back through setSequence,
        // which again clears every other held sequence and extra combo.
        if (this.sequenceLossTimer > 0) {
            this.sequenceLossTimer--;

            if (this.sequenceLossTimer == 0) {
                this.setSequence(this.previousSequence);
                this.previousSequence = null;
            }
        }
    }

    @Override
    public void gen() {
        this.initialized = true;

        // Only a ServerPlayer has a client to receive the sync; for other entities gen just marks
        // the data initialized.
        if (this.entity instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new SyncLotmDataS2CPacket(this.serializeNBT(serverPlayer.registryAccess())));
        }
    }

    @Override
    public void onRespawn() {
        if (this.currentSequence == null) {
            return;
        }

        // Respawn is forwarded only for players, whereas onJoin forwards to the sequence for any
        // living entity.
        if (this.entity instanceof Player player) {this.currentSequence.onRespawn(player);}
    }

    @Override
    public void onJoin() {
        if (this.currentSequence == null) {
            return;
        }

        this.currentSequence.onJoin(this.entity);
    }

    @Override
    public LivingEntity getEntity() {
        return entity;
    }

    @Override
    public void setPathway(Pathway pathway) {
        this.pathway = pathway;
    }

    @Override
    public Pathway getPathway() {
        return pathway;
    }

    @Override
    public void addExtraAbility(Sequence sequence, String combo) {
        // The combo list is created on first use and written back; duplicates are not filtered,
        // and the sequence is appended to the switchable list once so it can be selected.
        List<String> combos = this.extraAbilities.getOrDefault(sequence, new ArrayList<>());
        combos.add(combo);
        this.extraAbilities.put(sequence, combos);

        if (!this.sequences.contains(sequence)) {
            this.sequences.add(sequence);
        }
    }

    @Override
    public List<String> getExtraAbilities(Sequence sequence) {
        return this.extraAbilities.getOrDefault(sequence, new ArrayList<>());
    }

    @Override
    public void nextSequence() {
        if (this.sequences.size() > 1) {
            // Wraps around: with three sequences and the current one at index 2, the next index is
            // 3, and 3 + 1 > 3 gives 0. If the current sequence is not in the list, indexOf gives
            // -1 and the index becomes 0.
            int nextSequenceIndex = this.sequences.indexOf(this.currentSequence) + 1;
            nextSequenceIndex = nextSequenceIndex + 1 > this.sequences.size() ? 0 : nextSequenceIndex;
            boolean fromFullSequence = this.fullSequences.contains(this.currentSequence);
            this.currentSequence = this.sequences.get(nextSequenceIndex);

            // hasAbility is evaluated after currentSequence has changed, so it sees the newly
            // selected sequence's abilities plus the passives of all held sequences. Moving from a
            // full sequence to a borrowed one lowers power by one, and moving the other way raises
            // it by one.
            if (this.hasAbility(Polymath.WEAK_COPY) && fromFullSequence && !this.fullSequences.contains(this.currentSequence)) {
                this.sequencePower--;
            } else if (this.hasAbility(Polymath.WEAK_COPY) && !fromFullSequence && this.fullSequences.contains(this.currentSequence)) {
                this.sequencePower++;
            }

            // The action-bar message uses the client Minecraft instance, so it is shown only when
            // this runs on the client side for a player.
            if (this.entity.level().isClientSide && this.entity instanceof Player) {
                Minecraft mc = Minecraft.getInstance();
                mc.player.displayClientMessage(Component.literal("- %s -".formatted(this.currentSequence.getName())).withStyle(ChatFormatting.GREEN), true);
            }
        } else if (this.entity.level().isClientSide && this.entity instanceof Player) {
            Minecraft mc = Minecraft.getInstance();
            mc.player.displayClientMessage(Component.literal("You do not have any other sequences!").withStyle(ChatFormatting.RED), true);
        }
    }

    @Override
    public void previousSequence() {
        if (this.sequences.size() > 1) {
            // Wraps the other way: index 0 gives -1, which becomes size - 1. A current sequence
            // missing from the list gives -2, which also becomes the last index.
            int previousSequenceIndex = this.sequences.indexOf(this.currentSequence) - 1;
            previousSequenceIndex = previousSequenceIndex < 0 ? this.sequences.size() - 1 : previousSequenceIndex;
            boolean fromFullSequence = this.fullSequences.contains(this.currentSequence);
            this.currentSequence = this.sequences.get(previousSequenceIndex);

            // Same WEAK_COPY power adjustment as in nextSequence.
            if (this.hasAbility(Polymath.WEAK_COPY) && fromFullSequence && !this.fullSequences.contains(this.currentSequence)) {
                this.sequencePower--;
            } else if (this.hasAbility(Polymath.WEAK_COPY) && !fromFullSequence && this.fullSequences.contains(this.currentSequence)) {
                this.sequencePower++;
            }

            if (this.entity.level().isClientSide && this.entity instanceof Player) {
                Minecraft mc = Minecraft.getInstance();
                mc.player.displayClientMessage(Component.literal("- %s -".formatted(this.currentSequence.getName())).withStyle(ChatFormatting.GREEN), true);
            }
        } else if (this.entity.level().isClientSide && this.entity instanceof Player) {
            Minecraft mc = Minecraft.getInstance();
            mc.player.displayClientMessage(Component.literal("You do not have any other sequences!").withStyle(ChatFormatting.RED), true);
        }
    }

    @Override
    public void setSequence(Sequence sequence) {
        // Every held sequence gets onLoss before the lists are cleared; the given sequence then
        // becomes the only full and switchable one. It must be non-null, because onGain is called
        // on it.
        this.extraAbilities.clear();
        this.fullSequences.clear();

        for (Sequence seq : this.sequences) {
            if (seq != null) {
                seq.onLoss(this.entity);
            }
        }

        this.sequences.clear();
        this.currentSequence = sequence;
        this.fullSequences.add(sequence);
        this.sequences.add(sequence);

        sequence.onGain(this.entity);

        // Broadcasts the new state to all players together with this entity's id, unlike gen,
        // which updates only the owning player.
        PacketDistributor.sendToAllPlayers(new SyncEntityLotmDataS2CPacket(this.serializeNBT(this.entity.registryAccess()), this.entity.getId()));
    }

    @Override
    public void addSequence(Sequence sequence) {
        // Adds to the switchable list without making the sequence full, so its abilities stay
        // limited to any extra combos; null is stored but skips onGain.
        this.sequences.add(sequence);

        if (sequence != null) {
            sequence.onGain(this.entity);
        }
    }

    @Override
    public Sequence getSequence() {
        // Never returns null: an unset sequence reads as the registry's NONE entry.
        if (this.currentSequence == null) {
            return SequenceRegistry.NONE.get();
        }

        return this.currentSequence;
    }

    @Override
    public Sequence getHighestSequence() {
        if (this.fullSequences.isEmpty()) return SequenceRegistry.NONE.get();
        Sequence highestSequence = this.fullSequences.getFirst();

        // The highest sequence has the smallest number: with full sequences numbered 9 and 7, the
        // one numbered 7 is returned.
        for (Sequence seq : this.fullSequences) {
            if (seq.getSequence() < highestSequence.getSequence()) {
                highestSequence = seq;
            }
        }

        return highestSequence;
    }

    @Override
    public HashMap<String, Ability> getAbilities() {
        // A full sequence exposes its whole ability map. Otherwise a new map holds only the
        // granted combos that the sequence actually contains, skipping unknown ones.
        if (this.fullSequences.contains(this.currentSequence)) {
            return this.currentSequence.getAbilities();
        }

        HashMap<String, Ability> extraSequenceAbilities = new HashMap<>();

        for (String combo : this.extraAbilities.getOrDefault(this.currentSequence, new ArrayList<>())) {
            if (!this.currentSequence.containsAbility(combo)) {
                continue;
            }

            extraSequenceAbilities.put(combo, this.currentSequence.getAbility(combo));
        }

        return extraSequenceAbilities;
    }

    @Override
    public HashMap<String, Ability> getAbilitiesOf(Sequence sequence) {
        // Same rule as getAbilities, applied to any sequence rather than the current one.
        if (this.fullSequences.contains(sequence)) {
            return sequence.getAbilities();
        }

        HashMap<String, Ability> extraSequenceAbilities = new HashMap<>();

        for (String combo : this.extraAbilities.getOrDefault(sequence, new ArrayList<>())) {
            if (!sequence.containsAbility(combo)) {
                continue;
            }

            extraSequenceAbilities.put(combo, sequence.getAbility(combo));
        }

        return extraSequenceAbilities;
    }

    @Override
    public boolean isAbilityActive(Ability ability) {
        // Only continuous abilities have an active state; any other ability reads as inactive.
        if (ability instanceof ContinuousAbility continuousAbility) {
            return continuousAbility.isActive(this.entity);
        }

        return false;
    }

    @Override
    public void disableSequence(int time) {
        // A call while a disable is running only extends it: disableSequence(100) followed 30
        // ticks later by disableSequence(50) leaves 120 ticks, and the first remembered sequence
        // is kept.
        if (this.sequenceLossTimer > 0) {
            this.sequenceLossTimer += time;
            return;
        }

        // Only the highest full sequence is remembered; other held sequences and extra combos are
        // lost when setSequence switches to NONE.
        this.previousSequence = this.getHighestSequence();
        this.sequenceLossTimer = time;
        this.setSequence(SequenceRegistry.NONE.get());
    }

    @Override
    public void putCooldown(String combo, int cooldown) {
        // Cooldowns are stored under the current sequence, so the same combo can run separate
        // cooldowns in different sequences.
        HashMap<String, Integer> sequenceCooldowns = this.cooldowns.getOrDefault(this.currentSequence, new HashMap<>());
        sequenceCooldowns.put(combo, cooldown);
        this.cooldowns.put(this.currentSequence, sequenceCooldowns);
    }

    @Override
    public int getCooldown(String combo) {
        // Requires an entry for combo under the current sequence, as onCooldown reports, because
        // the value is unboxed straight from the map.
        return this.cooldowns.get(this.currentSequence).get(combo);
    }

    @Override
    public boolean onCooldown(String combo) {
        // True while the combo has an entry, which tick removes one tick after its value reaches
        // 0.
        return this.cooldowns.getOrDefault(this.currentSequence, new HashMap<>()).containsKey(combo);
    }

    @Override
    public void resetCooldown(String combo) {
        if (!this.onCooldown(combo)) return;
        this.cooldowns.get(this.currentSequence).remove(combo);
    }

    @Override
    public void resetCooldowns() {
        // Clears the cooldowns of every sequence without calling offCooldown on the abilities.
        this.cooldowns.clear();
    }

    @Override
    public void setAbilityData(CompoundTag tag) {
        this.abilityData = tag;
    }

    @Override
    public CompoundTag getAbilityData() {
        return this.abilityData;
    }

    @Override
    public boolean hasAbility(Ability ability) {
        if (this.currentSequence == null) {
            return false;
        }

        // Collects the current sequence's available abilities plus the passive abilities of every
        // held sequence, so a passive counts even when its sequence is not selected.
        List<Ability> abilities = new ArrayList<>(this.getAbilities().values().stream().toList());

        for (Sequence seq : this.sequences) {
            abilities.addAll(this.getAbilitiesOf(seq).values().stream().filter(a -> a instanceof PassiveAbility).toList());
        }

        return abilities.contains(ability);
    }

    @Override
    public void setSequencePower(int power) {
        this.sequencePower = power;
    }

    @Override
    public int getSequencePower() {
        return this.sequencePower;
    }

    @Override
    public void strengthenSequencePower(int power, int time) {
        // Adds to the running timer instead of replacing it; tick resets power to 1 once the timer
        // reaches 0.
        this.sequencePower+=power;
        this.sequencePowerBuffTimer += time;
    }

    @Override
    public void setDivinationStrength(int strength) {
        this.divinationStrength = strength;
    }

    @Override
    public int getDivinationStrength() {
        return this.divinationStrength;
    }

    @Override
    public void setAntiDivinationStrength(int strength) {
        this.antiDivinationStrength = strength;
    }

    @Override
    public int getAntiDivinationStrength() {
        return this.antiDivinationStrength;
    }

    @Override
    public void setActivatingDivination(boolean activation) {
        this.activatingDivination = activation;
    }

    @Override
    public boolean isActivatingDivination() {
        return this.activatingDivination;
    }

    @Override
    public void setActivatingWhiteTowerCopy(boolean activation) {
        this.activatingWhiteTowerCopy = activation;
    }

    @Override
    public boolean isActivatingWhiteTowerCopy() {
        return this.activatingWhiteTowerCopy;
    }

    @Override
    public void setActivatingTravelersDoor(boolean activatingTravelersDoor) {
        this.activatingTravelersDoor = activatingTravelersDoor;
    }

    @Override
    public boolean isActivatingTravelersDoor() {
        return this.activatingTravelersDoor;
    }

    @Override
    public @UnknownNullability CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        // init is saved so that a reloaded entity skips the first-tick gen.
        tag.putBoolean("init", this.initialized);
        if (this.pathway != null) {
            tag.putString("pathway", PathwayRegistry.PATHWAY_REGISTRY.getKey(this.pathway).toString());
        }

        if (this.currentSequence != null) {
            tag.putString("current_sequence", SequenceRegistry.SEQUENCE_REGISTRY.getKey(this.currentSequence).toString());
        }

        // Sequences are written as registry key strings in list order, which is the cycling order.
        if (!this.sequences.isEmpty()) {
            ListTag sequenceList = new ListTag();
            for (Sequence seq : this.sequences) {
                sequenceList.add(StringTag.valueOf(SequenceRegistry.SEQUENCE_REGISTRY.getKey(seq).toString()));
            }

            tag.put("sequences", sequenceList);
        }

        if (!this.fullSequences.isEmpty()) {
            ListTag sequenceList = new ListTag();
            for (Sequence seq : this.fullSequences) {
                sequenceList.add(StringTag.valueOf(SequenceRegistry.SEQUENCE_REGISTRY.getKey(seq).toString()));
            }

            tag.put("full_sequences", sequenceList);
        }

        // Each entry is a compound holding the sequence id and a list of its combo strings.
        if (!this.extraAbilities.isEmpty()) {
            ListTag extraAbilitiesList = new ListTag();
            for (Map.Entry<Sequence, List<String>> entry : this.extraAbilities.entrySet()) {
                CompoundTag extraAbilityTag = new CompoundTag();
                extraAbilityTag.putString("id", entry.getKey().getId().toString());
                ListTag extraAbilitiesComboList = new ListTag();

                for (String combo : entry.getValue()) {
                    extraAbilitiesComboList.add(StringTag.valueOf(combo));
                }

                extraAbilityTag.put("combos", extraAbilitiesComboList);
                extraAbilitiesList.add(extraAbilityTag);
            }

            tag.put("extra_abilities", extraAbilitiesList);
        }

        // Power and divination values are written every time, so a load restores them even when
        // they match the defaults.
        tag.putInt("sequence_power", this.sequencePower);
        tag.putInt("sequence_power_timer", this.sequencePowerBuffTimer);

        tag.putInt("divination_strength", this.divinationStrength);
        tag.putInt("anti_divination_strength", this.antiDivinationStrength);

        // Cooldowns are flattened into one compound per sequence and combo pair.
        if (!this.cooldowns.isEmpty()) {
            ListTag cooldownsList = new ListTag();
            for (Sequence seq : this.cooldowns.keySet()) {
                for (String combo : this.cooldowns.get(seq).keySet()) {
                    int cooldown = this.cooldowns.get(seq).get(combo);

                    CompoundTag cooldownTag = new CompoundTag();
                    cooldownTag.putString("sequence", seq.getId().toString());
                    cooldownTag.putString("combo", combo);
                    cooldownTag.putInt("cooldown", cooldown);
                    cooldownsList.add(cooldownTag);
                }
            }

            tag.put("cooldowns", cooldownsList);
        }

        if (!this.abilityData.isEmpty()) {
            tag.put("ability_data", this.abilityData);
        }

        // The loss timer is saved only while a disable is running and a sequence is remembered.
        if (this.sequenceLossTimer > 0 && this.previousSequence != null) {
            tag.putInt("sequence_loss_timer", this.sequenceLossTimer);
            tag.putString("previous_sequence", SequenceRegistry.SEQUENCE_REGISTRY.getKey(this.previousSequence).toString());
        }

        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        // Keys missing from tag leave the matching fields unchanged. Extra abilities are the
        // exception and are always cleared, and cooldowns are cleared when their key is absent.
        this.initialized = tag.getBoolean("init");

        if (tag.contains("pathway")) {
            this.pathway = PathwayRegistry.PATHWAY_REGISTRY.get(ResourceLocation.parse(tag.getString("pathway")));
        }

        if (tag.contains("current_sequence")) {
            this.currentSequence = SequenceRegistry.SEQUENCE_REGISTRY.get(ResourceLocation.parse(tag.getString("current_sequence")));
        }

        if (tag.contains("sequences")) {
            this.sequences.clear();
            // Type 8 selects string tags in the list.
            ListTag sequenceList = tag.getList("sequences", 8);
            for (Tag value : sequenceList) {
                this.sequences.add(SequenceRegistry.SEQUENCE_REGISTRY.get(ResourceLocation.parse(value.getAsString())));
            }
        }

        if (tag.contains("full_sequences")) {
            this.fullSequences.clear();
            ListTag sequenceList = tag.getList("full_sequences", 8);
            for (Tag value : sequenceList) {
                this.fullSequences.add(SequenceRegistry.SEQUENCE_REGISTRY.get(ResourceLocation.parse(value.getAsString())));
            }
        }

        this.extraAbilities.clear();
        if (tag.contains("extra_abilities")) {
            // Type 10 selects compound tags.
            ListTag extraAbilitiesList = tag.getList("extra_abilities", 10);
            for (int i = 0; i < extraAbilitiesList.size(); i++) {
                CompoundTag extraAbilityTag = extraAbilitiesList.getCompound(i);
                Sequence sequence = SequenceRegistry.SEQUENCE_REGISTRY.get(ResourceLocation.parse(extraAbilityTag.getString("id")));
                ListTag combosList = extraAbilityTag.getList("combos", 8);
                List<String> combos = new ArrayList<>();
                for (Tag comboTag : combosList) {
                    combos.add(comboTag.getAsString());
                }

                this.extraAbilities.put(sequence, combos);
            }
        }

        if (tag.contains("sequence_power")) {
            this.sequencePower = tag.getInt("sequence_power");
        }

        if (tag.contains("sequence_power_timer")) {
            this.sequencePowerBuffTimer = tag.getInt("sequence_power_timer");
        }

        if (tag.contains("divination_strength")) {
            this.divinationStrength = tag.getInt("divination_strength");
        }

        if (tag.contains("anti_divination_strength")) {
            this.antiDivinationStrength = tag.getInt("anti_divination_strength");
        }

        if (tag.contains("cooldowns")) {
            this.cooldowns.clear();
            ListTag cooldownsList = tag.getList("cooldowns", 10);
            for (int i = 0; i < cooldownsList.size(); i++) {
                CompoundTag cooldownTag = cooldownsList.getCompound(i);
                Sequence sequence = SequenceRegistry.SEQUENCE_REGISTRY.get(ResourceLocation.parse(cooldownTag.getString("sequence")));
                int cooldown = cooldownTag.getInt("cooldown");
                String combo = cooldownTag.getString("combo");
                // Rebuilds the per-sequence maps by merging entries that share a sequence.
                HashMap<String, Integer> sequenceCooldowns = this.cooldowns.getOrDefault(sequence, new HashMap<>());
                sequenceCooldowns.put(combo, cooldown);
                this.cooldowns.put(sequence, sequenceCooldowns);
            }
        } else if (!this.cooldowns.isEmpty()) {
            this.cooldowns.clear();
        }

        if (tag.contains("ability_data")) {
            this.abilityData = tag.getCompound("ability_data");
        }

        // Both keys are required; without them the loss timer and previousSequence keep their
        // current values.
        if (tag.contains("sequence_loss_timer") && tag.contains("previous_sequence")) {
            this.sequenceLossTimer = tag.getInt("sequence_loss_timer");
            this.previousSequence = SequenceRegistry.SEQUENCE_REGISTRY.get(ResourceLocation.parse(tag.getString("previous_sequence")));
        }
    }
}
