// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Holds the registered commands and runs space-separated input against them. */
public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private static final String INCORRECT = "Incorrect argument for command";

    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /** Adds a top-level command; one registered again under the same name replaces the old one. */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    /**
     * Parses {@code input} (words separated by single spaces, with or without a leading '/'),
     * then runs the command of the last node reached and returns its result.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.startsWith("/") ? input.substring(1) : input;
        String[] tokens = line.split(" ", -1);
        Parse<S> parse = parse(null, new ArrayList<>(roots.values()), tokens, 0, new LinkedHashMap<>(), source);
        if (parse.next < tokens.length) {
            if (parse.errors.size() == 1) {
                throw parse.errors.get(0);
            }
            throw new CommandSyntaxException(parse.node == null ? UNKNOWN : INCORRECT);
        }
        if (parse.node == null || parse.node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return parse.node.getCommand().run(new CommandContext<>(source, parse.args));
    }

    /** How far the input got: the last node matched (null: none), the next token, the values read. */
    private record Parse<S>(ArgumentBuilder<S, ?> node, int next, Map<String, Object> args,
                            List<CommandSyntaxException> errors) {
    }

    private Parse<S> parse(ArgumentBuilder<S, ?> node, List<ArgumentBuilder<S, ?>> children, String[] tokens,
                           int next, Map<String, Object> args, S source) {
        List<CommandSyntaxException> errors = new ArrayList<>();
        if (next >= tokens.length) {
            return new Parse<>(node, next, args, errors);
        }
        // A literal naming the next word is the only way on; otherwise every argument is tried.
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(tokens[next])
                    && child.getRequirement().test(source)) {
                return parse(child, child.getArguments(), tokens, next + 1, args, source);
            }
        }
        Parse<S> best = null;
        for (ArgumentBuilder<S, ?> child : children) {
            if (!(child instanceof RequiredArgumentBuilder<?, ?> argument) || !child.getRequirement().test(source)) {
                continue;
            }
            int end = Math.min(tokens.length, next + Math.max(1, argument.getType().tokens()));
            Object value;
            try {
                value = argument.getType().parse(String.join(" ", List.of(tokens).subList(next, end)));
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            Map<String, Object> withValue = new LinkedHashMap<>(args);
            withValue.put(argument.getName(), value);
            Parse<S> result = parse(child, child.getArguments(), tokens, end, withValue, source);
            if (best == null || better(result, best, tokens.length)) {
                best = result;
            }
        }
        return best != null ? best : new Parse<>(node, next, args, errors);
    }

    /** Prefers the parse that read all the input, then the one without errors. */
    private static boolean better(Parse<?> a, Parse<?> b, int length) {
        if ((a.next >= length) != (b.next >= length)) {
            return a.next >= length;
        }
        return a.errors.isEmpty() && !b.errors.isEmpty();
    }
}
