// Stand-in for Brigadier's CommandSyntaxException: input that no registered command matches.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
