// Stand-in for Minecraft's CommandManager: the dispatcher, plus the vanilla "time set" and "weather" commands.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public CommandDispatcher<class_2168> getDispatcher() { return dispatcher; }

    /**
     * Matches "time set N" and "weather" by words instead of through the dispatcher as Minecraft
     * does, and turns a syntax error into 0 rather than an error message.
     */
    public int method_44252(class_2168 source, String command) {
        String[] words = command.replaceFirst("^/", "").split(" ");
        class_3218 world = source.method_9225();
        if (words.length == 3 && words[0].equals("time") && words[1].equals("set")) {
            world.method_29199(Long.parseLong(words[2]));
            return 1;
        }
        if (words.length >= 2 && words[0].equals("weather") && words[1].matches("clear|rain|thunder")) {
            world.raining = !words[1].equals("clear");
            world.thundering = words[1].equals("thunder");
            return 1;
        }
        try {
            return dispatcher.execute(command.replaceFirst("^/", ""), source);
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }

    public enum class_5364 { INTEGRATED }
}
