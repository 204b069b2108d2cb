// Stand-in for Minecraft's MapColor: a map colour id and RGB value, just the ones this mod names.
package net.minecraft.world.level.material;

/**
 * Unlike the game's MapColor, only these few colours exist, with no lookup or accessors.
 */
public final class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor f_283784_ = new MapColor(7, 0x007C00);
    public static final MapColor f_283915_ = new MapColor(13, 0x8F7748);
    public static final MapColor f_283772_ = new MapColor(21, 0x4C4C4C);
    public static final MapColor f_283895_ = new MapColor(27, 0x667F33);
    public static final MapColor f_283913_ = new MapColor(28, 0x993333);
    public static final MapColor f_283774_ = new MapColor(26, 0x664C33);
    public static final MapColor f_283889_ = new MapColor(36, 0xA04D4E);
    public static final MapColor f_283765_ = new MapColor(16, 0xF27FA5);
    public static final MapColor f_283927_ = new MapColor(11, 0x707070);

    private final int id;
    private final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
