// Stand-in for brigadier, also the builder.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;
import lombok.*;

@Getter @RequiredArgsConstructor
public class LiteralCommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<LiteralCommandNode<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    public LiteralCommandNode<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralCommandNode<S> then(LiteralCommandNode<S> child) {
        children.add(child);
        return this;
    }

    public LiteralCommandNode<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /**
     * Returns this same mutable object, whereas brigadier's build creates a separate node.
     */
    public LiteralCommandNode<S> build() { return this; }

    public interface Command<S> {
        int run(CommandContext<S> context) throws CommandSyntaxException;
    }
}
