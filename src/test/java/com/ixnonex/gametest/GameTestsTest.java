/*
 * Runs the game tests the launcher finds on the test server and expects exactly 23 results with no
 * failures, listing any failures by name and message so that one assertion reports them all.
 */
package com.ixnonex.gametest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixnonex.TestMod;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraftforge.fml.loading.Launcher;

class GameTestsTest {

    @Test
    void theModsGameTestsAllPassWhenTheLauncherRunsThem() {
        List<GameTestRunner.Result> results = Launcher.runGameTests(TestMod.server());
        assertEquals(23, results.size());
        assertEquals(List.of(), results.stream().filter(r -> !r.passed()).map(r -> r.name() + ": " + r.message()).toList());
    }
}
