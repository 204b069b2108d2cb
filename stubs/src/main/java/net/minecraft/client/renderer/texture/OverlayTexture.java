// Stand-in for Minecraft's OverlayTexture: packed overlay coordinates (white flash u, hurt-red v).
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int f_118083_ = pack(0, 10);

    private OverlayTexture() {
    }

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
