package com.ixnonex.client;

import com.ixnonex.inventory.InventoryConfig;
import com.ixnonex.inventory.QuickStackPacket;
import com.ixnonex.inventory.RowRequirement;
import com.ixnonex.inventory.SatchelMenu;
import com.ixnonex.registry.ModNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * The satchel's GUI: a generic 9-wide container screen showing five rows.
 * Locked rows are tinted and labelled with their requirement; hovering one
 * shows a tooltip and clicking it opens the advancement screen. A button
 * beside the screen returns to the survival inventory.
 */
public class SatchelScreen extends AbstractContainerScreen<SatchelMenu> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "minecraft", "textures/gui/container/generic_54.png");

    /**
     * Texture v origin and height of the player inventory section drawn
     * below the satchel rows.
     */
    private static final int STRIP_V = 140;
    /**
     * The satchel section is 5 * 18 + 17 = 107 px tall, and this strip is drawn directly beneath
     * it.
     */
    private static final int STRIP_HEIGHT = 82;

    /** Title strip above the slot grid. */
    private static final int HEADER = 17;
    private static final int TEXT_COLOR = 4210752; // vanilla label grey

    /** Tint drawn over every locked-row slot. */
    private static final int LOCKED_TINT = 0xB0202832;

    /** Requirement label colour over locked rows. */
    private static final int LABEL_COLOR = 0xA8BDD0;

    /** Left inset of the label block within the layout. */
    private static final int ROW_X = 8;

    public SatchelScreen(SatchelMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The menu's image height must cover the 107 px section plus the 82 px strip drawn here.
        this.f_97727_ = SatchelMenu.imageHeight();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Back to the survival inventory.
        m_142416_(Button.m_253074_(
                        Component.m_237115_("gui.ixnonex.satchel.open"),
                        b -> backToInventory())
                .m_252987_(f_97735_ + f_97726_ + SatchelButton.GAP,
                        SatchelButton.verticalCentre(this.f_96544_),
                        SatchelButton.SIZE, SatchelButton.SIZE)
                .m_257505_(Tooltip.m_257550_(
                        Component.m_237115_("gui.ixnonex.satchel.close.tip")))
                .m_253136_());

        // Read on every init, so a config change shows up the next time the screen opens.
        if (InventoryConfig.PANEL_QUICK_STACK.get()) {
            // Ask the server to quick-stack into the satchel.
            m_142416_(Button.m_253074_(Component.m_237115_("gui.ixnonex.satchel.stow"),
                            b -> ModNetwork.CHANNEL.sendToServer(new QuickStackPacket()))
                    .m_252987_(f_97735_ + f_97726_ - 62, f_97736_ + 4, 54, 12)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.ixnonex.satchel.stow.tip")))
                    .m_253136_());
        }
    }

    private void backToInventory() {
        // Without a client or player, the button does nothing.
        if (f_96541_ == null || f_96541_.f_91074_ == null) {
            return;
        }
        f_96541_.f_91074_.m_6915_();
        f_96541_.m_91152_(new InventoryScreen(f_96541_.f_91074_));
    }

    @Override
    protected void m_7286_(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        // Always five rows, so the drawn height is 107 px whatever the menu holds.
        int rowCount = 5; // independent of the menu's slot count
        gfx.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0,
                f_97726_, rowCount * 18 + HEADER);
        // Player inventory section below the satchel rows.
        gfx.m_280218_(TEXTURE, f_97735_, f_97736_ + rowCount * 18 + HEADER, 0, STRIP_V,
                f_97726_, STRIP_HEIGHT);

        int unlocked = f_97732_.satchel().unlockedRows();
        // Tints from the first locked row through row 4. With 5 or more unlocked, nothing is
        // tinted. 162 is 9 slots times 18 px.
        for (int row = unlocked; row < rowCount; row++) {
            int y = f_97736_ + HEADER + row * 18;
            gfx.m_280509_(f_97735_ + 7, y, f_97735_ + 7 + 162,
                    y + 18, LOCKED_TINT);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics gfx, int mouseX, int mouseY) {
        gfx.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, TEXT_COLOR, false);
        int unlocked = f_97732_.satchel().unlockedRows();
        // Labels cover the same locked rows that the background tints.
        for (int row = unlocked; row < 5; row++) {
            String name = shortened(requirementFor(row));
            // Centred horizontally over the row.
            int labelX = ROW_X + (162 - f_96547_.m_92895_(name)) / 2;
            // 5 px down roughly centres the text in the 18 px row.
            gfx.m_280056_(f_96547_, name, labelX, rowTop(row) + 5, LABEL_COLOR, true);
        }
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Order matters: background, container, slot tooltip, then the locked-row tooltip last so
        // it draws on top.
        m_280273_(gfx);
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
        m_280072_(gfx, mouseX, mouseY);
        renderLockedRowTooltip(gfx, mouseX, mouseY);
    }

    private void renderLockedRowTooltip(GuiGraphics gfx, int mouseX, int mouseY) {
        if (f_97734_ != null && f_97734_.m_6657_()) {
            return; // real item tooltips win
        }
        int localX = mouseX - f_97735_;
        int localY = mouseY - f_97736_;
        // Columns are measured in container-local coordinates, from 8 through 170 inclusive.
        if (localX < ROW_X || localX > ROW_X + 162) {
            return;
        }
        int unlocked = f_97732_.satchel().unlockedRows();
        // Starts at the first unlocked row. At most one row can match, so the method returns after
        // drawing its tooltip.
        for (int row = unlocked; row < 5; row++) {
            int top = rowTop(row);
            if (localY < top || localY >= top + 18) {
                continue;
            }
            // The hover names the requirement; the click hint appears only
            // when the row has a known requirement.
            List<Component> tooltip = new ArrayList<>(List.of(
                    Component.m_237115_("gui.ixnonex.satchel.locked_row")
                            .m_130940_(ChatFormatting.GRAY),
                    requirementFor(row).m_6881_().m_130940_(ChatFormatting.AQUA)));
            // The hint shows only when a requirement exists, the only case where a click can act.
            if (SatchelClient.requirementFor(row).isPresent()) {
                tooltip.add(Component.m_237115_("gui.ixnonex.satchel.click_hint")
                        .m_130940_(ChatFormatting.DARK_GRAY));
            }
            gfx.m_280677_(f_96547_, tooltip, Optional.empty(), mouseX, mouseY);
            return;
        }
    }

    /** Label text: the requirement, or a fallback when none is known. */
    private Component requirementFor(int row) {
        // Falls back when outstanding holds fewer entries than there are locked rows.
        return SatchelClient.requirementFor(row)
                .map(RowRequirement::title)
                .orElseGet(() -> Component.m_237115_("gui.ixnonex.satchel.unreachable"));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Left-clicking a locked row opens the advancement screen at its
        // requirement, using the client's already-synced advancements. A
        // click on a slot holding an item is left to the container.
        if (button == 0 && (f_97734_ == null || !f_97734_.m_6657_())
                && openAdvancementAt(mouseX, mouseY)) {
            // Consumed here, so the container never sees this click.
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /** Opens the advancement screen at the requirement of the locked row
     *  under the cursor, if the client knows that advancement. */
    private boolean openAdvancementAt(double mouseX, double mouseY) {
        // The cast truncates the fractional mouse position before the bounds check.
        int localX = (int) mouseX - f_97735_;
        int localY = (int) mouseY - f_97736_;
        if (localX < ROW_X || localX > ROW_X + 162) {
            return false;
        }
        int unlocked = f_97732_.satchel().unlockedRows();
        for (int row = unlocked; row < 5; row++) {
            int top = rowTop(row);
            if (localY >= top && localY < top + 18) {
                // A row with no requirement returns false, so the click passes on to the
                // container.
                return SatchelClient.requirementFor(row)
                        .map(req -> showAdvancement(req.id()))
                        .orElse(false);
            }
        }
        return false;
    }

    private boolean showAdvancement(ResourceLocation id) {
        if (f_96541_ == null || f_96541_.f_91074_ == null) {
            return false;
        }
        ClientAdvancements advancements = f_96541_.f_91074_.f_108617_.m_105145_();
        Advancement advancement = advancements.m_104396_().m_139337_(id);
        // An id absent from the synced tree opens nothing, and the click passes on.
        if (advancement == null) {
            return false;
        }
        // Select the tab of this advancement's tree root, then open the book.
        Advancement root = advancement;
        // Tabs are keyed by tree root, so this walks the parent chain up to the top.
        while (root.m_138319_() != null) {
            root = root.m_138319_();
        }
        advancements.m_104401_(root, true);
        f_96541_.m_91152_(new AdvancementsScreen(advancements));
        return true;
    }

    /** Pixel top of a container-relative row. */
    private static int rowTop(int row) {
        return HEADER + row * 18;
    }

    /** Truncates a requirement label so it fits the row width. */
    private String shortened(Component component) {
        String text = component.getString();
        // 156 is the 162 px row minus a 6 px margin.
        int max = 156;
        if (f_96547_.m_92895_(text) <= max) {
            return text;
        }
        // Truncated to the budget left after the ellipsis's own width, so the result still fits
        // within 156 px.
        return f_96547_.m_92834_(text, max - f_96547_.m_92895_("...")) + "...";
    }
}
