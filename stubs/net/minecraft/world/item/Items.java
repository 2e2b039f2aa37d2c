// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world.item;

/** The starter kit's items. */
public class Items {
    public static final Item f_42425_ = new Item("stone_sword");
    public static final Item f_42427_ = new Item("stone_pickaxe");
    public static final Item f_42428_ = new Item("stone_axe");
    public static final Item f_42406_ = new Item("bread");
    public static final Item f_42000_ = new Item("torch");
}
