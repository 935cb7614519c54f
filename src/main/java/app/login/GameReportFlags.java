/*
 * A single static switch that other classes set and read.
 */
package app.login;

/**
 * Whether a login reports "entersvr" game data; set from the settings asset.
 */
public final class GameReportFlags {
    public static boolean enabled;
}
