// Stand-in for Minecraft's game-test runner: runs each @GameTest in a fresh arena of a level, ticking until it ends.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.gametest.GameTestHolder;

public final class GameTestRunner {
    /** Side of the cube cleared to air for each test. */
    private static final int ARENA = 16;
    private static final int SPACING = 32;

    private GameTestRunner() {}

    public record Result(String name, boolean passed, String message) {
    }

    /** Runs every @GameTest method of the @GameTestHolder classes for this mod id, one at a time. */
    public static List<Result> runAll(ServerLevel level, List<Class<?>> classes, String modId, BlockPos base) {
        List<Method> tests = new ArrayList<>();
        for (Class<?> c : classes) {
            GameTestHolder holder = c.getAnnotation(GameTestHolder.class);
            if (holder == null || !holder.value().equals(modId)) continue;
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(GameTest.class) && Modifier.isStatic(m.getModifiers())) tests.add(m);
            }
        }
        tests.sort(Comparator.comparing((Method m) -> m.getDeclaringClass().getName()).thenComparing(Method::getName));
        List<Result> results = new ArrayList<>();
        for (int i = 0; i < tests.size(); i++) {
            results.add(run(level, tests.get(i), base.m_7918_(i * SPACING, 0, 0)));
        }
        return results;
    }

    public static Result run(ServerLevel level, Method test, BlockPos origin) {
        GameTest spec = test.getAnnotation(GameTest.class);
        String name = test.getDeclaringClass().getSimpleName().toLowerCase(Locale.ROOT) + "." + test.getName().toLowerCase(Locale.ROOT);
        clearArena(level, origin);
        GameTestInfo info = new GameTestInfo(level, origin, spec.m_177042_());
        try {
            test.setAccessible(true);
            test.invoke(null, new GameTestHelper(info));
        } catch (InvocationTargetException e) {
            info.fail(e.getCause());
        } catch (IllegalAccessException e) {
            info.fail(e);
        }
        while (!info.isDone()) {
            level.m_8793_(() -> true);
            info.tick();
        }
        Throwable error = info.getError();
        return new Result(name, error == null, error == null ? "passed" : String.valueOf(error.getMessage() != null ? error.getMessage() : error));
    }

    private static void clearArena(ServerLevel level, BlockPos origin) {
        BlockState air = Blocks.f_50016_.m_49966_();
        for (int x = -1; x <= ARENA; x++) {
            for (int y = -1; y <= ARENA; y++) {
                for (int z = -1; z <= ARENA; z++) {
                    level.m_7731_(origin.m_7918_(x, y, z), air, 2);
                }
            }
        }
    }
}
