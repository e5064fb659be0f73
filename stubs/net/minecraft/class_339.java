// Stand-in for Minecraft's clickable widget: a box with a message.
package net.minecraft;

public abstract class class_339 {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public abstract void click(double mouseX);

    public void render(class_332 context) {
        context.method_25294(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF3A4657);
        context.method_27534(null, this.message, this.x + this.width / 2, this.y + 4, 0xFFFFFFFF);
    }
}
