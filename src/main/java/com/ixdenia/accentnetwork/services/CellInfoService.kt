/*
 * Polls the telephony stack once a second for visible cells, picks the registered serving cell for
 * each SIM, and publishes the results as local broadcasts. onBind creates SignalStrengthMonitor
 * listeners and schedules a Timer task that calls updateCells. Each tick splits the full cell list
 * per SIM with filterCellsBySim, turns each list into a CellInfoParcel with buildServingCell,
 * merges in the listener levels and broadcasts a "CellInfoUpdate" intent. When SIM 1's serving
 * cell key differs from lastCellId, broadcastServingCell looks the cell up in the site database
 * and sends a "ServingCellUpdate" with the old and new ids and names. onUnbind cancels the timer
 * and unregisters the listeners.
 */
package com.ixdenia.accentnetwork.services

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellIdentityNr
import android.telephony.CellSignalStrengthNr
import android.telephony.PhoneStateListener
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import app.cell.CellInfoParcel
import app.cell.GsmCellInfo
import app.cell.LteCellInfo
import app.cell.NrCellInfo
import app.cell.WcdmaCellInfo
import app.logfile.ReflectiveFieldReader
import app.signal.BandResolver
import app.signal.CellUtils
import app.signal2.SignalStrengthMonitor
import app.signal2.SiteDatabaseHelper

import com.ixdenia.accentnetwork.R

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlin.math.roundToInt

/**
 * A bound service: clients reach it through LocalBinder from onBind, and updateCells runs on the
 * Timer's own background thread rather than the main thread.
 */
class CellInfoService : Service() {
    /**
     * Returned from onBind; its service getter hands the running instance to bound clients, giving
     * them direct access to public methods such as getSimCellId.
     */
    private val binder = LocalBinder()

    inner class LocalBinder : Binder() {
        val service: CellInfoService
            get() = this@CellInfoService
    }

    private var useOldApiServingCell = false

    /**
     * Set only in onBind from the dual SIM preference; while false, no SIM 2 parcel is built and
     * secondaryListener stays null.
     */
    private var dualSim = false
    /**
     * Compared against the literal "Hex + Dec (20 + 8-bit)" in updateCells; any other value,
     * including this default, selects the decimal cell id.
     */
    private var cellIdFormat = "Dec (20 + 8-bit)"

    /**
     * Key of the last serving cell passed to broadcastServingCell: the cell id for 2G, 4G and 5G,
     * and "cellId/psc" for 3G. Starting empty means the first valid SIM 1 cell triggers a serving
     * cell broadcast.
     */
    private var lastCellId = ""
    /**
     * Site database name of the current serving cell; cleared before each lookup and sent as the
     * old name in the next serving cell broadcast.
     */
    private var servingCellName = ""

    /**
     * Created with the service; onBind schedules the one-second polling task on it.
     */
    private val timer = Timer()

    /**
     * Listener for slot 0, or the default subscription when dual SIM is off; updateCells reads its
     * levels and writes the serving cell generation back into it.
     */
    private var primaryListener: SignalStrengthMonitor? = null
    /**
     * Created only in dual SIM mode and null otherwise, so every ?. read of it falls back to
     * Int.MAX_VALUE.
     */
    private var secondaryListener: SignalStrengthMonitor? = null

    /**
     * Runs once per tick. If fine location permission is missing or allCellInfo is null, the
     * tick ends with nothing broadcast.
     */
    private fun updateCells() {

        // Checked on every tick, so a permission revoked while the service is bound stops further
        // polling results and broadcasts.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("Accent", "Missing permissions")
            return
        }

        // allCellInfo is read from this manager, not a per-subscription one, and is then split per
        // SIM by filterCellsBySim.
        val rootTelephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Try to request a cell info update
        if (Build.VERSION.SDK_INT >= 29) {
            // The callback ignores its result and allCellInfo is read right after without waiting,
            // so a tick reads the list available at that moment, not the one this request
            // produces.
            rootTelephonyManager.requestCellInfoUpdate(
                mainExecutor,
                CellInfoCallback()
            )
        }

        // Get updates regardless of whether the request succeeded
        val cellInfo = rootTelephonyManager.allCellInfo ?: return

        // Filter by SIM
        val cellList1 = ArrayList(cellInfo).filterCellsBySim(0)
        // Each filter works on its own copy. With fewer than two active subscriptions, or below
        // API 24, both calls return the whole list, so SIM 1 and SIM 2 see the same cells.
        val cellList2 = ArrayList(cellInfo).filterCellsBySim(1)

        // Never null: an empty CellInfoParcel comes back when no registered GSM, WCDMA, LTE or NR
        // cell was found, and then none of the type branches below match, so no serving cell
        // broadcast is sent.
        val sim1Parcel = buildServingCell(cellList1)

        // Add network type to parcel
        var networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN
        // dataNetworkType on API 24 and later, the deprecated networkType before that; the result
        // only feeds the display name, not the choice of serving cell.
        if (Build.VERSION.SDK_INT >= 24) {
            networkType = rootTelephonyManager.dataNetworkType
        } else {
            @Suppress("Deprecation")
            networkType = rootTelephonyManager.networkType
        }
        sim1Parcel.setNetworkTypeName(BandResolver.instance.networkTypeName(networkType))

