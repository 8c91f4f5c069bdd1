/*
 * Exports a logfile's measurements as a KMZ archive written to a content URI. exportMeasurements
 * sets up temp KML files, writes one placemark per measurement into signal-strength and cell-ID
 * layers, then finishAndZip closes each layer and copies every file into the zip. The instance
 * holds shared state across these calls: the zip stream, the temp files, per-SIM cell color maps
 * and the previous point used to draw line segments. The steps must run in order: files exist
 * before anything is written, headers precede placemarks, and the cell-ID legend is written only
 * after every placemark has filled the color maps.
 */
package app.measure.kml;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import app.logfile2.DualMeasurementAndNeighbors;
import app.logfile2.LogfileAndMeasurements;
import app.logfile2.MeasurementAndNeighbors;
import app.signal2.StringResourceIds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds a KMZ archive from a logfile: the KML layers are first written to temp files in the cache
 * dir, then copied into one zip. The color maps, firstPoint and the previous point are not reset
 * between exports, so a second export on the same instance carries over cell colors and the line
 * start.
 */
public final class KmlZipExporter
{
	/**
	 * Used for the cache dir, preferences, string resources and the error toast; most uses
	 * tolerate it being null.
	 */
	private Context context;
	/**
	 * Opened by exportToUri over the content-resolver stream; every entry written by finishAndZip
	 * goes here.
	 */
	private ZipOutputStream zipStream;
	
	/**
	 * Temp KML files in the cache dir: the main document, two legends, and signal and cell-ID
	 * layers for each SIM. Their generated names become both the link targets in the document and
	 * the zip entry names.
	 */
	private File docFile, rssiLegendFile, ciLegendFile, rssiFile, ciFile, rssiDualFile, ciDualFile;
	/**
	 * White PNG dot that Circle-mode placemarks use as their icon, tinted per placemark.
	 */
	private File dotImageFile;
	
	/**
	 * Cell ID to KML color (aabbggrr, alpha C8) for SIM 1, filled lazily by colorFor and read
	 * again by the cell-ID legend.
	 */
	private HashMap<String,String> colorsSim1;
	private HashMap<String,String> colorsSim2;
	/**
	 * Start of the next Line-mode segment; boxed and null until the first placemark sets it.
	 */
	private Double prevLatitude, prevLongitude;
	/**
	 * "Circle", "Line" or null when no preferences are available; any other value makes
	 * writePlacemark emit nothing.
	 */
	private String pointStyle;
	/**
	 * From the dual-SIM preference; decides whether the SIM 2 files get headers, footers, network
	 * links, legend columns and zip entries.
	 */
	private boolean dualSim = false;
	/**
	 * Tells writePlacemark to seed the previous point from the current one.
	 */
	private boolean firstPoint = true;
	
	/**
	 * Only stores the context and creates the empty color maps; no file is touched until an export
	 * runs.
	 */
	public KmlZipExporter(Context c)
	{
		context = c;
		colorsSim1 = new HashMap<String,String>();
		colorsSim2 = new HashMap<String,String>();
	}
	
