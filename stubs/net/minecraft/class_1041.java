// Stand-in for Minecraft's window: 854x480 GUI pixels.
package net.minecraft;

public class class_1041 {
    public final int width = 854;
    public final int height = 480;

    public int method_4506() {
        return this.height;
    }
}
