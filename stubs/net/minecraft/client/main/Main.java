// Stand-in for Minecraft's client main, started by the launcher: a headless client that takes a player's input as text commands.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10042;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Main {
    public static void run(Path gameDir, Map<String, List<String>> entrypoints, Map<String, String> lang, Reader commands, PrintStream out) throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        loader.gameDir = gameDir;
        loader.entrypoints = entrypoints;
        class_2561.LANG.putAll(lang);
        class_310 client = new class_310();
        for (ClientModInitializer mod : loader.getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        Map<String, class_1299<?>> types = new HashMap<>(Map.of("minecraft:player", class_1299.field_6097));
        BufferedReader reader = new BufferedReader(commands);
        for (String line; (line = reader.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            class_437 screen = client.field_1755;
            List<class_339> widgets = screen == null ? List.of() : screen.widgets;
            try {
                switch (words[0]) {
                    case "entity" -> client.scene.add(new class_310.Entity(
                        types.computeIfAbsent(words[1], class_1299::new), Double.parseDouble(words[2]), Float.parseFloat(words[3]),
                        words.length > 4 && words[4].equals("marked"), new class_10042()
                    ));
                    case "frame" -> {
                        client.frameMillis = words.length > 2 ? Long.parseLong(words[2]) : 0L;
                        for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                            client.method_1523(true);
                        }
                        for (class_310.Entity entity : client.scene) {
                            out.println(entity.type() + " " + entity.distance() + " features=" + Collections.frequency(client.queue.layers, entity.state())
                                + "/2 shadow=" + (entity.state().shadow ? "yes" : "no"));
                        }
                    }
                    case "key" -> {
                        int code = Integer.parseInt(words[1]);
                        if (screen != null && code == 256) {
                            screen.method_25419();
                        } else {
                            KeyBindingHelper.BINDINGS.stream().filter(binding -> binding.code == code).forEach(class_304::press);
                        }
                    }
                    case "click" -> {
                        double x = Double.parseDouble(words[1]);
                        double y = Double.parseDouble(words[2]);
                        widgets.stream()
                            .filter(widget -> x >= widget.x && x < widget.x + widget.width && y >= widget.y && y < widget.y + widget.height)
                            .findFirst().ifPresent(widget -> widget.click(x));
                    }
                    case "screen" -> {
                        out.println(screen == null ? "no screen" : "screen " + screen.field_22785);
                        for (class_339 widget : widgets) {
                            out.println(widget.x + " " + widget.y + " " + widget.width + " " + widget.height + " " + widget.message);
                        }
                    }
                    case "screenshot" -> {
                        class_332 context = new class_332();
                        if (screen != null) {
                            screen.method_25394(context, 0, 0, 0.0F);
                        }
                        ImageIO.write(context.image, "png", new File(words[1]));
                        out.println("saved " + words[1]);
                    }
                    case "modmenu" -> {
                        for (ModMenuApi api : loader.getEntrypoints("modmenu", ModMenuApi.class)) {
                            client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
                        }
                    }
                    default -> out.println("unknown command: " + line);
                }
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                out.println("unknown command: " + line);
            }
        }
    }
}
