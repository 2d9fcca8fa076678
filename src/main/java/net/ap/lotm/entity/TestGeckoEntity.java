package net.ap.lotm.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

// An entity to test models and renderers with
public class TestGeckoEntity extends Mob {
    public TestGeckoEntity(EntityType<? extends TestGeckoEntity> type, Level level) {
        super(type, level);
    }
}
