/*
 * Shows live serving cell readings for the first SIM and, when dual SIM mode is on, the second
 * SIM, each in its own set of views. onViewCreated sets fixed scales on the three quality bars,
 * restores the saved serving cell name and calls updateOperatorNames, which fills carrier names
 * and decides dualSim. onResume then reads two display settings and registers two local broadcast
 * receivers, and onPause unregisters them. cellInfoReceiver picks a branch by the runtime type of
 * each incoming parcel and overwrites captions, values and bars, while servingCellReceiver only
 * replaces the serving cell name.
 */
package app.signal2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import app.cell.NrCellInfo;
import app.cell.CellInfoParcel;
import app.cell.GsmCellInfo;
import app.cell.LteCellInfo;
import app.cell.WcdmaCellInfo;
import app.signal.BandResolver;
import app.signal.ValueFormat;
import app.ui.binding.StatsScreenBinding;
import com.ixdenia.accentnetwork.R;

import java.util.List;
import java.util.Locale;

/**
 * Shows serving cell details for one or, in dual SIM mode, two SIMs. Values come from the two
 * receivers handed over in onResume and are written straight into the binding.
 */
public final class DriveFragment extends TabFragment
{
  /**
   * Companion declares no members, and its private constructor leaves this field as its only
   * instance.
   */
  public static final Companion Companion = new Companion();

  public static final int MAX_ITEMS = 8;

  /**
   * Both receivers write into this binding without a null check; that holds because they are
   * registered only between onResume and onPause, while the view exists.
   */
  private StatsScreenBinding binding;

  /**
   * Starts false and is set only inside updateOperatorNames, when the dual SIM setting is on and
   * the API level is at least N. cellInfoReceiver reads it on every broadcast to decide whether to
   * fill the second SIM half.
   */
  private boolean dualSim;

  /**
   * Holds the cell id format setting read in onResume. The GSM, WCDMA and LTE branches compare it
   * by exact text, so a value that differs only in case or spacing falls back to the plain number.
   */
  private String cellIdFormat;

  /**
   * Read in onResume. It is false when there are no preferences or the key was never set, so the
   * direct readings are the default.
   */
  private boolean useOldApi;

