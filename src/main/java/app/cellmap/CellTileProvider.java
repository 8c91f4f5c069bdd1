/*
 * Renders 512-pixel PNG map tiles from the cells table. For each tile it computes the latitude and
 * longitude bounds and queries cells in a slightly widened box, sorted by site name. It draws a
 * black dot and label once per site, plus a 40-degree wedge for each cell on a layer chosen by its
 * system. The 2G, 3G and 4G layers are composited in that order with the site layer last, so
 * labels stay on top. One Paint is reused for every draw, so each step resets the style, color and
 * shadow it needs.
 */
package app.cellmap;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import app.signal2.ColorResources;
import app.signal2.SiteDatabaseHelper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;

/**
 * Tile Provider to create cellular data overlay images for display on the map 
 * 
 */
public class CellTileProvider implements TileProvider {


	/**
	 * Used to open the site database and to resolve sector colors.
	 */
	private Context context;
	
	
	public CellTileProvider(Context context) {
		this.context = context;
	}


	/**
	 * Converts tile indices to a bounding box. At zoom 11 there are 2048 tiles per axis, each
	 * 0.17578125 degrees wide, so x=0 spans longitude -180 to about -179.824. y counts down from
	 * the top edge in degree units of Mercator Y before conversion to latitude.
	 */
	private LatLngBounds tileBounds(int x, int y, int zoom) {
		double tileSize = 360d / (1 << zoom);
		double west = -180d + (x * tileSize);
		double east = west + tileSize;
		double south = toLatitude(180d - ((y+1) * tileSize));
		double north = toLatitude(180d - (y * tileSize));
		LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		return bounds;
	}


	/**
	 * Inverse Mercator: maps a Y coordinate expressed in degrees back to latitude. An input of 0
	 * gives 0, and 180 gives about 85.05, the top edge of tile row 0.
	 */
	private double toLatitude(double mercatorY) {
		return Math.toDegrees(2d * Math.atan(Math.exp(Math.toRadians(mercatorY)))) - 90d;
	}


