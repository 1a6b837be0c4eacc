// Stand-in for Brigadier's CommandNode: only what the quaderio mod and the host use.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A literal (type null) or argument node of the command tree; the root is a nameless literal. */
public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
    }

    public String getName() { return name; }
    public ArgumentType<?> getType() { return type; }
    public boolean isLiteral() { return type == null; }
    public Command<S> getCommand() { return command; }
    public List<CommandNode<S>> getChildren() { return children; }
    public boolean canUse(S source) { return requirement.test(source); }

    /** Adds a child, replacing an earlier one of the same name and kind. */
    public void addChild(CommandNode<S> node) {
        children.removeIf(c -> c.name.equals(node.name) && c.isLiteral() == node.isLiteral());
        children.add(node);
    }
}
