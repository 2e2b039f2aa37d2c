// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    /** Adds a stack. */
    public boolean m_36054_(ItemStack stack) { return items.add(stack); }

    public List<ItemStack> items() { return items; }
}
