// Stand-in for Brigadier's CommandDispatcher: only what the quaderio mod and the host use.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/** Holds the command tree and runs a line of input (without the slash) for a source. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Walks the tree word by word. A word naming a literal child is tried only as that literal
     * (unknown if the source may not use it); otherwise the usable argument children are tried in
     * order and the first that parses is taken.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                // Another word must follow: a separating space and at least one character.
                if (node.getChildren().isEmpty() || reader.getRemaining().length() < 2 || reader.peek() != ' ') {
                    throw new CommandSyntaxException("Incorrect argument for command");
                }
                reader.setCursor(reader.getCursor() + 1);
            }
            int start = reader.getCursor();
            String word = reader.readWord();
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child.isLiteral() && child.getName().equals(word)) next = child;
            }
            if (next != null) {
                if (!next.canUse(source)) throw unknown();
                node = next;
                continue;
            }
            CommandSyntaxException error = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child.isLiteral() || !child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    Object value = child.getType().parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                    }
                    context.putArgument(child.getName(), value);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                }
            }
            if (next == null) throw error != null ? error : unknown();
            node = next;
        }
        if (node.getCommand() == null) throw unknown();
        return node.getCommand().run(context);
    }

    private static CommandSyntaxException unknown() {
        return new CommandSyntaxException("Unknown or incomplete command");
    }
}
