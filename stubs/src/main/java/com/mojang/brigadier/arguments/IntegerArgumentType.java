// Stand-in for brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType {
    public static ArgumentType<Integer> integer(int min, int max) {
        return word -> {
            // Rejects numbers over nine digits, which brigadier still reads if they are in range.
            if (!word.matches("-?\\d{1,9}")) throw new CommandSyntaxException("Invalid integer '" + word + "'");
            int value = Integer.parseInt(word);
            if (value < min || value > max) throw new CommandSyntaxException("Integer must be from " + min + " to " + max + ", found " + value);
            return value;
        };
    }
}
