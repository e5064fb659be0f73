/*
 * Fabric client entry point that loads PerceptiFrameConfig and registers a settings key binding in
 * its own category. At the end of every client tick it opens PerceptiFrameSettingsScreen for each
 * pending press of that key, passing the current field_1755 as the parent screen.
 */
package de.seldero.perceptiframe;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PerceptiFrameClient implements ClientModInitializer {
    public static final String MOD_ID = "perceptiframe";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static final class_304.class_11900 KEY_CATEGORY = class_304.class_11900.method_74698(
        class_2960.method_60655(MOD_ID, "main")
    );
    private static class_304 settingsKey;

    @Override
    public void onInitializeClient() {
        // Loaded first so INSTANCE holds the file values before the log line below reads
        // maximumPerformance.
        PerceptiFrameConfig.load();
        // 299 is the GLFW key code for F10
        settingsKey = KeyBindingHelper.registerKeyBinding(
            new class_304("key.perceptiframe.settings", class_3675.class_307.field_1668, 299, KEY_CATEGORY)
        );
        ClientTickEvents.END_CLIENT_TICK.register(PerceptiFrameClient::onEndTick);
        LOGGER.info("PerceptiFrame active: self-profiling render-cost scheduler; maximum mode={}", PerceptiFrameConfig.INSTANCE.maximumPerformance);
    }

    private static void onEndTick(class_310 client) {
        // The while loop drains every queued method_1436 result, so several presses in one tick
        // each open a screen.
        while (settingsKey.method_1436()) {
            client.method_1507(new PerceptiFrameSettingsScreen(client.field_1755));
        }
    }
}
