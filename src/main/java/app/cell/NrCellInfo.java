package app.cell;

import android.os.Parcel;

/** NR (5G standalone) serving cell. */
public class NrCellInfo extends CellInfoParcel {
    private int[] bands = new int[0];
    private int csiRsrp = Integer.MAX_VALUE;
    private int csiRsrq = Integer.MAX_VALUE;
    private int csiSinr = Integer.MAX_VALUE;
    private long nci = Long.MAX_VALUE;
    private int nrarfcn = Integer.MAX_VALUE;
    private int pci = Integer.MAX_VALUE;
    private int ssRsrp = Integer.MAX_VALUE;
    private int ssRsrq = Integer.MAX_VALUE;
    private int ssSinr = Integer.MAX_VALUE;
    private int tac = Integer.MAX_VALUE;

    public NrCellInfo() {
    }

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
    public int[] k() {
        return bands;
    }

    /** CSI-RSRP. */
    public int l() {
        return csiRsrp;
    }

    /** CSI-RSRQ. */
    public int m() {
        return csiRsrq;
    }

    /** CSI-SINR. */
    public int n() {
        return csiSinr;
    }

    /** NR cell identity. */
    public long o() {
        return nci;
    }

    /** NR-ARFCN. */
    public int p() {
        return nrarfcn;
    }

    /** PCI. */
    public int q() {
        return pci;
    }

    /** SS-RSRP. */
    public int r() {
        return ssRsrp;
    }

    /** SS-RSRQ. */
    public int s() {
        return ssRsrq;
    }

    /** SS-SINR. */
    public int t() {
        return ssSinr;
    }

    /** TAC. */
    public int u() {
        return tac;
    }

    public void v(int[] bands) {
        this.bands = bands;
    }

    public void w(int csiRsrp) {
        this.csiRsrp = csiRsrp;
    }

    public void x(int csiRsrq) {
        this.csiRsrq = csiRsrq;
    }

    public void y(int csiSinr) {
        this.csiSinr = csiSinr;
    }

    public void z(long nci) {
        this.nci = nci;
    }

    public void A(int nrarfcn) {
        this.nrarfcn = nrarfcn;
    }

    public void B(int pci) {
        this.pci = pci;
    }

    public void C(int ssRsrp) {
        this.ssRsrp = ssRsrp;
    }

    public void D(int ssRsrq) {
        this.ssRsrq = ssRsrq;
    }

    public void E(int ssSinr) {
        this.ssSinr = ssSinr;
    }

    public void F(int tac) {
        this.tac = tac;
    }

    // The names the neighbour list reads: the serving signal, the cell identity and the
    // secondary value.
    public int getValue() {
        return ssRsrp;
    }

    public long getLabel() {
        return nci;
    }

    public int getSignal() {
        return ssRsrq;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
