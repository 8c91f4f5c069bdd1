/*
 * Carries the technology-neutral part of a serving cell through a Parcel: four strings that each
 * default to "-". Subclasses call super(in) first and super.writeToParcel first, so these strings
 * always lead the parcel and the subclass fields follow in one shared order. A plain instance
 * written and read back keeps its defaults.
 */
package app.cell;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Serving-cell values of one SIM that CellInfoService broadcasts as "sim1parcel" and "sim2parcel".
 * This base holds the values every technology has; a plain instance stands for "no serving cell".
 * Text values that are not known read "-"; numbers in the subclasses read Integer.MAX_VALUE.
 */
public class CellInfoParcel implements Parcelable {
    private String mcc = "-";
    private String mnc = "-";
    private String networkTypeName = "-";
    private String generation = "-";

    public CellInfoParcel() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering either side
     * shifts every later field, a subclass's included.
     */
    protected CellInfoParcel(Parcel in) {
        mcc = in.readString();
        mnc = in.readString();
        networkTypeName = in.readString();
        generation = in.readString();
    }

    /** Mobile country code. */
    public String getMcc() {
        return mcc;
    }

    /** Mobile network code, at least two digits. */
    public String getMnc() {
        return mnc;
    }

    /** Network type name, e.g. "LTE", "HSPA+" or "5G NSA". */
    public String getNetworkTypeName() {
        return networkTypeName;
    }

    /** Generation: "2G", "3G", "4G" or "5G". */
    public String getGeneration() {
        return generation;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setNetworkTypeName(String networkTypeName) {
        this.networkTypeName = networkTypeName;
    }

    public void setGeneration(String generation) {
        this.generation = generation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mcc);
        dest.writeString(mnc);
        dest.writeString(networkTypeName);
        dest.writeString(generation);
    }

    /**
     * Rebuilds a base instance only; each subclass declares its own CREATOR so its extra fields
     * are read back.
     */
    public static final Creator<CellInfoParcel> CREATOR = new Creator<CellInfoParcel>() {
        @Override
        public CellInfoParcel createFromParcel(Parcel in) {
            return new CellInfoParcel(in);
        }

        @Override
        public CellInfoParcel[] newArray(int size) {
            return new CellInfoParcel[size];
        }
    };
}
