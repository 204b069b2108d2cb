/*
 * Holds a text box, the normalized query and the latest result list. Each edit reruns the search,
 * each frame draws either a hint, a no-match line or up to eight result rows, and Enter hands
 * every result's position to SearchHighlight before closing.
 */
package com.ixnonex.conveniences.container;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Type a name, get a list of every indexed container that holds it. Enter
 * turns the list into outlines in the world; the highlight outlasts the screen.
 *
 * The list is capped rather than paginated.
 */
public class SearchScreen extends Screen {

    private static final int WIDTH = 220;
    /**
     * Results beyond this are only counted on a final line, not drawn.
     */
    private static final int MAX_ROWS = 8;

    private EditBox input;
    private List<ContainerIndex.Entry> results = List.of();
    /**
     * Trimmed, lower-cased copy of the typed text; it picks which message is drawn and is what
     * each row's count is computed against.
     */
    private String needle = "";

    public SearchScreen() {
        super(Component.m_237115_("screen.ixnonex.search"));
    }

    @Override
    protected void m_7856_() {
        // Centres the 220-wide box horizontally and puts it a quarter of the way down.
        int left = (this.f_96543_ - WIDTH) / 2;
        int top = this.f_96544_ / 4;

        input = new EditBox(f_96547_, left, top, WIDTH, 20,
                Component.m_237115_("screen.ixnonex.search"));
        input.m_94199_(64);
        // Registers onTyped as the box's text callback, so the results follow every edit.
        input.m_94151_(this::onTyped);
        m_142416_(input);
        m_264313_(input);
    }

    private void onTyped(String text) {
        needle = text.trim().toLowerCase(Locale.ROOT);
        // The raw text, not needle, goes to the search, so whitespace-only input can still yield
        // results while the hint is drawn.
        results = ContainerIndex.search(text);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            // Takes every result, including those past the drawn rows; with no results the empty
            // list still replaces any earlier highlight.
            List<BlockPos> positions = new ArrayList<>();
            for (ContainerIndex.Entry entry : results) {
                positions.add(entry.pos());
            }
            SearchHighlight.show(positions);
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        int left = (this.f_96543_ - WIDTH) / 2;
        // 26 places the first row just under the 20-pixel box.
        int y = this.f_96544_ / 4 + 26;

        if (needle.isEmpty()) {
            graphics.m_280430_(f_96547_, Component.m_237110_("screen.ixnonex.hint",
                    ContainerIndex.size()), left, y, 0xFF9AA0A6);
            return;
        }
        if (results.isEmpty()) {
            graphics.m_280430_(f_96547_, Component.m_237115_("screen.ixnonex.none"),
                    left, y, 0xFFCC6666);
            return;
        }

        // Example: 12 results draw 8 rows at y through y + 77, 11 pixels apart, then a line
        // reporting 4 more at y + 88.
        int rows = Math.min(results.size(), MAX_ROWS);
        for (int i = 0; i < rows; i++) {
            ContainerIndex.Entry entry = results.get(i);
            BlockPos pos = entry.pos();
            String line = String.format("%d x  %d, %d, %d",
                    ContainerIndex.total(entry, needle),
                    pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            graphics.m_280488_(f_96547_, line, left, y + i * 11, 0xFFFFC24A);
        }
        if (results.size() > rows) {
            graphics.m_280430_(f_96547_, Component.m_237110_(
                    "screen.ixnonex.more", results.size() - rows),
                    left, y + rows * 11, 0xFF9AA0A6);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
