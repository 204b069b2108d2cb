/*
 * Records, for each packed position key, the game time when it was first observed, and turns the
 * ticks elapsed since then into one of three stages. observe stores keys it has not seen and
 * reports stages, and peek only reads. load and m_7176_ read and write the map as a "Falls" list
 * of compound entries, each holding "Pos" and "Found" longs. get returns the level's instance from
 * its saved-data lookup under NAME, with load and the no-argument constructor passed in as the two
 * factories.
 */
package com.ixnonex.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class WhaleFallSuccession extends SavedData {

  private static final String NAME = "ixnonex_whale_falls";

  /**
   * Length of one stage in ticks, so stages change at ages 72000 and 144000.
   */
  public static final long STAGE_TICKS = 72000;

  public enum Stage {
    SCAVENGERS,
    COLONISTS,
    BARE;

    /**
     * Ages below 72000 give SCAVENGERS, ages below 144000 give COLONISTS, and any other age gives
     * BARE; for example, an age of 100000 ticks gives COLONISTS.
     */
    public static Stage forAge(long ticks) {
      if (ticks < STAGE_TICKS) return SCAVENGERS;
      return ticks < STAGE_TICKS * 2 ? COLONISTS : BARE;
    }
  }

  /**
   * Maps the packed origin to the time it was first observed; no code here removes entries.
   */
  private final Map<Long, Long> discovered = new HashMap<>();

  public static WhaleFallSuccession get(ServerLevel level) {
    return level.m_8895_().m_164861_(
        WhaleFallSuccession::load, WhaleFallSuccession::new, NAME);
  }

  /** Registra a queda na primeira observação e devolve o estágio atual. */
  public Stage observe(long packedOrigin, long gameTime) {
    Long found = discovered.get(packedOrigin);

    // Only the first sight of a key stores gameTime and makes the inherited SavedData call; later
    // calls find the entry and write nothing.
    if (found == null) {
      discovered.put(packedOrigin, gameTime);
      m_77762_();
      return Stage.SCAVENGERS;
    }

    // Clamps a negative age to 0, which gives SCAVENGERS; the age is negative when gameTime is
    // earlier than the stored time.
    return Stage.forAge(Math.max(0, gameTime - found));
  }

  /** Consulta o estágio atual sem alterar estado. */
  public Stage peek(long packedOrigin, long gameTime) {
    Long found = discovered.get(packedOrigin);
    // Unknown keys read as SCAVENGERS without being stored, so a key is timed only from its first
    // observe and never from a peek.
    if (found == null) return Stage.SCAVENGERS;
    return Stage.forAge(Math.max(0, gameTime - found));
  }

  public int tracked() {
    return discovered.size();
  }

  public static WhaleFallSuccession load(CompoundTag tag) {
    WhaleFallSuccession data = new WhaleFallSuccession();

    // Type id 10 selects compound entries; if the key is missing, the list is empty and the map
    // stays empty.
    ListTag list = tag.m_128437_("Falls", 10);
    for (int i = 0; i < list.size(); i++) {
      CompoundTag entry = list.m_128728_(i);
      // If a Pos value repeats, the later Found value replaces the earlier one.
      data.discovered.put(entry.m_128454_("Pos"), entry.m_128454_("Found"));
    }

    return data;
  }

  @Override
  public CompoundTag m_7176_(CompoundTag tag) {
    ListTag list = new ListTag();
    discovered.forEach((pos, found) -> {
      CompoundTag entry = new CompoundTag();
      entry.m_128356_("Pos", pos);
      entry.m_128356_("Found", found);
      list.add(entry);
    });
    tag.m_128365_("Falls", list);
    return tag;
  }
}
