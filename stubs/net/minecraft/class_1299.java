// Stand-in for Minecraft's entity type: one per registry id.
package net.minecraft;

public class class_1299<T> {
    public static final class_1299<?> field_6097 = new class_1299<>("minecraft:player");

    private final String id;

    public class_1299(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
