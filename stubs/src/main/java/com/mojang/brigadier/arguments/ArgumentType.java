// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Reads one argument. The input is split on spaces; an argument takes {@link #tokens()} of them,
 * passed to {@link #parse} joined by single spaces (fewer if the input ends early).
 */
public interface ArgumentType<T> {
    T parse(String token) throws CommandSyntaxException;

    default int tokens() {
        return 1;
    }
}
