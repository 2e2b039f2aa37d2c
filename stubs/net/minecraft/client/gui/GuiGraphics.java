// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/** Draws into an image of the screen, through the pose and within the clip box. */
public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new ConcurrentHashMap<>();

    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image) {
        g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8));
    }

    public PoseStack m_280168_() { return pose; }

    /** Fills the box between the two corners with an ARGB colour. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        use(argb);
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Writes text; the shadow is not drawn. */
    public void m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        use(argb);
        for (int i = 0; i < text.length(); i++) {
            g.drawString(String.valueOf(text.charAt(i)), x + i * Font.CHAR_WIDTH, y + 7);
        }
    }

    public void m_280649_(Font font, FormattedCharSequence line, int x, int y, int argb, boolean shadow) {
        m_280056_(font, line.text(), x, y, argb, shadow);
    }

    /** Writes text centred on centreX. */
    public void m_280137_(Font font, String text, int centreX, int y, int argb) {
        m_280056_(font, text, centreX - font.m_92895_(text) / 2, y, argb, false);
    }

    /** Draws a region of the image at assets/<ns>/<path>, given in texture pixels, into the box. */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        BufferedImage image = TEXTURES.computeIfAbsent(texture, GuiGraphics::load);
        double sx = (double) image.getWidth() / textureWidth, sy = (double) image.getHeight() / textureHeight;
        g.setTransform(pose.transform());
        g.drawImage(image, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy),
            (int) ((u + regionWidth) * sx), (int) ((v + regionHeight) * sy), null);
    }

    /** Clips to a box of the screen. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        g.setTransform(new AffineTransform());
        g.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    /** Stops clipping. */
    public void m_280618_() { g.setClip(null); }

    private void use(int argb) {
        g.setTransform(pose.transform());
        g.setColor(new Color(argb, true));
    }

    private static BufferedImage load(ResourceLocation texture) {
        String path = "/assets/" + texture.m_135827_() + "/" + texture.m_135815_();
        try (InputStream in = GuiGraphics.class.getResourceAsStream(path)) {
            if (in == null) throw new IOException("Missing texture " + path);
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
