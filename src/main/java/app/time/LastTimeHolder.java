/*
 * Holds a single static long shared process-wide, which starts at 0 until assigned.
 */
package app.time;

public class LastTimeHolder {

    public static long lastTime;

}
