/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

/** Only the enchantments that config.yml names. */
public class Enchantment {

    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK");
    public static final Enchantment ARROW_KNOCKBACK = new Enchantment("ARROW_KNOCKBACK");
    public static final Enchantment ARROW_INFINITE = new Enchantment("ARROW_INFINITE");

    private final String name;

    protected Enchantment(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String getName() {
        return name;
    }

    /** Null for a name that is not known. */
    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }
}
