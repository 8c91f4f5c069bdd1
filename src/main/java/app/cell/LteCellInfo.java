/*
 * Carries an LTE serving cell and, on an NSA connection, NR signal values alongside it. Identity,
 * channel and signal fields are written after the base strings and read back in the same order by
 * the Parcel constructor. Signal values come from two sources, the cell info and the signal
 * strength listener. Unknown numbers stay Integer.MAX_VALUE, unknown id strings "-" and unknown
 * bands an empty array. The neighbour-list aliases pair the cell-info and listener readings as new
 * and old API values.
 */
package app.cell;

import android.os.Parcel;

/** LTE (4G) serving cell; with NR signal values on an NSA (5G NSA) connection. */
public class LteCellInfo extends CellInfoParcel {
    /**
     * Defaults to an empty array, not null; a null passed to setBands is written with length -1
     * and read back as null rather than empty.
     */
    private int[] bands = new int[0];
    private int bandwidth = Integer.MAX_VALUE;
    /**
     * Held as text, unlike the int ids of GSM and WCDMA, so getDecCellId returns a String here.
     */
    private String cellId = "-";
    private String hexCellId = "-";
    private int cqi = Integer.MAX_VALUE;
    private int earfcn = Integer.MAX_VALUE;
    /**
     * The three NR values stay Integer.MAX_VALUE unless set, as on a plain LTE connection.
     */
    private int nrSsRsrp = Integer.MAX_VALUE;
    private int nrSsRsrq = Integer.MAX_VALUE;
    private int nrSsSinr = Integer.MAX_VALUE;
    private int pci = Integer.MAX_VALUE;
    private int rsrp = Integer.MAX_VALUE;
    private int listenerRsrp = Integer.MAX_VALUE;
    private int rsrq = Integer.MAX_VALUE;
    private int listenerRsrq = Integer.MAX_VALUE;
    private int rssnr = Integer.MAX_VALUE;
    private int timingAdvance = Integer.MAX_VALUE;
    private int tac = Integer.MAX_VALUE;

    public LteCellInfo() {
    }

    /**
     * Fields are read in exactly the writeToParcel order; bands comes first as a length-prefixed
     * array, so a mismatch there misplaces every later int.
     */
    protected LteCellInfo(Parcel in) {
        super(in);
        bands = in.createIntArray();
        bandwidth = in.readInt();
        cellId = in.readString();
        hexCellId = in.readString();
        cqi = in.readInt();
        earfcn = in.readInt();
        nrSsRsrp = in.readInt();
        nrSsRsrq = in.readInt();
        nrSsSinr = in.readInt();
        pci = in.readInt();
        rsrp = in.readInt();
        listenerRsrp = in.readInt();
        rsrq = in.readInt();
        listenerRsrq = in.readInt();
        rssnr = in.readInt();
        timingAdvance = in.readInt();
        tac = in.readInt();
    }

    /** Bands, empty when unknown. */
    public int[] getBands() {
        return bands;
    }

    /** Bandwidth in kHz. */
    public int getBandwidth() {
        return bandwidth;
    }

    /** Cell id as "eNB-sector", decimal. */
    public String getCellId() {
        return cellId;
    }

    /** Cell id as "eNB-sector", eNB in hex. */
    public String getHexCellId() {
        return hexCellId;
    }

    /** EARFCN. */
    public int getEarfcn() {
        return earfcn;
    }

    /** NR SS-RSRP (5G NSA). */
    public int getNrSsRsrp() {
        return nrSsRsrp;
    }

    /** NR SS-RSRQ (5G NSA). */
    public int getNrSsRsrq() {
        return nrSsRsrq;
    }

    /** NR SS-SINR (5G NSA). */
    public int getNrSsSinr() {
        return nrSsSinr;
    }

    /** PCI. */
    public int getPci() {
        return pci;
    }

    /** RSRP from the cell info. */
    public int getRsrp() {
        return rsrp;
    }

    /** RSRP from the signal strength listener. */
    public int getListenerRsrp() {
        return listenerRsrp;
    }

    /** RSRQ from the cell info. */
    public int getRsrq() {
        return rsrq;
    }

    /** RSRQ from the signal strength listener. */
    public int getListenerRsrq() {
        return listenerRsrq;
    }

    /** RSSNR. */
    public int getRssnr() {
        return rssnr;
    }

    /** TAC. */
    public int getTac() {
        return tac;
    }

    public void setBands(int[] bands) {
        this.bands = bands;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public void setHexCellId(String hexCellId) {
        this.hexCellId = hexCellId;
    }

    public void setCqi(int cqi) {
        this.cqi = cqi;
    }

    public void setEarfcn(int earfcn) {
        this.earfcn = earfcn;
    }

    public void setNrSsRsrp(int nrSsRsrp) {
        this.nrSsRsrp = nrSsRsrp;
    }

    public void setNrSsRsrq(int nrSsRsrq) {
        this.nrSsRsrq = nrSsRsrq;
    }

    public void setNrSsSinr(int nrSsSinr) {
        this.nrSsSinr = nrSsSinr;
    }

    public void setPci(int pci) {
        this.pci = pci;
    }

    public void setRsrp(int rsrp) {
        this.rsrp = rsrp;
    }

    public void setListenerRsrp(int listenerRsrp) {
        this.listenerRsrp = listenerRsrp;
    }

    public void setRsrq(int rsrq) {
        this.rsrq = rsrq;
    }

    public void setListenerRsrq(int listenerRsrq) {
        this.listenerRsrq = listenerRsrq;
    }

    public void setRssnr(int rssnr) {
        this.rssnr = rssnr;
    }

    public void setTimingAdvance(int timingAdvance) {
        this.timingAdvance = timingAdvance;
    }

    public void setTac(int tac) {
        this.tac = tac;
    }

    // The names the neighbour list reads.
    public String getDecCellId() {
        return cellId;
    }

    /**
     * Cell-info RSRP is the new API value and listener RSRP the old; the secondary pair below does
     * the same for RSRQ.
     */
    public int getNewApiValue() {
        return rsrp;
    }

    public int getOldApiValue() {
        return listenerRsrp;
    }

    public int getNewApiSecondary() {
        return rsrq;
    }

    public int getOldApiSecondary() {
        return listenerRsrq;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base strings first, to match super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeIntArray(bands);
        dest.writeInt(bandwidth);
        dest.writeString(cellId);
        dest.writeString(hexCellId);
        dest.writeInt(cqi);
        dest.writeInt(earfcn);
        dest.writeInt(nrSsRsrp);
        dest.writeInt(nrSsRsrq);
        dest.writeInt(nrSsSinr);
        dest.writeInt(pci);
        dest.writeInt(rsrp);
        dest.writeInt(listenerRsrp);
        dest.writeInt(rsrq);
        dest.writeInt(listenerRsrq);
        dest.writeInt(rssnr);
        dest.writeInt(timingAdvance);
        dest.writeInt(tac);
    }

    /**
     * Needed so a parcel written here is rebuilt as LteCellInfo with all its fields rather than as
     * the base.
     */
    public static final Creator<LteCellInfo> CREATOR = new Creator<LteCellInfo>() {
        @Override
        public LteCellInfo createFromParcel(Parcel in) {
            return new LteCellInfo(in);
        }

        @Override
        public LteCellInfo[] newArray(int size) {
            return new LteCellInfo[size];
        }
    };
}
