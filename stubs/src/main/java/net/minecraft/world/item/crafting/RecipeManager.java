// Stand-in for Minecraft's RecipeManager: recipes from data/<ns>/recipes/*.json on the classpath plus a few of the game's own.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.ClasspathData;

/**
 * Fills its map when constructed, first with a few recipes built in code, then with every recipe
 * JSON on the classpath. A later recipe with the same id replaces the earlier one but keeps its
 * place in the map. Minecraft instead loads recipes from data packs on reload.
 */
public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    public RecipeManager() {
        builtIn();
        ClasspathData.forEachJson(this::read);
    }

    public Collection<Recipe<?>> m_44051_() {
        return Collections.unmodifiableCollection(recipes.values());
    }

    /** The game's own recipes over the vanilla items the stand-in knows. */
    private void builtIn() {
        // Shaped recipes are kept here as flat ingredient lists with no grid, unlike Minecraft's
        // ShapedRecipe.
        shapeless("gold_ingot_from_nuggets", "crafting_shaped", Items.f_42417_, 1, repeat(Items.f_42587_, 9));
        shapeless("gold_nugget", "crafting_shapeless", Items.f_42587_, 9, repeat(Items.f_42417_, 1));
        shapeless("gold_block", "crafting_shaped", Items.f_41912_, 1, repeat(Items.f_42417_, 9));
        shapeless("diamond_block", "crafting_shaped", Items.f_41959_, 1, repeat(Items.f_42415_, 9));
        shapeless("diamond", "crafting_shapeless", Items.f_42415_, 9, repeat(Items.f_41959_, 1));
        shapeless("prismarine", "crafting_shaped", Items.f_42192_, 1, repeat(Items.f_42695_, 4));
        shapeless("prismarine_bricks", "crafting_shaped", Items.f_42193_, 1, repeat(Items.f_42695_, 9));
        List<Item> dark = repeat(Items.f_42695_, 8);
        dark.add(Items.f_42532_);
        shapeless("dark_prismarine", "crafting_shaped", Items.f_42194_, 1, dark);
        List<Item> lantern = repeat(Items.f_42695_, 4);
        lantern.addAll(repeat(Items.f_42696_, 5));
        shapeless("sea_lantern", "crafting_shaped", Items.f_42251_, 1, lantern);
        List<Item> conduit = repeat(Items.f_42715_, 8);
        conduit.add(Items.f_42716_);
        shapeless("conduit", "crafting_shaped", Items.f_42364_, 1, conduit);
    }

    private static List<Item> repeat(Item item, int times) {
        return new ArrayList<>(Collections.nCopies(times, item));
    }

    private void shapeless(String name, String type, Item result, int count, List<Item> items) {
        List<Ingredient> ingredients = items.stream().map(Ingredient::m_43929_).toList();
        add(new Loaded(new ResourceLocation("minecraft", name), new ResourceLocation("minecraft", type),
                ingredients, new ItemStack(result, count)));
    }

    private void add(Loaded recipe) {
        recipes.put(recipe.m_6423_(), recipe);
    }

    /** Reads <ns>/recipes/<path>.json (below data/) into a recipe named <ns>:<path>. */
    private void read(String name, InputStream in) {
        String[] parts = name.split("/", 3);
        if (parts.length < 3 || !parts[1].equals("recipes")) return;
        ResourceLocation id = new ResourceLocation(parts[0], parts[2].substring(0, parts[2].length() - ".json".length()));
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        List<Ingredient> ingredients = new ArrayList<>();
        if (json.has("ingredients")) {
            for (JsonElement e : json.getAsJsonArray("ingredients")) ingredients.add(ingredient(e));
        } else if (json.has("ingredient")) {
            ingredients.add(ingredient(json.get("ingredient")));
        } else if (json.has("pattern") && json.has("key")) {
            JsonObject key = json.getAsJsonObject("key");
            // The pattern is flattened row by row into one ingredient per non-space cell, so the
            // shape is lost.
            for (JsonElement row : json.getAsJsonArray("pattern")) {
                for (char c : row.getAsString().toCharArray()) {
                    if (c != ' ') ingredients.add(ingredient(key.get(String.valueOf(c))));
                }
            }
        }
        ItemStack result = ItemStack.f_41583_;
        JsonElement r = json.get("result");
        if (r != null && r.isJsonPrimitive()) result = new ItemStack(item(r.getAsString()));
        else if (r != null) {
            JsonObject o = r.getAsJsonObject();
            result = new ItemStack(item(o.get("item").getAsString()), o.has("count") ? o.get("count").getAsInt() : 1);
        }
        add(new Loaded(id, new ResourceLocation(json.get("type").getAsString()), ingredients, result));
    }

    private static Ingredient ingredient(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray options = e.getAsJsonArray();
            List<Item> items = new ArrayList<>();
            for (JsonElement o : options) if (o.getAsJsonObject().has("item")) items.add(item(o.getAsJsonObject().get("item").getAsString()));
            return Ingredient.m_43929_(items.toArray(Item[]::new));
        }
        JsonObject o = e.getAsJsonObject();
        // A tag entry gives an ingredient that matches nothing here, whereas Minecraft matches the
        // tag's items.
        return o.has("item") ? Ingredient.m_43929_(item(o.get("item").getAsString())) : Ingredient.m_43929_();
    }

    private static Item item(String id) {
        Item item = Items.byId(new ResourceLocation(id));
        // An unknown id turns into air here, where Minecraft rejects the recipe with an error.
        return item == null ? Items.f_41852_ : item;
    }

    private record Loaded(ResourceLocation m_6423_, ResourceLocation type, List<Ingredient> m_7527_, ItemStack result)
            implements Recipe<Container> {
    }
}
