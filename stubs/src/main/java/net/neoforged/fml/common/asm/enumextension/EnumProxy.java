// Stand-in for NeoForge's EnumProxy: just what the lotm mod calls, so the mod runs without the game.
package net.neoforged.fml.common.asm.enumextension;

import java.util.List;

// Holds the constructor arguments of an enum constant that the loader adds (META-INF/enumextensions.json).
public class EnumProxy<T extends Enum<T>> {
    private final Class<T> enumClass;
    private final List<Object> parameters;
    private T value;

    public EnumProxy(Class<T> enumClass, Object... parameters) {
        this.enumClass = enumClass;
        this.parameters = List.of(parameters);
    }

    // Host: read by the code the loader adds to the enum's static initialiser.
    public Object getParameter(int index) {
        return parameters.get(index);
    }

    // Host: the added constant hands itself in when its enum initialises.
    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        if (value == null) {
            enumClass.getEnumConstants();
        }
        if (value == null) {
            throw new IllegalStateException("Enum extension of " + enumClass.getName() + " was not applied");
        }
        return value;
    }
}