	/**
	 * Returns false when a write during the measurement or zip phase fails (after a toast), true
	 * otherwise. IOExceptions from opening the stream, or from the setup steps that run before
	 * exportMeasurements' try block, leave this method unchecked through sneakyThrow.
	 */
	public boolean exportToUri(Uri uri, LogfileAndMeasurements logfileAndMeasurements)
	{
		try
		{
			OutputStream fos = null;
			ContentResolver resolver;
			if (context != null && (resolver = context.getContentResolver()) != null)
			{
				fos = resolver.openOutputStream(uri);
			}
			zipStream = new ZipOutputStream(fos);
			
			return exportMeasurements(logfileAndMeasurements);
		}
		catch (IOException e)
		{
			throw sneakyThrow(e);
		}
	}
	
	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T is erased, so the cast checks nothing and the original checked exception is thrown
		// unchanged; the RuntimeException return type only lets callers write "throw
		// sneakyThrow(e)".
		throw (T) thrown;
	}
	
	/**
	 * Reads the point-style and dual-SIM preferences, prepares the temp files, document, legend
	 * and dot, and then streams SIM 1 measurements followed by SIM 2 ones. The setup calls sit
	 * outside the try, so their IOExceptions propagate to exportToUri instead of producing the
	 * toast.
	 */
	private boolean exportMeasurements(LogfileAndMeasurements data) throws IOException
	{
		SharedPreferences pref = null;
		if (context != null)
		{
			pref = PreferenceManager.getDefaultSharedPreferences(context);
		}
		// Without preferences pointStyle stays null, and no signal or cell-ID placemark is drawn,
		// only no-service points.
		pointStyle = pref != null ? pref.getString("pref_key_point_style", "Circle") : null;
		// The preference key itself comes from a string resource, so a null context yields a null
		// key here.
		dualSim = pref != null ? pref.getBoolean((context != null ? context.getString(StringResourceIds.pref_key_dual_sim) : null), false) : false;
		
		// Order matters: writeNetworkLinks needs the file names and writes the layer headers, and
		// drawDotImage needs dotImageFile to exist.
		createTempFiles();
		writeNetworkLinks();
		writeLegendFile();
		drawDotImage();
		
		try
		{
			// SIM 1 rows go to rssiFile and ciFile; sim number 1 selects those files and
			// colorsSim1.
			for (MeasurementAndNeighbors m : data.getMeasurements()) 
			{
				writeMeasurement(1, m.getMeasurement().getTechnology(), m.getMeasurement().getLatitude(), m.getMeasurement().getLongitude(),
						m.getMeasurement().getMcc(), m.getMeasurement().getMnc(), m.getMeasurement().getRnc(),
						m.getMeasurement().getLac(), m.getMeasurement().getSystem(), m.getMeasurement().getCellId(),
						m.getMeasurement().getPci(), m.getMeasurement().getArfcn(), m.getMeasurement().getSnr(),
						m.getMeasurement().getRssi(), m.getMeasurement().getRsrq());
			}
			// This follows the logfile's own flag, while the SIM 2 files are only headed, closed
			// and zipped when the dualSim preference is on.
			if (data.getLogfile().isDualSim())
			{
				// SIM 2's line starts at its own first point, not at SIM 1's last one.
				firstPoint = true;
				for (DualMeasurementAndNeighbors m : data.getDualMeasurements()) 
				{
					writeMeasurement(2, m.getMeasurement().getTechnology(), m.getMeasurement().getLatitude(), m.getMeasurement().getLongitude(),
							m.getMeasurement().getMcc(), m.getMeasurement().getMnc(), m.getMeasurement().getRnc(),
							m.getMeasurement().getLac(), m.getMeasurement().getSystem(), m.getMeasurement().getCellId(),
							m.getMeasurement().getPci(), m.getMeasurement().getArfcn(), m.getMeasurement().getSnr(),
							m.getMeasurement().getRssi(), m.getMeasurement().getRsrq());
				}
			}
			// Closes the layers, writes the cell-ID legend and builds the zip; it also closes
			// zipStream on success.
			finishAndZip();
		}
		catch (IOException e)
		{
			Toast.makeText(context, "Error creating logfile!", Toast.LENGTH_LONG).show();
			return false;
		}
		finally
		{
			// After an IOException too, the temp files go and the zip (and with it the
			// content-resolver stream) is closed; closing a closed zip does nothing.
			deleteTempFiles();
			try { if (zipStream != null) zipStream.close(); } catch (IOException ignored) { }
		}
		
		return true;
	}
	
	// Returns the color assigned to a cell ID, picking a random one on first use.
	// withAlpha gives the KML form (aabbggrr), otherwise rrggbb is returned.
	private String colorFor(int sim, String id, boolean withAlpha)
	{
		// Any sim value other than 2 uses the SIM 1 map.
		HashMap<String,String> map = (sim == 2) ? colorsSim2 : colorsSim1;
		if (map.containsKey(id))
		{
			// Stored colors are "C8"+bb+gg+rr, so characters 6–8, 4–6 and 2–4 reassemble rrggbb;
			// e.g. "C83C2B1A" becomes "1A2B3C". The "FFFFFF" branch covers an ID mapped to null.
			return (withAlpha) ? map.get(id) : (map.get(id) != null ? map.get(id).substring(6, 8) + map.get(id).substring(4, 6) + map.get(id).substring(2, 4) : "FFFFFF");
		}
		else
		{
			// ceil(random × 255) gives 0 to 255, and %02X pads to two uppercase hex digits, so
			// each channel is exactly two characters and the substring offsets above hold.
			String red = String.format("%02X", (int)Math.ceil(Math.random() * 0xFF));
			String green = String.format("%02X", (int)Math.ceil(Math.random() * 0xFF));
			String blue = String.format("%02X", (int)Math.ceil(Math.random() * 0xFF));
			// The new color is cached before returning, so the second colorFor call for the same
			// placemark, and the legend later, see the same color.
			map.put(id, "C8" + blue + green +  red);
			return (withAlpha) ? "C8" + blue + green + red : red + green + blue;
		}
	}
	
	/**
	 * Maps a level in dBm to a KML aabbggrr color in seven bands. 2G/3G bands start at -60 and 4G
	 * ones at -70, 10 dB apart. Example: a 3G level of -75 fails "> -70" and passes "> -80",
	 * giving "C800FFAA", whose rrggbb form AAFF00 matches the -80 dBm legend entry. Boundaries are
	 * exclusive, so exactly -60 falls in the second band.
	 */
	private String signalColor(String technology, int signal)
	{
		switch (technology)
		{
			case "2G":
			case "3G":
				if (signal > -60)
					return "C800FF00";
				else if (signal > -70)
					return "C800FF55";
				else if (signal > -80)
					return "C800FFAA";
				else if (signal > -90)
					return "C800FFFF";
				else if (signal > -100)
					return "C800AAFF";
				else if (signal > -110)
					return "C80055FF";
				else
					return "C80000FF";
			case "4G":
				if (signal > -70)
					return "C800FF00";
				else if (signal > -80)
					return "C800FF55";
				else if (signal > -90)
					return "C800FFAA";
				else if (signal > -100)
					return "C800FFFF";
				else if (signal > -110)
					return "C800AAFF";
				else if (signal > -120)
					return "C80055FF";
				else
					return "C80000FF";
		}
		// Any other technology string, such as "5G", gets the same color as no-service points.
		return "C8000000";
	}
	
	/**
	 * "-" marks a no-service sample; 2G, 3G and 4G each build their own description, and any other
	 * technology writes nothing. The rssi value is labeled RSSI, RSCP or RSRP by technology. Snr
	 * and rsrq appear only in the 4G text, and the lac field is shown as TAC there.
	 */
	private void writeMeasurement(int sim, String technology, double latitude, double longitude, String mcc, String mnc, String rnc, String lac, String sysinfo, String cellId, String pci, String arfcn, int snr, int rssi, int rsrq) throws IOException
	{
		if ("-".equals(technology))
		{
			// Note the argument order switches here to longitude first, matching the KML "lon,lat"
			// coordinate order.
			writeNoService(sim, longitude, latitude);
		}
		else
		{
			switch (technology)
			{
				case "2G":
					writePlacemark(sim, technology, "SYSTEM: " + sysinfo + "\nCELLID: " + cellId + "\nBSIC/BCH: " + arfcn + "\nRSSI: " + rssi + "\nMCC/MNC: " + mcc + " " + mnc + "\nLAC: " + lac, longitude, latitude, rssi, cellId);
					break;
				case "3G":
					writePlacemark(sim, technology, "SYSTEM: " + sysinfo + "\nCELLID: " + cellId + "\nPSC: " + pci + "\nUARFCN: " + arfcn + "\nRSCP: " + rssi + "\nMCC/MNC: " + mcc + " " + mnc + "\nRNC: " + rnc + "\nLAC: " + lac, longitude, latitude, rssi, cellId);
					break;
				case "4G":
					writePlacemark(sim, technology, "SYSTEM: " + sysinfo + "\nCELLID: " + cellId + "\nPCI: " + pci + "\nEARFCN: " + arfcn + "\nRSRP: " + rssi + "\nRSRQ: " + rsrq + "\nSNR: " + snr + "\nMCC/MNC: " + mcc + " " + mnc + "\nTAC: " + lac, longitude, latitude, rssi, cellId);
					break;
			}
		}
	}
	
	/**
	 * Writes a black dot to both the signal and cell-ID layers of the given SIM, with no cell-ID
	 * filter and no change to the previous point. So in Line mode the next segment still starts at
	 * the last served point. Each file is opened in append mode and closed again per call.
	 */
	private void writeNoService(int sim, double longitude, double latitude) throws IOException
	{
		File rssi = rssiFile;
		File ci = ciFile;
		if (sim == 2)
		{
			rssi = rssiDualFile;
			ci = ciDualFile;
		}
		
		FileOutputStream fos = null;
		PrintStream out = null;
		
		fos = new FileOutputStream(rssi, true);
		out = new PrintStream(fos);

		// The signal-layer copy is extruded to the ground; the cell-ID copy below is not.
		out.println("<Placemark><name></name><description>No Service</description><Style><LineStyle><color>C8000000</color><width>4</width></LineStyle><IconStyle><color>C8000000</color><scale>0.3</scale><Icon><href>../images/" + (dotImageFile != null ? dotImageFile.getName() : null) + "</href></Icon></IconStyle></Style><Point><coordinates>" + longitude + "," + latitude + "</coordinates><altitudeMode>relativeToGround</altitudeMode><extrude>1</extrude></Point></Placemark>");
		
		out.close();
		fos.close();
		
		fos = new FileOutputStream(ci, true);
		out = new PrintStream(fos);

		out.println("<Placemark><name></name><description>No Service</description><Style><LineStyle><color>C8000000</color><width>4</width></LineStyle><IconStyle><color>C8000000</color><scale>0.3</scale><Icon><href>../images/" + (dotImageFile != null ? dotImageFile.getName() : null) + "</href></Icon></IconStyle></Style><Point><coordinates>" + longitude + "," + latitude + "</coordinates><altitudeMode>relativeToGround</altitudeMode></Point></Placemark>");

		out.close();
		fos.close();
	}
	
	/**
	 * The previous point is shared by SIM 1 and SIM 2, so firstPoint is set again before SIM 2.
	 * In Line mode the first segment of each SIM has zero length because prev equals the current
	 * point.
	 */
	private void writePlacemark(int sim, String technology, String description, double longitude, double latitude, int rssi, String cellId) throws IOException
	{
		File rssifile = rssiFile;
		File cifile = ciFile;
		if (sim == 2)
		{
			rssifile = rssiDualFile;
			cifile = ciDualFile;
		}
		
		// Seeding with the current point makes the first Line segment start and end at the same
		// place.
		if (firstPoint)
		{
			prevLongitude = longitude;
			prevLatitude = latitude;
			firstPoint = false;
		}
		
		FileOutputStream fos = null;
		PrintStream out = null;
		
		// Append mode keeps the header from writeNetworkLinks and every earlier placemark.
		fos = new FileOutputStream(rssifile, true);
		out = new PrintStream(fos);
		
		// Circle draws an icon point; Line draws a LineString from the previous point to this one;
		// any other style writes nothing.
		if ("Circle".equals(pointStyle))
		{
			out.println("<Placemark><name></name><description>" + description + "</description><Style><LineStyle><color>"+signalColor(technology, rssi)+"</color><width>4</width></LineStyle><IconStyle><color>"+signalColor(technology, rssi)+"</color><scale>0.5</scale><Icon><href>../images/" + (dotImageFile != null ? dotImageFile.getName() : null) + "</href></Icon></IconStyle></Style><Point><coordinates>" + longitude + "," + latitude + "</coordinates><altitudeMode>relativeToGround</altitudeMode><extrude>1</extrude></Point></Placemark>");
		}
		else if ("Line".equals(pointStyle))
		{
			// Segment color comes from this point's signal, so each segment is colored by the
			// sample at its end.
			out.println("<Placemark><name></name><description>" + description + "</description><Style><LineStyle><color>"+signalColor(technology, rssi)+"</color><width>10</width></LineStyle><PolyStyle><color>"+signalColor(technology, rssi)+"</color></PolyStyle></Style><LineString><coordinates>" + prevLongitude + "," + prevLatitude + " " + longitude + "," + latitude + "</coordinates><altitudeMode>relativeToGround</altitudeMode><extrude>1</extrude></LineString></Placemark>");
		}

		out.close();
		fos.close();
		
		
		// IDs of four characters or fewer, or containing "65535", get no cell-ID placemark and no
		// color entry. A short or empty ID still gets its signal placemark above.
		if (cellId.length() <= 4 || cellId.contains("65535"))
			return;
		
		fos = new FileOutputStream(cifile, true);
		out = new PrintStream(fos);
		
		if ("Circle".equals(pointStyle))
		{
			out.println("<Placemark><name></name><description>" + description + "</description><Style><LineStyle><color>"+colorFor(sim, cellId, true)+"</color><width>4</width></LineStyle><IconStyle><color>"+colorFor(sim, cellId, true)+"</color><scale>0.5</scale><Icon><href>../images/" + (dotImageFile != null ? dotImageFile.getName() : null) + "</href></Icon></IconStyle></Style><Point><coordinates>" + longitude + "," + latitude + "</coordinates><altitudeMode>relativeToGround</altitudeMode></Point></Placemark>");
		}
		else if ("Line".equals(pointStyle))
		{
			// The previous point advances only here, after a cell-ID Line placemark. The signal
			// layer's next segment therefore also starts at the last point that passed the cell-ID
			// filter.
			out.println("<Placemark><name></name><description>" + description + "</description><Style><LineStyle><color>"+colorFor(sim, cellId, true)+"</color><width>10</width></LineStyle></Style><LineString><coordinates>" + prevLongitude + "," + prevLatitude + " " + longitude + "," + latitude + "</coordinates><altitudeMode>relativeToGround</altitudeMode></LineString></Placemark>");
			prevLongitude = longitude;
			prevLatitude = latitude;
		}

		out.close();
		fos.close();
	}
	
	/**
	 * Writes the XML declaration and opening kml/Folder tags; finishAndZip appends the matching
	 * closing tags. Closing the PrintStream also closes fos, so callers' later close is a second
	 * close.
	 */
	private void writeHeader(FileOutputStream fos)
	{
		PrintStream out = new PrintStream(fos);
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.println("<kml xmlns=\"http://www.opengis.net/kml/2.2\">");
		out.println("<Folder>");
		out.close();
	}
	
	/**
	 * Draws a filled white circle touching the edges of a 100×100 bitmap. White lets each
	 * placemark's IconStyle color set the dot's final color. The PNG quality argument has no
	 * effect since PNG is lossless.
	 */
	private void drawDotImage() throws IOException
	{
		Bitmap dot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dot);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.WHITE);
		canvas.drawCircle(50, 50, 50, p);
		
		FileOutputStream fos = new FileOutputStream(dotImageFile);
		dot.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
	}
	
	/**
	 * Each file gets a unique generated name such as "measrssi" plus random digits plus ".kml".
	 * With a null context the directory argument is null, so Java's default temp dir is used.
	 */
	private void createTempFiles() throws IOException
	{
		docFile = File.createTempFile("doc", ".kml", context != null ? context.getCacheDir() : null);
		rssiLegendFile = File.createTempFile("rssileg", ".kml", context != null ? context.getCacheDir() : null);
		ciLegendFile = File.createTempFile("cileg", ".kml", context != null ? context.getCacheDir() : null);
		rssiFile = File.createTempFile("measrssi", ".kml", context != null ? context.getCacheDir() : null);
		ciFile = File.createTempFile("measci", ".kml", context != null ? context.getCacheDir() : null);
		rssiDualFile = File.createTempFile("measrssidual", ".kml", context != null ? context.getCacheDir() : null);
		ciDualFile = File.createTempFile("meascidual", ".kml", context != null ? context.getCacheDir() : null);
		dotImageFile =  File.createTempFile("dot", ".png", context != null ? context.getCacheDir() : null);
	}
	
	/**
	 * Null checks cover fields that were never created, for example when createTempFiles failed
	 * partway; delete results are ignored.
	 */
	private void deleteTempFiles() 
	{
		if (docFile != null) docFile.delete();
		if (dotImageFile != null) dotImageFile.delete();
		if (rssiLegendFile != null) rssiLegendFile.delete();
		if (ciLegendFile != null) ciLegendFile.delete();
		if (rssiFile != null) rssiFile.delete();
		if (ciFile != null) ciFile.delete();
		if (rssiDualFile != null) rssiDualFile.delete();
		if (ciDualFile != null) ciDualFile.delete();
	}
	
	/**
	 * Writes the root document that links to every layer, then starts each layer file with
	 * writeHeader. Links point at "files/<temp name>", so they resolve only if the files_dir
	 * resource used for zip entry names in finishAndZip gives the same prefix.
	 */
	private void writeNetworkLinks() throws IOException
	{
		FileOutputStream fos = null;
		PrintStream out = null;
		
		fos = new FileOutputStream(docFile, false);
		out = new PrintStream(fos);
		
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.println("<kml xmlns=\"http://www.opengis.net/kml/2.2\">");
		out.println("<Folder>");
		out.println("<NetworkLink><name>Measurement Legend</name><Link><href>files/" + (rssiLegendFile != null ? rssiLegendFile.getName() : null) + "</href></Link></NetworkLink>");
		out.println("<NetworkLink><name>Cell ID Legend</name><Link><href>files/" + (ciLegendFile != null ? ciLegendFile.getName() : null) + "</href></Link></NetworkLink>");
		out.println("<NetworkLink><name>RX Measurements</name><Link><href>files/" + (rssiFile != null ? rssiFile.getName() : null) + "</href></Link></NetworkLink>");
		// SIM 2 links appear only with the dualSim preference, matching the files that
		// finishAndZip adds to the zip.
		if (dualSim)
		{
			out.println("<NetworkLink><name>RX Measurements SIM 2</name><Link><href>files/" + (rssiDualFile != null ? rssiDualFile.getName() : null) + "</href></Link></NetworkLink>");
		}
		out.println("<NetworkLink><name>CI Measurements</name><Link><href>files/" + (ciFile != null ? ciFile.getName() : null) + "</href></Link></NetworkLink>");
		if (dualSim)
		{
			out.println("<NetworkLink><name>CI Measurements SIM 2</name><Link><href>files/" + (ciDualFile != null ? ciDualFile.getName() : null) + "</href></Link></NetworkLink>");
		}
		out.println("</Folder>");
		out.println("</kml>");

		out.close();
		fos.close();
		
		// Opening with append=false truncates, so each layer starts from just its header.
		fos = new FileOutputStream(rssiFile, false);
		writeHeader(fos);
		fos.close();
		
		fos = new FileOutputStream(ciFile, false);
		writeHeader(fos);
		fos.close();
		
		if (dualSim)
		{
			fos = new FileOutputStream(rssiDualFile, false);
			writeHeader(fos);
			fos.close();
			
			fos = new FileOutputStream(ciDualFile, false);
			writeHeader(fos);
			fos.close();
		}
	}
	
	/**
	 * Writes the fixed signal legend: a grey 100×130 px background panel and text-label images in
	 * two columns. The left column, at x 105, shows 2G/3G bands from -60 to below -110; the right,
	 * at x 210, shows 4G bands from -70 to below -120. Label y positions step by 15 px from 15 to
	 * 120. Each label's color is the rrggbb form of the matching signalColor band. For example,
	 * C80055FF reverses to FF5500.
	 */
	private void writeLegendFile() throws IOException
	{
		FileOutputStream fos = null;
		PrintStream out = null;
		
		fos = new FileOutputStream(rssiLegendFile, false);
		out = new PrintStream(fos);

		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.println("<kml xmlns=\"http://www.opengis.net/kml/2.2\">");
		out.println("<Folder>");
		out.println("<ScreenOverlay>\n<color>FF999999</color>\n<size x=\"100\" y=\"130\" xunits=\"pixels\" yunits=\"pixels\"/>\n<overlayXY x=\"0\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"10\" y=\"10\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=FFFFFF|15|r|000000|b|2G/3G:]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"105\" y=\"15\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=00FF00|15|r|000000|b|-60dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"105\" y=\"30\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=55FF00|15|h|000000|b|-70dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"105\" y=\"45\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=AAFF00|15|h|000000|b|-80dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"105\" y=\"60\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=FFFF00|15|h|000000|b|-90dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"105\" y=\"75\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=FFAA00|15|h|000000|b|-100dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"105\" y=\"90\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=FF5500|15|h|000000|b|-110dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"105\" y=\"105\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=FF0000|15|h|000000|b|<-110dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"105\" y=\"120\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		
		// Second panel shifted right by 105 px, to x 115, for the 4G column.
		out.println("<ScreenOverlay>\n<color>FF999999</color>\n<size x=\"100\" y=\"130\" xunits=\"pixels\" yunits=\"pixels\"/>\n<overlayXY x=\"0\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"115\" y=\"10\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=FFFFFF|15|r|000000|b|4G:]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"210\" y=\"15\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=00FF00|15|r|000000|b|-70dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"210\" y=\"30\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=55FF00|15|h|000000|b|-80dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"210\" y=\"45\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=AAFF00|15|h|000000|b|-90dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"210\" y=\"60\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=FFFF00|15|h|000000|b|-100dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"210\" y=\"75\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=FFAA00|15|h|000000|b|-110dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"210\" y=\"90\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=FF5500|15|h|000000|b|-120dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"210\" y=\"105\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=FF0000|15|h|000000|b|<-120dBm]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"210\" y=\"120\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");

		out.println("</Folder>");
		out.println("</kml>");

		out.close();
		fos.close();
	}
	
	/**
	 * Writes the cell-ID legend from the color maps, so it must run after every placemark;
	 * finishAndZip calls it after closing the layers. Entries follow HashMap iteration order, so
	 * the list order is not the order cells were seen.
	 */
	private void writeScreenOverlays() throws IOException
	{
		FileOutputStream fos = new FileOutputStream(ciLegendFile, false);
		PrintStream out = new PrintStream(fos);
		
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.println("<kml xmlns=\"http://www.opengis.net/kml/2.2\">");
		out.println("<Folder>");
		
		// Panel height grows with the number of cells: 15 px per cell plus 25, e.g. 3 cells give
		// 70 px. Its top sits at 145 px, below the 130 px signal legend.
		out.println("<ScreenOverlay>\n<color>FF999999</color>\n<size x=\"100\" y=\"" + ((colorsSim1.size() * 15) + 25) + "\" xunits=\"pixels\" yunits=\"pixels\"/>\n<overlayXY x=\"0\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"10\" y=\"145\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
		out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=FFFFFF|15|r|000000|b|SIM 1:]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"105\" y=\"150\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>\n");
		
		int i = 1;
		for (Map.Entry<String,String> entry : colorsSim1.entrySet())
		{
			// Entry i sits at 150 + 15·i, so the first cell is at 165 px under the "SIM 1:" title
			// at 150. colorFor here always finds the key, so it only converts to rrggbb and adds
			// no entry.
			out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=" + (colorFor(1, entry.getKey(), false) != null ? colorFor(1, entry.getKey(), false) :"FFFFFF") + "|15|h|000000|b|" + entry.getKey() + "]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"105\" y=\"" + (150 + i * 15) + "\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
			i++;
		}
		
		// The SIM 2 column is placed 105 px to the right, mirroring the signal legend's layout.
		if (dualSim)
		{
	
			out.println("<ScreenOverlay>\n<color>FF999999</color>\n<size x=\"100\" y=\"" + ((colorsSim2.size() * 15) + 25) + "\" xunits=\"pixels\" yunits=\"pixels\"/>\n<overlayXY x=\"0\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"115\" y=\"145\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
			out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=FFFFFF|15|r|000000|b|SIM 2:]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"210\" y=\"150\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>\n");
			
			int i2 = 1;
			for (Map.Entry<String,String> entry : colorsSim2.entrySet())
			{
				out.println("<ScreenOverlay>\n<Icon><href><![CDATA[http://chart.apis.google.com/chart?chst=d_text_outline&chld=" + (colorFor(2, entry.getKey(), false) != null ? colorFor(2, entry.getKey(), false) : "FFFFFF") + "|15|h|000000|b|" + entry.getKey() + "]]></href></Icon>\n<overlayXY x=\"1\" y=\"1\" xunits=\"fraction\" yunits=\"fraction\"/>\n<screenXY x=\"210\" y=\"" + (150 + i2 * 15) + "\" xunits=\"pixels\" yunits=\"insetPixels\"/>\n</ScreenOverlay>");
				i2++;
			}
		}
		
		out.println("</Folder>");
		out.println("</kml>");
		
		out.close();
		fos.close();
	}
	
	/**
	 * Appends the closing tags to each layer, writes the cell-ID legend, then copies each file
	 * into the zip in 1 KB chunks. The root document goes first and is the only entry without a
	 * directory prefix. The image and layer files go under the images_dir and files_dir resource
	 * prefixes. The null checks on zipStream let the files be read even without a zip.
	 */
	private void finishAndZip() throws IOException
	{
		FileOutputStream fos = null;
		PrintStream out = null;
		
		// Appended after every placemark; these tags close the kml and Folder opened by
		// writeHeader.
		fos = new FileOutputStream(rssiFile, true);
		out = new PrintStream(fos);
		out.println("</Folder>");
		out.println("</kml>");
		out.close();
		fos.close();
		
		fos = new FileOutputStream(ciFile, true);
		out = new PrintStream(fos);
		out.println("</Folder>");
		out.println("</kml>");
		out.close();
		fos.close();
		
		if (dualSim)
		{
			fos = new FileOutputStream(rssiDualFile, true);
			out = new PrintStream(fos);
			out.println("</Folder>");
			out.println("</kml>");
			out.close();
			fos.close();
			
			fos = new FileOutputStream(ciDualFile, true);
			out = new PrintStream(fos);
			out.println("</Folder>");
			out.println("</kml>");
			out.close();
			fos.close();
		}
		
		// Must come after all placemarks, because it lists the colors collected while they were
		// written.
		writeScreenOverlays();
		
		byte[] buffer = new byte[1024];

		FileInputStream fis = new FileInputStream(docFile);
		if (zipStream != null) 
			zipStream.putNextEntry(new ZipEntry(docFile != null ? docFile.getName() : null));
		int length;
		// read returns -1 at end of file, so "> 0" ends the loop; a zero-length file yields an
		// empty entry.
		while ((length = fis.read(buffer)) > 0)
			if (zipStream != null) zipStream.write(buffer, 0, length);
		if (zipStream != null) zipStream.closeEntry();
		fis.close();
		
		// Placemark icons refer to "../images/<name>" from inside the files folder, so this
		// entry's images_dir prefix must resolve to that sibling folder.
		fis = new FileInputStream(dotImageFile);
		if (zipStream != null) 
			zipStream.putNextEntry(new ZipEntry((context != null ? context.getString(StringResourceIds.images_dir) : null) + (dotImageFile != null ? dotImageFile.getName() : null)));
		while ((length = fis.read(buffer)) > 0)
			if (zipStream != null) zipStream.write(buffer, 0, length);
		if (zipStream != null) zipStream.closeEntry();
		fis.close();
		
		fis = new FileInputStream(rssiLegendFile);
		if (zipStream != null) 
			zipStream.putNextEntry(new ZipEntry((context != null ? context.getString(StringResourceIds.files_dir) : null) + (rssiLegendFile != null ? rssiLegendFile.getName() : null)));
		while ((length = fis.read(buffer)) > 0)
			if (zipStream != null) zipStream.write(buffer, 0, length);
		if (zipStream != null) zipStream.closeEntry();
		fis.close();
		
		fis = new FileInputStream(ciLegendFile);
		if (zipStream != null) 
			zipStream.putNextEntry(new ZipEntry((context != null ? context.getString(StringResourceIds.files_dir) : null) + (ciLegendFile != null ? ciLegendFile.getName() : null)));
		while ((length = fis.read(buffer)) > 0)
			if (zipStream != null) zipStream.write(buffer, 0, length);
		if (zipStream != null) zipStream.closeEntry();
		fis.close();
		
		fis = new FileInputStream(rssiFile);
		if (zipStream != null) 
			zipStream.putNextEntry(new ZipEntry((context != null ? context.getString(StringResourceIds.files_dir) : null) + (rssiFile != null ? rssiFile.getName() : null)));
		while ((length = fis.read(buffer)) > 0)
			if (zipStream != null) zipStream.write(buffer, 0, length);
		if (zipStream != null) zipStream.closeEntry();
		fis.close();
		
		fis = new FileInputStream(ciFile);
		if (zipStream != null) 
			zipStream.putNextEntry(new ZipEntry((context != null ? context.getString(StringResourceIds.files_dir) : null) + (ciFile != null ? ciFile.getName() : null)));
		while ((length = fis.read(buffer)) > 0)
			if (zipStream != null) zipStream.write(buffer, 0, length);
		if (zipStream != null) zipStream.closeEntry();
		fis.close();
		
		// Same dualSim condition as the headers and links, so SIM 2 layers are zipped only when
		// they were started.
		if (dualSim)
		{
			fis = new FileInputStream(rssiDualFile);
			if (zipStream != null) 
				zipStream.putNextEntry(new ZipEntry((context != null ? context.getString(StringResourceIds.files_dir) : null) + (rssiDualFile != null ? rssiDualFile.getName() : null)));
			while ((length = fis.read(buffer)) > 0)
				if (zipStream != null) zipStream.write(buffer, 0, length);
			if (zipStream != null) zipStream.closeEntry();
			fis.close();
			
			fis = new FileInputStream(ciDualFile);
			if (zipStream != null) 
				zipStream.putNextEntry(new ZipEntry((context != null ? context.getString(StringResourceIds.files_dir) : null) + (ciDualFile != null ? ciDualFile.getName() : null)));
			while ((length = fis.read(buffer)) > 0)
				if (zipStream != null) zipStream.write(buffer, 0, length);
			if (zipStream != null) zipStream.closeEntry();
			fis.close();
		}
		
		// Closing writes the zip's central directory and closes the content-resolver stream; the
		// later close in exportMeasurements' finally block has nothing more to do.
		if (zipStream != null) zipStream.close();
	}
}
