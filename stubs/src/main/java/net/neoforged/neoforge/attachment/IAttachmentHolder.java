// Stand-in for NeoForge's IAttachmentHolder: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.neoforge.attachment;

import java.util.Map;
import java.util.function.Supplier;

public interface IAttachmentHolder {
    // Host: the holder's own map of attachment values.
    Map<AttachmentType<?>, Object> attachmentMap();

    @SuppressWarnings("unchecked")
    default <T> T getData(AttachmentType<T> type) {
        Map<AttachmentType<?>, Object> map = attachmentMap();
        Object value = map.get(type);
        if (value == null) {
            value = type.createDefault(this);
            map.put(type, value);
        }
        return (T) value;
    }

    default <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    default boolean hasData(AttachmentType<?> type) {
        return attachmentMap().containsKey(type);
    }

    default <T> T setData(AttachmentType<T> type, T value) {
        @SuppressWarnings("unchecked")
        T old = (T) attachmentMap().put(type, value);
        return old;
    }
}