	/**
	 * Called by the map for each visible tile. NO_TILE tells it nothing exists there, so no
	 * overlay shows when zoomed out.
	 */
	@Override
	public Tile getTile(int x, int y, int zoom) {
		
		// Tiles are only drawn at zoom-levels 11 and above
		
		if (zoom < 11) {
			return NO_TILE;
		}

		// Side of the output image in pixels; every layer bitmap and the returned Tile use it.
		int tileSideInP = 512;
		int circleRadius5 = 5;
		int radius2G;
		int radius3G;
		int radius4G;

		String sitename = "";

		double lon;
		double lat;

		int xPix;
		int yPix;
		
		// the bounds of the tile in lat-long
		LatLngBounds bounds = tileBounds(x, y, zoom);

		// bounds describes the square with each side 512 pixels
		double lonstep = (bounds.northeast.longitude - bounds.southwest.longitude) / tileSideInP;
		// Degrees per pixel, with latitude spread evenly over the 512 rows inside one tile. At
		// zoom 11 lonstep is about 0.000343, so 0.02 degrees maps to 58 pixels.
		double latstep = (bounds.northeast.latitude - bounds.southwest.latitude) / tileSideInP;

		// Shared by every draw in this method; each draw sets the style, color and shadow it
		// depends on before using it.
		Paint cPaint = new Paint();

		cPaint.setAntiAlias(true);
		cPaint.setStyle(Paint.Style.FILL);
		cPaint.setTextSize(25);

		// Separate transparent layers let sectors be drawn in query order while the final stacking
		// stays fixed by system.
		Bitmap drawingBitmapSite = Bitmap.createBitmap(tileSideInP, tileSideInP, Bitmap.Config.ARGB_8888);
		Canvas drawingCanvasSite = new Canvas(drawingBitmapSite);
		
		Bitmap drawingBitmap2G = Bitmap.createBitmap(tileSideInP, tileSideInP, Bitmap.Config.ARGB_8888);
		Canvas drawingCanvas2G = new Canvas(drawingBitmap2G);
		
		Bitmap drawingBitmap3G = Bitmap.createBitmap(tileSideInP, tileSideInP, Bitmap.Config.ARGB_8888);
		Canvas drawingCanvas3G = new Canvas(drawingBitmap3G);
		
		Bitmap drawingBitmap4G = Bitmap.createBitmap(tileSideInP, tileSideInP, Bitmap.Config.ARGB_8888);
		Canvas drawingCanvas4G = new Canvas(drawingBitmap4G);

		SQLiteDatabase db = SiteDatabaseHelper.getInstance(context).getReadableDatabase();

		// Strict comparisons leave out a site lying exactly on the widened box's edge.
		String selection =  "latitude > ? AND latitude < ? AND longitude > ? AND longitude < ?";
		
		// The query is widened by 0.02 degrees so sites just outside the tile still draw the parts
		// of their sectors that fall inside it. Their pixel positions may be negative or beyond
		// 512.
		// At zoom 11, 0.02 degrees is 58 pixels, more than the largest sector radius (44 pixels).
		String intervalp001 = String.valueOf(bounds.southwest.latitude - 0.02);
		String intervalp002 = String.valueOf(bounds.northeast.latitude + 0.02);
		String intervalp003 = String.valueOf(bounds.southwest.longitude - 0.02);
		String intervalp004 = String.valueOf(bounds.northeast.longitude + 0.02);

		String[] selectionArgs =  { intervalp001, intervalp002, intervalp003, intervalp004 };

		// Sorting by sitename puts all cells of one site in adjacent rows. The loop below needs
		// this to draw each site's dot and label once and to reuse its pixel position.
		Cursor cursor = db.query("cells", null, selection, selectionArgs, null, null, "sitename");

		// An empty result skips all drawing and yields a fully transparent tile.
		if (cursor.moveToFirst()) {
			
			// Handle the first row
			
			sitename = cursor.getString(cursor.getColumnIndex("sitename"));
			lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
			lon = cursor.getDouble(cursor.getColumnIndex("longitude"));
			xPix = (int) ((lon - bounds.southwest.longitude) / lonstep);
			// Rows count down from the north edge, matching the canvas's downward y axis.
			yPix = (int) ((bounds.northeast.latitude - lat) / latstep);
			cPaint.setColor(Color.BLACK);
			cPaint.setShadowLayer(0,0,0,0);
			drawingCanvasSite.drawCircle(xPix,yPix, circleRadius5, cPaint);
			// A white shadow offset by two pixels sits behind the black label. The text starts at
			// the dot's centre on its baseline.
			cPaint.setShadowLayer(1f,2f,2f,Color.WHITE);
			drawingCanvasSite.drawText(sitename, xPix, yPix, cPaint);
			
			// A cellsystem other than 2G, 3G or 4G matches no case and draws no sector for that
			// row.
			String ctype = cursor.getString(cursor.getColumnIndex("cellsystem"));
			int ctiltangle = cursor.getInt(cursor.getColumnIndex("azimuth"));
			
			// Radii grow with zoom: at 11 they are 44, 33 and 22 pixels, and at 15 they are 60, 45
			// and 30.
			radius2G = (int) (40 * (float) zoom / 10);
			radius3G = (int) (30 * (float) zoom / 10);
			radius4G = (int) (20 * (float) zoom / 10);
			 
			cPaint.setShadowLayer(0,0,0,0);
			
			switch (ctype) {
				
				case "2G":
					
					cPaint.setStyle(Paint.Style.FILL);
					cPaint.setColor(ContextCompat.getColor(context, ColorResources.sector2gFill));
					// Android arcs start at 3 o'clock and sweep clockwise, so starting 110 degrees
					// before the azimuth and sweeping 40 centres the wedge on it. For example,
					// azimuth 0 gives -110 to -70, pointing straight up. useCenter true closes the
					// wedge at the site.
					drawingCanvas2G.drawArc(new RectF(xPix - radius2G , yPix - radius2G, xPix + radius2G, yPix + radius2G), ctiltangle - 110, 40, true, cPaint);
					// The outline uses the same rectangle and angles, so it traces the filled
					// wedge's edge.
					cPaint.setStyle(Paint.Style.STROKE);
					cPaint.setColor(ContextCompat.getColor(context, ColorResources.sector2gStroke));
					drawingCanvas2G.drawArc(new RectF(xPix - radius2G , yPix - radius2G, xPix + radius2G, yPix + radius2G), ctiltangle - 110, 40, true, cPaint);
					
					break;
					
				case "3G":
					
					cPaint.setStyle(Paint.Style.FILL);
					cPaint.setColor(ContextCompat.getColor(context, ColorResources.sector3gFill));
					drawingCanvas3G.drawArc(new RectF(xPix - radius3G , yPix - radius3G, xPix + radius3G, yPix + radius3G), ctiltangle - 110, 40, true, cPaint);
					cPaint.setStyle(Paint.Style.STROKE);
					cPaint.setColor(ContextCompat.getColor(context, ColorResources.sector3gStroke));
					drawingCanvas3G.drawArc(new RectF(xPix - radius3G , yPix - radius3G, xPix + radius3G, yPix + radius3G), ctiltangle - 110, 40, true, cPaint);
					
					break;
					
				case "4G":
					
					cPaint.setStyle(Paint.Style.FILL);
					cPaint.setColor(ContextCompat.getColor(context, ColorResources.sector4gFill));
					drawingCanvas4G.drawArc(new RectF(xPix - radius4G , yPix - radius4G, xPix + radius4G, yPix + radius4G), ctiltangle - 110, 40, true, cPaint);
					cPaint.setStyle(Paint.Style.STROKE);
					cPaint.setColor(ContextCompat.getColor(context, ColorResources.sector4gStroke));
					drawingCanvas4G.drawArc(new RectF(xPix - radius4G , yPix - radius4G, xPix + radius4G, yPix + radius4G), ctiltangle - 110, 40, true, cPaint);
					
					break;
			}
		
			// The first row is done; the loop continues from the second.
			cursor.moveToNext();


			// Handle all other rows			
			
			while (!cursor.isAfterLast()) {
				
				String nextSitename = cursor.getString(cursor.getColumnIndex("sitename"));

				// Only a change of site name computes a new position.
				if (!nextSitename.equals(sitename)) {
					
					// A new site: mark its position and name; rows of the same site reuse the previous position
					
					lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
					lon = cursor.getDouble(cursor.getColumnIndex("longitude"));
					xPix = (int) ((lon - bounds.southwest.longitude) / lonstep);
					yPix = (int) ((bounds.northeast.latitude - lat) / latstep);

					// Reset to FILL because the previous row's sector drawing left the paint in
					// STROKE style.
					cPaint.setStyle(Paint.Style.FILL);
					cPaint.setColor(Color.BLACK);
					cPaint.setShadowLayer(0,0,0,0);
					drawingCanvasSite.drawCircle(xPix,yPix, circleRadius5, cPaint);
					cPaint.setShadowLayer(1f,2f,2f,Color.WHITE);
					drawingCanvasSite.drawText(nextSitename, xPix, yPix, cPaint);
					
					sitename = nextSitename;
					
				}

				ctype = cursor.getString(cursor.getColumnIndex("cellsystem"));
				ctiltangle = cursor.getInt(cursor.getColumnIndex("azimuth"));

				radius2G = (int) (40 * (float) zoom / 10);
				radius3G = (int) (30 * (float) zoom / 10);
				radius4G = (int) (20 * (float) zoom / 10);

				// Clears the label shadow so sector fills and outlines draw without it.
				cPaint.setShadowLayer(0,0,0,0);

				switch (ctype) {
					
					case "2G":
						
						cPaint.setStyle(Paint.Style.FILL);
						cPaint.setColor(ContextCompat.getColor(context, ColorResources.sector2gFill));
						drawingCanvas2G.drawArc(new RectF(xPix - radius2G , yPix - radius2G, xPix + radius2G, yPix + radius2G), ctiltangle - 110, 40, true, cPaint);
						cPaint.setStyle(Paint.Style.STROKE);
						cPaint.setColor(ContextCompat.getColor(context, ColorResources.sector2gStroke));
						drawingCanvas2G.drawArc(new RectF(xPix - radius2G , yPix - radius2G, xPix + radius2G, yPix + radius2G), ctiltangle - 110, 40, true, cPaint);
						
						break;
						
					case "3G":

						cPaint.setStyle(Paint.Style.FILL);
						cPaint.setColor(ContextCompat.getColor(context, ColorResources.sector3gFill));
						drawingCanvas3G.drawArc(new RectF(xPix - radius3G , yPix - radius3G, xPix + radius3G, yPix + radius3G), ctiltangle - 110, 40, true, cPaint);
						cPaint.setStyle(Paint.Style.STROKE);
						cPaint.setColor(ContextCompat.getColor(context, ColorResources.sector3gStroke));
						drawingCanvas3G.drawArc(new RectF(xPix - radius3G , yPix - radius3G, xPix + radius3G, yPix + radius3G), ctiltangle - 110, 40, true, cPaint);
						
						break;
						
					case "4G":

						cPaint.setStyle(Paint.Style.FILL);
						cPaint.setColor(ContextCompat.getColor(context, ColorResources.sector4gFill));
						drawingCanvas4G.drawArc(new RectF(xPix - radius4G , yPix - radius4G, xPix + radius4G, yPix + radius4G), ctiltangle - 110, 40, true, cPaint);
						cPaint.setStyle(Paint.Style.STROKE);
						cPaint.setColor(ContextCompat.getColor(context, ColorResources.sector4gStroke));
						drawingCanvas4G.drawArc(new RectF(xPix - radius4G , yPix - radius4G, xPix + radius4G, yPix + radius4G), ctiltangle - 110, 40, true, cPaint);
						
						break;
				}

				// Moving past the last row ends the loop through isAfterLast.
				cursor.moveToNext();

			}

		}
		
		// Clean up cursor
		
		cursor.close();

		// Create a drawing bitmap overlaying all other bitmaps
		
		Bitmap drawingBitmap = Bitmap.createBitmap(tileSideInP, tileSideInP, Bitmap.Config.ARGB_8888);
	    Canvas drawingCanvas = new Canvas(drawingBitmap);
	    
	    // Draw the 2G, 3G and 4G layers first and the sites on top
	    
	    drawingCanvas.drawBitmap(Bitmap.createBitmap(drawingBitmap2G, 0, 0, tileSideInP, tileSideInP), 0, 0, null);
	    drawingCanvas.drawBitmap(Bitmap.createBitmap(drawingBitmap3G, 0, 0, tileSideInP, tileSideInP), 0, 0, null);
	    drawingCanvas.drawBitmap(Bitmap.createBitmap(drawingBitmap4G, 0, 0, tileSideInP, tileSideInP), 0, 0, null);	    
	    drawingCanvas.drawBitmap(Bitmap.createBitmap(drawingBitmapSite, 0, 0, tileSideInP, tileSideInP), 0, 0, null);	    
	    
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG keeps untouched pixels transparent so the base map shows through. The quality
		// argument has no effect for this lossless format.
		drawingBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		// The byte array holds the encoded image; width and height match the bitmap.
		return new Tile(tileSideInP, tileSideInP, baos.toByteArray());

	}
	
	
}
