/*
 * init caches the messages.prefix entry in a static field that prefixFormat reads on each call, so
 * init must run first and must run again to change the prefix.
 */
package org.tordetix.sellHopper.Utils;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.tordetix.sellHopper.SellHopper;

/**
 * Turns MiniMessage text into components, optionally behind the chat prefix from messages.yml.
 */
public class ChatFormat {

    //Prefix
    private static String prefix;

    public static void init(SellHopper sellHopper) {
        prefix = sellHopper.getMessages().getString("messages.prefix");
    }

    public static Component format(String text, TagResolver... resolvers) {
        return MiniMessage.miniMessage().deserialize(text, resolvers);
    }

    public static Component prefixFormat(String text, TagResolver... resolvers) {
        // The strings are joined before parsing, so a tag left open in the prefix also styles the
        // text.
        return format(prefix + text, resolvers);
    }
}
