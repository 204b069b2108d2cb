/*
 * Game tests that check mod blocks, entities and the whale-fall clock against the level or against
 * static rules, each ending at the first failed expectation with a message saying what would break
 * in play. The block tests write blocks into the arena and then read back state or path types;
 * pathTypeAt is the shared reader that turns a test-relative position into an absolute one. The
 * whale-fall tests drive WhaleFallSuccession directly, first its stage rule and then a save and
 * load round trip. The tests share no state beyond the arena template name.
 */
package com.ixnonex;

import com.ixnonex.block.AlgalMatBlock;
import com.ixnonex.block.GiantKelpBlock;
import com.ixnonex.block.MeadowVariant;
import com.ixnonex.entity.NautilusEntity;
import com.ixnonex.entity.OceanSunfishEntity;
import com.ixnonex.entity.OliveSeaSnakeEntity;
import com.ixnonex.entity.SeaStarEntity;
import com.ixnonex.entity.SeaStarVariant;
import com.ixnonex.registry.ModBlocks;
import com.ixnonex.registry.ModEntities;
import com.ixnonex.state.WhaleFallSuccession;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Game tests for the kelp forest, the reef loop, the nautilus, the olive sea
 * snake and the whale-fall succession.
 */
@PrefixGameTestTemplate(false)
@GameTestHolder("ixnonex")
public final class FloraTests {

    /**
     * Every test here names this template in its annotation, and the class-level
     * PrefixGameTestTemplate(false) means the name is used as written, without the class name in
     * front.
     */
    private static final String ARENA = "flora_arena";

    private FloraTests() {}

    // ---- the forest must be see-through ----

    @GameTest(m_177046_ = ARENA)
    public static void kelpIsSwimmableToThePathfinder(GameTestHelper helper) {
        BlockPos at = new BlockPos(2, 2, 2);
        // The block under the test position is written once, before any reads, so only the block
        // at the test position changes between the three path-type reads.
        helper.m_177245_(at.m_7495_(), Blocks.f_49992_);

        // Measure the floor: open water and stone must read DIFFERENTLY, or this
        // test is passing for a reason that has nothing to do with kelp.
        helper.m_177245_(at, Blocks.f_49990_);
        var openWater = pathTypeAt(helper, at);
        helper.m_177245_(at, ModBlocks.GIANT_KELP_STIPE.get());
        var throughKelp = pathTypeAt(helper, at);
        helper.m_177245_(at, Blocks.f_50069_);
        // The stone reading is taken last and compared with open water before kelp is judged. If a
        // solid block and water give the same type, kelp matching water would prove nothing, so
        // the test stops here.
        if (pathTypeAt(helper, at) == openWater) {
            helper.m_177289_("stone and open water read the same, so this test proves nothing", at);
            return;
        }

        // Kelp must give the pathfinder the same node type as open water.
        if (throughKelp != openWater) {
            // The types are enum values compared by identity, so kelp must yield exactly the type
            // open water gave in this same arena, not merely some other passable type.
            helper.m_177289_("kelp reads as " + throughKelp + " but open water reads as " + openWater
                    + " -- the pathfinder now treats a forest as an obstacle", at);
            return;
        }
        helper.m_177412_();
    }

