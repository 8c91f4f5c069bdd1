/*
 * Describes one logfile's metadata: indoor and dual flags, a name, a floor plan Uri and a floor
 * plan string, a date, an uploaded flag and five int counters. Three constructors chain into the
 * full one. The four-argument form calls the mask form with every default bit set; the mask form
 * swaps in defaults and then calls the twelve-argument form, which checks nulls. name and the five
 * counters stay mutable through setters. Because they take part in equals and hashCode, changing
 * them changes how the object compares and hashes; rowId takes no part.
 */
package app.logfile2;

import android.net.Uri;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Logfile {
    /**
     * Starts null and is set only through setRowId; it appears in no equality, hash or string
     * output.
     */
    private Long rowId;
    private boolean indoor;
    private boolean dual;
    private String name;
    private Uri floorplan;
    private String floorplan_database;
    private Date date;
    private boolean uploaded;
    private int noUnknown;
    private int noGsm;
    private int noWcdma;
    private int noLte;
    private int no5G;

    public Logfile(boolean indoor, boolean dual, String name, Uri floorplan, String floorplan_database, Date date, boolean isUploaded, int noUnknown, int noGsm, int noWcdma, int noLte, int no5G) {
        Intrinsics.checkNotNullParameter(name, "name");
        // floorplan must be a non-null Uri even when indoor is false, because null throws here.
        Intrinsics.checkNotNullParameter(floorplan, "floorplan");
        Intrinsics.checkNotNullParameter(floorplan_database,"floorplan_database");
        Intrinsics.checkNotNullParameter(date, "date");
        this.indoor = indoor;
        this.dual = dual;
        this.name = name;
        this.floorplan = floorplan;
        this.floorplan_database = floorplan_database;
        this.date = date;
        this.uploaded = isUploaded;
        this.noUnknown = noUnknown;
        this.noGsm = noGsm;
        this.noWcdma = noWcdma;
        this.noLte = noLte;
        this.no5G = no5G;
    }

    // Uses default values for every parameter whose bit is set in mask.
    public Logfile(boolean indoor, boolean dual, String name, Uri floorplan, String floorplanDatabase, Date date, boolean isUploaded, int noUnknown, int noGsm, int noWcdma, int noLte, int no5G, int mask, DefaultConstructorMarker marker) {
        // Each bit matches a parameter by position, with bit value 1 << index: 16 is
        // floorplanDatabase (index 4), up to 2048 for no5G (index 11). Bits 1 to 8 would cover
        // indoor, dual, name and floorplan but are never read, so those four always pass through.
        // With mask 32 and a null date, the date becomes new Date(), the current time, and the
        // null never reaches the null check.
        this(indoor, dual, name, floorplan, (mask & 16) != 0 ? "" : floorplanDatabase, (mask & 32) != 0 ? new Date() : date, (mask & 64) != 0 ? false : isUploaded, (mask & 128) != 0 ? 0 : noUnknown, (mask & 256) != 0 ? 0 : noGsm, (mask & 512) != 0 ? 0 : noWcdma, (mask & 1024) != 0 ? 0 : noLte, (mask & 2048) != 0 ? 0 : no5G);
    }

    // The short form the view model uses: every parameter after floorplan takes its default.
    public Logfile(boolean indoor, boolean dual, String name, Uri floorplan) {
        // 4080 is 16 + 32 + 64 + 128 + 256 + 512 + 1024 + 2048, every default bit. The result has
        // floorplan_database "", the current time as date, uploaded false and all five counts 0.
        // The null date is harmless because bit 32 replaces it.
        this(indoor, dual, name, floorplan, "", null, false, 0, 0, 0, 0, 0, 4080, null);
    }

    /**
     * Returns the stored Date itself, so changing it changes this logfile's equals and hashCode.
     */
    public final Date getDate() {
        return this.date;
    }

    public final boolean getDual() {
        return this.dual;
    }

    public final Uri getFloorplan() {
        return this.floorplan;
    }

    public final String getFloorplanDatabase() {
        return this.floorplan_database;
    }

    public final boolean getIndoor() {
        return this.indoor;
    }

    public final Long getRowId() {
        return this.rowId;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNo5G() {
        return this.no5G;
    }

    public final int getNoGsm() {
        return this.noGsm;
    }

    public final int getNoLte() {
        return this.noLte;
    }

    public final int getNoUnknown() {
        return this.noUnknown;
    }

    public final int getNoWcdma() {
        return this.noWcdma;
    }

    public final boolean getUploaded() {
        return this.uploaded;
    }

    public final void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public final void setName(String name) {
        // Keeps the constructor's rule that name is never null; setNote goes through here too.
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    /**
     * The counter setters have no bounds check, so negative values are kept as given.
     */
    public final void setNo5G(int no5G) {
        this.no5G = no5G;
    }

    public final void setNoGsm(int noGsm) {
        this.noGsm = noGsm;
    }

    public final void setNoLte(int noLte) {
        this.noLte = noLte;
    }

    public final void setNoUnknown(int noUnknown) {
        this.noUnknown = noUnknown;
    }

    public final void setNoWcdma(int noWcdma) {
        this.noWcdma = noWcdma;
    }

    @Override
    public String toString() {
        // Labels uploaded as isUploaded, the constructor parameter name, and omits rowId.
        return "Logfile(indoor=" + this.indoor + ", dual=" + this.dual + ", name=" + this.name + ", floorplan=" + this.floorplan + ", floorplan_database=" + this.floorplan_database + ", date=" + this.date + ", isUploaded=" + this.uploaded + ", noUnknown=" + this.noUnknown + ", noGsm=" + this.noGsm + ", noWcdma=" + this.noWcdma + ", noLte=" + this.noLte + ", no5G=" + this.no5G + ')';
    }

    @Override
    public int hashCode() {
        return (((((((((((((((((((((Boolean.hashCode(this.indoor) * 31) + Boolean.hashCode(this.dual)) * 31) + this.name.hashCode()) * 31) + this.floorplan.hashCode()) * 31) + this.floorplan_database.hashCode()) * 31) + this.date.hashCode()) * 31) + Boolean.hashCode(this.uploaded)) * 31) + this.noUnknown) * 31) + this.noGsm) * 31) + this.noWcdma) * 31) + this.noLte) * 31) + this.no5G;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Logfile)) {
            return false;
        }
        Logfile logfile = (Logfile) other;
        if (this.indoor != logfile.indoor) {
            return false;
        }
        if (this.dual != logfile.dual) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, logfile.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.floorplan, logfile.floorplan)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.floorplan_database, logfile.floorplan_database)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, logfile.date)) {
            return false;
        }
        if (this.uploaded != logfile.uploaded) {
            return false;
        }
        if (this.noUnknown != logfile.noUnknown) {
            return false;
        }
        if (this.noGsm != logfile.noGsm) {
            return false;
        }
        if (this.noWcdma != logfile.noWcdma) {
            return false;
        }
        if (this.noLte != logfile.noLte) {
            return false;
        }
        return this.no5G == logfile.no5G;
    }

    // The names the KML export and the logfile details read these values under. The four counts
    // follow the details bar chart's categories N/A, GSM, WCDMA, LTE.
    public final boolean isDualSim() {
        return this.dual;
    }

    public final String getNote() {
        return this.name;
    }

    public final void setNote(String note) {
        // Delegates instead of assigning the field, so the null check in setName also guards
        // notes.
        setName(note);
    }

    public final Uri getUri() {
        return this.floorplan;
    }

    public final int getPoorCount() {
        // Returns noUnknown under this name. getFairCount, getGoodCount and getExcellentCount
        // below likewise return noGsm, noWcdma and noLte, while no5G has no such alias.
        return this.noUnknown;
    }

    public final int getFairCount() {
        return this.noGsm;
    }

    public final int getGoodCount() {
        return this.noWcdma;
    }

    public final int getExcellentCount() {
        return this.noLte;
    }

    // The names the logfile details read these under: an uploaded logfile is locked, and an indoor
    // logfile has its floor plan image.
    public final boolean getLocked() {
        return this.uploaded;
    }

    public final boolean getHasImage() {
        return this.indoor;
    }
}
