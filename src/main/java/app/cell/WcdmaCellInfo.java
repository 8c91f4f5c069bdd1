/*
 * Carries a WCDMA serving cell's identity, channel and signal values through a Parcel. They are
 * appended after the base strings in one fixed order that writeToParcel and the Parcel constructor
 * share. Unknown numbers stay Integer.MAX_VALUE and the hex id "-". RSCP is kept twice, from the
 * cell info and from the signal strength listener, and the aliases give the neighbour list the
 * first as its new API value and the second as its old.
 */
package app.cell;

import android.os.Parcel;

/** WCDMA (3G) serving cell. */
public class WcdmaCellInfo extends CellInfoParcel {
    private int cellId = Integer.MAX_VALUE;
    private String hexCellId = "-";
    private int lac = Integer.MAX_VALUE;
    private int psc = Integer.MAX_VALUE;
    private int rnc = Integer.MAX_VALUE;
    private int rscp = Integer.MAX_VALUE;
    private int listenerRscp = Integer.MAX_VALUE;
    private int uarfcn = Integer.MAX_VALUE;

    public WcdmaCellInfo() {
    }

    /**
     * Reads in exactly the writeToParcel order, after super(in) has taken the base strings.
     */
    protected WcdmaCellInfo(Parcel in) {
        super(in);
        cellId = in.readInt();
        hexCellId = in.readString();
        lac = in.readInt();
        psc = in.readInt();
        rnc = in.readInt();
        rscp = in.readInt();
        listenerRscp = in.readInt();
        uarfcn = in.readInt();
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

    /** Primary scrambling code. */
    public int getPsc() {
        return psc;
    }

    /** RNC id (cell id bits 16 to 27). */
    public int getRnc() {
        return rnc;
    }

    /** RSCP in dBm from the cell info. */
    public int getRscp() {
        return rscp;
    }

    /** RSCP in dBm from the signal strength listener. */
    public int getListenerRscp() {
        return listenerRscp;
    }

    /** UARFCN. */
    public int getUarfcn() {
        return uarfcn;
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

    public void setPsc(int psc) {
        this.psc = psc;
    }

    public void setRnc(int rnc) {
        this.rnc = rnc;
    }

    public void setRscp(int rscp) {
        this.rscp = rscp;
    }

    public void setListenerRscp(int listenerRscp) {
        this.listenerRscp = listenerRscp;
    }

    public void setUarfcn(int uarfcn) {
        this.uarfcn = uarfcn;
    }

    // The names the neighbour list reads.
    public int getDecCellId() {
        return cellId;
    }

    /**
     * Returns the same psc field as getPsc, under the name the neighbour list reads.
     */
    public int getPscCode() {
        return psc;
    }

    /**
     * Cell-info RSCP as the new API value, listener RSCP as the old; either stays
     * Integer.MAX_VALUE until set.
     */
    public int getNewApiValue() {
        return rscp;
    }

    public int getOldApiValue() {
        return listenerRscp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base strings first, to match super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(cellId);
        dest.writeString(hexCellId);
        dest.writeInt(lac);
        dest.writeInt(psc);
        dest.writeInt(rnc);
        dest.writeInt(rscp);
        dest.writeInt(listenerRscp);
        dest.writeInt(uarfcn);
    }

    /**
     * Own CREATOR so parcels written here come back as WcdmaCellInfo with every field.
     */
    public static final Creator<WcdmaCellInfo> CREATOR = new Creator<WcdmaCellInfo>() {
        @Override
        public WcdmaCellInfo createFromParcel(Parcel in) {
            return new WcdmaCellInfo(in);
        }

        @Override
        public WcdmaCellInfo[] newArray(int size) {
            return new WcdmaCellInfo[size];
        }
    };
}