  /**
   * Handles CellInfoUpdate broadcasts. The first half fills the first SIM views from the
   * "sim1parcel" extra, and the second half fills a separate set of views from "sim2parcel". Each
   * half runs one branch chosen by the parcel's class. A plain CellInfoParcel, or any other
   * subtype, only sets the frequency field to "-", so the captions and other values stay as the
   * previous update left them.
   */
  private final BroadcastReceiver cellInfoReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A missing extra becomes an empty CellInfoParcel, so the network type and MCC/MNC lines
      // still get text. Such a parcel matches none of the instanceof checks and ends in the final
      // else.
      CellInfoParcel parcel = intent.getParcelableExtra("sim1parcel");
      if (parcel == null)
        parcel = new CellInfoParcel();
      DriveFragment.this.getBinding().footerTwo.setText(parcel.getNetworkTypeName());
      // MCC and MNC are joined by one space; an MCC of 310 and an MNC of 260 give "310 260".
      DriveFragment.this.getBinding().footerOne.setText(String.format("%s %s", parcel.getMcc(), parcel.getMnc()));
      // The same caption views serve every technology, so each branch first writes all of its own
      // captions. A later update of another type must overwrite them all, or captions from the
      // previous type would remain.
      if (parcel instanceof GsmCellInfo) {
        DriveFragment.this.getBinding().valueOne.setText(DriveFragment.this.getString(R.string.gsm_rssi));
        DriveFragment.this.getBinding().barSixLabel.setText(DriveFragment.this.getString(R.string.rx_qual));
        DriveFragment.this.getBinding().labelSix.setText(DriveFragment.this.getString(R.string.lac));
        DriveFragment.this.getBinding().labelThree.setText(DriveFragment.this.getString(R.string.arfcn));
        DriveFragment.this.getBinding().labelEight.setText("RNC");
        GsmCellInfo gsm = (GsmCellInfo) parcel;
        // The literal is on the left because cellIdFormat is null when onResume found no activity. Only
        // the exact "Hex + Dec (20 + 8-bit)" setting picks the preformatted string; any other
        // value, the default included, shows the plain number.
        DriveFragment.this.getBinding().labelTwo.setText("Hex + Dec (20 + 8-bit)".equals(DriveFragment.this.cellIdFormat)
            ? gsm.getHexCellId() : ValueFormat.formatInt(gsm.getCellId()));
        // Integer.MAX_VALUE marks a value the parcel does not have. Both getBsic() and getArfcn() must be
        // present for the pair to show, or the whole cell reads "-". With getBsic()=100 and getArfcn()=200 the
        // text is "100/200 (<gsmBandName of 200>)".
        if (gsm.getBsic() != Integer.MAX_VALUE && gsm.getArfcn() != Integer.MAX_VALUE) {
          DriveFragment.this.getBinding().valueTwo.setText(String.format(Locale.US, "%d/%d (%s)", gsm.getBsic(), gsm.getArfcn(), BandResolver.instance.gsmBandName(Integer.valueOf(gsm.getArfcn()))));
        } else {
          DriveFragment.this.getBinding().valueTwo.setText("-");
        }
        DriveFragment.this.getBinding().labelFour.setText(ValueFormat.formatInt(gsm.getLac()));
        DriveFragment.this.getBinding().labelSeven.setText("-");
        DriveFragment.this.getBinding().labelNine.setText("-");
        int signal;
        // The same useOldApi switch picks the older reading for every cell type, here getListenerRssi() over
        // getRssi().
        if (DriveFragment.this.useOldApi) {
          signal = gsm.getListenerRssi();
        } else {
          signal = gsm.getRssi();
        }
        // barSixValue shows the number as text, and barSix draws the same value against the
        // thresholds set just below.
        DriveFragment.this.getBinding().barSixValue.setText(ValueFormat.formatInt(signal));
        DriveFragment.this.getBinding().barFiveLabel.setText("-");
        DriveFragment.this.getBinding().labelEleven.setText("-");
        // GSM and WCDMA bars use the thresholds -89, -97 and -103; LTE and NR use -95, -105 and
        // -115. The second SIM bars repeat the same values, so keep both halves in step when
        // changing them.
        DriveFragment.this.getBinding().barSix.setLevel1(-89);
        DriveFragment.this.getBinding().barSix.setLevel2(-97);
        DriveFragment.this.getBinding().barSix.setLevel3(-103);
        DriveFragment.this.getBinding().barSix.setCurrentValue(signal);
        // GSM has no quality reading. barFive therefore gets Integer.MAX_VALUE, the same
        // missing-value marker the parcels use, in place of the last LTE or NR quality.
        DriveFragment.this.getBinding().barFive.setCurrentValue((float) Integer.MAX_VALUE);
      } else if (parcel instanceof WcdmaCellInfo) {
        // WCDMA captions labelSix as cell id and labelThree as band, and fills labelSeven and
        // labelNine with PSC and RNC, which GSM leaves as "-".
        DriveFragment.this.getBinding().valueOne.setText(DriveFragment.this.getString(R.string.umts_rssi));
        DriveFragment.this.getBinding().barSixLabel.setText(DriveFragment.this.getString(R.string.cpich_rscp));
        DriveFragment.this.getBinding().labelSix.setText(DriveFragment.this.getString(R.string.cell_id));
        DriveFragment.this.getBinding().labelThree.setText(DriveFragment.this.getString(R.string.band));
        DriveFragment.this.getBinding().labelEight.setText("RNC");
        WcdmaCellInfo wcdma = (WcdmaCellInfo) parcel;
        DriveFragment.this.getBinding().labelTwo.setText("Hex + Dec (20 + 8-bit)".equals(DriveFragment.this.cellIdFormat)
            ? wcdma.getHexCellId() : ValueFormat.formatInt(wcdma.getCellId()));
        // Only the UARFCN has to be present here. For example, 10700 gives "10700 (<umtsBandName
        // of 10700>)".
        if (wcdma.getUarfcn() != Integer.MAX_VALUE) {
          DriveFragment.this.getBinding().valueTwo.setText(String.format(Locale.US, "%d (%s)", wcdma.getUarfcn(), BandResolver.instance.umtsBandName(Integer.valueOf(wcdma.getUarfcn()))));
        } else {
          DriveFragment.this.getBinding().valueTwo.setText("-");
        }
        DriveFragment.this.getBinding().labelFour.setText(ValueFormat.formatInt(wcdma.getLac()));
        DriveFragment.this.getBinding().labelSeven.setText(ValueFormat.formatInt(wcdma.getPsc()));
        DriveFragment.this.getBinding().labelNine.setText(ValueFormat.formatInt(wcdma.getRnc()));
        int signal;
        if (DriveFragment.this.useOldApi) {
          signal = wcdma.getListenerRscp();
        } else {
          signal = wcdma.getRscp();
        }
        DriveFragment.this.getBinding().barSixValue.setText(ValueFormat.formatInt(signal));
        DriveFragment.this.getBinding().barFiveLabel.setText("-");
        DriveFragment.this.getBinding().labelEleven.setText("-");
        DriveFragment.this.getBinding().barSix.setLevel1(-89);
        DriveFragment.this.getBinding().barSix.setLevel2(-97);
        DriveFragment.this.getBinding().barSix.setLevel3(-103);
        DriveFragment.this.getBinding().barSix.setCurrentValue(signal);
        DriveFragment.this.getBinding().barFive.setCurrentValue((float) Integer.MAX_VALUE);
      } else if (parcel instanceof LteCellInfo) {
        // LTE is the only branch here that shows a quality value and RSSNR from single readings.
        // It is also the only branch that handles the NR readings carried inside an LTE parcel.
        DriveFragment.this.getBinding().valueOne.setText(DriveFragment.this.getString(R.string.lte_rssi));
        DriveFragment.this.getBinding().barSixLabel.setText(DriveFragment.this.getString(R.string.rsrp));
        DriveFragment.this.getBinding().labelSix.setText(DriveFragment.this.getString(R.string.cell_id));
        DriveFragment.this.getBinding().labelThree.setText(DriveFragment.this.getString(R.string.band));
        DriveFragment.this.getBinding().labelEight.setText("BW");
        LteCellInfo lte = (LteCellInfo) parcel;
        // In decimal mode the LTE cell id is getCellId() as given, without formatInt.
        DriveFragment.this.getBinding().labelTwo.setText("Hex + Dec (20 + 8-bit)".equals(DriveFragment.this.cellIdFormat)
            ? lte.getHexCellId() : lte.getCellId());
        // With getEarfcn()=1300 and getBands() holding 3 and 20, the text is "1300 (<lteBandName
        // of 1300>) [3, 20]". The limit of -1 passed to joinToString lists every band, so the
        // "..." truncation never applies.
        if (lte.getEarfcn() != Integer.MAX_VALUE) {
          // the list of bands is appended only when it is not empty
          DriveFragment.this.getBinding().valueTwo.setText(lte.getBands().length != 0
              ? lte.getEarfcn() + " (" + BandResolver.instance.lteBandName(Integer.valueOf(lte.getEarfcn())) + ") ["
              + kotlin.collections.ArraysKt.joinToString(lte.getBands(), ", ", "", "", -1, "...", null) + "]"
              : lte.getEarfcn() + " (" + BandResolver.instance.lteBandName(Integer.valueOf(lte.getEarfcn())) + ")");
        } else {
          DriveFragment.this.getBinding().valueTwo.setText("-");
        }
        DriveFragment.this.getBinding().labelFour.setText(ValueFormat.formatInt(lte.getTac()));
        DriveFragment.this.getBinding().labelSeven.setText(ValueFormat.formatInt(lte.getPci()));
        DriveFragment.this.getBinding().labelNine.setText(ValueFormat.formatInt(lte.getBandwidth()));
        int signal;
        if (DriveFragment.this.useOldApi) {
          signal = lte.getListenerRsrp();
        } else {
          signal = lte.getRsrp();
        }
        int quality;
        // RSRQ follows the same useOldApi switch as RSRP, so signal and quality always come from
        // the same source.
        if (DriveFragment.this.useOldApi) {
          quality = lte.getListenerRsrq();
        } else {
          quality = lte.getRsrq();
        }
        DriveFragment.this.getBinding().barSixValue.setText(ValueFormat.formatInt(signal));
        // barFiveLabel holds the quality text. barFive itself keeps the -25 to 0 scale from
        // onViewCreated, because no branch gives it new levels.
        DriveFragment.this.getBinding().barFiveLabel.setText(ValueFormat.formatInt(quality));
        DriveFragment.this.getBinding().labelEleven.setText(ValueFormat.formatInt(lte.getRssnr()));
        DriveFragment.this.getBinding().barSix.setLevel1(-95);
        DriveFragment.this.getBinding().barSix.setLevel2(-105);
        DriveFragment.this.getBinding().barSix.setLevel3(-115);
        DriveFragment.this.getBinding().barSix.setCurrentValue(signal);
        DriveFragment.this.getBinding().barFive.setCurrentValue(quality);
        // The rows of a missing value are set to View.GONE, so they disappear and the layout
        // leaves no gap. Only this LTE branch of the first SIM sets these groups; other parcel
        // types leave them as the last LTE update left them.
        if (lte.getNrSsRsrp() != Integer.MAX_VALUE) {
          DriveFragment.this.getBinding().barTwoValue.setVisibility(View.VISIBLE);
          DriveFragment.this.getBinding().summaryOne.setVisibility(View.VISIBLE);
          DriveFragment.this.getBinding().barFourLabel.setVisibility(View.VISIBLE);
          DriveFragment.this.getBinding().barFour.setVisibility(View.VISIBLE);
          DriveFragment.this.getBinding().barFourLabel.setText(ValueFormat.formatInt(lte.getNrSsRsrp()));
          // barFour shows NR SS-RSRP on the LTE and NR signal thresholds. These levels are set on
          // every visible update because onViewCreated gives barFour none.
          DriveFragment.this.getBinding().barFour.setLevel1(-95);
          DriveFragment.this.getBinding().barFour.setLevel2(-105);
          DriveFragment.this.getBinding().barFour.setLevel3(-115);
          DriveFragment.this.getBinding().barFour.setCurrentValue(lte.getNrSsRsrp());
        } else {
          DriveFragment.this.getBinding().barTwoValue.setVisibility(View.GONE);
          DriveFragment.this.getBinding().summaryOne.setVisibility(View.GONE);
          DriveFragment.this.getBinding().barFourLabel.setVisibility(View.GONE);
          DriveFragment.this.getBinding().barFour.setVisibility(View.GONE);
        }
        if (lte.getNrSsRsrq() != Integer.MAX_VALUE) {
          DriveFragment.this.getBinding().summaryTwo.setVisibility(View.VISIBLE);
          DriveFragment.this.getBinding().summaryThree.setVisibility(View.VISIBLE);
          DriveFragment.this.getBinding().barThreeLabel.setVisibility(View.VISIBLE);
          DriveFragment.this.getBinding().barThree.setVisibility(View.VISIBLE);
          DriveFragment.this.getBinding().barThreeLabel.setText(ValueFormat.formatInt(lte.getNrSsRsrq()));
          // barThree gets no levels here; it keeps the -25 to 0 range and the -8, -12 and -20
          // levels set in onViewCreated.
          DriveFragment.this.getBinding().barThree.setCurrentValue(lte.getNrSsRsrq());
        } else {
          DriveFragment.this.getBinding().summaryTwo.setVisibility(View.GONE);
          DriveFragment.this.getBinding().summaryThree.setVisibility(View.GONE);
          DriveFragment.this.getBinding().barThreeLabel.setVisibility(View.GONE);
          DriveFragment.this.getBinding().barThree.setVisibility(View.GONE);
        }
        if (lte.getNrSsSinr() != Integer.MAX_VALUE) {
          DriveFragment.this.getBinding().summaryFive.setVisibility(View.VISIBLE);
          DriveFragment.this.getBinding().summarySix.setVisibility(View.VISIBLE);
          DriveFragment.this.getBinding().footerThree.setVisibility(View.VISIBLE);
          // SINR has only a text field and no bar, so footerThree is the single value view in this
          // group.
          DriveFragment.this.getBinding().footerThree.setText(ValueFormat.formatInt(lte.getNrSsSinr()));
        } else {
          DriveFragment.this.getBinding().summaryFive.setVisibility(View.GONE);
          DriveFragment.this.getBinding().summarySix.setVisibility(View.GONE);
          DriveFragment.this.getBinding().footerThree.setVisibility(View.GONE);
        }
      } else if (parcel instanceof NrCellInfo) {
        // The NR captions come from the same resource strings as the GSM captions, except
        // valueOne, which uses cdma_rssi.
        DriveFragment.this.getBinding().valueOne.setText(DriveFragment.this.getString(R.string.cdma_rssi));
        DriveFragment.this.getBinding().barSixLabel.setText(DriveFragment.this.getString(R.string.rx_qual));
        DriveFragment.this.getBinding().labelSix.setText(DriveFragment.this.getString(R.string.lac));
        DriveFragment.this.getBinding().labelThree.setText(DriveFragment.this.getString(R.string.arfcn));
        DriveFragment.this.getBinding().labelEight.setText("RNC");
        NrCellInfo nr = (NrCellInfo) parcel;
        // NR ignores the cell id format setting and always uses formatCellId.
        DriveFragment.this.getBinding().labelTwo.setText(ValueFormat.formatCellId(nr.getNci()));
        // The frequency text is built as in the LTE branch, with nrBandName in place of
        // lteBandName, and is "-" when getNrarfcn() is Integer.MAX_VALUE.
        if (nr.getNrarfcn() != Integer.MAX_VALUE) {
          DriveFragment.this.getBinding().valueTwo.setText(nr.getBands().length != 0
              ? nr.getNrarfcn() + " (" + BandResolver.instance.nrBandName(Integer.valueOf(nr.getNrarfcn())) + ") ["
              + kotlin.collections.ArraysKt.joinToString(nr.getBands(), ", ", "", "", -1, "...", null) + "]"
              : nr.getNrarfcn() + " (" + BandResolver.instance.nrBandName(Integer.valueOf(nr.getNrarfcn())) + ")");
        } else {
          DriveFragment.this.getBinding().valueTwo.setText("-");
        }
        DriveFragment.this.getBinding().labelFour.setText(ValueFormat.formatInt(nr.getTac()));
        DriveFragment.this.getBinding().labelSeven.setText(ValueFormat.formatInt(nr.getPci()));
        DriveFragment.this.getBinding().labelNine.setText("-");
        // NR values come in pairs shown as "first/second": getCsiRsrp()=-80 and getSsRsrp()=-90 give "-80/-90".
        // Only the first value of each pair drives a bar.
        DriveFragment.this.getBinding().barSixValue.setText(nr.getCsiRsrp() + "/" + nr.getSsRsrp());
        // These pair texts join the raw numbers by plain concatenation and skip
        // ValueFormat.formatInt, unlike the other branches.
        DriveFragment.this.getBinding().barFiveLabel.setText(nr.getCsiRsrq() + "/" + nr.getSsRsrq());
        DriveFragment.this.getBinding().labelEleven.setText(nr.getCsiSinr() + "/" + nr.getSsSinr());
        DriveFragment.this.getBinding().barSix.setLevel1(-95);
        DriveFragment.this.getBinding().barSix.setLevel2(-105);
        DriveFragment.this.getBinding().barSix.setLevel3(-115);
        // NR uses the same -95, -105 and -115 thresholds as LTE, so switching between LTE and NR
        // parcels leaves barSix on one scale.
        DriveFragment.this.getBinding().barSix.setCurrentValue(nr.getCsiRsrp());
        DriveFragment.this.getBinding().barFive.setCurrentValue(nr.getCsiRsrq());
      } else {
        // An unknown or empty parcel only blanks the frequency. The captions, cell id, signal
        // texts and bars keep the last values written.
        DriveFragment.this.getBinding().valueTwo.setText("-");
      }
      // the second SIM is only shown when dual SIM mode is enabled
      if (DriveFragment.this.dualSim) {
        // The second SIM reads its own extra and gets the same empty-parcel fallback as the first.
        CellInfoParcel parcel2 = intent.getParcelableExtra("sim2parcel");
        if (parcel2 == null)
          parcel2 = new CellInfoParcel();
        // The second SIM header shows getGeneration(), where the first SIM shows
        // getNetworkTypeName().
        DriveFragment.this.getBinding().valueFourteen.setText(parcel2.getGeneration());
        DriveFragment.this.getBinding().chartTitle.setText(String.format("%s %s", parcel2.getMcc(), parcel2.getMnc()));
        // The second SIM branches mirror the first on another set of views: labelTwelve for the
        // cell id, valueFifteen for the frequency, and barTwo and barOne for signal and quality.
        // Captions come from the receiver's context instead of the fragment.
        if (parcel2 instanceof GsmCellInfo) {
          DriveFragment.this.getBinding().valueThirteen.setText(context.getString(R.string.gsm_rssi));
          DriveFragment.this.getBinding().chartValue.setText(context.getString(R.string.rx_qual));
          DriveFragment.this.getBinding().valueSix.setText(DriveFragment.this.getString(R.string.lac));
          DriveFragment.this.getBinding().valueFour.setText(DriveFragment.this.getString(R.string.arfcn));
          DriveFragment.this.getBinding().valueEight.setText("RNC");
          GsmCellInfo gsm = (GsmCellInfo) parcel2;
          DriveFragment.this.getBinding().labelTwelve.setText("Hex + Dec (20 + 8-bit)".equals(DriveFragment.this.cellIdFormat)
              ? gsm.getHexCellId() : ValueFormat.formatInt(gsm.getCellId()));
          if (gsm.getBsic() != Integer.MAX_VALUE && gsm.getArfcn() != Integer.MAX_VALUE) {
            DriveFragment.this.getBinding().valueFifteen.setText(String.format(Locale.US, "%d/%d (%s)", gsm.getBsic(), gsm.getArfcn(), BandResolver.instance.gsmBandName(Integer.valueOf(gsm.getArfcn()))));
          } else {
            DriveFragment.this.getBinding().valueFifteen.setText("-");
          }
          DriveFragment.this.getBinding().valueFive.setText(ValueFormat.formatInt(gsm.getLac()));
          DriveFragment.this.getBinding().valueSeven.setText("-");
          DriveFragment.this.getBinding().valueNine.setText("-");
          int signal;
          if (DriveFragment.this.useOldApi) {
            signal = gsm.getListenerRssi();
          } else {
            signal = gsm.getRssi();
          }
          DriveFragment.this.getBinding().barTwoLabel.setText(ValueFormat.formatInt(signal));
          DriveFragment.this.getBinding().barOneLabel.setText("-");
          DriveFragment.this.getBinding().valueEleven.setText("-");
          DriveFragment.this.getBinding().barTwo.setLevel1(-89);
          DriveFragment.this.getBinding().barTwo.setLevel2(-97);
          DriveFragment.this.getBinding().barTwo.setLevel3(-103);
          DriveFragment.this.getBinding().barTwo.setCurrentValue(signal);
          // barOne keeps the -25 to 0 scale from onViewCreated. As in the first SIM GSM branch, it
          // gets the missing-value marker because GSM has no quality reading.
          DriveFragment.this.getBinding().barOne.setCurrentValue((float) Integer.MAX_VALUE);
        } else if (parcel2 instanceof WcdmaCellInfo) {
          DriveFragment.this.getBinding().valueThirteen.setText(context.getString(R.string.umts_rssi));
          DriveFragment.this.getBinding().chartValue.setText(context.getString(R.string.cpich_rscp));
          DriveFragment.this.getBinding().valueSix.setText(DriveFragment.this.getString(R.string.cell_id));
          DriveFragment.this.getBinding().valueFour.setText(DriveFragment.this.getString(R.string.band));
          DriveFragment.this.getBinding().valueEight.setText("RNC");
          WcdmaCellInfo wcdma = (WcdmaCellInfo) parcel2;
          DriveFragment.this.getBinding().labelTwelve.setText("Hex + Dec (20 + 8-bit)".equals(DriveFragment.this.cellIdFormat)
              ? wcdma.getHexCellId() : ValueFormat.formatInt(wcdma.getCellId()));
          if (wcdma.getUarfcn() != Integer.MAX_VALUE) {
            DriveFragment.this.getBinding().valueFifteen.setText(String.format(Locale.US, "%d (%s)", wcdma.getUarfcn(), BandResolver.instance.umtsBandName(Integer.valueOf(wcdma.getUarfcn()))));
          } else {
            DriveFragment.this.getBinding().valueFifteen.setText("-");
          }
          DriveFragment.this.getBinding().valueFive.setText(ValueFormat.formatInt(wcdma.getLac()));
          DriveFragment.this.getBinding().valueSeven.setText(ValueFormat.formatInt(wcdma.getPsc()));
          DriveFragment.this.getBinding().valueNine.setText(ValueFormat.formatInt(wcdma.getRnc()));
          int signal;
          if (DriveFragment.this.useOldApi) {
            signal = wcdma.getListenerRscp();
          } else {
            signal = wcdma.getRscp();
          }
          DriveFragment.this.getBinding().barTwoLabel.setText(ValueFormat.formatInt(signal));
          DriveFragment.this.getBinding().barOneLabel.setText("-");
          DriveFragment.this.getBinding().valueEleven.setText("-");
          DriveFragment.this.getBinding().barTwo.setLevel1(-89);
          DriveFragment.this.getBinding().barTwo.setLevel2(-97);
          DriveFragment.this.getBinding().barTwo.setLevel3(-103);
          DriveFragment.this.getBinding().barTwo.setCurrentValue(signal);
          DriveFragment.this.getBinding().barOne.setCurrentValue((float) Integer.MAX_VALUE);
        } else if (parcel2 instanceof LteCellInfo) {
          // The second SIM LTE branch writes no NR-in-LTE rows; only the first SIM LTE branch sets
          // those views.
          DriveFragment.this.getBinding().valueThirteen.setText(context.getString(R.string.lte_rssi));
          DriveFragment.this.getBinding().chartValue.setText(context.getString(R.string.rsrp));
          DriveFragment.this.getBinding().valueSix.setText(DriveFragment.this.getString(R.string.cell_id));
          DriveFragment.this.getBinding().valueFour.setText(DriveFragment.this.getString(R.string.band));
          DriveFragment.this.getBinding().valueEight.setText("BW");
          LteCellInfo lte = (LteCellInfo) parcel2;
          DriveFragment.this.getBinding().labelTwelve.setText("Hex + Dec (20 + 8-bit)".equals(DriveFragment.this.cellIdFormat)
              ? lte.getHexCellId() : lte.getCellId());
          if (lte.getEarfcn() != Integer.MAX_VALUE) {
            DriveFragment.this.getBinding().valueFifteen.setText(lte.getBands().length != 0
                ? lte.getEarfcn() + " (" + BandResolver.instance.lteBandName(Integer.valueOf(lte.getEarfcn())) + ") ["
                + kotlin.collections.ArraysKt.joinToString(lte.getBands(), ", ", "", "", -1, "...", null) + "]"
                : lte.getEarfcn() + " (" + BandResolver.instance.lteBandName(Integer.valueOf(lte.getEarfcn())) + ")");
          } else {
            DriveFragment.this.getBinding().valueFifteen.setText("-");
          }
          // PCI and TAC are written here in the reverse order of the first SIM branch. Each goes
          // to its own view, so the order has no effect.
          DriveFragment.this.getBinding().valueSeven.setText(ValueFormat.formatInt(lte.getPci()));
          DriveFragment.this.getBinding().valueFive.setText(ValueFormat.formatInt(lte.getTac()));
          DriveFragment.this.getBinding().valueNine.setText(ValueFormat.formatInt(lte.getBandwidth()));
          int signal;
          if (DriveFragment.this.useOldApi) {
            signal = lte.getListenerRsrp();
          } else {
            signal = lte.getRsrp();
          }
          int quality;
          if (DriveFragment.this.useOldApi) {
            quality = lte.getListenerRsrq();
          } else {
            quality = lte.getRsrq();
          }
          DriveFragment.this.getBinding().barTwoLabel.setText(ValueFormat.formatInt(signal));
          DriveFragment.this.getBinding().barOneLabel.setText(ValueFormat.formatInt(quality));
          DriveFragment.this.getBinding().valueEleven.setText(ValueFormat.formatInt(lte.getRssnr()));
          DriveFragment.this.getBinding().barTwo.setLevel1(-95);
          DriveFragment.this.getBinding().barTwo.setLevel2(-105);
          DriveFragment.this.getBinding().barTwo.setLevel3(-115);
          DriveFragment.this.getBinding().barTwo.setCurrentValue(signal);
          // barOne receives RSRQ on the fixed -25 to 0 scale, while barTwo gets fresh LTE
          // thresholds just above.
          DriveFragment.this.getBinding().barOne.setCurrentValue(quality);
        } else if (parcel2 instanceof NrCellInfo) {
          DriveFragment.this.getBinding().valueThirteen.setText(context.getString(R.string.cdma_rssi));
          DriveFragment.this.getBinding().chartValue.setText(context.getString(R.string.rx_qual));
          DriveFragment.this.getBinding().valueSix.setText(DriveFragment.this.getString(R.string.lac));
          DriveFragment.this.getBinding().valueFour.setText(DriveFragment.this.getString(R.string.arfcn));
          DriveFragment.this.getBinding().valueEight.setText("RNC");
          NrCellInfo nr = (NrCellInfo) parcel2;
          // As for the first SIM, the NR cell id ignores the cell id format setting.
          DriveFragment.this.getBinding().labelTwelve.setText(ValueFormat.formatCellId(nr.getNci()));
          DriveFragment.this.getBinding().valueSeven.setText(ValueFormat.formatInt(nr.getPci()));
          DriveFragment.this.getBinding().valueFive.setText(ValueFormat.formatInt(nr.getTac()));
          DriveFragment.this.getBinding().valueNine.setText("-");
          if (nr.getNrarfcn() != Integer.MAX_VALUE) {
            DriveFragment.this.getBinding().valueFifteen.setText(nr.getBands().length != 0
                ? nr.getNrarfcn() + " (" + BandResolver.instance.nrBandName(Integer.valueOf(nr.getNrarfcn())) + ") ["
                + kotlin.collections.ArraysKt.joinToString(nr.getBands(), ", ", "", "", -1, "...", null) + "]"
                : nr.getNrarfcn() + " (" + BandResolver.instance.nrBandName(Integer.valueOf(nr.getNrarfcn())) + ")");
          } else {
            DriveFragment.this.getBinding().valueFifteen.setText("-");
          }
          DriveFragment.this.getBinding().barTwoLabel.setText(nr.getCsiRsrp() + "/" + nr.getSsRsrp());
          DriveFragment.this.getBinding().barOneLabel.setText(nr.getCsiRsrq() + "/" + nr.getSsRsrq());
          DriveFragment.this.getBinding().valueEleven.setText(nr.getCsiSinr() + "/" + nr.getSsSinr());
          DriveFragment.this.getBinding().barTwo.setLevel1(-95);
          DriveFragment.this.getBinding().barTwo.setLevel2(-105);
          DriveFragment.this.getBinding().barTwo.setLevel3(-115);
          DriveFragment.this.getBinding().barTwo.setCurrentValue(nr.getCsiRsrp());
          DriveFragment.this.getBinding().barOne.setCurrentValue(nr.getCsiRsrq());
        } else {
          // This matches the first SIM fallback: only the second SIM frequency field is blanked.
          DriveFragment.this.getBinding().valueFifteen.setText("-");
        }
      }
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so onPause unregisters the same object
   * that onResume registered.
   */
  private final BroadcastReceiver servingCellReceiver;