        // The monitor is given the parcel's generation string on every tick, before any levels are
        // read from it.
        primaryListener?.networkType = sim1Parcel.getGeneration()

        // These defaults are broadcast only from inside a type branch; with an empty parcel none
        // of them is used.
        var cellId = "ERR"
        // Int.MAX_VALUE is the unavailable marker throughout, the same value the telephony API
        // reports for missing fields.
        var signalBars = Int.MAX_VALUE
        // Stays "NULL" when the radio reports no channel number and is sent as is in the "channel"
        // extra.
        var channel = "NULL"

        if (sim1Parcel is GsmCellInfo) {
            // Both forms come from buildServingCell: the low 16 bits of cid, in decimal or as a
            // hex string, and the chosen form is the key compared with lastCellId.
            cellId = if (cellIdFormat == "Hex + Dec (20 + 8-bit)") {
                sim1Parcel.getHexCellId()
            } else {
                sim1Parcel.getCellId().toString()
            }
            // With no listener, Int.MAX_VALUE is stored as the listener RSSI.
            signalBars = primaryListener?.primaryLevel ?: Int.MAX_VALUE
            sim1Parcel.setListenerRssi(signalBars)
            // Channel becomes "bsic/arfcn", e.g. BSIC 12 and ARFCN 62 give "12/62"; if either is
            // Int.MAX_VALUE it stays "NULL".
            if (sim1Parcel.getBsic() != Int.MAX_VALUE && sim1Parcel.getArfcn() != Int.MAX_VALUE) {
                channel = "${sim1Parcel.getBsic()}/${sim1Parcel.getArfcn()}"
            }

            // GSM has no PSC, so Int.MAX_VALUE is passed and reaches the "PSC" extra as
            // "2147483647". An unknown id (0xFFFF, normalised to Int.MAX_VALUE) is skipped.
            if (lastCellId != cellId && cellId != Int.MAX_VALUE.toString() && cellId != "ffff") {
                broadcastServingCell(sim1Parcel.getGeneration(), cellId, Int.MAX_VALUE, channel)
            }
        } else if (sim1Parcel is WcdmaCellInfo) {
            cellId = if (cellIdFormat == "Hex + Dec (20 + 8-bit)") {
                sim1Parcel.getHexCellId()
            } else {
                sim1Parcel.getCellId().toString()
            }

            // Same handling as GSM, except that the primary level is stored as the listener RSCP.
            signalBars = primaryListener?.primaryLevel ?: Int.MAX_VALUE
            sim1Parcel.setListenerRscp(signalBars)
            // The PSC is part of the 3G key, so the same cell id heard with another scrambling
            // code counts as a new serving cell.
            val psc = sim1Parcel.getPsc()

            if (sim1Parcel.getUarfcn() != Int.MAX_VALUE) {
                channel = sim1Parcel.getUarfcn().toString()
            }

            // This key format has to match the "3G" case in broadcastServingCell; if the two
            // differed, the comparison would never match and a broadcast would go out every
            // second.
            if (lastCellId != "$cellId/$psc") {
                broadcastServingCell(sim1Parcel.getGeneration(), cellId, psc, channel)
            }
        } else if (sim1Parcel is LteCellInfo) {
            // For LTE both forms come from the split ci, e.g. ci 0x1A2B3C gives "6699-060" in
            // decimal mode and "1a2b-060" in hex mode.
            cellId = if (cellIdFormat == "Hex + Dec (20 + 8-bit)") {
                sim1Parcel.getHexCellId()
            } else {
                sim1Parcel.getCellId()
            }
            // The listener's tertiaryLevel is used only while getRssnr() still reports Int.MAX_VALUE, so
            // a value already taken from the cell info is kept.
            if (sim1Parcel.getRssnr() == Int.MAX_VALUE) {
                // signalBars holds the listener's tertiary level here, not a bar count.
                signalBars = primaryListener?.tertiaryLevel ?: Int.MAX_VALUE
                sim1Parcel.setRssnr(signalBars)
            }
            // Unlike RSSNR, the listener RSRP and RSRQ are set on every tick, to Int.MAX_VALUE
            // when there is no listener.
            sim1Parcel.setListenerRsrp(primaryListener?.primaryLevel ?: Int.MAX_VALUE)
            sim1Parcel.setListenerRsrq(primaryListener?.secondaryLevel ?: Int.MAX_VALUE)

            if (sim1Parcel.getEarfcn() != Int.MAX_VALUE) {
                channel = sim1Parcel.getEarfcn().toString()
            }

            // On API 29+, an LTE serving cell whose signal strength also carries NR entries is
            // labelled "5G NSA", and only the first NR entry is used. This setNetworkTypeName() call comes after
            // the one with the network type name.
            if (Build.VERSION.SDK_INT >= 29) {
                // Read from the root manager, not through a manager tied to SIM 1's subscription.
                val ss = rootTelephonyManager.signalStrength
                val cssList = ss?.getCellSignalStrengths(CellSignalStrengthNr::class.java)
                if (cssList != null && !cssList.isEmpty()) {
                    sim1Parcel.setNetworkTypeName("5G NSA")
                    sim1Parcel.setNrSsRsrp(cssList.first().ssRsrp)
                    sim1Parcel.setNrSsRsrq(cssList.first().ssRsrq)
                    sim1Parcel.setNrSsSinr(cssList.first().ssSinr)
                }
            }

            // The PCI goes into the "PSC" extra for LTE and NR but is not part of their key, so a
            // PCI change under the same cell id sends no broadcast.
            if (lastCellId != cellId) {
                broadcastServingCell(sim1Parcel.getGeneration(), cellId, sim1Parcel.getPci(), channel)
            }

        } else if (sim1Parcel is NrCellInfo) {
            // NR has no hex mode: the NCI is always shown in decimal, whatever cellIdFormat says.
            cellId = sim1Parcel.getNci().toString()

            if (sim1Parcel.getNrarfcn() != Int.MAX_VALUE) {
                channel = sim1Parcel.getNrarfcn().toString()
            }

            if (lastCellId != cellId) {
                broadcastServingCell(sim1Parcel.getGeneration(), cellId, sim1Parcel.getPci(), channel)
            }
        }

