// Stand-in for Minecraft's entity render state.
package net.minecraft;

public class class_10017 {
    public class_1299<?> field_58171;
    public double field_53332;
    public float field_53330;
    public boolean marked;
    public boolean shadow;

    public boolean method_72997() {
        return this.marked;
    }
}
