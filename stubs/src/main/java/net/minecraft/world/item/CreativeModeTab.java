// Stand-in for Minecraft's CreativeModeTab: a titled tab whose generator fills its list of stacks.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    CreativeModeTab(Component displayName, Supplier<ItemStack> iconGenerator, DisplayItemsGenerator generator) {
        this.displayName = displayName;
        this.iconGenerator = iconGenerator;
        this.displayItemsGenerator = generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component m_40786_() {
        return displayName;
    }

    public ItemStack m_40787_() {
        // Calls the supplier on each ask; Minecraft makes the icon once and keeps it.
        return iconGenerator.get();
    }

    /** Rebuilds the list by running the generator; what it accepts is listed in order. */
    public void m_257494_(ItemDisplayParameters parameters) {
        displayItems.clear();
        // A stack added twice is listed twice; Minecraft throws on such a duplicate.
        displayItemsGenerator.m_257865_(parameters, displayItems::add);
    }

    /** The listed stacks; the host appends the entries its tab event collects. */
    public Collection<ItemStack> m_261235_() {
        return displayItems;
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void m_246342_(ItemStack stack);

        default void m_246326_(ItemLike item) {
            ItemStack stack = new ItemStack(item);
            if (stack.m_41619_()) throw new IllegalArgumentException("Cannot list an empty stack in a creative tab");
            m_246342_(stack);
        }
    }

    public static class Builder {
        private Component displayName = Component.m_237113_("");
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (parameters, output) -> { };

        public Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(displayName, iconGenerator, generator);
        }
    }
}