        // SIM 2
        var sim2Parcel: CellInfoParcel? = null
        // Without dual SIM, sim2Parcel stays null and is sent as a null "sim2parcel" extra.
        if (dualSim) {
            // cellList2 can be the unfiltered list (see filterCellsBySim); SIM 2 then gets the
            // same serving cell as SIM 1, but with the secondary listener's levels.
            sim2Parcel = buildServingCell(cellList2)
            // SIM 2 gets the same listener merging as SIM 1 but never triggers a serving cell
            // broadcast, and the "5G NSA" check is not applied to it.
            secondaryListener?.networkType = sim2Parcel.getGeneration()

            if (sim2Parcel is GsmCellInfo) {
                sim2Parcel.setListenerRssi(secondaryListener?.primaryLevel ?: Int.MAX_VALUE)
            } else if (sim2Parcel is WcdmaCellInfo) {
                sim2Parcel.setListenerRscp(secondaryListener?.primaryLevel ?: Int.MAX_VALUE)
            } else if (sim2Parcel is LteCellInfo) {
                if (sim2Parcel.getRssnr() == Int.MAX_VALUE) {
                    sim2Parcel.setRssnr(secondaryListener?.tertiaryLevel ?: Int.MAX_VALUE)
                }
                sim2Parcel.setListenerRsrp(secondaryListener?.primaryLevel ?: Int.MAX_VALUE)
                sim2Parcel.setListenerRsrq(secondaryListener?.secondaryLevel ?: Int.MAX_VALUE)
            }
        }

