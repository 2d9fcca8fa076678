// Host: the game's loot tables for entity drops — reads data/<ns>/loot_table/entities/<path>.json and drops what it rolls.
package host;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;

// Each pool rolls "rolls" times; a roll picks one of its "minecraft:item" entries and applies the entry's "functions", each
// decoded by the codec of its registered type. A table that cannot be read drops nothing (as the game, which fails to load it).
public final class Loot {
    private Loot() {
    }

    public static void dropFor(LivingEntity entity, DamageSource source) {
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }
        ResourceLocation type = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        if (type == null) {
            return;
        }
        String file = "data/" + type.getNamespace() + "/loot_table/entities/" + type.getPath() + ".json";
        String text = Resources.read(file);
        if (text == null) {
            return;
        }
        List<ItemStack> drops;
        try {
            drops = roll(parse(text), new LootContext(level, level.getRandom()));
        } catch (RuntimeException e) {
            System.err.println("[loot] cannot use " + file + ": " + e.getMessage());
            return;
        }
        for (ItemStack stack : drops) {
            if (!stack.isEmpty()) {
                level.addFreshEntity(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), stack));
            }
        }
    }

    @SuppressWarnings("deprecation")
    private static JsonObject parse(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private static List<ItemStack> roll(JsonObject table, LootContext context) {
        List<ItemStack> drops = new ArrayList<>();
        for (JsonElement poolJson : table.getAsJsonArray("pools")) {
            JsonObject pool = poolJson.getAsJsonObject();
            JsonArray entries = pool.getAsJsonArray("entries");
            // Rolls must be a plain integer here, and bonus rolls are not added; the game also
            // takes number providers such as a uniform range.
            for (int i = 0; i < pool.get("rolls").getAsInt(); i++) {
                // Entries are picked with equal chance, and their weights and conditions are not
                // read; the game weighs each entry and checks the conditions on pools, entries and
                // functions.
                JsonObject entry = entries.get(context.getRandom().nextInt(entries.size())).getAsJsonObject();
                ItemStack stack = item(entry);
                for (LootItemFunction function : functions(entry)) {
                    stack = function.apply(stack, context);
                }
                drops.add(stack);
            }
        }
        return drops;
    }

    private static ItemStack item(JsonObject entry) {
        String type = ResourceLocation.parse(entry.get("type").getAsString()).toString();
        if (!type.equals("minecraft:item")) {
            throw new IllegalArgumentException("Unknown loot entry type: " + type);
        }
        ResourceLocation id = ResourceLocation.parse(entry.get("name").getAsString());
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            throw new IllegalArgumentException("Unknown item: " + id);
        }
        return new ItemStack(BuiltInRegistries.ITEM.get(id));
    }

    private static List<LootItemFunction> functions(JsonObject entry) {
        List<LootItemFunction> functions = new ArrayList<>();
        if (!entry.has("functions")) {
            return functions;
        }
        for (JsonElement json : entry.getAsJsonArray("functions")) {
            JsonObject object = json.getAsJsonObject();
            ResourceLocation id = ResourceLocation.parse(object.get("function").getAsString());
            LootItemFunctionType<?> type = BuiltInRegistries.LOOT_FUNCTION_TYPE.get(id);
            if (type == null) {
                throw new IllegalArgumentException("Unknown loot function: " + id);
            }
            functions.add(type.codec().decode(object));
        }
        return functions;
    }
}
