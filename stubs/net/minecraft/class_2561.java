// Stand-in for Minecraft's text: a translation key resolved through the loaded en_us.json files.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2561 {
    public static final Map<String, String> LANG = new HashMap<>();

    private final String key;
    private final Object[] args;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public static class_2561 method_43473() {
        return method_43471("");
    }

    @Override
    public String toString() {
        String text = LANG.getOrDefault(this.key, this.key);
        return this.args.length == 0 ? text : String.format(text, this.args);
    }
}
