// Stand-in for Minecraft's render command queue: what a frame submits.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11659 {
    public final List<class_10017> bodies = new ArrayList<>();
    public final List<class_10017> layers = new ArrayList<>();
}
