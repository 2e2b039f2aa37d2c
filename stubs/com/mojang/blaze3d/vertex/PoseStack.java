// Stand-in for Minecraft (the real game cannot be had here); see README.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

/** A stack of 2D transforms; depth (z) has no effect on a flat image. */
public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new AffineTransform()); }

    /** Push. */
    public void m_85836_() { stack.push(new AffineTransform(stack.peek())); }

    /** Pop. */
    public void m_85849_() { stack.pop(); }

    /** Translate. */
    public void m_252880_(float x, float y, float z) { stack.peek().translate(x, y); }

    /** Scale. */
    public void m_85841_(float x, float y, float z) { stack.peek().scale(x, y); }

    public AffineTransform transform() { return stack.peek(); }
}
