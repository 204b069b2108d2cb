// Stand-in for Minecraft's StructurePieceSerializationContext: handed to pieces when they save.
package net.minecraft.world.level.levelgen.structure.pieces;

public record StructurePieceSerializationContext() {
}
