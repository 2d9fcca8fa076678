// Stand-in for Minecraft's ContainerData: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.world.inventory;

// A few ints a menu shows (e.g. progress), kept by the server side and copied to the client's menu.
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
