/*
 * Holds one neighbor-cell entry: a system string, a serving flag, a cell ID string and ten int
 * radio values. Only the two strings are null-checked; the ints are kept as passed. equals,
 * hashCode and toString cover the thirteen constructor values and leave out the two Long IDs.
 * Those IDs start null and change only through their setters.
 */
package app.logfile2;

import kotlin.jvm.internal.Intrinsics;

public final class DualNeighbor {
    //-----Neighbor Cell-----
    private Long rowId;
    /**
     * rowId above and remoteId are outside equals and hashCode, so entries that differ only in IDs
     * are equal, and setting an ID never changes an entry's hash.
     */
    private Long remoteId;
    private String system;
    /**
     * Compared and hashed like the other values, so the same cell listed once as serving and once
     * not gives two unequal entries.
     */
    private boolean serving;
    private String cellId;
    private int bsic;
    private int bcch;
    private int rssi;
    private int psc;
    private int uarfcn;
    private int rscp;
    private int pci;
    private int earfcn;
    private int rsrp;
    private int rsrq;

    /**
     * The lowercase parameter cellid goes into the field cellId, and toString prints it under the
     * label cellid.
     */
    public DualNeighbor(String system, boolean serving, String cellid, int bsic, int bcch, int rssi, int psc, int uarfcn, int rscp, int pci, int earfcn, int rsrp, int rsrq) {
        Intrinsics.checkNotNullParameter(system, "system");
        Intrinsics.checkNotNullParameter(cellid, "cellid");
        this.system = system;
        this.serving = serving;
        this.cellId = cellid;
        this.bsic = bsic;
        this.bcch = bcch;
        this.rssi = rssi;
        this.psc = psc;
        this.uarfcn = uarfcn;
        this.rscp = rscp;
        this.pci = pci;
        this.earfcn = earfcn;
        this.rsrp = rsrp;
        this.rsrq = rsrq;
    }

    public final int getBcch() {
        return this.bcch;
    }

    public final int getBsic() {
        return this.bsic;
    }

    public final String getCellId() {
        return this.cellId;
    }

    public final int getEarfcn() {
        return this.earfcn;
    }

    public final Long getRemoteId() {
        return this.remoteId;
    }

    public final Long getRowId() {
        return this.rowId;
    }

    public final int getPci() {
        return this.pci;
    }

    public final int getPsc() {
        return this.psc;
    }

    public final int getRscp() {
        return this.rscp;
    }

    public final int getRsrp() {
        return this.rsrp;
    }

    public final int getRsrq() {
        return this.rsrq;
    }

    public final int getRssi() {
        return this.rssi;
    }

    public final boolean getServing() {
        return this.serving;
    }

    public final String getSystem() {
        return this.system;
    }

    public final int getUarfcn() {
        return this.uarfcn;
    }

    public final void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }

    public final void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    @Override
    public String toString() {
        return "DualNeighbor(system=" + this.system + ", serving=" + this.serving + ", cellid=" + this.cellId + ", bsic=" + this.bsic + ", bcch=" + this.bcch + ", rssi=" + this.rssi + ", psc=" + this.psc + ", uarfcn=" + this.uarfcn + ", rscp=" + this.rscp + ", pci=" + this.pci + ", earfcn=" + this.earfcn + ", rsrp=" + this.rsrp + ", rsrq=" + this.rsrq + ')';
    }

    @Override
    public int hashCode() {
        // Folds the thirteen values with multiplier 31 in declaration order. Boolean.hashCode
        // gives 1231 for true and 1237 for false, so toggling serving alone changes the hash.
        return (((((((((((((((((((((((this.system.hashCode() * 31) + Boolean.hashCode(this.serving)) * 31) + this.cellId.hashCode()) * 31) + this.bsic) * 31) + this.bcch) * 31) + this.rssi) * 31) + this.psc) * 31) + this.uarfcn) * 31) + this.rscp) * 31) + this.pci) * 31) + this.earfcn) * 31) + this.rsrp) * 31) + this.rsrq;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DualNeighbor)) {
            return false;
        }
        DualNeighbor dualNeighbor = (DualNeighbor) other;
        if (!Intrinsics.areEqual(this.system, dualNeighbor.system)) {
            return false;
        }
        // The int and boolean fields are compared with !=, and the first mismatch returns false
        // without checking the rest.
        if (this.serving != dualNeighbor.serving) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cellId, dualNeighbor.cellId)) {
            return false;
        }
        if (this.bsic != dualNeighbor.bsic) {
            return false;
        }
        if (this.bcch != dualNeighbor.bcch) {
            return false;
        }
        if (this.rssi != dualNeighbor.rssi) {
            return false;
        }
        if (this.psc != dualNeighbor.psc) {
            return false;
        }
        if (this.uarfcn != dualNeighbor.uarfcn) {
            return false;
        }
        if (this.rscp != dualNeighbor.rscp) {
            return false;
        }
        if (this.pci != dualNeighbor.pci) {
            return false;
        }
        if (this.earfcn != dualNeighbor.earfcn) {
            return false;
        }
        if (this.rsrp != dualNeighbor.rsrp) {
            return false;
        }
        return this.rsrq == dualNeighbor.rsrq;
    }
}
