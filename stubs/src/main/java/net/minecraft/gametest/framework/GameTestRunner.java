// Stand-in for Minecraft's game-test runner: runs each @GameTest on its structure template, placed in a cleared arena of a level, ticking until it ends.
package net.minecraft.gametest.framework;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NumericTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike the game, which places a structure block per test and ticks tests in batches during
 * normal play, this runs each test to its end, one after another, ticking the level itself.
 */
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
        ResourceLocation template = template(test, spec);
        CompoundTag structure = readTemplate(template);
        if (structure == null) return new Result(name, false, "Missing test structure " + template);
        clearArena(level, origin);
        place(level, origin, structure);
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

    /**
     * As Forge names it, under the holder's mod id: class.method without a template, else the template,
     * after the class name and a dot unless the class says no prefix.
     */
    private static ResourceLocation template(Method test, GameTest spec) {
        Class<?> owner = test.getDeclaringClass();
        GameTestHolder holder = owner.getAnnotation(GameTestHolder.class);
        PrefixGameTestTemplate prefix = owner.getAnnotation(PrefixGameTestTemplate.class);
        String className = owner.getSimpleName().toLowerCase(Locale.ROOT);
        String name = spec.m_177046_().isEmpty() ? className + "." + test.getName().toLowerCase(Locale.ROOT)
                : (prefix == null || prefix.value() ? className + "." : "") + spec.m_177046_();
        return new ResourceLocation(holder == null ? "minecraft" : holder.value(), name);
    }

    /** The template file data/<ns>/structures/<path>.nbt, or null when there is none. */
    private static CompoundTag readTemplate(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
        try (InputStream in = GameTestRunner.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : NbtIo.m_128939_(in);
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable test structure " + id, e);
        }
    }

    /** Sets each of the template's blocks, by its palette entry's block, relative to the origin. */
    private static void place(ServerLevel level, BlockPos origin, CompoundTag structure) {
        ListTag palette = structure.m_128437_("palette", 10);
        ListTag blocks = structure.m_128437_("blocks", 10);
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag block = blocks.m_128728_(i);
            ListTag pos = block.m_128437_("pos", 3);
            // Only the palette Name is read, so each block gets its default state; the template's
            // Properties, block nbt and entities, which the game's placement restores, are
            // dropped.
            ResourceLocation id = new ResourceLocation(palette.m_128728_(block.m_128451_("state")).m_128461_("Name"));
            BlockPos at = origin.m_7918_(((NumericTag) pos.get(0)).m_7047_(), ((NumericTag) pos.get(1)).m_7047_(), ((NumericTag) pos.get(2)).m_7047_());
            level.m_7731_(at, ForgeRegistries.BLOCKS.getValue(id).m_49966_(), 2);
        }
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
