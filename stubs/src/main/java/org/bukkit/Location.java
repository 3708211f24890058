/* Stand-in of the Bukkit/Spigot 1.12 server API (see README): only what the plugin and the stand-in server call. */
package org.bukkit;

/**
 * Bukkit's Location overrides equals and hashCode over world, coordinates and angles; this one
 * compares by identity.
 */
public class Location {

    private World world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s %.1f %.1f %.1f", world == null ? "no world" : world.getName(), x, y, z);
    }
}
