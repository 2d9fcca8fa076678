package net.ap.lotm;

// Settings of the mod
public class LotmConfig {
    // How many blocks a rot may check before it stops spreading
    public static int blockCheckLimit = 1000;
}
