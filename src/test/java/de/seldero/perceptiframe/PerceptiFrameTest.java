package de.seldero.perceptiframe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import launcher.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs each job through the launcher, as a player would, in a fresh game directory. */
class PerceptiFrameTest {
    private static final String DEFAULTS = """
        {
          "enabled": true,
          "maximumPerformance": true,
          "targetFps": 240,
          "featurePixelThreshold": 28.0,
          "shadowPixelThreshold": 42.0,
          "preservePlayerLayers": true,
          "optimizeShadows": true
        }""";
    private static final String FAR_ZOMBIE = "entity minecraft:zombie 40 1.95";

    @TempDir
    Path gameDir;

    private String run(String config, String... commands) throws Exception {
        Path file = this.gameDir.resolve("config/perceptiframe.json");
        Files.deleteIfExists(file);
        if (config != null) {
            Files.createDirectories(file.getParent());
            Files.writeString(file, config);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Launcher.run(this.gameDir, new StringReader(String.join("\n", commands)), new PrintStream(out, true));
        return out.toString();
    }

    private String config() throws Exception {
        return Files.readString(this.gameDir.resolve("config/perceptiframe.json"));
    }

    @Test
    void startWritesTheDefaults() throws Exception {
        assertEquals("", this.run(null));
        assertEquals(DEFAULTS, this.config());
    }

    @Test
    void configIsClampedOrLeftAsItWasWhenBroken() throws Exception {
        this.run("{\"targetFps\": 7, \"featurePixelThreshold\": 650.5, \"enabled\": false}");
        assertEquals(DEFAULTS.replace("\"enabled\": true", "\"enabled\": false").replace("240", "30").replace("28.0", "200.0"), this.config());

        assertEquals("minecraft:zombie 40.0 features=0/2 shadow=no\n", this.run("not json {", FAR_ZOMBIE, "frame 5"));
        assertEquals("not json {", this.config());
    }

    @Test
    void smallEntitiesLoseShadowsAtOnceAndFeaturesOnceTheirCostIsLearned() throws Exception {
        String scene = """
            minecraft:player 40.0 features=2/2 shadow=yes
            minecraft:cow 7.5 features=2/2 shadow=yes
            minecraft:skeleton 40.0 features=2/2 shadow=yes
            minecraft:ravager 9.0 features=2/2 shadow=yes
            """;
        assertEquals("minecraft:zombie 40.0 features=2/2 shadow=no\n" + scene + "minecraft:zombie 40.0 features=0/2 shadow=no\n" + scene, this.run(null,
            FAR_ZOMBIE, "entity minecraft:player 40 1.8", "entity minecraft:cow 7.5 1.4", "entity minecraft:skeleton 40 1.99 marked",
            "entity minecraft:ravager 9 8", "frame 4", "frame"));
    }

    @Test
    void switchesAndFramePacing() throws Exception {
        assertEquals("minecraft:zombie 40.0 features=0/2 shadow=yes\n", this.run("{\"optimizeShadows\": false}", FAR_ZOMBIE, "frame 5"));
        assertEquals("minecraft:zombie 40.0 features=2/2 shadow=yes\n", this.run("{\"enabled\": false}", FAR_ZOMBIE, "frame 5"));
        assertEquals("minecraft:zombie 40.0 features=2/2 shadow=yes\n", this.run("{\"maximumPerformance\": false}", FAR_ZOMBIE, "frame 300"));
        assertEquals("minecraft:zombie 40.0 features=0/2 shadow=no\n",
            this.run("{\"maximumPerformance\": false, \"targetFps\": 1000}", FAR_ZOMBIE, "frame 40 6"));
    }

    @Test
    void f10OpensTheSettingsWhoseTogglesDoneSaves() throws Exception {
        String out = this.run(null, "key 299", "frame", "key 299", "frame", "click 240 140", "screen", "click 330 355", "screen", "click 330 355", "screen");
        assertTrue(out.startsWith("screen PerceptiFrame Settings\n232 137 190 20 Enabled: Off\n432 137 190 20 Maximum performance: On\n"), out);
        assertTrue(out.endsWith("\n327 349 200 20 Done\nscreen PerceptiFrame Settings\n232 137 190 20 Enabled: Off\n"
            + "432 137 190 20 Maximum performance: On\n232 173 390 20 Target FPS: 240\n232 205 390 20 Feature threshold: 28 px\n"
            + "232 237 390 20 Shadow threshold: 42 px\n232 275 190 20 Keep player layers: On\n432 275 190 20 Optimize shadows: On\n"
            + "332 307 190 20 Reset to defaults\n327 349 200 20 Done\nno screen\n"), out);
        assertEquals(DEFAULTS.replace("\"enabled\": true", "\"enabled\": false"), this.config());
    }

    @Test
    void modMenuOpensTheSettings() throws Exception {
        assertTrue(this.run(null, "modmenu", "screen").startsWith("screen PerceptiFrame Settings\n232 137 190 20 Enabled: On\n"));
    }

    @Test
    void sliderResetAndEscape() throws Exception {
        String out = this.run(null, "key 299", "frame", "click 525 180", "screen", "click 400 310", "screen", "click 427 240", "key 256", "screen");
        assertTrue(out.contains("232 173 390 20 Target FPS: 383\n"), out);
        assertTrue(out.contains("232 173 390 20 Target FPS: 240\n"), out);
        assertTrue(out.endsWith("no screen\n"), out);
        assertEquals(DEFAULTS.replace("42.0", "76.0"), this.config());
    }
}
