// Stand-in for Minecraft's CriteriaTriggers: the five triggers the mod's advancements use, each granting the criteria whose plain conditions match.
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public final class CriteriaTriggers {
    private CriteriaTriggers() {
    }

    /** minecraft:enter_block, for each block the player's box is inside: its "block" id. */
    public static void enterBlocks(ServerPlayer player) {
        AABB box = player.m_20191_().m_82400_(-0.001);
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            String block = ForgeRegistries.BLOCKS.getKey(player.m_9236_().m_8055_(pos).m_60734_()).toString();
            trigger(player, "minecraft:enter_block", c -> !c.has("block") || c.get("block").getAsString().equals(block));
        }
    }

    /** minecraft:inventory_changed: each of the "items" predicates is met by some stack the player holds. */
    public static void inventoryChanged(ServerPlayer player) {
        Inventory inventory = player.m_150109_();
        Set<JsonElement> held = new HashSet<>();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_()) held.add(new JsonPrimitive(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString()));
        }
        trigger(player, "minecraft:inventory_changed", c -> {
            if (!c.has("items")) return true;
            for (JsonElement predicate : c.getAsJsonArray("items")) {
                JsonObject items = predicate.getAsJsonObject();
                boolean met = items.has("items") ? items.getAsJsonArray("items").asList().stream().anyMatch(held::contains) : !held.isEmpty();
                if (!met) return false;
            }
            return true;
        });
    }

    /** minecraft:player_killed_entity: the killed entity's "type". */
    public static void playerKilledEntity(ServerPlayer player, Entity killed) {
        trigger(player, "minecraft:player_killed_entity", c -> ofType(c, killed));
    }

    /** minecraft:location: the player's position within each "player.location.position" bound given ("x", "y", "z": "min", "max"). */
    public static void location(ServerPlayer player) {
        double[] at = {player.m_20185_(), player.m_20186_(), player.m_20189_()};
        trigger(player, "minecraft:location", c -> {
            JsonObject position = object(c, "player", "location", "position");
            for (int axis = 0; axis < 3; axis++) {
                JsonObject bounds = object(position, "xyz".substring(axis, axis + 1));
                if (bounds.has("min") && at[axis] < bounds.get("min").getAsDouble()
                        || bounds.has("max") && at[axis] > bounds.get("max").getAsDouble()) return false;
            }
            return true;
        });
    }

    /** minecraft:player_interacted_with_entity: the stack held before the use among the "item" predicate's "items", and the entity's "type". */
    public static void playerInteractedWithEntity(ServerPlayer player, ItemStack held, Entity entity) {
        JsonPrimitive item = new JsonPrimitive(ForgeRegistries.ITEMS.getKey(held.m_41720_()).toString());
        trigger(player, "minecraft:player_interacted_with_entity", c -> ofType(c, entity)
                && (!object(c, "item").has("items") || object(c, "item").getAsJsonArray("items").contains(item)));
    }

    private static boolean ofType(JsonObject conditions, Entity entity) {
        JsonObject predicate = object(conditions, "entity");
        return !predicate.has("type") || predicate.get("type").getAsString().equals(EntityType.m_20613_(entity.m_6095_()).toString());
    }

    /** The object at the path of keys, empty where a key is absent. */
    private static JsonObject object(JsonObject json, String... path) {
        for (String key : path) json = json.has(key) ? json.getAsJsonObject(key) : new JsonObject();
        return json;
    }

    /** Grants every criterion of the trigger whose conditions pass. */
    private static void trigger(ServerPlayer player, String trigger, Predicate<JsonObject> conditions) {
        for (Advancement advancement : player.f_8924_.m_129889_().list().all()) {
            for (String name : advancement.criteria()) {
                JsonObject criterion = advancement.criterion(name);
                if (trigger.equals(criterion.get("trigger").getAsString())
                        && conditions.test(criterion.has("conditions") ? criterion.getAsJsonObject("conditions") : new JsonObject())) {
                    player.m_8960_().m_135988_(advancement, name);
                }
            }
        }
    }
}
