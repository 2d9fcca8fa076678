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
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyOnDeath(IAttachmentHolder from, IAttachmentHolder to, HolderLookup.Provider provider) {
        if (!copyOnDeath || !serializable || !from.hasData(this)) {
            return;
        }
        INBTSerializable source = (INBTSerializable) from.getData(this);
        INBTSerializable target = (INBTSerializable) to.getData(this);
        target.deserializeNBT(provider, source.serializeNBT(provider));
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
