// Stand-in for Minecraft's Gui: just what the lotm mod calls, so the mod runs without the game.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerHeartTypeEvent;

public class Gui {
    // The look of the hearts of the health bar; mods add constants through the enum extension (an 8-sprite constructor).
    public enum HeartType {
        /**
         * The vanilla enum also has ABSORBING and FROZEN, which this stub lacks.
         */
        CONTAINER("container", "container_blinking", "container", "container_blinking",
                "container_hardcore", "container_hardcore_blinking", "container_hardcore", "container_hardcore_blinking"),
        NORMAL("full", "full_blinking", "half", "half_blinking",
                "hardcore_full", "hardcore_full_blinking", "hardcore_half", "hardcore_half_blinking"),
        POISIONED("poisoned_full", "poisoned_full_blinking", "poisoned_half", "poisoned_half_blinking",
                "poisoned_hardcore_full", "poisoned_hardcore_full_blinking", "poisoned_hardcore_half", "poisoned_hardcore_half_blinking"),
        WITHERED("withered_full", "withered_full_blinking", "withered_half", "withered_half_blinking",
                "withered_hardcore_full", "withered_hardcore_full_blinking", "withered_hardcore_half", "withered_hardcore_half_blinking");

        private final ResourceLocation full;
        private final ResourceLocation fullBlinking;
        private final ResourceLocation half;
        private final ResourceLocation halfBlinking;
        private final ResourceLocation hardcoreFull;
        private final ResourceLocation hardcoreFullBlinking;
        private final ResourceLocation hardcoreHalf;
        private final ResourceLocation hardcoreHalfBlinking;

        HeartType(String full, String fullBlinking, String half, String halfBlinking, String hardcoreFull,
                  String hardcoreFullBlinking, String hardcoreHalf, String hardcoreHalfBlinking) {
            this(sprite(full), sprite(fullBlinking), sprite(half), sprite(halfBlinking), sprite(hardcoreFull),
                    sprite(hardcoreFullBlinking), sprite(hardcoreHalf), sprite(hardcoreHalfBlinking));
        }

        HeartType(ResourceLocation full, ResourceLocation fullBlinking, ResourceLocation half, ResourceLocation halfBlinking,
                  ResourceLocation hardcoreFull, ResourceLocation hardcoreFullBlinking, ResourceLocation hardcoreHalf,
                  ResourceLocation hardcoreHalfBlinking) {
            this.full = full;
            this.fullBlinking = fullBlinking;
            this.half = half;
            this.halfBlinking = halfBlinking;
            this.hardcoreFull = hardcoreFull;
            this.hardcoreFullBlinking = hardcoreFullBlinking;
            this.hardcoreHalf = hardcoreHalf;
            this.hardcoreHalfBlinking = hardcoreHalfBlinking;
        }

        private static ResourceLocation sprite(String name) {
            return ResourceLocation.withDefaultNamespace("hud/heart/" + name);
        }

        public ResourceLocation getSprite(boolean hardcore, boolean halfHeart, boolean blinking) {
            if (hardcore) {
                return halfHeart ? (blinking ? hardcoreHalfBlinking : hardcoreHalf) : (blinking ? hardcoreFullBlinking : hardcoreFull);
            }
            return halfHeart ? (blinking ? halfBlinking : half) : (blinking ? fullBlinking : full);
        }

        // The player's hearts: poison, then wither, else normal; PlayerHeartTypeEvent may change it.
        public static HeartType forPlayer(Player player) {
            // Vanilla also gives FROZEN to a player who is fully frozen; this stub never does.
            HeartType type = player.hasEffect(MobEffects.POISON) ? POISIONED
                    : player.hasEffect(MobEffects.WITHER) ? WITHERED : NORMAL;
            PlayerHeartTypeEvent event = new PlayerHeartTypeEvent(player, type);
            NeoForge.EVENT_BUS.post(event);
            return event.getType();
        }
    }
}
