// Stand-in for Brigadier's CommandDispatcher: top-level literals, matched exactly (case-sensitive),
// each running its `executes` command when the input is that literal alone.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        LiteralArgumentBuilder<S> node = literals.get(words[0]);
        if (node == null) {
            throw new CommandSyntaxException("Unknown command: " + words[0]);
        }
        // Any word after the literal fails here, while Brigadier would go on to match child nodes
        // and arguments.
        if (words.length > 1 || node.getCommand() == null) {
            throw new CommandSyntaxException("Incorrect argument for command: " + input.trim());
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
