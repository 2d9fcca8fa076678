// Host: the player's inputs — chat commands, keys, item use, screens — each run as the game would, with what it showed.
package host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class Input {
    private Input() {
    }

    // Runs one input line and returns what the game showed meanwhile.
    public static List<String> run(String line) {
        List<String> out = new ArrayList<>(flush());
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "tick" -> {
                    int n = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                    for (int i = 0; i < n; i++) {
                        out.addAll(tick());
                    }
                    return out;
                }
                case "sneak" -> sneak(words[1].equals("on"));
                case "select" -> select(Integer.parseInt(words[1]));
                case "use" -> {
                    out.addAll(use());
                    return out;
                }
                case "status" -> out.addAll(status());
                default -> {
                    if (line.startsWith("/")) {
                        command(line.substring(1));
                    } else if (!ClientGame.input(words, line, out)) {
                        out.add("[input] unknown input: " + line);
                    }
                }
            }
        } catch (RuntimeException e) {
            out.add("[input] " + line + " failed: " + e);
        }
        out.addAll(flush());
        return out;
    }

    // One game tick, with what it showed under a header naming the tick.
    public static List<String> tick() {
        Game.tick();
        List<String> lines = flush();
        if (!lines.isEmpty()) {
            lines.addFirst("-- tick " + Game.server().getTickCount());
        }
        return lines;
    }

    // What was shown since the last call; particles of one kind are counted in one line.
    public static List<String> flush() {
        List<String> out = new ArrayList<>();
        Map<String, Integer> particles = new LinkedHashMap<>();
        for (String line : GameLog.drain()) {
            if (line.startsWith("[particle] ")) {
                String type = line.substring(11, line.indexOf(" at "));
                if (!particles.containsKey(type)) {
                    out.add("[particle] " + type);
                }
                particles.merge(type, 1, Integer::sum);
            } else {
                out.add(line);
            }
        }
        for (int i = 0; i < out.size(); i++) {
            String line = out.get(i);
            if (line.startsWith("[particle] ")) {
                out.set(i, line + " x" + particles.get(line.substring(11)));
            }
        }
        return out;
    }

    private static void command(String command) {
        ServerPlayer player = Game.player();
        try {
            Game.server().getCommandDispatcher().execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            GameLog.add("[chat] " + Game.PLAYER_NAME + ": " + e.getMessage());
        }
    }

    private static void sneak(boolean on) {
        Minecraft.getInstance().player.setShiftKeyDown(on);
        Game.player().setShiftKeyDown(on);
    }

    private static void select(int slot) {
        Minecraft.getInstance().player.getInventory().selected = slot;
        Game.player().getInventory().selected = slot;
    }

    // Right click: on the block in reach if there is one, else with the held item (client first, then server, as the game does);
    // an item used over time is held until it finishes.
    private static List<String> use() {
        List<String> out = new ArrayList<>();
        ServerPlayer player = Game.player();
        LocalPlayer localPlayer = Minecraft.getInstance().player;
        Vec3 eye = player.getEyePosition();
        BlockHitResult hit = player.level().clip(new ClipContext(eye, eye.add(player.getLookAngle().scale(4.5)),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.getType() == HitResult.Type.BLOCK) {
            BlockState state = player.level().getBlockState(hit.getBlockPos());
            // Only the block's own use without an item is tried here, even while sneaking; the
            // game first tries the held item on the block, skips the block's use when a sneaking
            // player holds something, and then tries the item's use on the block.
            if (state.useWithoutItem(player.level(), player, hit).consumesAction()) {
                out.addAll(flush());
                return out;
            }
        }
        // Only the main hand is used; the game also tries the off hand when the main hand does
        // nothing.
        useItem(localPlayer);
        useItem(player);
        out.addAll(flush());
        for (int i = 0; i < 1000 && (player.isUsingItem() || localPlayer.isUsingItem()); i++) {
            out.addAll(tick());
        }
        return out;
    }

    private static void useItem(Player player) {
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) {
            return;
        }
        InteractionResultHolder<ItemStack> result = stack.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        if (result.getObject() != stack || !player.isUsingItem()) {
            player.setItemInHand(InteractionHand.MAIN_HAND, result.getObject());
        }
    }

    private static List<String> status() {
        ServerPlayer player = Game.player();
        List<String> out = new ArrayList<>();
        out.add(String.format("[status] %s at %s facing %.0f %.0f, health %.1f/%.1f, food %d", player.getName().getString(),
                GameLog.pos(player.getX(), player.getY(), player.getZ()), player.getYRot(), player.getXRot(),
                player.getHealth(), player.getMaxHealth(), player.getFoodData().getFoodLevel()));
        for (MobEffectInstance effect : player.getActiveEffects()) {
            out.add("[status] effect " + effect.getEffect().getRegisteredName() + " " + effect.getAmplifier() + " " + effect.getDuration() + "t");
        }
        out.add("[status] held (slot " + player.getInventory().selected + "): " + describe(player.getMainHandItem()));
        for (int i = 0; i < player.getInventory().items.size(); i++) {
            ItemStack stack = player.getInventory().items.get(i);
            if (!stack.isEmpty()) {
                out.add("[status] slot " + i + ": " + describe(stack));
            }
        }
        return out;
    }

    // Count, id and name of a stack, and the rest of its tooltip (lore and what the mods add) if there is any.
    public static String describe(ItemStack stack) {
        if (stack.isEmpty()) {
            return "nothing";
        }
        List<Component> tooltip = stack.getTooltipLines(Minecraft.getInstance().player);
        return stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " \"" + stack.getHoverName().getString() + "\""
                + (tooltip.size() == 1 ? "" : " " + tooltip.subList(1, tooltip.size()).stream().map(Component::getString).toList());
    }
}
