// Stand-in for NeoForge's AttachmentType: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.attachment;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
    private final Function<IAttachmentHolder, T> defaultValue;
    private final boolean serializable;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.serializable = builder.serializable;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(holder -> defaultValue.get(), false);
    }

    public static <T> Builder<T> builder(Function<IAttachmentHolder, T> defaultValue) {
        return new Builder<>(defaultValue, false);
    }

    public static <S extends Tag, T extends INBTSerializable<S>> Builder<T> serializable(Function<IAttachmentHolder, T> defaultValue) {
        return new Builder<>(defaultValue, true);
    }

    T createDefault(IAttachmentHolder holder) {
        return defaultValue.apply(holder);
    }

    // Host: on respawn, a serializable copy-on-death attachment moves to the new player by way of its NBT.
    public void copyOnDeath(IAttachmentHolder from, IAttachmentHolder to, HolderLookup.Provider provider) {
        Tag tag = copyOnDeath ? save(from, provider) : null;
        if (tag != null) {
            load(to, tag, provider);
        }
    }

    // Host: the NBT of the holder's value, if the attachment is serializable and the holder has it (else null).
    @SuppressWarnings("rawtypes")
    public Tag save(IAttachmentHolder holder, HolderLookup.Provider provider) {
        return serializable && holder.hasData(this) ? ((INBTSerializable) holder.getData(this)).serializeNBT(provider) : null;
    }

    // Host: the holder's value read back from its NBT.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(IAttachmentHolder holder, Tag tag, HolderLookup.Provider provider) {
        ((INBTSerializable) holder.getData(this)).deserializeNBT(provider, tag);
    }

    public static class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValue;
        private final boolean serializable;
        private boolean copyOnDeath;

        private Builder(Function<IAttachmentHolder, T> defaultValue, boolean serializable) {
            this.defaultValue = defaultValue;
            this.serializable = serializable;
        }

        public Builder<T> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
