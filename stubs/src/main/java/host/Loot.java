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
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;

// Pools roll "rolls" times (a number or {min, max}); each roll picks one entry by "weight" ("minecraft:item" with "name",
// or "minecraft:empty"); the entry's, the pool's and the table's "functions" are decoded by their registered codec and
// applied in that order. A table that cannot be read drops nothing (as the game, which fails to load it).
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
        List<LootItemFunction> tableFunctions = functions(table);
        List<ItemStack> drops = new ArrayList<>();
        for (JsonElement poolJson : array(table, "pools")) {
            JsonObject pool = poolJson.getAsJsonObject();
            List<LootItemFunction> poolFunctions = functions(pool);
            List<JsonObject> entries = new ArrayList<>();
            int totalWeight = 0;
            for (JsonElement entry : array(pool, "entries")) {
                entries.add(entry.getAsJsonObject());
                totalWeight += weight(entry.getAsJsonObject());
            }
            int rolls = rolls(pool.get("rolls"), context.getRandom());
            for (int i = 0; i < rolls && totalWeight > 0; i++) {
                int pick = context.getRandom().nextInt(totalWeight);
                for (JsonObject entry : entries) {
                    pick -= weight(entry);
                    if (pick < 0) {
                        ItemStack stack = item(entry);
                        if (!stack.isEmpty()) {
                            stack = apply(functions(entry), stack, context);
                            stack = apply(poolFunctions, stack, context);
                            drops.add(apply(tableFunctions, stack, context));
                        }
                        break;
                    }
                }
            }
        }
        return drops;
    }

    private static ItemStack item(JsonObject entry) {
        String type = ResourceLocation.parse(entry.get("type").getAsString()).toString();
        if (type.equals("minecraft:empty")) {
            return ItemStack.EMPTY;
        }
        if (!type.equals("minecraft:item")) {
            throw new IllegalArgumentException("Unknown loot entry type: " + type);
        }
        ResourceLocation id = ResourceLocation.parse(entry.get("name").getAsString());
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null) {
            throw new IllegalArgumentException("Unknown item: " + id);
        }
        return new ItemStack(item);
    }

    private static ItemStack apply(List<LootItemFunction> functions, ItemStack stack, LootContext context) {
        for (LootItemFunction function : functions) {
            stack = function.apply(stack, context);
        }
        return stack;
    }

    private static List<LootItemFunction> functions(JsonObject owner) {
        List<LootItemFunction> functions = new ArrayList<>();
        for (JsonElement json : array(owner, "functions")) {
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

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    // A constant, or a uniform {min, max} (inclusive).
    private static int rolls(JsonElement json, RandomSource random) {
        if (json == null) {
            return 1;
        }
        if (json.isJsonPrimitive()) {
            return (int) Math.floor(json.getAsFloat());
        }
        JsonObject range = json.getAsJsonObject();
        int min = (int) Math.floor(range.get("min").getAsFloat());
        int max = (int) Math.floor(range.get("max").getAsFloat());
        return max <= min ? min : random.nextInt(min, max + 1);
    }

    private static JsonArray array(JsonObject owner, String key) {
        return owner.has(key) ? owner.getAsJsonArray(key) : new JsonArray();
    }
}
