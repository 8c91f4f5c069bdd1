/*
 * Turns a Uri into its string form and parses it back for Room; a null on either side stays null
 * rather than becoming an empty Uri.
 */
package app.logfile.db;

import android.net.Uri;

/**
 * Room type converter for the Logfile floorplan column (TEXT). Uri.EMPTY is stored as "" and read
 * back as an empty Uri, so a logfile without a floor plan still has a non-null Uri.
 */
public final class UriConverter {
    public String fromUri(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    public Uri toUri(String value) {
        return value == null ? null : Uri.parse(value);
    }
}
