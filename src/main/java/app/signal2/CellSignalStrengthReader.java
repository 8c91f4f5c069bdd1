/*
 * Turns an Android SignalStrength snapshot into radio readings for one generation label: "2G",
 * "3G", "4G" or "5G". The constructor does all the work, and the readings are fixed after it
 * returns. It first asks the platform's per-cell strength list on newer API levels. For 3G and 4G
 * it then tries hidden fields looked up by name through ReflectiveFieldReader, and finally fixed
 * token positions in the object's toString() text. Each candidate must pass a range check before
 * it is stored, so every reading getter returns either a filtered value or Integer.MAX_VALUE.
 */
package app.signal2;

import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;

import app.logfile.ReflectiveFieldReader;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;

/**
 * Holds only the readings for the requested generation; fields that belong to other generations
 * keep their Integer.MAX_VALUE default.
 */
public final class CellSignalStrengthReader {
    /**
     * Kept exactly as passed in and returned by getSignalStrength; the constructor reads it and
     * does not store its parsed text.
     */
    private final SignalStrength signalStrength;
    private boolean valid;
    /**
     * Integer.MAX_VALUE marks every reading as not available. The constructor overwrites a field
     * only when a value passes its range check, so a missing or rejected value leaves the marker
     * in place.
     */
    private int rssi = Integer.MAX_VALUE;
    private int bitErrorRate = Integer.MAX_VALUE;
    private int wcdmaRscp = Integer.MAX_VALUE;
    private int wcdmaEcNo = Integer.MAX_VALUE;
    private int lteRssi = Integer.MAX_VALUE;
    private int lteRsrp = Integer.MAX_VALUE;
    private int lteRsrq = Integer.MAX_VALUE;
    private int lteRssnr = Integer.MAX_VALUE;
    private int nrSsRsrp = Integer.MAX_VALUE;
    private int nrSsRsrq = Integer.MAX_VALUE;
    private int nrSsSinr = Integer.MAX_VALUE;
    private int nrCsiRsrp = Integer.MAX_VALUE;
    private int nrCsiRsrq = Integer.MAX_VALUE;
    private int nrCsiSinr = Integer.MAX_VALUE;

