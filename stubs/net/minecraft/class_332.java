// Stand-in for Minecraft's draw context: fills and plain-font texts drawn into an 854x480 image.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {
    public final BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);
    private final Graphics2D graphics = this.image.createGraphics();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        this.graphics.setColor(new Color(color, true));
        this.graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        String string = text.toString();
        this.graphics.setColor(new Color(color, true));
        this.graphics.drawString(string, centerX - this.graphics.getFontMetrics().stringWidth(string) / 2, y + this.graphics.getFontMetrics().getAscent());
    }
}
