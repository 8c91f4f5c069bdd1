/*
 * Carries a standalone NR serving cell through a Parcel, appended after the base strings in one
 * order shared by writeToParcel and the Parcel constructor. Unknown numbers stay at their type's
 * maximum and unknown bands an empty array. Its cell identity is a long, and it has no
 * neighbour-list aliases.
 */
package app.cell;

import android.os.Parcel;

/** NR (5G standalone) serving cell. */
public class NrCellInfo extends CellInfoParcel {
    /**
     * Empty by default; a null set through setBands is written with length -1 and read back as
     * null, not empty.
     */
    private int[] bands = new int[0];
    private int csiRsrp = Integer.MAX_VALUE;
    private int csiRsrq = Integer.MAX_VALUE;
    private int csiSinr = Integer.MAX_VALUE;
    /**
     * As a long, its unknown value is Long.MAX_VALUE, so comparing it with Integer.MAX_VALUE never
     * matches.
     */
    private long nci = Long.MAX_VALUE;
    private int nrarfcn = Integer.MAX_VALUE;
    private int pci = Integer.MAX_VALUE;
    private int ssRsrp = Integer.MAX_VALUE;
    private int ssRsrq = Integer.MAX_VALUE;
    private int ssSinr = Integer.MAX_VALUE;
    private int tac = Integer.MAX_VALUE;

    public NrCellInfo() {
    }

    /**
     * Reads in exactly the writeToParcel order; the single readLong must stay in nci's slot, since
     * it takes eight bytes where each int takes four.
     */
    protected NrCellInfo(Parcel in) {
        super(in);
        bands = in.createIntArray();
        csiRsrp = in.readInt();
        csiRsrq = in.readInt();
        csiSinr = in.readInt();
        nci = in.readLong();
        nrarfcn = in.readInt();
        pci = in.readInt();
        ssRsrp = in.readInt();
        ssRsrq = in.readInt();
        ssSinr = in.readInt();
        tac = in.readInt();
    }

    /** Bands, empty when unknown. */
    public int[] getBands() {
        return bands;
    }

    /** CSI-RSRP. */
    public int getCsiRsrp() {
        return csiRsrp;
    }

    /** CSI-RSRQ. */
    public int getCsiRsrq() {
        return csiRsrq;
    }

    /** CSI-SINR. */
    public int getCsiSinr() {
        return csiSinr;
    }

    /** NR cell identity. */
    public long getNci() {
        return nci;
    }

    /** NR-ARFCN. */
    public int getNrarfcn() {
        return nrarfcn;
    }

    /** PCI. */
    public int getPci() {
        return pci;
    }

    /** SS-RSRP. */
    public int getSsRsrp() {
        return ssRsrp;
    }

    /** SS-RSRQ. */
    public int getSsRsrq() {
        return ssRsrq;
    }

    /** SS-SINR. */
    public int getSsSinr() {
        return ssSinr;
    }

    /** TAC. */
    public int getTac() {
        return tac;
    }

    public void setBands(int[] bands) {
        this.bands = bands;
    }

    public void setCsiRsrp(int csiRsrp) {
        this.csiRsrp = csiRsrp;
    }

    public void setCsiRsrq(int csiRsrq) {
        this.csiRsrq = csiRsrq;
    }

    public void setCsiSinr(int csiSinr) {
        this.csiSinr = csiSinr;
    }

    public void setNci(long nci) {
        this.nci = nci;
    }

    public void setNrarfcn(int nrarfcn) {
        this.nrarfcn = nrarfcn;
    }

    public void setPci(int pci) {
        this.pci = pci;
    }

    public void setSsRsrp(int ssRsrp) {
        this.ssRsrp = ssRsrp;
    }

    public void setSsRsrq(int ssRsrq) {
        this.ssRsrq = ssRsrq;
    }

    public void setSsSinr(int ssSinr) {
        this.ssSinr = ssSinr;
    }

    public void setTac(int tac) {
        this.tac = tac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base strings first, to match super(in).
        super.writeToParcel(dest, flags);
        dest.writeIntArray(bands);
        dest.writeInt(csiRsrp);
        dest.writeInt(csiRsrq);
        dest.writeInt(csiSinr);
        dest.writeLong(nci);
        dest.writeInt(nrarfcn);
        dest.writeInt(pci);
        dest.writeInt(ssRsrp);
        dest.writeInt(ssRsrq);
        dest.writeInt(ssSinr);
        dest.writeInt(tac);
    }

    /**
     * Own CREATOR so the NR fields are read back; the base CREATOR would leave them unread.
     */
    public static final Creator<NrCellInfo> CREATOR = new Creator<NrCellInfo>() {
        @Override
        public NrCellInfo createFromParcel(Parcel in) {
            return new NrCellInfo(in);
        }

        @Override
        public NrCellInfo[] newArray(int size) {
            return new NrCellInfo[size];
        }
    };
}
