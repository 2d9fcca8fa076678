// Host: the few vanilla commands the start offers to set a test up (/summon /give /tp /setblock /effect), run as the game would.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

public final class VanillaCommands {
    private VanillaCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /summon takes no NBT argument here, unlike the game.
        dispatcher.register(literal("summon").requires(s -> s.hasPermission(2))
                .then(argument("entity", ResourceLocationArgument.id())
                        .executes(ctx -> summon(ctx, ctx.getSource().getPosition()))
                        .then(argument("x", Coordinate.ARGUMENT).then(argument("y", Coordinate.ARGUMENT).then(argument("z", Coordinate.ARGUMENT)
                                .executes(ctx -> summon(ctx, position(ctx))))))));
        dispatcher.register(literal("give").requires(s -> s.hasPermission(2))
                .then(argument("item", ResourceLocationArgument.id())
                        .executes(ctx -> give(ctx, 1))
                        .then(argument("count", IntegerArgumentType.integer())
                                .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "count"))))));
        // /tp here only moves the running player to coordinates; the game's /tp also takes targets
        // and a destination entity.
        dispatcher.register(literal("tp").requires(s -> s.hasPermission(2))
                .then(argument("x", Coordinate.ARGUMENT).then(argument("y", Coordinate.ARGUMENT).then(argument("z", Coordinate.ARGUMENT)
                        .executes(ctx -> teleport(ctx, false))
                        .then(argument("yaw", Coordinate.ARGUMENT).then(argument("pitch", Coordinate.ARGUMENT)
                                .executes(ctx -> teleport(ctx, true))))))));
        dispatcher.register(literal("setblock").requires(s -> s.hasPermission(2))
                .then(argument("x", Coordinate.ARGUMENT).then(argument("y", Coordinate.ARGUMENT).then(argument("z", Coordinate.ARGUMENT)
                        .then(argument("block", ResourceLocationArgument.id())
                                .executes(VanillaCommands::setBlock))))));
        dispatcher.register(literal("effect").requires(s -> s.hasPermission(2))
                .then(literal("give").then(argument("target", EntityArgument.entity()).then(argument("effect", ResourceLocationArgument.id())
                        .executes(ctx -> effect(ctx, 30, 0))
                        .then(argument("seconds", IntegerArgumentType.integer())
                                .executes(ctx -> effect(ctx, IntegerArgumentType.getInteger(ctx, "seconds"), 0))
                                .then(argument("amplifier", IntegerArgumentType.integer())
                                        .executes(ctx -> effect(ctx, IntegerArgumentType.getInteger(ctx, "seconds"),
                                                IntegerArgumentType.getInteger(ctx, "amplifier")))))))));
    }

    private static int summon(CommandContext<CommandSourceStack> ctx, Vec3 pos) throws CommandSyntaxException {
        EntityType<?> type = lookup(BuiltInRegistries.ENTITY_TYPE, ResourceLocationArgument.getId(ctx, "entity"), "entity_type");
        ServerLevel level = ctx.getSource().getLevel();
        Entity entity = type.create(level);
        if (entity == null) {
            throw new CommandSyntaxException("Unable to summon entity");
        }
        entity.moveTo(pos);
        if (entity instanceof Mob mob) {
            mob.finalizeSpawn(level, null, MobSpawnType.COMMAND, null);
        }
        if (!level.addFreshEntity(entity)) {
            throw new CommandSyntaxException("Unable to summon entity due to duplicate UUIDs");
        }
        ctx.getSource().sendSystemMessage(Component.literal("Summoned new " + entity.getName().getString()));
        return 1;
    }

    private static int give(CommandContext<CommandSourceStack> ctx, int count) throws CommandSyntaxException {
        Item item = lookup(BuiltInRegistries.ITEM, ResourceLocationArgument.getId(ctx, "item"), "item");
        ServerPlayer player = ctx.getSource().getPlayer();
        // Only counts below 1 are refused; the game also refuses more than 100 stacks of the item,
        // and it gives to a player selector rather than only to the running player.
        if (count < 1) {
            throw new CommandSyntaxException("Integer must not be less than 1, found " + count);
        }
        ItemStack shown = new ItemStack(item, count);
        int left = count;
        while (left > 0) {
            ItemStack stack = new ItemStack(item, Math.min(left, shown.getMaxStackSize()));
            left -= stack.getCount();
            player.addItem(stack);
            if (!stack.isEmpty()) {
                player.drop(stack, false);
            }
        }
        ctx.getSource().sendSystemMessage(Component.literal("Gave " + count + " [" + shown.getHoverName().getString() + "] to "
                + player.getGameProfile().getName()));
        return count;
    }

    private static int teleport(CommandContext<CommandSourceStack> ctx, boolean rotation) {
        ServerPlayer player = ctx.getSource().getPlayer();
        Vec3 pos = position(ctx);
        player.teleportTo(pos.x, pos.y, pos.z);
        if (rotation) {
            player.setYRot((float) ctx.getArgument("yaw", Coordinate.class).resolve(player.getYRot()));
            player.setXRot((float) ctx.getArgument("pitch", Coordinate.class).resolve(player.getXRot()));
        }
        ctx.getSource().sendSystemMessage(Component.literal(String.format("Teleported %s to %.1f, %.1f, %.1f",
                player.getGameProfile().getName(), pos.x, pos.y, pos.z)));
        return 1;
    }

    private static int setBlock(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Block block = lookup(BuiltInRegistries.BLOCK, ResourceLocationArgument.getId(ctx, "block"), "block");
        Vec3 pos = position(ctx);
        BlockPos blockPos = BlockPos.containing(pos.x, pos.y, pos.z);
        if (!ctx.getSource().getLevel().setBlock(blockPos, block.defaultBlockState(), Block.UPDATE_ALL)) {
            throw new CommandSyntaxException("Could not set the block");
        }
        ctx.getSource().sendSystemMessage(Component.literal("Changed the block at " + blockPos.getX() + ", " + blockPos.getY() + ", " + blockPos.getZ()));
        return 1;
    }

    private static int effect(CommandContext<CommandSourceStack> ctx, int seconds, int amplifier) throws CommandSyntaxException {
        Entity target = EntityArgument.getEntity(ctx, "target");
        ResourceLocation id = ResourceLocationArgument.getId(ctx, "effect");
        Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.getHolder(id)
                .orElseThrow(() -> new CommandSyntaxException("Can't find element '" + id + "' of type 'minecraft:mob_effect'"));
        if (!(target instanceof LivingEntity living) || !living.addEffect(new MobEffectInstance(effect, seconds * 20, amplifier))) {
            throw new CommandSyntaxException("Unable to apply this effect (target is either immune to effects, or has something stronger)");
        }
        ctx.getSource().sendSystemMessage(Component.literal("Applied effect " + Component.translatable("effect." + id.getNamespace() + "." + id.getPath()).getString() + " to " + target.getName().getString()));
        return 1;
    }

    private static <T> T lookup(Registry<T> registry, ResourceLocation id, String kind) throws CommandSyntaxException {
        T value = registry.containsKey(id) ? registry.get(id) : null;
        if (value == null) {
            throw new CommandSyntaxException("Can't find element '" + id + "' of type 'minecraft:" + kind + "'");
        }
        return value;
    }

    // The x y z arguments, relative ones (~) from the source's position.
    private static Vec3 position(CommandContext<CommandSourceStack> ctx) {
        Vec3 base = ctx.getSource().getPosition();
        return new Vec3(ctx.getArgument("x", Coordinate.class).resolve(base.x), ctx.getArgument("y", Coordinate.class).resolve(base.y),
                ctx.getArgument("z", Coordinate.class).resolve(base.z));
    }

    // One coordinate or angle: a number, or ~ / ~<offset> relative to the source's own value.
    private record Coordinate(boolean relative, double value) {
        /**
         * Absolute whole-number x and z are used as given; the game centres them on the block by
         * adding 0.5 for /summon and /tp. The game also takes local ^ coordinates, which fail to
         * parse here.
         */
        static final ArgumentType<Coordinate> ARGUMENT = reader -> {
            int start = reader.getCursor();
            boolean relative = reader.canRead() && reader.peek() == '~';
            if (relative) {
                reader.skip();
            }
            int numberStart = reader.getCursor();
            while (reader.canRead() && reader.peek() != ' ') {
                reader.skip();
            }
            String number = reader.getString().substring(numberStart, reader.getCursor());
            if (number.isEmpty() && relative) {
                return new Coordinate(true, 0);
            }
            try {
                double value = Double.parseDouble(number);
                if (Double.isFinite(value)) {
                    return new Coordinate(relative, value);
                }
            } catch (NumberFormatException e) {
                // not a number: fall through to the error
            }
            reader.setCursor(start);
            throw new CommandSyntaxException("Expected a coordinate", reader.getString(), start);
        };

        double resolve(double base) {
            return relative ? base + value : value;
        }
    }
}