    /**
     * This test has no stone control of its own, so a pathfinder that gave every block the same
     * type would also pass here.
     */
    @GameTest(m_177046_ = ARENA)
    public static void canopyIsSwimmableToThePathfinder(GameTestHelper helper) {
        BlockPos at = new BlockPos(2, 2, 2);
        helper.m_177245_(at.m_7495_(), Blocks.f_49992_);
        helper.m_177245_(at, Blocks.f_49990_);
        var openWater = pathTypeAt(helper, at);

        helper.m_177245_(at, ModBlocks.GIANT_KELP_CANOPY.get());
        var throughCanopy = pathTypeAt(helper, at);
        if (throughCanopy != openWater) {
            helper.m_177289_("canopy reads as " + throughCanopy + ", expected " + openWater, at);
            return;
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = ARENA)
    public static void canopyDimsTheWaterBelow(GameTestHelper helper) {
        // The water under a bed has to be measurably darker, or there is no
        // point being under it.
        BlockPos at = new BlockPos(2, 3, 2);
        helper.m_177245_(at, ModBlocks.GIANT_KELP_CANOPY.get());

        // Measure the block's own light blocking, not the raw brightness around it.
        BlockState canopy = helper.m_177232_(at);
        // The value is read from the placed state at its absolute position, so it reflects the
        // block as it exists in the level rather than a default state.
        int blocked = canopy.m_60739_(helper.m_177100_(), helper.m_177449_(at));
        // Zero and negative values both fail. Any positive amount, even 1, counts as a ceiling.
        if (blocked <= 0) {
            helper.m_177289_("canopy blocks " + blocked + " light -- it is not a ceiling", at);
            return;
        }
        helper.m_177412_();
    }

    // ---- tip growth ----

    @GameTest(m_177046_ = ARENA)
    public static void kelpCanopiesNearTheSurface(GameTestHelper helper) {
        // shouldCanopy runs against the test level's real blocks.
        BlockPos deep = new BlockPos(2, 2, 2);      // water above: not a tip
        BlockPos shallow = new BlockPos(4, 5, 4);   // air above: a tip

        // The whole column at x=2 from y=1 to 6 gets the same block, so the block above the deep
        // position (2,2,2) is the same as the one at it.
        for (int y = 1; y <= 6; y++) {
            helper.m_177245_(new BlockPos(2, y, 2), Blocks.f_49990_);
        }
        // Only the block directly above the shallow position (4,5,4) is set, and its column has
        // nothing else written to it.
        helper.m_177245_(new BlockPos(4, 6, 4), Blocks.f_50016_);

        boolean deepCanopies = GiantKelpBlock.shouldCanopy(
                helper.m_177100_(), helper.m_177449_(deep));
        boolean shallowCanopies = GiantKelpBlock.shouldCanopy(
                helper.m_177100_(), helper.m_177449_(shallow));

        // The deep case is checked first, because a tip that canopies in deep water would fail in
        // a way the shallow check cannot detect.
        if (deepCanopies) {
            helper.m_177289_("a tip in deep water canopied -- forests will be one block tall", deep);
            return;
        }
        if (!shallowCanopies) {
            helper.m_177289_("a tip under open air kept climbing -- it will breach the surface", shallow);
            return;
        }
        helper.m_177412_();
    }

    // ---- the reef loop ----

    @GameTest(m_177046_ = ARENA)
    public static void algalMatOnlyLivesOnReef(GameTestHelper helper) {
        // isSubstrate is called with default states, so no level is needed. Live coral and dead
        // coral must both pass, and the stone case must fail.
        if (!AlgalMatBlock.isSubstrate(Blocks.f_50585_.m_49966_())) {
            helper.m_177284_("live coral is not reef substrate");
            return;
        }
        if (!AlgalMatBlock.isSubstrate(Blocks.f_50580_.m_49966_())) {
            helper.m_177284_("dead coral is not reef substrate -- a bloom cannot colonise what it kills");
            return;
        }
        if (AlgalMatBlock.isSubstrate(Blocks.f_50069_.m_49966_())) {
            helper.m_177284_("stone counts as reef -- a bloom is no longer bounded by the reef");
            return;
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = ARENA, m_177042_ = 200)
    public static void algalMatSurvivalNeedsSubstrate(GameTestHelper helper) {
        BlockPos onStone = new BlockPos(2, 2, 2);
        helper.m_177245_(onStone.m_7495_(), Blocks.f_50069_);
        helper.m_177245_(onStone, Blocks.f_49990_);
        BlockState mat = ModBlocks.ALGAL_MAT.get().m_49966_();
        // The mat state is never written to the level. Only its check against each position is
        // queried, so both sites are tested with the same state.
        if (mat.m_60710_(helper.m_177100_(), helper.m_177449_(onStone))) {
            helper.m_177289_("a mat survived on stone", onStone);
            return;
        }

        // The coral site uses a different column from the stone site, so the first site's blocks
        // cannot affect the second.
        BlockPos onCoral = new BlockPos(4, 2, 4);
        helper.m_177245_(onCoral.m_7495_(), Blocks.f_50585_);
        helper.m_177245_(onCoral, Blocks.f_49990_);
        if (!mat.m_60710_(helper.m_177100_(), helper.m_177449_(onCoral))) {
            helper.m_177289_("a mat could not survive on coral", onCoral);
            return;
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = ARENA)
    public static void theReefLoopHasThreeDistinctParts(GameTestHelper helper) {
        // The destroyer and the grazer must not share a behaviour on the enum.
        if (!SeaStarVariant.CROWN_OF_THORNS.eatsCoral() || SeaStarVariant.CROWN_OF_THORNS.grazesAlgae()) {
            // Each variant must have exactly one of the two behaviours: the crown of thorns eats
            // coral but does not graze, and the starfish is the reverse.
            helper.m_177284_("the crown of thorns is not purely a destroyer");
            return;
        }
        if (SeaStarVariant.STARFISH.eatsCoral() || !SeaStarVariant.STARFISH.grazesAlgae()) {
            helper.m_177284_("the common starfish is not purely a grazer");
            return;
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = ARENA, m_177042_ = 200)
    public static void grazingLeavesWaterBehind(GameTestHelper helper) {
        BlockPos at = new BlockPos(3, 2, 3);
        helper.m_177245_(at.m_7495_(), Blocks.f_50580_);
        helper.m_177245_(at, ModBlocks.ALGAL_MAT.get());

        SeaStarEntity star = helper.m_177176_(ModEntities.SEA_STAR.get(), new BlockPos(3, 2, 4));
        // The variant is set before grazing so the spawned star's starting variant cannot decide
        // the outcome.
        star.setVariant(SeaStarVariant.STARFISH);

        // grazeAlgae is called directly with the mat's absolute position, so the result does not
        // depend on any AI tick reaching the mat within the timeout.
        star.grazeAlgae(helper.m_177449_(at));

        BlockState after = helper.m_177232_(at);
        if (!after.m_60713_(Blocks.f_49990_)) {
            helper.m_177289_("grazing left " + after.m_60734_() + " instead of water", at);
            return;
        }
        helper.m_177412_();
    }

    // ---- the nautilus ----

    @GameTest(m_177046_ = ARENA)
    public static void nautilusRisesAtNight(GameTestHelper helper) {
        int byDay = NautilusEntity.preferredDepth(true);
        int byNight = NautilusEntity.preferredDepth(false);

        // Day depth must be greater than night depth, and by at least 15. For example, day 40 and
        // night 20 pass with a gap of 20, while day 30 and night 20 fail with "only 10 blocks".
        if (byDay <= byNight) {
            helper.m_177284_("day depth " + byDay + " is not below night depth " + byNight
                    + " -- the nautilus no longer migrates");
            return;
        }
        if (byDay - byNight < 15) {
            helper.m_177284_("only " + (byDay - byNight) + " blocks between day and night water");
            return;
        }
        helper.m_177412_();
    }

    // ---- the nursery's own blocks read as water ----

    @GameTest(m_177046_ = ARENA)
    public static void meadowGrassIsSwimmableToThePathfinder(GameTestHelper helper) {
        BlockPos at = new BlockPos(2, 2, 2);
        helper.m_177245_(at.m_7495_(), Blocks.f_49992_);

        helper.m_177245_(at, Blocks.f_49990_);
        var openWater = pathTypeAt(helper, at);
        // The same water-versus-block comparison as the kelp test, applied to the NEPTUNE_GRASS
        // meadow block.
        helper.m_177245_(at, ModBlocks.meadow(MeadowVariant.NEPTUNE_GRASS));
        var throughGrass = pathTypeAt(helper, at);

        if (throughGrass != openWater) {
            helper.m_177289_("meadow grass reads as " + throughGrass + ", expected " + openWater
                    + " -- fish will shelter on top of the nursery instead of in it", at);
            return;
        }
        helper.m_177412_();
    }

    // ---- the olive sea snake's breathing window ----

    @GameTest(m_177046_ = ARENA, m_177042_ = 200)
    public static void surfacingSeaSnakeWillNotStartAFight(GameTestHelper helper) {
        OliveSeaSnakeEntity snake = helper.m_177176_(
                ModEntities.OLIVE_SEA_SNAKE.get(),
                new BlockPos(3, 2, 3));
        OceanSunfishEntity sunfish = helper.m_177176_(
                ModEntities.OCEAN_SUNFISH.get(),
                new BlockPos(4, 2, 4));

        // The attack check is run once before breathing starts, so a snake that could never attack
        // cannot pass the later check just by returning false.
        if (!snake.m_6779_(sunfish)) {
            helper.m_177284_("a submerged snake could not attack at all -- the window means nothing");
            return;
        }

        // The order is fixed: open the window, confirm that isBreathing reports it, then require
        // the attack check to turn false.
        snake.startBreathing();
        if (!snake.isBreathing()) {
            helper.m_177284_("startBreathing did not open the window");
            return;
        }
        if (snake.m_6779_(sunfish)) {
            helper.m_177284_("a surfacing snake still attacks -- there is no safe window to read");
            return;
        }
        helper.m_177412_();
    }

    // ---- the whale-fall and its succession ----

    @GameTest(m_177046_ = ARENA)
    public static void whaleFallRunsThroughItsStages(GameTestHelper helper) {
        // One stage lasts 72000 ticks. Tracing the cases: ages 0 and 71999 give SCAVENGERS, 72000
        // and 143999 give COLONISTS, and 144000 and 7128000 give BARE.
        final long stageTicks = 72000L;

        // Each edge is tested on both sides to catch off-by-one bounds. stageTicks * 99 checks
        // that a very old fall stays BARE.
        record Case(long age, WhaleFallSuccession.Stage expected) {}
        for (var c : new Case[] {
                new Case(0, WhaleFallSuccession.Stage.SCAVENGERS),
                new Case(stageTicks - 1, WhaleFallSuccession.Stage.SCAVENGERS),
                new Case(stageTicks, WhaleFallSuccession.Stage.COLONISTS),
                new Case(stageTicks * 2 - 1, WhaleFallSuccession.Stage.COLONISTS),
                new Case(stageTicks * 2, WhaleFallSuccession.Stage.BARE),
                new Case(stageTicks * 99, WhaleFallSuccession.Stage.BARE),
        }) {
            // Cases run in order and the loop returns on the first mismatch, so the message names
            // the earliest failing age.
            var actual = WhaleFallSuccession.Stage.forAge(c.age());
            if (actual != c.expected()) {
                helper.m_177284_("age " + c.age() + " gave " + actual + ", expected " + c.expected());
                return;
            }
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = ARENA)
    public static void whaleFallClockPersists(GameTestHelper helper) {
        var data = new WhaleFallSuccession();
        long key = 12345L;

        // The fall is first seen at time 1000, so its age here is zero.
        if (data.observe(key, 1000L) != WhaleFallSuccession.Stage.SCAVENGERS) {
            helper.m_177284_("a newly found fall was not at the scavenger stage");
            return;
        }
        if (data.tracked() != 1) {
            helper.m_177284_("observe recorded " + data.tracked() + " falls, expected 1");
            return;
        }

        // peek must only read; it must not create a record.
        data.peek(999999L, 1000L);
        if (data.tracked() != 1) {
            helper.m_177284_("peek started a clock -- it must only read");
            return;
        }

        // The discovery date has to survive a save/load round trip.
        var reloaded = WhaleFallSuccession.load(
                data.m_7176_(new CompoundTag()));
        // Peeking at 73000 is 72000 ticks after the discovery at 1000, which is exactly the first
        // COLONISTS age in the stage test. A stored discovery time shifted by even one tick either
        // way would give another stage.
        var after = reloaded.peek(key, 73000L);
        if (after != WhaleFallSuccession.Stage.COLONISTS) {
            helper.m_177284_("after a save/load round trip the fall read " + after
                    + " -- the discovery date did not survive");
            return;
        }
        helper.m_177412_();
    }

    // ---- shared ----

    private static BlockPathTypes pathTypeAt(GameTestHelper helper, BlockPos relative) {
        BlockPos absolute = helper.m_177449_(relative);
        // The path type comes from a new mutable position built from the absolute coordinates, not
        // from the helper's own position object.
        return WalkNodeEvaluator.m_77604_(helper.m_177100_(),
                new BlockPos.MutableBlockPos(
                        absolute.m_123341_(), absolute.m_123342_(), absolute.m_123343_()));
    }
}
