/*
 * Carries a GSM serving cell through a Parcel, its fields appended after the base strings in one
 * order that writeToParcel and the Parcel constructor share. Unset numbers stay Integer.MAX_VALUE
 * and the hex id "-". RSSI is kept twice, from the cell info and from the signal strength
 * listener.
 */
package app.cell;

import android.os.Parcel;

/** GSM (2G) serving cell. */
public class GsmCellInfo extends CellInfoParcel {
    private int arfcn = Integer.MAX_VALUE;
    private int bsic = Integer.MAX_VALUE;
    private int cellId = Integer.MAX_VALUE;
    private String hexCellId = "-";
    private int lac = Integer.MAX_VALUE;
    private int rssi = Integer.MAX_VALUE;
    private int listenerRssi = Integer.MAX_VALUE;

    public GsmCellInfo() {
    }

    /**
     * Must read the fields in the order writeToParcel writes them, after the base strings that
     * super(in) consumes.
     */
    protected GsmCellInfo(Parcel in) {
        super(in);
        arfcn = in.readInt();
        bsic = in.readInt();
        cellId = in.readInt();
        hexCellId = in.readString();
        lac = in.readInt();
        rssi = in.readInt();
        listenerRssi = in.readInt();
    }

    /** ARFCN. */
    public int getArfcn() {
        return arfcn;
    }

    /** BSIC. */
    public int getBsic() {
        return bsic;
    }

    /** Cell id, low 16 bits. */
    public int getCellId() {
        return cellId;
    }

    /** Cell id in hex. */
    public String getHexCellId() {
        return hexCellId;
    }

    /** LAC. */
    public int getLac() {
        return lac;
    }

    /** RSSI in dBm from the cell info. */
    public int getRssi() {
        return rssi;
    }

    /** RSSI in dBm from the signal strength listener. */
    public int getListenerRssi() {
        return listenerRssi;
    }

    public void setArfcn(int arfcn) {
        this.arfcn = arfcn;
    }

    public void setBsic(int bsic) {
        this.bsic = bsic;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public void setHexCellId(String hexCellId) {
        this.hexCellId = hexCellId;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setListenerRssi(int listenerRssi) {
        this.listenerRssi = listenerRssi;
    }

    // The names the neighbour list reads.
    public int getDecCellId() {
        // Same field as getCellId, so setCellId changes both.
        return cellId;
    }

    /**
     * The neighbour list sees the cell-info RSSI as the new API value and the listener RSSI as the
     * old; either stays Integer.MAX_VALUE until set.
     */
    public int getNewApiValue() {
        return rssi;
    }

    public int getOldApiValue() {
        return listenerRssi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base strings go first so that the Parcel constructor can pass the same parcel to
        // super(in) before reading its own fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(arfcn);
        dest.writeInt(bsic);
        dest.writeInt(cellId);
        dest.writeString(hexCellId);
        dest.writeInt(lac);
        dest.writeInt(rssi);
        dest.writeInt(listenerRssi);
    }

    /**
     * Needed so a parcel written here comes back as GsmCellInfo; the base CREATOR would stop after
     * the four strings.
     */
    public static final Creator<GsmCellInfo> CREATOR = new Creator<GsmCellInfo>() {
        @Override
        public GsmCellInfo createFromParcel(Parcel in) {
            return new GsmCellInfo(in);
        }

        @Override
        public GsmCellInfo[] newArray(int size) {
            return new GsmCellInfo[size];
        }
    };
}
