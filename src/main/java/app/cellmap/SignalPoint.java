/*
 * Keeps one measured location as an immutable record: its LatLng, the network technology text and
 * two numbers, strength and quality. getValue picks the number that matches a Metric, and each
 * Metric carries the label shown for that choice.
 */
package app.cellmap;

import com.google.android.gms.maps.model.LatLng;

/**
 * Holds the signal strength and signal quality of a site at a specific location.
 * 
 */
public class SignalPoint {

	/**
	 * Labels are display text for the selectable metrics.
	 */
	public enum Metric {
		
		// Metric types: connection type, signal strength and signal quality

		SYSTEM ("Network Technology"),
		SIGNALSTRENGTH ("Signal Strength"),
		SIGNALQUALITY ("Signal Quality");

        private final String label;

        Metric(String label) {
        	this.label = label;
        }

        public String getLabel() {
            return label;
        }
	}

	private final LatLng location;
	private final String system;
	private final int quality;
	private final int strength;

	/**
	 * Strength comes before quality here, the reverse of the field order, so callers must follow
	 * the parameter order.
	 */
	public SignalPoint(String system, LatLng location, int strength,
			int quality) {
		this.system = system;
		this.location = location;
		this.strength = strength;
		this.quality = quality;
	}
	
	public LatLng getLocation() {
		return location;
	}

    /**
     * SYSTEM has no stored number and yields Integer.MAX_VALUE.
     */
    public int getValue(Metric metric) {
        return switch (metric) {
            case SIGNALSTRENGTH -> strength;
            case SIGNALQUALITY -> quality;
            // The default branch also catches any Metric added later, which then reads
            // Integer.MAX_VALUE until it gets its own case.
            default -> Integer.MAX_VALUE;
        };
    }

    public String getSystem() {
        return system;
    }
}
