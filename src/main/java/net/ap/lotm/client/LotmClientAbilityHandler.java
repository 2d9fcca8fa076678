/*
 * Client-side input for abilities. Key mappings are registered on the mod bus. Each call to tick
 * first ticks the player's LOTM data and the combo timeout, then, with no screen open, drains key
 * clicks. Each of Z X C V appends one letter; a four-letter combo is looked up among the player's
 * abilities, used locally when it is off cooldown, and sent to the server as
 * ActivateComboC2SPacket. The special action uses the combo key "---", and the sequence keys
 * switch locally and tell the server. The combo text and timer are static state that also drives
 * LotmScreenOverlay.comboIndicator.
 */
package net.ap.lotm.client;

import java.util.List;
import java.util.Random;

import com.mojang.blaze3d.platform.InputConstants;

import net.ap.lotm.data.ILotmData;
import net.ap.lotm.networking.C2S.ActivateComboC2SPacket;
import net.ap.lotm.networking.C2S.SwitchSequenceC2SPacket;
import net.ap.lotm.pathway.Ability;
import net.ap.lotm.register.AttachmentRegistry;
import net.ap.lotm.register.MobEffectRegistry;
import net.ap.lotm.screen.LotmAbilitiesScreen;
import net.ap.lotm.screen.LotmScreenOverlay;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

// Turns the player's keys into abilities: combos of Z X C V, the special action, switching sequences and the abilities screen
@EventBusSubscriber(modid = "lotm", value = Dist.CLIENT)
public class LotmClientAbilityHandler {
    private static final String CATEGORY = "key.categories.lotm";
    /**
     * Letters in the same order as COMBO_KEYS, so key i types COMBO_CHARACTERS[i].
     */
    private static final char[] COMBO_CHARACTERS = {'Z', 'X', 'C', 'V'};
    private static final List<KeyMapping> COMBO_KEYS = List.of(
            new KeyMapping("key.lotm.combo_z", InputConstants.KEY_Z, CATEGORY),
            new KeyMapping("key.lotm.combo_x", InputConstants.KEY_X, CATEGORY),
            new KeyMapping("key.lotm.combo_c", InputConstants.KEY_C, CATEGORY),
            new KeyMapping("key.lotm.combo_v", InputConstants.KEY_V, CATEGORY));
    public static final KeyMapping SPECIAL_ACTION = new KeyMapping("key.lotm.special_action", InputConstants.KEY_R, CATEGORY);
    public static final KeyMapping NEXT_SEQUENCE = new KeyMapping("key.lotm.next_sequence", InputConstants.KEY_RBRACKET, CATEGORY);
    public static final KeyMapping PREVIOUS_SEQUENCE = new KeyMapping("key.lotm.previous_sequence", InputConstants.KEY_LBRACKET, CATEGORY);
    public static final KeyMapping ABILITIES_SCREEN = new KeyMapping("key.lotm.abilities", InputConstants.KEY_K, CATEGORY);

    // A started combo is forgotten after this many ticks without a key
    private static final int COMBO_TIMEOUT = 40;
    private static final Random random = new Random();

    /**
     * Letters typed so far in the current combo. It is reset to empty on timeout or once four
     * letters are in.
     */
    private static String combo = "";
    /**
     * Ticks left before the combo is dropped; 0 means no timer is running.
     */
    private static int comboTimer;

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        COMBO_KEYS.forEach(event::register);
        event.register(SPECIAL_ACTION);
        event.register(NEXT_SEQUENCE);
        event.register(PREVIOUS_SEQUENCE);
        event.register(ABILITIES_SCREEN);
    }

    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;
        ILotmData data = player.getData(AttachmentRegistry.LOTM_DATA_ATTACHMENT);
        data.tick();

        // The timer counts down even while a screen is open. Example: one press sets it to 40, and
        // with no further press the partial combo and its indicator are cleared 40 ticks later.
        if (comboTimer > 0 && --comboTimer == 0) {
            combo = "";
            LotmScreenOverlay.comboIndicator = "";
        }
        if (mc.screen != null) return;

        for (int i = 0; i < COMBO_KEYS.size(); i++) {
            // The while loop drains every click queued since the last tick, so quick presses are
            // not lost.
            while (COMBO_KEYS.get(i).consumeClick()) {
                // Distorted players get their keys mixed up
                char key = player.hasEffect(MobEffectRegistry.DISTORTED) ? COMBO_CHARACTERS[random.nextInt(4)] : COMBO_CHARACTERS[i];
                pressComboKey(player, data, key);
            }
        }
        while (SPECIAL_ACTION.consumeClick()) {
            // The special action runs locally only for a sequence that has one and while "---" is
            // off cooldown. The packet is sent regardless.
            if (data.getSequence() != null && data.getSequence().hasSpecialAction() && !data.onCooldown("---")) {
                data.getSequence().getSpecialAction().use(player);
            }
            PacketDistributor.sendToServer(new ActivateComboC2SPacket("---"));
        }
        while (NEXT_SEQUENCE.consumeClick()) {
            data.nextSequence();
            // 0 asks the server for the next sequence and 1 for the previous one, mirroring the
            // local switch just made.
            PacketDistributor.sendToServer(new SwitchSequenceC2SPacket(0));
        }
        while (PREVIOUS_SEQUENCE.consumeClick()) {
            data.previousSequence();
            PacketDistributor.sendToServer(new SwitchSequenceC2SPacket(1));
        }
        while (ABILITIES_SCREEN.consumeClick()) {
            mc.setScreen(new LotmAbilitiesScreen());
        }
    }

    private static void pressComboKey(LocalPlayer player, ILotmData data, char key) {
        combo += key;
        comboTimer = COMBO_TIMEOUT;
        // Pads the typed letters with asterisks to four characters: after Z then X, "ZX****" is
        // cut to "ZX**".
        LotmScreenOverlay.comboIndicator = (combo + "****").substring(0, 4);
        // Fewer than four letters waits for more presses.
        if (combo.length() < 4) return;

        String fullCombo = combo;
        // The state is reset before the lookup, so the next combo starts clean whether or not an
        // ability matches.
        combo = "";
        comboTimer = 0;
        LotmScreenOverlay.comboIndicator = "";

        Ability ability = data.getAbilities().get(fullCombo);
        // A combo with no ability is dropped without telling the server.
        if (ability == null) return;
        // The server checks the cooldown again and says so when it is still running
        if (!data.onCooldown(fullCombo)) {
            ability.use(player);
        }
        PacketDistributor.sendToServer(new ActivateComboC2SPacket(fullCombo));
    }
}
