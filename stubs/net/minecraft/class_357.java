// Stand-in for Minecraft's slider widget: a value from 0 to 1 set where it is clicked.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void click(double mouseX) {
        this.field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - this.x) / this.width));
        this.method_25344();
        this.method_25346();
    }
}
