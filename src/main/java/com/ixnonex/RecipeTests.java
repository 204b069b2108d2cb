package com.ixnonex;

import java.util.Collection;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Checks that both the game's own recipes and this mod's recipes are loaded.
 */
@PrefixGameTestTemplate(false)
@GameTestHolder("ixnonex")
public final class RecipeTests {

    /**
     * Shares the flora template; nothing in the test places blocks.
     */
    private static final String ARENA = "flora_arena";

    private RecipeTests() {}

    @GameTest(m_177046_ = ARENA)
    public static void recipesAreLoaded(GameTestHelper helper) {
        Collection<Recipe<?>> all = helper.m_177100_().m_7465_().m_44051_();
        int vanilla = 0;
        int own = 0;
        for (Recipe<?> recipe : all) {
            String ns = recipe.m_6423_().m_135827_();
            if (ns.equals("minecraft")) vanilla++;
            // The own count appears only in the message; passing needs vanilla recipes plus the
            // one blasting id.
            if (ns.equals("ixnonex")) own++;
        }

        // Matched by exact id, so a renamed recipe counts as absent.
        boolean blastingRecipePresent = all.stream().anyMatch(recipe -> recipe.m_6423_().equals(
                ResourceLocation.fromNamespaceAndPath(
                        "ixnonex", "brinesteel_ingot_from_blasting")));
        // Counts in the failure message tell a broken catalog apart from one
        // missing recipe.
        String shape = "total=" + all.size()
                + " vanilla=" + vanilla + " sunken=" + own
                + " blastingRecipePresent=" + blastingRecipePresent;

        // Checked first, so an empty catalogue is reported as such rather than as one missing mod
        // recipe.
        if (vanilla == 0) {
            // The game's own recipes are missing, not just this mod's.
            helper.m_177284_("VANILLA RECIPES MISSING -- " + shape);
            return;
        }
        if (!blastingRecipePresent) {
            helper.m_177284_("mod blasting recipe absent -- " + shape);
            return;
        }
        helper.m_177412_();
    }
}
