/*
 * Turns a byte count into a short size string with one decimal, formatted in Locale.US.
 */
package unnamed;

import java.util.Locale;

public final class FormatUtils {

    /** 512 gives "512 B", 1536 "1.5 KB", 3 MiB "3.0 MB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value falls below 1024 or GB is reached. GB is the largest
        // unit, so 5 TiB shows as "5120.0 GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
