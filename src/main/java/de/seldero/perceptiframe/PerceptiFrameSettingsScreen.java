/*
 * Settings screen that edits PerceptiFrameConfig.INSTANCE live. Four toggle buttons flip boolean
 * fields and relabel themselves through refreshButtons, three sliders write the target FPS and the
 * two pixel thresholds as they move, and a reset button restores defaults. Edits reach the shared
 * INSTANCE at once, but they are clamped by sanitize and written to disk only in method_25419,
 * which then shows the parent again. Widget positions are offsets from a panel centered by panelX
 * and panelY.
 */
package de.seldero.perceptiframe;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class PerceptiFrameSettingsScreen extends class_437 {
    private static final int PANEL_WIDTH = 430;
    private static final int PANEL_HEIGHT = 310;

    /**
     * Screen shown again on close; this is whatever field_1755 held when the key was pressed.
     */
    private final class_437 parent;
    private class_4185 enabledButton;
    private class_4185 playersButton;
    private class_4185 shadowsButton;
    private class_4185 maximumButton;

    public PerceptiFrameSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("perceptiframe.settings.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int x = panelX();
        int y = panelY();

        // Toggle buttons start with method_43473() as their label; refreshButtons at the end of
        // this method sets the real on/off text.
        this.enabledButton = this.method_37063(
            class_4185.method_46430(class_2561.method_43473(), button -> {
                PerceptiFrameConfig.INSTANCE.enabled = !PerceptiFrameConfig.INSTANCE.enabled;
                refreshButtons();
            }).method_46434(x + 20, y + 52, 190, 20).method_46431()
        );
        this.maximumButton = this.method_37063(
            class_4185.method_46430(class_2561.method_43473(), button -> {
                PerceptiFrameConfig.INSTANCE.maximumPerformance = !PerceptiFrameConfig.INSTANCE.maximumPerformance;
                refreshButtons();
            }).method_46434(x + 220, y + 52, 190, 20).method_46431()
        );

        // Sliders read INSTANCE only in their constructors to set their starting position.
        this.method_37063(new TargetFpsSlider(x + 20, y + 88, 390));
        this.method_37063(new PixelSlider(x + 20, y + 120, 390, true));
        this.method_37063(new PixelSlider(x + 20, y + 152, 390, false));

        this.playersButton = this.method_37063(
            class_4185.method_46430(class_2561.method_43473(), button -> {
                PerceptiFrameConfig.INSTANCE.preservePlayerLayers = !PerceptiFrameConfig.INSTANCE.preservePlayerLayers;
                refreshButtons();
            }).method_46434(x + 20, y + 190, 190, 20).method_46431()
        );
        this.shadowsButton = this.method_37063(
            class_4185.method_46430(class_2561.method_43473(), button -> {
                PerceptiFrameConfig.INSTANCE.optimizeShadows = !PerceptiFrameConfig.INSTANCE.optimizeShadows;
                refreshButtons();
            }).method_46434(x + 220, y + 190, 190, 20).method_46431()
        );

        this.method_37063(
            class_4185.method_46430(class_2561.method_43471("perceptiframe.settings.reset"), button -> {
                // Resetting writes the defaults to disk immediately, separate from the save in
                // method_25419.
                PerceptiFrameConfig.reset();
                this.method_41843();
            }).method_46434(x + 120, y + 222, 190, 20).method_46431()
        );
        this.method_37063(
            class_4185.method_46430(
                class_2561.method_43471("perceptiframe.settings.done"), button -> this.method_25419()
            ).method_46434(x + 115, y + 264, 200, 20).method_46431()
        );

        refreshButtons();
    }

    /**
     * Rebuilds every label from INSTANCE, so it must run after each toggle and after the four
     * buttons are created.
     */
    private void refreshButtons() {
        PerceptiFrameConfig cfg = PerceptiFrameConfig.INSTANCE;
        this.enabledButton.method_25355(toggleText("perceptiframe.settings.enabled", cfg.enabled));
        this.maximumButton.method_25355(toggleText("perceptiframe.settings.maximum", cfg.maximumPerformance));
        this.playersButton.method_25355(toggleText("perceptiframe.settings.players", cfg.preservePlayerLayers));
        this.shadowsButton.method_25355(toggleText("perceptiframe.settings.shadows", cfg.optimizeShadows));
    }

    private class_2561 toggleText(String key, boolean value) {
        return class_2561.method_43469(key, class_2561.method_43471(value ? "perceptiframe.on" : "perceptiframe.off"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawn back to front: a full-screen fill, a frame 2 px larger than the panel, the panel,
        // its 38 px header band, then the title and subtitle. super runs last so the widgets sit
        // on top.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF070C17);
        int x = panelX();
        int y = panelY();
        context.method_25294(x - 2, y - 2, x + PANEL_WIDTH + 2, y + PANEL_HEIGHT + 2, 0xFF18DCE8);
        context.method_25294(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, 0xF2131B29);
        context.method_25294(x, y, x + PANEL_WIDTH, y + 38, 0xFF1D2A3D);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, y + 10, 0xFF67F4FF);
        context.method_27534(this.field_22793, class_2561.method_43471("perceptiframe.settings.subtitle"), this.field_22789 / 2, y + 248, 0xFFAAB7CA);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        // Clamps the numeric fields before they are saved and the parent screen is shown.
        PerceptiFrameConfig.INSTANCE.sanitize();
        PerceptiFrameConfig.save();
        class_310.method_1551().method_1507(this.parent);
    }

    private int panelX() {
        // Centers the panel but keeps it at least 4 px from the edge. A 320-wide screen gives (320
        // - 430) / 2 = -55, so 4 is used.
        return Math.max(4, (this.field_22789 - PANEL_WIDTH) / 2);
    }

    private int panelY() {
        return Math.max(4, (this.field_22790 - PANEL_HEIGHT) / 2);
    }

    private static final class TargetFpsSlider extends class_357 {
        TargetFpsSlider(int x, int y, int width) {
            // Maps 30..500 FPS linearly onto 0..1: 240 FPS gives 210 / 470, about 0.447, and 30 +
            // round(0.447 * 470) returns 240.
            super(x, y, width, 20, class_2561.method_43473(), (PerceptiFrameConfig.INSTANCE.targetFps - 30.0) / 470.0);
            // Sets the label once from the starting value.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43469("perceptiframe.settings.target_fps", 30 + (int)Math.round(this.field_22753 * 470.0)));
        }

        @Override
        protected void method_25344() {
            // Stores the same rounded value the label shows.
            PerceptiFrameConfig.INSTANCE.targetFps = 30 + (int)Math.round(this.field_22753 * 470.0);
        }
    }

    private static final class PixelSlider extends class_357 {
        private final boolean feature;

        PixelSlider(int x, int y, int width, boolean feature) {
            super(x, y, width, 20, class_2561.method_43473(), initialValue(feature));
            // feature is assigned only after super returns, so initialValue takes the flag as an
            // argument instead of reading the field.
            this.feature = feature;
            this.method_25346();
        }

        /**
         * Inverse of pixels(): the default feature threshold of 28 gives 26 / 98, about 0.265, and
         * the default shadow threshold of 42 gives 40 / 148, about 0.270.
         */
        private static double initialValue(boolean feature) {
            double current = feature ? PerceptiFrameConfig.INSTANCE.featurePixelThreshold : PerceptiFrameConfig.INSTANCE.shadowPixelThreshold;
            double max = feature ? 100.0 : 150.0;
            return (current - 2.0) / (max - 2.0);
        }

        private double pixels() {
            // The feature slider covers 2..100 px and the shadow slider covers 2..150 px.
            double max = this.feature ? 100.0 : 150.0;
            return 2.0 + this.field_22753 * (max - 2.0);
        }

        @Override
        protected void method_25346() {
            String key = this.feature ? "perceptiframe.settings.feature_pixels" : "perceptiframe.settings.shadow_pixels";
            // The label rounds, but method_25344 stores the unrounded double.
            this.method_25355(class_2561.method_43469(key, Math.round(this.pixels())));
        }

        @Override
        protected void method_25344() {
            if (this.feature) {
                PerceptiFrameConfig.INSTANCE.featurePixelThreshold = this.pixels();
            } else {
                PerceptiFrameConfig.INSTANCE.shadowPixelThreshold = this.pixels();
            }
        }
    }
}
