/*
 * Listens for signal-strength callbacks and keeps the latest readings for the current network
 * type, which callers set through setNetworkType; with the default empty type no case matches and
 * nothing changes. Each callback wraps the SignalStrength in a CellSignalStrengthReader and, per
 * generation, stores a text summary plus up to three levels. A reader value of Integer.MAX_VALUE
 * never overwrites a stored level, so each level keeps its last accepted reading.
 */
package app.signal2;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import kotlin.jvm.internal.Intrinsics;

public final class SignalStrengthMonitor extends PhoneStateListener {
    private String networkType = "";
    private String signalDescription = "No info";
    /**
     * Until a reading is accepted, the level getters return Integer.MAX_VALUE, the same value the
     * callback treats as no reading.
     */
    private int primaryLevel = Integer.MAX_VALUE;
    private int secondaryLevel = Integer.MAX_VALUE;
    private int tertiaryLevel = Integer.MAX_VALUE;
    private int subId;

        public final int getTertiaryLevel() {
        return this.tertiaryLevel;
    }

    public final int getSecondaryLevel() {
        return this.secondaryLevel;
    }

    public final int getPrimaryLevel() {
        return this.primaryLevel;
    }

    public final String getSignalDescription() {
        return this.signalDescription;
    }

    public final String getNetworkType() {
        return this.networkType;
    }

    public final void setNetworkType(String networkType) {
        Intrinsics.checkNotNullParameter(networkType, "<set-?>");
        this.networkType = networkType;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        Intrinsics.checkNotNullParameter(signalStrength, "signalStrength");

        CellSignalStrengthReader reader = new CellSignalStrengthReader(signalStrength, this.networkType);
        // The (O) or (R) tag follows reader.isValid(); only the 4G and 5G texts include it.
        String valid = reader.isValid() ? "(O)" : "(R)";

        switch (this.networkType) {
            case "2G":
                // 2G sets only primaryLevel, from RSSI; secondary and tertiary keep whatever an
                // earlier network type left there.
                this.signalDescription = reader.getSignalStrength() + " (" + reader.getRssi() + ", " + reader.getBitErrorRate() + ")";
                if (reader.getRssi() != Integer.MAX_VALUE) {
                    this.primaryLevel = reader.getRssi();
                    break;
                }
                break;

            case "3G":
                this.signalDescription = reader.getSignalStrength() + " (" + reader.getWcdmaRscp() + ", " + reader.getWcdmaEcNo() + ")";
                if (reader.getWcdmaRscp() != Integer.MAX_VALUE) {
                    this.primaryLevel = reader.getWcdmaRscp();
                }
                if (reader.getWcdmaEcNo() != Integer.MAX_VALUE) {
                    this.secondaryLevel = reader.getWcdmaEcNo();
                }
                break;

            case "4G":
                // For 4G, tertiary is RSSNR, primary RSRP and secondary RSRQ; RSSNR is stored but
                // not shown in the text.
                this.signalDescription = valid + " " + reader.getSignalStrength() + " (" + reader.getLteRsrp() + ", " + reader.getLteRsrq() + ")";
                if (reader.getLteRssnr() != Integer.MAX_VALUE) {
                    this.tertiaryLevel = reader.getLteRssnr();
                }
                if (reader.getLteRsrp() != Integer.MAX_VALUE) {
                    this.primaryLevel = reader.getLteRsrp();
                }
                if (reader.getLteRsrq() != Integer.MAX_VALUE) {
                    this.secondaryLevel = reader.getLteRsrq();
                }
                break;

            case "5G":
                // The text shows both the SS and CSI pairs, but only the SS values (RSRP, RSRQ,
                // SINR) feed the levels.
                this.signalDescription = valid + " " + reader.getSignalStrength()
                        + " (" + reader.getNrSsRsrp() + ", " + reader.getNrSsRsrq() + ")"
                        + " (" + reader.getNrCsiRsrp() + ", " + reader.getNrCsiRsrq() + ")";
                if (reader.getNrSsSinr() != Integer.MAX_VALUE) {
                    this.tertiaryLevel = reader.getNrSsSinr();
                }
                if (reader.getNrSsRsrp() != Integer.MAX_VALUE) {
                    this.primaryLevel = reader.getNrSsRsrp();
                }
                if (reader.getNrSsRsrq() != Integer.MAX_VALUE) {
                    this.secondaryLevel = reader.getNrSsRsrq();
                }
                break;
        }
    }

    public SignalStrengthMonitor() {
        // This constructor records subId 0 and does not touch the listener's inherited
        // subscription field.
        this.subId = 0;
    }

    public SignalStrengthMonitor(int subId) {
        // Binds the listener to the given subscription through the hidden field.
        try {
            // If the field is missing or cannot be written, the exception is printed and
            // construction goes on; this.subId is still set while mSubId stays as it was.
            PhoneStateListener.class.getDeclaredField("mSubId").set(this, subId);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        this.subId = subId;
    }

}
