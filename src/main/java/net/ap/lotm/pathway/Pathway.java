/*
 * A named pathway that holds up to ten sequence suppliers, indexed by sequence number 0 to 9.
 * setSequence links each sequence back to this pathway and returns the pathway so calls can be
 * chained.
 */
package net.ap.lotm.pathway;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class Pathway {
    public ResourceLocation id;
    public String name;

    /**
     * The array index equals the stage number passed to setSequence. Slots that are never set stay
     * null.
     */
    public Supplier<Sequence>[] sequences = new Supplier[10];

    public Pathway(String id, String name) {
        this.id = ResourceLocation.fromNamespaceAndPath("lotm", id);
        this.name = name;

    }
    public Pathway(ResourceLocation id, String name) {
        this.id = id;
        this.name = name;
    }
    public Pathway(String namespace, String path, String name) {
        id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        this.name = name;
    }

    public Pathway setSequence(int stage, Supplier<Sequence> sequence) {
        // The back-link is set, and the supplier resolved, before the range check, so an
        // out-of-range stage is still linked to this pathway but is not stored.
        sequence.get().setPathway(() -> this);
        if (stage > 9 || stage < 0) return this;
        this.sequences[stage] = sequence;
        return this;
    }
}