        // Sent on every tick that gets this far, whether or not the serving cell changed, so
        // receivers get a fresh snapshot about once a second.
        val displayIntent = Intent("com.ixdenia.accentnetwork.services.CellInfoUpdate")
        // A new copy of the full list; cellList1 and cellList2 may each be a filtered list or the
        // whole list, depending on filterCellsBySim.
        displayIntent.putExtra("cellListFull", ArrayList(cellInfo))
        displayIntent.putExtra("sim1parcel", sim1Parcel)
        displayIntent.putExtra("sim2parcel", sim2Parcel)
        displayIntent.putExtra("cellList1", cellList1)
        displayIntent.putExtra("cellList2", cellList2)
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(displayIntent)
    }

    // Build the serving cell parcel
    private fun buildServingCell(cellList: ArrayList<CellInfo>?): CellInfoParcel {

        // Returns an empty CellInfoParcel without coarse location; updateCells has already
        // required fine location before calling this.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("Accent", "Missing permissions")
            return CellInfoParcel()
        }

        // Later matches overwrite this, so the first registered GSM, WCDMA or LTE cell wins, while
        // an NR cell is kept only if no registered cell follows it, e.g. [registered NR,
        // registered LTE] yields the LTE parcel.
        var finalParcel: CellInfoParcel? = null
        // Set once a registered GSM, WCDMA or LTE cell was found; a 5G cell may still be replaced.
        var done = false

        // A null list selects the legacy path below; an empty list creates no parcel and falls
        // through to the empty CellInfoParcel at the end.
        if (cellList != null) {
            // Unregistered neighbours are skipped here; they appear only in the lists that
            // updateCells broadcasts.
            for (cellInfo in cellList) {
                if (!done) {
                    if (cellInfo.isRegistered && cellInfo is CellInfoGsm) {
                        finalParcel = GsmCellInfo()

                        finalParcel.setGeneration("2G")

                        var temp: Int

                        val identity = cellInfo.cellIdentity
                        finalParcel.setLac(CellUtils.sanitizer.normalizeInt(identity.lac))
                        temp = cellInfo.cellIdentity.cid
                        // Only the low 16 bits of the GSM cid are kept, e.g. cid 0x12345 becomes
                        // 0x2345, which is 9029 in decimal and "2345" in hex before normalizeHex.
                        temp = temp and 0xFFFF
                        finalParcel.setCellId(CellUtils.sanitizer.normalizeUnsignedShort(temp))
                        finalParcel.setHexCellId(CellUtils.sanitizer.normalizeHex(java.lang.Integer.toHexString(temp)))
                        // The BSIC and ARFCN getters exist only from API 24; on older devices
                        // those parcel fields keep whatever value the parcel starts with.
                        if (Build.VERSION.SDK_INT >= 24) {
                            finalParcel.setBsic(identity.bsic)
                            finalParcel.setArfcn(identity.arfcn)
                        }
                        finalParcel.setMcc(identity.mcc.toString())
                        // MNC is zero-padded to two digits, e.g. 5 becomes "05", while MCC is
                        // written unpadded.
                        finalParcel.setMnc(String.format(Locale.US, "%02d", identity.mnc))
                        val signalStrength = cellInfo.cellSignalStrength
                        // The cell's own dBm is stored as RSSI, separate from the listener RSSI
                        // that updateCells adds later.
                        finalParcel.setRssi(signalStrength.dbm)
                        done = true
                    } else if (cellInfo.isRegistered && cellInfo is CellInfoWcdma) {
                        finalParcel = WcdmaCellInfo()
                        finalParcel.setGeneration("3G")

                        var temp: Int
                        val identity = cellInfo.cellIdentity
                        finalParcel.setLac(CellUtils.sanitizer.normalizeInt(identity.lac))
                        temp = cellInfo.cellIdentity.cid
                        // The cell id keeps the low 16 bits of cid, as in the GSM branch.
                        temp = temp and 0xFFFF
                        finalParcel.setCellId(CellUtils.sanitizer.normalizeUnsignedShort(temp))
                        finalParcel.setHexCellId(CellUtils.sanitizer.normalizeHex(java.lang.Integer.toHexString(temp)))
                        if (Build.VERSION.SDK_INT >= 24) {
                            finalParcel.setUarfcn(identity.uarfcn)
                        }
                        // The PSC feeds both the 3G key in updateCells and the cellcode match in
                        // broadcastServingCell.
                        finalParcel.setPsc(CellUtils.sanitizer.normalizeInt(identity.psc))
                        // Bits 16 to 27 become the RNC: cid 0x01230456 gives cell id 1110 (0x456)
                        // and RNC 291 (0x123); bits above 27 are dropped.
                        temp = identity.cid and 0xFFF0000
                        temp = temp shr 16
                        finalParcel.setRnc(temp)
                        finalParcel.setMcc(identity.mcc.toString())
                        finalParcel.setMnc(String.format(Locale.US, "%02d", identity.mnc))
                        val signalStrength = cellInfo.cellSignalStrength
                        finalParcel.setRscp(signalStrength.dbm)
                        done = true
                    } else if (cellInfo.isRegistered && cellInfo is CellInfoLte) {
                        finalParcel = LteCellInfo()
                        finalParcel.setGeneration("4G")
                        val identity = cellInfo.cellIdentity
                        // The bands and bandwidth getters need API 30; below that these fields are
                        // not set.
                        if (Build.VERSION.SDK_INT >= 30) {
                            finalParcel.setBands(identity.bands)
                            finalParcel.setBandwidth(identity.bandwidth)
                        }
                        finalParcel.setTac(identity.tac)
                        // The ci is split into the part above the low 8 bits and the low 8 bits
                        // printed as three digits, e.g. ci 1000 gives "3-232".
                        finalParcel.setCellId(
                            (identity.ci shr 8).toString() + "-" +
                                    String.format(Locale.US, "%03d", identity.ci and 255)
                        )
                        // Only the upper part becomes hex and the low 8 bits stay decimal, e.g. ci
                        // 4096 gives "10-000" here but "16-000" above.
                        finalParcel.setHexCellId(
                            Integer.toHexString(
                                identity.ci shr 8
                            ) + "-" + String.format(Locale.US, "%03d", identity.ci and 255)
                        )
                        if (Build.VERSION.SDK_INT >= 24) {
                            finalParcel.setEarfcn(identity.earfcn)
                        }
                        finalParcel.setPci(identity.pci)
                        finalParcel.setMcc(identity.mcc.toString())
                        finalParcel.setMnc(String.format(Locale.US, "%02d", identity.mnc))
                        val signalStrength = cellInfo.cellSignalStrength
                        // Timing advance is read at every API level; the CQI, RSRP, RSRQ and RSSNR
                        // getters need API 26.
                        finalParcel.setTimingAdvance(signalStrength.timingAdvance)
                        if (Build.VERSION.SDK_INT >= 26) {
                            finalParcel.setCqi(signalStrength.cqi)
                            finalParcel.setRsrp(signalStrength.rsrp)
                            finalParcel.setRsrq(signalStrength.rsrq)
                            finalParcel.setRssnr(signalStrength.rssnr)
                            // Falls back to the private mRssnr field only while getRssnr() still reports
                            // Int.MAX_VALUE. A null result leaves it as it was.
                            if (finalParcel.getRssnr() == Int.MAX_VALUE) {
                                val rssnr = ReflectiveFieldReader.getIntField("mRssnr", signalStrength)
                                if (rssnr != null) {
                                    finalParcel.setRssnr(rssnr)
                                }
                            }
                        } else {
                            // Below API 26, RSSNR comes only from the private field through
                            // ReflectiveFieldReader, and RSRP and RSRQ are parsed from the signal
                            // strength's toString output.
                            val rssnr = ReflectiveFieldReader.getIntField("mRssnr", signalStrength)
                            if (rssnr != null) {
                                finalParcel.setRssnr(rssnr)
                            }
                            // Takes the third and fourth space-separated tokens and parses the
                            // second "="-separated part of each as an integer; with three or fewer
                            // tokens, RSRP and RSRQ are not set.
                            val splitString = signalStrength.toString().split(" ").toTypedArray()
                            if (splitString.size > 3) {
                                var rsrp = splitString[2].split("=").toTypedArray()[1].toInt()

                                // Bring positive or scaled RSRP values back to negative dBm.
                                if (rsrp in 1..149) {
                                    rsrp *= -1
                                } else if (rsrp > 300 && rsrp != Int.MAX_VALUE) {
                                    rsrp = ((rsrp * -0.1f).roundToInt())
                                }

                                // Examples: 95 becomes -95, and 1050 becomes -105. Values from 150
                                // to 300, anything at or below zero, and the unavailable marker
                                // Int.MAX_VALUE pass through unchanged.
                                finalParcel.setRsrp(rsrp)

                                finalParcel.setRsrq(splitString[3].split("=").toTypedArray()[1].toInt())
                                // A positive value read back through getRsrq() is scaled by -0.1, so 120
                                // becomes -12; the unavailable marker Int.MAX_VALUE stays.
                                if (finalParcel.getRsrq() > 0 && finalParcel.getRsrq() != Int.MAX_VALUE) {
                                    finalParcel.setRsrq(((finalParcel.getRsrq() * -0.1f).roundToInt()))
                                }
                            }
                        }

                        // Runs at every API level: an RSSNR above 30 is divided by ten with
                        // integer division, e.g. 125 becomes 12, while 30 and below and
                        // Int.MAX_VALUE stay.
                        if (finalParcel.getRssnr() != Int.MAX_VALUE && finalParcel.getRssnr() > 30) {
                            finalParcel.setRssnr(finalParcel.getRssnr() / 10)
                        }
                        done = true
                    } else if (Build.VERSION.SDK_INT >= 29 && cellInfo.isRegistered && cellInfo is CellInfoNr) {
                        finalParcel = NrCellInfo()
                        finalParcel.setGeneration("5G")
                        // The casts are needed because CellInfoNr exposes its identity and
                        // strength through the general CellIdentity and CellSignalStrength types.
                        val identity = cellInfo.cellIdentity as CellIdentityNr
                        if (Build.VERSION.SDK_INT >= 30) {
                            finalParcel.setBands(identity.bands)
                        }
                        finalParcel.setTac(identity.tac)
                        finalParcel.setNci(identity.nci)
                        finalParcel.setPci(identity.pci)
                        // NR reports MCC and MNC as nullable strings; a null becomes "-".
                        finalParcel.setMcc(identity.mccString ?: "-")
                        finalParcel.setMnc(identity.mncString ?: "-")
                        finalParcel.setNrarfcn(identity.nrarfcn)
                        // SS and CSI values are stored as reported, with none of the rescaling
                        // applied in the LTE branch.
                        val signalStrength = cellInfo.cellSignalStrength as android.telephony.CellSignalStrengthNr
                        finalParcel.setSsRsrp(signalStrength.ssRsrp)
                        finalParcel.setSsRsrq(signalStrength.ssRsrq)
                        finalParcel.setSsSinr(signalStrength.ssSinr)
                        finalParcel.setCsiRsrp(signalStrength.csiRsrp)
                        finalParcel.setCsiRsrq(signalStrength.csiRsrq)
                        finalParcel.setCsiSinr(signalStrength.csiSinr)
                    }
                }
            }
        } else {
            // No cells provided by the API, get the data from TelephonyManager

            val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // LTE
            if (telephonyManager.networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                // Legacy path: getCellLocation is cast to GsmCellLocation, and its cid, lac and
                // psc fill the LTE cell id, TAC and PCI.
                finalParcel = LteCellInfo()

                finalParcel.setGeneration("4G")
                // Same cell id split as in the LTE branch above, applied to the GsmCellLocation
                // cid.
                val cl = telephonyManager.cellLocation as GsmCellLocation
                finalParcel.setCellId(
                    (cl.cid shr 8).toString() + "-" +
                            String.format(Locale.US, "%03d", cl.cid and 255)
                )
                finalParcel.setHexCellId(
                    Integer.toHexString(
                        cl.cid shr 8
                    ) + "-" + String.format(Locale.US, "%03d", cl.cid and 255)
                )
                finalParcel.setTac(cl.lac)
                finalParcel.setPci(cl.psc)
                // networkOperator is MCC followed by MNC; only a five-character value is split,
                // e.g. "23415" gives "234" and "15", and any other length leaves MCC and MNC
                // unset.
                val operator = telephonyManager.networkOperator
                if (operator.length == 5) {
                    finalParcel.setMcc(operator.substring(0, 3))
                    finalParcel.setMnc(operator.substring(3, 5))
                }
            } else if (telephonyManager.networkType == TelephonyManager.NETWORK_TYPE_EDGE || telephonyManager.networkType == TelephonyManager.NETWORK_TYPE_GPRS) {
                // EDGE and GPRS are treated as 2G; any other network type, unknown included, falls
                // through to the 3G branch.
                finalParcel = GsmCellInfo()

                finalParcel.setGeneration("2G")
                var temp: Int

                val cl = telephonyManager.cellLocation as GsmCellLocation
                finalParcel.setLac(CellUtils.sanitizer.normalizeInt(cl.lac))
                temp = cl.cid
                temp = temp and 0xffff
                finalParcel.setCellId(CellUtils.sanitizer.normalizeUnsignedShort(temp))
                finalParcel.setHexCellId(CellUtils.sanitizer.normalizeHex(Integer.toHexString(temp)))

                val operator = telephonyManager.networkOperator
                if (operator != null && operator.length == 5) {
                    finalParcel.setMcc(operator.substring(0, 3))
                    finalParcel.setMnc(operator.substring(3, 5))
                }

            }

            // Everything else
            else {
                finalParcel = WcdmaCellInfo()

                finalParcel.setGeneration("3G")

                val cl = telephonyManager.cellLocation as GsmCellLocation
                finalParcel.setLac(CellUtils.sanitizer.normalizeInt(cl.lac))
                var temp = cl.cid
                temp = temp and 0xffff
                finalParcel.setCellId(CellUtils.sanitizer.normalizeUnsignedShort(temp))
                finalParcel.setHexCellId(CellUtils.sanitizer.normalizeHex(Integer.toHexString(temp)))
                finalParcel.setPsc(CellUtils.sanitizer.normalizeInt(cl.psc))
                // Same RNC extraction from bits 16 to 27 as in the WCDMA branch above.
                temp = cl.cid and 0xfff0000
                temp = temp shr 16
                finalParcel.setRnc(temp)

                val operator = telephonyManager.networkOperator
                if (operator != null && operator.length == 5) {
                    finalParcel.setMcc(operator.substring(0, 3))
                    finalParcel.setMnc(operator.substring(3, 5))
                }

            }

        }

        // finalParcel is still null when no registered cell matched; returning an empty base
        // parcel spares callers a null check.
        return finalParcel ?: CellInfoParcel()
    }

    /**
     * Sends a "ServingCellUpdate" local broadcast and records the new key in lastCellId and the
     * site name in servingCellName; called only from the SIM 1 branches of updateCells, after its
     * key comparison.
     */
    private fun broadcastServingCell(
        system: String,
        cellId: String,
        psc: Int,
        channel: String
    ) {
        // A "-" id returns before any state changes, so lastCellId keeps its old value and
        // updateCells calls this again on the next tick.
        if (cellId == "-") {
            // Ignore invalid cells.
            return
        }

        // Look up the serving cell in the site database
        var oldServingCellName = servingCellName
        // Cleared first so that a cell missing from the database reports an empty new name rather
        // than the previous cell's name.
        servingCellName = ""

        val helper = SiteDatabaseHelper.getInstance(applicationContext)
        val db = helper.readableDatabase

        val columns =
            arrayOf("latitude", "longitude", "cellname", "azimuth")
        val params: Array<String>

        // Only 3G also matches the cellcode column against the PSC; the cell id is matched as
        // updateCells formatted it, so hex and decimal modes look up different strings.
        val selection: String =
            if (system == "3G") {
                params = arrayOf(cellId, psc.toString())
                "cellid = ? AND cellcode = ?"
            } else {
                params = arrayOf(cellId)
                "cellid = ?"
            }

        // When several rows match, the one first in sitename order is used.
        val cursor =
            db.query("cells", columns, selection, params, null, null, "sitename")

        val broadcastIntent = Intent("com.ixdenia.accentnetwork.services.ServingCellUpdate")

        // Location and azimuth extras are added only on a match; without one, receivers get the
        // broadcast with no such extras.
        if (cursor.moveToFirst()) {
            val lat = cursor.getDouble(cursor.getColumnIndex("latitude"))
            val lon = cursor.getDouble(cursor.getColumnIndex("longitude"))
            servingCellName = cursor.getString(cursor.getColumnIndex("cellname"))
            val az = cursor.getInt(cursor.getColumnIndex("azimuth"))
            broadcastIntent.putExtra("latitude", lat)
            broadcastIntent.putExtra("longitude", lon)
            broadcastIntent.putExtra("azimuth", az)
        }
        cursor.close()

        // oldCI carries the previous key, so for 3G it includes "/psc" while newCI is the bare
        // cell id.
        var oldCellId = lastCellId

        // Any other system string leaves lastCellId unchanged.
        when (system) {
            "2G" -> lastCellId = cellId
            "3G" -> lastCellId = "$cellId/$psc"
            "4G", "5G" -> lastCellId = cellId
        }

        broadcastIntent.putExtra("system", system)
        broadcastIntent.putExtra("oldCI", oldCellId)
        broadcastIntent.putExtra("newCI", cellId)
        // For 4G and 5G, the PCI is sent under this key.
        broadcastIntent.putExtra("PSC", psc.toString())
        broadcastIntent.putExtra("channel", channel)
        broadcastIntent.putExtra("oldServingCellName", oldServingCellName)
        broadcastIntent.putExtra("newServingCellName", servingCellName)
        // The broadcast is sent even when no site row matched.
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    // SIM 0 or 1
    fun getSimCellId(simId: Int): String? {
        // Returns the monitor's signalDescription for slot 0 or 1, null when that monitor has not
        // been created (before onBind, or slot 1 without dual SIM), and "" for any other id.
        return if (simId == 0) {
            primaryListener?.signalDescription
        } else if (simId == 1) {
            secondaryListener?.signalDescription
        } else {
            ""
        }
    }

    /**
     * Reads the preferences, creates the monitors, starts the one-second polling and registers the
     * listeners for cell info and signal strength events, then returns the shared binder.
     */
    override fun onBind(intent: Intent): IBinder {
        val rootTelephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Both events are requested, with the same flags for each listener.
        @Suppress("Deprecation")
        val flags = PhoneStateListener.LISTEN_CELL_INFO or PhoneStateListener.LISTEN_SIGNAL_STRENGTHS

        val sp = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        val dualSimKey = getString(R.string.pref_key_enable_dual_sim)
        // Dual SIM mode ties each monitor to the subscription in slot 0 or 1; otherwise one
        // monitor is created with the no-argument constructor.
        if (sp.getBoolean(dualSimKey, false)) {
            Log.d("Accent", "Dual SIM mode activated...")
            dualSim = true
            primaryListener = SignalStrengthMonitor(subscriptionIdForSlot(0)) // Primary SIM
            secondaryListener = SignalStrengthMonitor(subscriptionIdForSlot(1)) // Secondary SIM
        } else {
            primaryListener = SignalStrengthMonitor()
        }

        // Poll cell info every second
        timer.scheduleAtFixedRate(object : TimerTask() {
            // Runs on the Timer's background thread, with no delay before the first tick.
            // cellIdFormat is assigned further down, so a tick that runs before that assignment
            // uses the field's initial value.
            override fun run() {
                this@CellInfoService.updateCells()
            }
        }, 0, 1000)

        // Scan radio for updates
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24, each listener is registered on a manager bound to its slot's
            // subscription; below that, both go to the root manager.
            val primaryManager = rootTelephonyManager.createForSubscriptionId(subscriptionIdForSlot(0))
            primaryManager.listen(primaryListener, flags)

            if (dualSim) {
                val secondaryManager = rootTelephonyManager.createForSubscriptionId(subscriptionIdForSlot(1))
                secondaryManager.listen(secondaryListener, flags)
            }
        } else {
            rootTelephonyManager.listen(primaryListener, flags)

            if (dualSim) {
                rootTelephonyManager.listen(secondaryListener, flags)
            }
        }

        // A missing or null preference falls back to the same default as the field.
        cellIdFormat = sp.getString("pref_key_cellid_format", "Dec (20 + 8-bit)") ?: "Dec (20 + 8-bit)"
        useOldApiServingCell = sp.getBoolean("pref_key_use_old_api_serving_cell", false)

        return binder
    }

    // The subscription id of the SIM in a slot (0 or 1); the default subscription when the slot
    // holds no active SIM or READ_PHONE_STATE is missing.
    private fun subscriptionIdForSlot(simSlot: Int): Int {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return SubscriptionManager.getDefaultSubscriptionId()
        }
        val subscriptionManager = getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        return subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(simSlot)?.subscriptionId
            ?: SubscriptionManager.getDefaultSubscriptionId()
    }

    /**
     * Cancels the polling timer, then sets LISTEN_NONE on the listeners through the root manager
     * before returning the default onUnbind result.
     */
    override fun onUnbind(intent: Intent): Boolean {

        val rootTelephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Stop timer
        timer.cancel()

        // Stop signal listener
        rootTelephonyManager.listen(primaryListener, PhoneStateListener.LISTEN_NONE)
        // secondaryListener exists only in dual SIM mode.
        if (dualSim) {
            rootTelephonyManager.listen(secondaryListener, PhoneStateListener.LISTEN_NONE)
        }

        return super.onUnbind(intent)
    }

    /**
     * Passed to requestCellInfoUpdate only on API 29 and later, where this callback type exists.
     */
    private class CellInfoCallback : TelephonyManager.CellInfoCallback() {
        override fun onCellInfo(cellInfo: List<CellInfo>) {
            // The result is not used.
        }
    }

    // Filter an input list based on SIM slot index.
    private fun ArrayList<CellInfo>.filterCellsBySim(simId: Int): ArrayList<CellInfo> {
        // Resolved on the service, because inside this extension function, this refers to the
        // list.
        val tm = this@CellInfoService.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // The list is returned unfiltered only when both location permissions are missing; with
        // either one granted, filtering continues.
        if (ContextCompat.checkSelfPermission(this@CellInfoService.application, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this@CellInfoService.application, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d("Accent", "Error: Missing permissions")
            return this
        }

        // Holds the fallback operator string; stays null unless the fallback pass runs.
        var primMCCMNC: String? = null

        // Fetch SIM codes
        if (Build.VERSION.SDK_INT >= 24) {
            // Below API 24 nothing is filtered and the list is returned as is.
            val subscriptionManager = this@CellInfoService.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

            if (ContextCompat.checkSelfPermission(
                    this@CellInfoService,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Log.e("Accent", "Missing permissions")
                return this
            }
            // A null subscription list also returns the list unfiltered.
            val subscriptions = subscriptionManager.activeSubscriptionInfoList ?: return this
            // Filtering happens only with two or more active subscriptions; with a single SIM
            // every cell goes to both per-SIM lists.
            if (subscriptions.size >= 2) {
                for (info in subscriptions) {
                    // If no active subscription sits in slot simId, the loop ends and the whole
                    // list is returned.
                    if (info.simSlotIndex == simId) {

                        // "%3d%02d" gives a width-3 MCC and a zero-padded two-digit MNC, e.g. MCC
                        // 234 and MNC 5 give "23405"; each GSM, WCDMA and LTE cell is formatted
                        // the same way, so the strings compare directly.
                        val simMccMnc =
                            String.format(Locale.US, "%3d%02d", info.mcc, info.mnc)

                        // Cell types not matched below, such as CellInfoCdma, never enter the
                        // filtered list.
                        val filteredList = ArrayList<CellInfo>()
                        // Registered and neighbouring cells alike are kept when their codes match.
                        for (cellinfo in this) {
                            if (cellinfo is CellInfoGsm) {
                                val gsm =
                                    cellinfo.cellIdentity
                                val cellMccMnc =
                                    String.format(
                                        Locale.US,
                                        "%3d%02d",
                                        gsm.mcc,
                                        gsm.mnc
                                    )
                                if (simMccMnc == cellMccMnc) {
                                    filteredList.add(cellinfo)
                                }
                            } else if (cellinfo is CellInfoWcdma) {
                                val wcdma =
                                    cellinfo.cellIdentity
                                val cellMccMnc =
                                    String.format(
                                        Locale.US,
                                        "%3d%02d",
                                        wcdma.mcc,
                                        wcdma.mnc
                                    )
                                if (simMccMnc == cellMccMnc) {
                                    filteredList.add(cellinfo)
                                }
                            } else if (cellinfo is CellInfoLte) {
                                val lte =
                                    cellinfo.cellIdentity
                                val cellMccMnc =
                                    String.format(
                                        Locale.US,
                                        "%3d%02d",
                                        lte.mcc,
                                        lte.mnc
                                    )
                                if (simMccMnc == cellMccMnc) {
                                    filteredList.add(cellinfo)
                                }
                            } else if (Build.VERSION.SDK_INT >= 29 && cellinfo is CellInfoNr) {
                                val nr =
                                    cellinfo.cellIdentity
                                // NR codes are joined from mccString and mncString directly,
                                // without the numeric formatting used for the other types.
                                val cellMccMnc = (nr as CellIdentityNr).mccString + nr.getMncString()
                                if (simMccMnc == cellMccMnc) {
                                    filteredList.add(cellinfo)
                                }
                            }
                        }
                        // The fallback runs only when the first pass matched nothing, so its
                        // matches make up the whole result.
                        if (filteredList.size == 0) {
                            // Nothing matched the subscription codes: retry with the
                            // network operator reported by TelephonyManager for this subscription.
                            primMCCMNC = tm.createForSubscriptionId(info.subscriptionId).networkOperator
                            // The fallback string is compared as is against the same formatted
                            // codes, e.g. an operator "23405" matches a cell with MCC 234 and MNC
                            // 5.
                            for (cellinfo in this) {
                                if (cellinfo is CellInfoGsm) {
                                    val gsm =
                                        cellinfo.cellIdentity
                                    val cellMccMnc =
                                        String.format(
                                            Locale.US,
                                            "%3d%02d",
                                            gsm.mcc,
                                            gsm.mnc
                                        )
                                    if (primMCCMNC == cellMccMnc) {
                                        filteredList.add(cellinfo)
                                    }
                                } else if (cellinfo is CellInfoWcdma) {
                                    val wcdma =
                                        cellinfo.cellIdentity
                                    val cellMccMnc =
                                        String.format(
                                            Locale.US,
                                            "%3d%02d",
                                            wcdma.mcc,
                                            wcdma.mnc
                                        )
                                    if (primMCCMNC == cellMccMnc) {
                                        filteredList.add(cellinfo)
                                    }
                                } else if (cellinfo is CellInfoLte) {
                                    val lte =
                                        cellinfo.cellIdentity
                                    val cellMccMnc =
                                        String.format(
                                            Locale.US,
                                            "%3d%02d",
                                            lte.mcc,
                                            lte.mnc
                                        )
                                    if (primMCCMNC == cellMccMnc) {
                                        filteredList.add(cellinfo)
                                    }
                                } else if (Build.VERSION.SDK_INT >= 29 && cellinfo is CellInfoNr) {
                                    val nr =
                                        cellinfo.cellIdentity
                                    val cellMccMnc = (nr as CellIdentityNr).mccString + nr.getMncString()
                                    if (primMCCMNC == cellMccMnc) {
                                        filteredList.add(cellinfo)
                                    }
                                }
                            }
                        }
                        // Returns for the first subscription found in slot simId; later entries
                        // with the same slot are not examined.
                        return filteredList
                    }
                }
            }
        }
        // Reached in every case where no filtering happened, handing back the receiver list
        // itself.
        return this
    }

    companion object {
        const val SECTOR_ID_BITS = 8
    }

}
