// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A long of at least min. */
public class LongArgumentType implements ArgumentType<Long> {
    private final long min;

    private LongArgumentType(long min) {
        this.min = min;
    }

    public static LongArgumentType longArg(long min) {
        return new LongArgumentType(min);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(String token) throws CommandSyntaxException {
        long value;
        try {
            // This stub parses one whole space-separated token, unlike Brigadier, which reads from
            // a StringReader.
            value = Long.parseLong(token);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid long '" + token + "'");
        }
        if (value < min) {
            throw new CommandSyntaxException("Long must not be less than " + min + ", found " + value);
        }
        return value;
    }
}