  public DriveFragment()
  {
    // The tab name is fixed at construction, before any view or receiver exists.
    super.setName("Drive");
    this.servingCellReceiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context context, Intent intent)
      {
        // A broadcast without the extra clears labelFive to empty text instead of leaving the
        // previous serving cell name.
        String name = intent.getStringExtra("newServingCellName");
        if (name == null)
        {
          name = "";
        }
        DriveFragment.this.getBinding().labelFive.setText(name);
      }
    };
  }

  /**
   * Returns the field unchanged, which is null outside the view's life. Only onSaveInstanceState
   * checks for null; the receivers and onViewCreated run while the view exists.
   */
  private final StatsScreenBinding getBinding() {
    return this.binding;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // binding is set here and cleared in onDestroyView; every view update in this class goes through
    // getBinding(), which returns null outside that span.
    this.binding = StatsScreenBinding.inflate(inflater, container, false);
    // The root view comes from the binding just inflated, which was not attached to container
    // because false was passed.
    return getBinding().getRoot();
  }

  @Override
  public void onDestroyView() {
    // The binding reference is dropped after the view is destroyed, so the fragment does not keep
    // the old view tree while it sits on the back stack.
    super.onDestroyView();
    this.binding = null;
  }

  @Override
  public void onPause() {
    // Pairing this with the registration in onResume means no broadcast reaches either receiver
    // while the fragment is not resumed. That also covers the span in which the binding may be
    // null.
    super.onPause();
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(this.cellInfoReceiver);
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(this.servingCellReceiver);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Without an activity there are no preferences. cellIdFormat then stays null and useOldApi
    // false, which gives the plain number and the direct readings.
    androidx.fragment.app.FragmentActivity activity = getActivity();
    SharedPreferences sharedPreferences;
    if (activity != null) {
      sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
    } else {
      sharedPreferences = null;
    }
    // Both settings are read again each time onResume runs, so a change made in settings shows on
    // returning to this screen. The default "Dec (20 + 8-bit)" selects the plain number form.
    this.cellIdFormat = (sharedPreferences != null) ? sharedPreferences.getString("pref_key_cellid_format", "Dec (20 + 8-bit)") : null;
    this.useOldApi = sharedPreferences != null && sharedPreferences.getBoolean("pref_key_use_old_api_serving_cell", false);
    // onPause unregisters these same two receiver objects, so both must stay the same instances for the
    // whole life of the fragment.
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireContext()).registerReceiver(this.cellInfoReceiver, new IntentFilter("com.ixdenia.accentnetwork.services.CellInfoUpdate"));
    // The cell views listen to CellInfoUpdate, and the serving cell name listens only to
    // ServingCellUpdate. The two actions are independent, so either can arrive without the other.
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireContext()).registerReceiver(this.servingCellReceiver, new IntentFilter("com.ixdenia.accentnetwork.services.ServingCellUpdate"));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Stored under the same key onViewCreated reads back, so the serving cell name survives recreation until
    // the next serving cell broadcast replaces it.
    // Without a view (the page on the back stack) there is no name to keep.
    if (getBinding() != null)
      outState.putCharSequence("com.ixdenia.state.drive.cellname", getBinding().labelFive.getText());
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The three quality bars share one scale: min -25, max 0, levels -8, -12 and -20. They are set
    // once per view because no receiver branch changes their levels. The signal bars barSix,
    // barTwo and barFour get their thresholds on each update instead.
    getBinding().barFive.setMinValue(-25);
    getBinding().barFive.setMaxValue(0);
    getBinding().barFive.setLevel1(-8);
    getBinding().barFive.setLevel2(-12);
    getBinding().barFive.setLevel3(-20);
    getBinding().barThree.setMinValue(-25);
    getBinding().barThree.setMaxValue(0);
    getBinding().barThree.setLevel1(-8);
    getBinding().barThree.setLevel2(-12);
    getBinding().barThree.setLevel3(-20);
    getBinding().barOne.setMinValue(-25);
    getBinding().barOne.setMaxValue(0);
    getBinding().barOne.setLevel1(-8);
    getBinding().barOne.setLevel2(-12);
    getBinding().barOne.setLevel3(-20);
    // Without saved state, labelFive gets null and shows empty text until the first
    // ServingCellUpdate arrives.
    getBinding().labelFive.setText((savedInstanceState != null) ? savedInstanceState.getCharSequence("com.ixdenia.state.drive.cellname") : null);
    // Runs after the binding exists and before onResume, so dualSim is already decided when the
    // first CellInfoUpdate is received.
    updateOperatorNames();
  }

  /**
   * Fills the carrier names. In dual SIM mode they come from the active subscriptions by slot;
   * otherwise labelOne gets the TelephonyManager operator name. An early return, for a missing
   * context or missing location permission, leaves dualSim and both names as they were.
   */
  public final void updateOperatorNames() {
    // Nothing is updated when getContext() returns null.
    Context context = getContext();
    if (context == null)
      return;
    Context activity = getActivity();
    SubscriptionManager subscriptionManager = null;
    Object phoneService;
    if (activity != null) {
      // "phone" is the TelephonyManager service name. Anything other than a TelephonyManager
      // leaves telephonyManager null.
      phoneService = activity.getSystemService("phone");
    } else {
      phoneService = null;
    }
    TelephonyManager telephonyManager;
    if (phoneService instanceof TelephonyManager) {
      telephonyManager = (TelephonyManager) phoneService;
    } else {
      telephonyManager = null;
    }
    // Returns only when neither check gives PERMISSION_GRANTED, so either location permission alone is enough to go
    // on.
    if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
      Log.d("Accent", "Error: Missing permissions");
      return;
    }
    // in dual SIM mode the carrier of each active SIM slot is shown separately
    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getString(R.string.pref_key_dual_sim), false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      this.dualSim = true;
      Context activity2 = getActivity();
      Object subscriptionService;
      if (activity2 != null) {
        subscriptionService = activity2.getSystemService("telephony_subscription_service");
      } else {
        subscriptionService = null;
      }
      if (subscriptionService instanceof SubscriptionManager) {
        subscriptionManager = (SubscriptionManager) subscriptionService;
      }
      if (subscriptionManager != null) {
        // A null list leaves both carrier names unchanged.
        List<SubscriptionInfo> activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
        if (activeSubscriptionInfoList != null) {
          for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfoList) {
            // Slot 0 writes labelOne, slot 1 writes valueThree and makes chartPanel visible, and
            // any other slot is skipped. With SIMs in slots 0 and 1, both names show along with
            // the second panel. With only slot 0 active, chartPanel keeps its current visibility.
            int simSlotIndex = subscriptionInfo.getSimSlotIndex();
            if (simSlotIndex != 0) {
              if (simSlotIndex != 1)
                continue;
              getBinding().valueThree.setText(subscriptionInfo.getCarrierName());
              getBinding().chartPanel.setVisibility(View.VISIBLE);
              continue;
            }
            getBinding().labelOne.setText(subscriptionInfo.getCarrierName());
          }
        }
      }
    } else {
      // Outside dual SIM mode, labelOne gets the network operator name, or null and so empty text
      // when there is no TelephonyManager.
      getBinding().labelOne.setText(telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null);
    }
  }

  /**
   * Declares no fields or methods. The private constructor means the static Companion field is its
   * only instance.
   */
  public static final class Companion {
    private Companion() {}
  }
}
