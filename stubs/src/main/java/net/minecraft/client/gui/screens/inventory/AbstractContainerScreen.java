// Stand-in for Minecraft's AbstractContainerScreen: a menu's panel of slots; finds the hovered slot, sends slot clicks.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import org.lwjgl.glfw.GLFW;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_ = 8;
    protected int f_97729_ = 6;
    protected int f_97735_;
    protected int f_97736_;
    protected final T f_97732_;
    protected final Inventory playerInventory;
    protected Slot f_97734_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.playerInventory = inventory;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Draws only the menu title, while Minecraft's screen also draws the player inventory
        // label.
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 4210752, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        f_97734_ = slotAt(mouseX, mouseY);
        // Items are drawn without the hovered-slot highlight or the carried stack, both of which
        // Minecraft's screen draws.
        for (Slot slot : f_97732_.f_38839_) {
            graphics.renderItem(slot.m_7993_(), f_97735_ + slot.f_40220_, f_97736_ + slot.f_40221_);
        }
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (f_97734_ != null && f_97734_.m_6657_()) {
            // Shows only the hover name, while Minecraft shows the stack's full tooltip, and only
            // when nothing is carried.
            graphics.m_280677_(f_96547_, List.of(f_97734_.m_7993_().m_41786_()), Optional.empty(), mouseX, mouseY);
        }
    }

    /** The slot whose 16x16 square holds the point, in screen coordinates. */
    protected Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            double lx = mouseX - f_97735_ - slot.f_40220_, ly = mouseY - f_97736_ - slot.f_40221_;
            if (lx >= -1 && lx < 17 && ly >= -1 && ly < 17) return slot;
        }
        return null;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = slotAt(mouseX, mouseY);
        if (slot == null || f_96541_.f_91072_ == null || f_96541_.f_91074_ == null) return false;
        f_97734_ = slot;
        // Handles only pickup and shift clicks, while Minecraft's screen also handles drags,
        // double-click collecting and number keys, and drops the carried stack on clicks outside
        // the panel.
        ClickType type = hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        f_96541_.f_91072_.m_171799_(f_97732_.f_38840_, f_97732_.f_38839_.indexOf(slot), button, type, f_96541_.f_91074_);
        return true;
    }

    private boolean hasShiftDown() {
        return f_96541_.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT) || f_96541_.isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        if (f_96541_.f_91066_.keyInventory.m_90832_(keyCode, scanCode)) {
            m_7379_();
            return true;
        }
        return false;
    }

    @Override
    public void m_7379_() {
        if (f_96541_.f_91074_ != null) {
            f_96541_.f_91074_.m_6915_();
        } else {
            super.m_7379_();
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    public T m_6262_() {
        return f_97732_;
    }

    public int getGuiLeft() {
        return f_97735_;
    }

    public int getGuiTop() {
        return f_97736_;
    }

    public int getXSize() {
        return f_97726_;
    }

    public Slot getSlotUnderMouse() {
        return f_97734_;
    }
}
