// Stand-in for Minecraft's screen: a title, a size and its widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    public final class_327 field_22793 = new class_327();
    public final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        this.method_41843();
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        this.widgets.clear();
        this.method_25426();
    }

    protected <T extends class_339> T method_37063(T widget) {
        this.widgets.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.widgets.forEach(widget -> widget.render(context));
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }
}