    /**
     * generation selects one branch; null or any label other than the four handled leaves every
     * reading at Integer.MAX_VALUE. A null signalStrength makes the Kotlin intrinsic check throw.
     */
    public CellSignalStrengthReader(SignalStrength signalStrength, String generation) {
        Intrinsics.checkNotNullParameter(signalStrength, "signalStrength");
        this.signalStrength = signalStrength;
        if (generation == null) {
            return;
        }
        // The switch tests hashCode first and then equals, so another string with the same hash
        // cannot enter a branch; for example, "2G" hashes to 50*31+71 = 1621.
        switch (generation.hashCode()) {
            case 1621:
                if (generation.equals("2G")) {
                    Integer gsmRssi;
                    Integer gsmBitErrorRate;
                    // The per-cell list is read only from Android R on. On older releases both
                    // readings stay null, and this branch stores nothing because it has no other
                    // source.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        List<CellSignalStrength> cellSignalStrengths = signalStrength.getCellSignalStrengths();
                        Intrinsics.checkNotNullExpressionValue(cellSignalStrengths, "getCellSignalStrengths(...)");
                        // Only the first entry is inspected. An empty list gives null, which fails
                        // the instanceof test just as a cell of another technology does.
                        CellSignalStrength cellSignalStrength = CollectionsKt.firstOrNull(cellSignalStrengths);
                        if (cellSignalStrength instanceof CellSignalStrengthGsm) {
                            CellSignalStrengthGsm cellSignalStrengthGsm = (CellSignalStrengthGsm) cellSignalStrength;
                            gsmRssi = Integer.valueOf(cellSignalStrengthGsm.getRssi());
                            gsmBitErrorRate = Integer.valueOf(cellSignalStrengthGsm.getBitErrorRate());
                        } else {
                            gsmBitErrorRate = null;
                            gsmRssi = null;
                        }
                    } else {
                        gsmBitErrorRate = null;
                        gsmRssi = null;
                    }
                    // Negative values are dBm, 0..31 are ASU
                    if (gsmRssi != null && gsmRssi.intValue() < 0) {
                        this.rssi = gsmRssi.intValue();
                    } else if (gsmRssi != null && gsmRssi.intValue() <= 31) {
                        // ASU to dBm is 2*ASU - 113, so 0 gives -113, 15 gives -83 and 31 gives
                        // -51; values above 31 are not stored.
                        this.rssi = (gsmRssi.intValue() * 2) - 113;
                    }
                    // The bit error rate is kept only within 0..7 inclusive; any other value
                    // leaves the marker.
                    if (gsmBitErrorRate != null && new IntRange(0, 7).contains(gsmBitErrorRate)) {
                        this.bitErrorRate = gsmBitErrorRate.intValue();
                    }
                }
                return;
            case 1652:
                if (generation.equals("3G")) {
                    Integer ecNoValue;
                    Integer rscpValue;
                    // A boxed API value is never null, so once this path yields a value, every
                    // later source for that reading is skipped, even if the range check rejects
                    // the API value.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        List<CellSignalStrength> cellSignalStrengths = signalStrength.getCellSignalStrengths();
                        Intrinsics.checkNotNullExpressionValue(cellSignalStrengths, "getCellSignalStrengths(...)");
                        CellSignalStrength cellSignalStrength = CollectionsKt.firstOrNull(cellSignalStrengths);
                        if (cellSignalStrength instanceof CellSignalStrengthWcdma) {
                            CellSignalStrengthWcdma cellSignalStrengthWcdma = (CellSignalStrengthWcdma) cellSignalStrength;
                            rscpValue = Integer.valueOf(cellSignalStrengthWcdma.getDbm());
                            ecNoValue = Integer.valueOf(cellSignalStrengthWcdma.getEcNo());
                        } else {
                            ecNoValue = null;
                            rscpValue = null;
                        }
                    } else {
                        ecNoValue = null;
                        rscpValue = null;
                    }
                    // Values not available from the API are read from hidden fields, then parsed from toString()
                    if (rscpValue == null) {
                        // Runs only for a value the API path left null; the result may itself be
                        // null, which the text steps below test for.
                        rscpValue = ReflectiveFieldReader.getIntField("mWcdmaRscp", signalStrength);
                    }
                    if (ecNoValue == null) {
                        ecNoValue = ReflectiveFieldReader.getIntField("mWcdmaEcio", signalStrength);
                    }
                    // The text is split on single spaces into positional tokens, and every index
                    // below depends on that layout; consecutive spaces produce empty tokens that
                    // still take up positions.
                    String text = signalStrength.toString();
                    Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                    List<String> tokenList = StringsKt.split(text, new String[]{" "}, false, 0);
                    String[] tokens = tokenList.toArray(new String[0]);
                    if (rscpValue == null) {
                        // First layout: when tokens 1 and 2 equal the exact literals tested and
                        // token 15 is "gw|lte", RSCP is token 3. The length test comes first, so a
                        // short text goes to the else branch.
                        if (tokens.length > 15 && Intrinsics.areEqual(tokens[1], "0")
                                && Intrinsics.areEqual(tokens[2], "-2145384446")
                                && Intrinsics.areEqual(tokens[15], "gw|lte")) {
                            rscpValue = StringsKt.toIntOrNull(tokens[3]);
                        } else {
                            // Second layout: if token 1 parses into 1..31, it is treated as ASU
                            // and converted, so 20 gives 20*2-113 = -73. Otherwise, when there are
                            // at least 18 tokens, token 17 is taken only if it is negative.
                            IntRange asuRange = new IntRange(1, 31);
                            Integer asu = StringsKt.toIntOrNull(tokens[1]);
                            if (asu != null && asuRange.contains(asu)) {
                                Integer parsedAsu = StringsKt.toIntOrNull(tokens[1]);
                                rscpValue = (parsedAsu != null ? parsedAsu.intValue() : 0) * 2 - 113;
                            } else if (tokens.length > 17) {
                                Integer parsedRscp = StringsKt.toIntOrNull(tokens[17]);
                                if (parsedRscp != null && parsedRscp.intValue() < 0) {
                                    rscpValue = StringsKt.toIntOrNull(tokens[17]);
                                }
                            }
                        }
                    }
                    if (ecNoValue == null) {
                        // Ec/No uses the same first-layout test and takes token 4; otherwise it
                        // takes token 18 when that token exists and is negative.
                        if (tokens.length > 15 && Intrinsics.areEqual(tokens[1], "0")
                                && Intrinsics.areEqual(tokens[2], "-2145384446")
                                && Intrinsics.areEqual(tokens[15], "gw|lte")) {
                            ecNoValue = StringsKt.toIntOrNull(tokens[4]);
                        } else if (tokens.length > 18) {
                            Integer parsedEcNo = StringsKt.toIntOrNull(tokens[18]);
                            if (parsedEcNo != null && parsedEcNo.intValue() < 0) {
                                ecNoValue = StringsKt.toIntOrNull(tokens[18]);
                            }
                        }
                    }
                    // until(-140, 0) excludes its end, so RSCP must lie in -140..-1; both 0 and
                    // Integer.MAX_VALUE are dropped.
                    if (rscpValue != null && RangesKt.until(-140, 0).contains(rscpValue)) {
                        this.wcdmaRscp = rscpValue.intValue();
                    }
                    if (ecNoValue != null && new IntRange(-100, 100).contains(ecNoValue)) {
                        this.wcdmaEcNo = ecNoValue.intValue();
                    }
                }
                return;
            case 1683:
                if (generation.equals("4G")) {
                    Integer rssiValue;
                    Integer rsrpValue;
                    Integer rsrqValue;
                    Integer rssnrValue;
                    // LTE reads the API from Android Q on, one level lower than the 2G and 3G
                    // branches.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        List<CellSignalStrength> cellSignalStrengths = signalStrength.getCellSignalStrengths();
                        Intrinsics.checkNotNullExpressionValue(cellSignalStrengths, "getCellSignalStrengths(...)");
                        CellSignalStrength cellSignalStrength = CollectionsKt.firstOrNull(cellSignalStrengths);
                        if (cellSignalStrength instanceof CellSignalStrengthLte) {
                            CellSignalStrengthLte cellSignalStrengthLte = (CellSignalStrengthLte) cellSignalStrength;
                            rssiValue = Integer.valueOf(cellSignalStrengthLte.getRssi());
                            rsrpValue = Integer.valueOf(cellSignalStrengthLte.getRsrp());
                            rsrqValue = Integer.valueOf(cellSignalStrengthLte.getRsrq());
                            rssnrValue = Integer.valueOf(cellSignalStrengthLte.getRssnr());
                        } else {
                            rsrpValue = null;
                            rsrqValue = null;
                            rssnrValue = null;
                            rssiValue = null;
                        }
                    } else {
                        rsrpValue = null;
                        rsrqValue = null;
                        rssnrValue = null;
                        rssiValue = null;
                    }
                    // Values not available from the API are read from hidden fields, then parsed from toString()
                    if (rssiValue == null) {
                        rssiValue = ReflectiveFieldReader.getIntField("mLteSignalStrength", signalStrength);
                        // The hidden field holds ASU, like the text form's token read below.
                        if (rssiValue != null) {
                            // This puts the field on the dBm scale that the final range check
                            // expects; for example, ASU 31 becomes 31*2-113 = -51.
                            rssiValue = Integer.valueOf(rssiValue.intValue() * 2 - 113);
                        }
                    }
                    // The RSRP, RSRQ and RSSNR fields are used as read, with no conversion.
                    if (rsrpValue == null) {
                        rsrpValue = ReflectiveFieldReader.getIntField("mLteRsrp", signalStrength);
                    }
                    if (rsrqValue == null) {
                        rsrqValue = ReflectiveFieldReader.getIntField("mLteRsrq", signalStrength);
                    }
                    if (rssnrValue == null) {
                        rssnrValue = ReflectiveFieldReader.getIntField("mLteRssnr", signalStrength);
                    }
                    String text = signalStrength.toString();
                    Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                    List<String> tokenList = StringsKt.split(text, new String[]{" "}, false, 0);
                    String[] tokens = tokenList.toArray(new String[0]);
                    if (rssiValue == null) {
                        // The position of the "gsm|lte" marker picks the layout. With the marker
                        // at token 13, the LTE values start at token 8; with it at token 15, they
                        // start at token 9. In both layouts the order is RSSI as ASU, then RSRP,
                        // RSRQ and RSSNR.
                        if (tokens.length > 13 && Intrinsics.areEqual(tokens[13], "gsm|lte")) {
                            Integer asu = StringsKt.toIntOrNull(tokens[8]);
                            rssiValue = Integer.valueOf((asu != null ? asu.intValue() : 0) * 2 - 113);
                        } else if (tokens.length > 15 && Intrinsics.areEqual(tokens[15], "gsm|lte")) {
                            Integer asu = StringsKt.toIntOrNull(tokens[9]);
                            rssiValue = Integer.valueOf((asu != null ? asu.intValue() : 0) * 2 - 113);
                        }
                    }
                    // Each reading takes its text value only when both the API and reflection left
                    // it null.
                    if (rsrpValue == null) {
                        if (tokens.length > 13 && Intrinsics.areEqual(tokens[13], "gsm|lte")) {
                            rsrpValue = StringsKt.toIntOrNull(tokens[9]);
                        } else if (tokens.length > 15 && Intrinsics.areEqual(tokens[15], "gsm|lte")) {
                            rsrpValue = StringsKt.toIntOrNull(tokens[10]);
                        }
                    }
                    if (rsrqValue == null) {
                        if (tokens.length > 13 && Intrinsics.areEqual(tokens[13], "gsm|lte")) {
                            rsrqValue = StringsKt.toIntOrNull(tokens[10]);
                        } else if (tokens.length > 15 && Intrinsics.areEqual(tokens[15], "gsm|lte")) {
                            rsrqValue = StringsKt.toIntOrNull(tokens[11]);
                        }
                    }
                    if (rssnrValue == null) {
                        if (tokens.length > 13 && Intrinsics.areEqual(tokens[13], "gsm|lte")) {
                            rssnrValue = StringsKt.toIntOrNull(tokens[11]);
                        } else if (tokens.length > 15 && Intrinsics.areEqual(tokens[15], "gsm|lte")) {
                            rssnrValue = StringsKt.toIntOrNull(tokens[12]);
                        }
                    }
                    // RSSI and RSRP must lie in -140..-1 dBm, and RSRQ in -100..100 inclusive.
                    if (rssiValue != null && RangesKt.until(-140, 0).contains(rssiValue)) {
                        this.lteRssi = rssiValue.intValue();
                    }
                    if (rsrpValue != null && RangesKt.until(-140, 0).contains(rsrpValue)) {
                        this.lteRsrp = rsrpValue.intValue();
                    }
                    if (rsrqValue != null && new IntRange(-100, 100).contains(rsrqValue)) {
                        this.lteRsrq = rsrqValue.intValue();
                    }
                    // RSSNR up to 30 is kept as is, negatives included. Larger values are read as
                    // tenths: 125 becomes 12.5 and rounds to 13. Anything above 300,
                    // Integer.MAX_VALUE included, divides to more than 30 and is dropped.
                    if (rssnrValue != null) {
                        if (rssnrValue.intValue() <= 30) {
                            this.lteRssnr = rssnrValue.intValue();
                        } else if (rssnrValue.intValue() / 10.0f <= 30.0f) {
                            this.lteRssnr = MathKt.roundToInt(rssnrValue.intValue() / 10.0f);
                        }
                    }
                }
                return;
            case 1714:
                if (generation.equals("5G")) {
                    Integer ssRsrpValue;
                    Integer ssRsrqValue;
                    Integer ssSinrValue;
                    Integer csiRsrpValue;
                    Integer csiRsrqValue;
                    Integer csiSinrValue;
                    // 5G has only the API source. On releases before Q, or when the first entry is
                    // not NR, all six readings stay at the marker.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        List<CellSignalStrength> cellSignalStrengths = signalStrength.getCellSignalStrengths();
                        Intrinsics.checkNotNullExpressionValue(cellSignalStrengths, "getCellSignalStrengths(...)");
                        CellSignalStrength cellSignalStrength = CollectionsKt.firstOrNull(cellSignalStrengths);
                        if (cellSignalStrength instanceof CellSignalStrengthNr) {
                            CellSignalStrengthNr cellSignalStrengthNr = (CellSignalStrengthNr) cellSignalStrength;
                            ssRsrpValue = Integer.valueOf(cellSignalStrengthNr.getSsRsrp());
                            ssRsrqValue = Integer.valueOf(cellSignalStrengthNr.getSsRsrq());
                            ssSinrValue = Integer.valueOf(cellSignalStrengthNr.getSsSinr());
                            csiRsrpValue = Integer.valueOf(cellSignalStrengthNr.getCsiRsrp());
                            csiRsrqValue = Integer.valueOf(cellSignalStrengthNr.getCsiRsrq());
                            csiSinrValue = Integer.valueOf(cellSignalStrengthNr.getCsiSinr());
                        } else {
                            csiRsrqValue = null;
                            csiSinrValue = null;
                            csiRsrpValue = null;
                            ssRsrqValue = null;
                            ssSinrValue = null;
                            ssRsrpValue = null;
                        }
                    } else {
                        csiRsrqValue = null;
                        csiSinrValue = null;
                        csiRsrpValue = null;
                        ssRsrqValue = null;
                        ssSinrValue = null;
                        ssRsrpValue = null;
                    }
                    // SS and CSI values pass the same checks as LTE: power in -140..-1, quality in
                    // -100..100, and SINR under the tenths rule, so 255 becomes 25.5 and rounds to
                    // 26.
                    if (ssRsrpValue != null && RangesKt.until(-140, 0).contains(ssRsrpValue)) {
                        this.nrSsRsrp = ssRsrpValue.intValue();
                    }
                    if (ssRsrqValue != null && new IntRange(-100, 100).contains(ssRsrqValue)) {
                        this.nrSsRsrq = ssRsrqValue.intValue();
                    }
                    if (ssSinrValue != null) {
                        if (ssSinrValue.intValue() <= 30) {
                            this.nrSsSinr = ssSinrValue.intValue();
                        } else if (ssSinrValue.intValue() / 10.0f <= 30.0f) {
                            this.nrSsSinr = MathKt.roundToInt(ssSinrValue.intValue() / 10.0f);
                        }
                    }
                    if (csiRsrpValue != null && RangesKt.until(-140, 0).contains(csiRsrpValue)) {
                        this.nrCsiRsrp = csiRsrpValue.intValue();
                    }
                    if (csiRsrqValue != null && new IntRange(-100, 100).contains(csiRsrqValue)) {
                        this.nrCsiRsrq = csiRsrqValue.intValue();
                    }
                    if (csiSinrValue != null) {
                        if (csiSinrValue.intValue() <= 30) {
                            this.nrCsiSinr = csiSinrValue.intValue();
                        } else if (csiSinrValue.intValue() / 10.0f <= 30.0f) {
                            this.nrCsiSinr = MathKt.roundToInt(csiSinrValue.intValue() / 10.0f);
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Returns the same object that was given to the constructor.
     */
    public final SignalStrength getSignalStrength() {
        return this.signalStrength;
    }

    public final int getBitErrorRate() {
        return this.bitErrorRate;
    }

    /**
     * GSM RSSI in dBm after any ASU conversion, or Integer.MAX_VALUE.
     */
    public final int getRssi() {
        return this.rssi;
    }

    public final int getWcdmaRscp() {
        return this.wcdmaRscp;
    }

    public final int getWcdmaEcNo() {
        return this.wcdmaEcNo;
    }

    public final int getLteRssi() {
        return this.lteRssi;
    }

    public final int getLteRsrp() {
        return this.lteRsrp;
    }

    public final int getLteRsrq() {
        return this.lteRsrq;
    }

    /**
     * Whole decibels after the tenths rule, or Integer.MAX_VALUE.
     */
    public final int getLteRssnr() {
        return this.lteRssnr;
    }

    public final int getNrSsRsrp() {
        return this.nrSsRsrp;
    }

    public final int getNrSsRsrq() {
        return this.nrSsRsrq;
    }

    public final int getNrSsSinr() {
        return this.nrSsSinr;
    }

    public final int getNrCsiRsrp() {
        return this.nrCsiRsrp;
    }

    public final int getNrCsiRsrq() {
        return this.nrCsiRsrq;
    }

    public final int getNrCsiSinr() {
        return this.nrCsiSinr;
    }

    public final boolean isValid() {
        return this.valid;
    }
}
