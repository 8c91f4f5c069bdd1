package com.ixdenia.accentnetwork;

import app.speedtest.SpeedTestFragment;

import java.util.ArrayList;

import app.signal2.DriveFragment;
import app.signal2.IndoorMapFragment;
import app.signal2.TabFragment;

import app.cellmap.MapFragment;
import app.cellmap.MapTabFragment;

import galdanex.LogfilesFragment;

import app.neighbors.NeighborsFragment;

/**
 * Each fragment is created once during static initialisation and shared for as long as the class
 * is loaded.
 */
public abstract class AppRegistry {
    private static final MapFragment outdoorMapFragment = new MapFragment();
    private static final IndoorMapFragment indoorMapFragment = new IndoorMapFragment();
    private static final DriveFragment driveFragment = new DriveFragment();
    private static final LogfilesFragment logfilesFragment = new LogfilesFragment();
    private static final TabFragment neighborsFragment = new NeighborsFragment();
    private static final TabFragment speedTestFragment = new SpeedTestFragment();
    private static final TabFragment mapTabFragment = new MapTabFragment();
    /**
     * Static fields initialise in text order, so this list must stay below the fields it reads or
     * it would hold nulls. Index order is fixed as neighborsFragment, speedTestFragment, mapTabFragment, logfilesFragment,
     * driveFragment. outdoorMapFragment and indoorMapFragment are not listed.
     */
    private static final ArrayList pages = new ArrayList() {
        {
            add(0, AppRegistry.neighborsFragment);
            add(1, AppRegistry.speedTestFragment);
            add(2, AppRegistry.mapTabFragment);
            add(3, AppRegistry.logfilesFragment);
            add(4, AppRegistry.driveFragment);
        }
    };

    static DriveFragment getDriveFragment() {
        return driveFragment;
    }

    static LogfilesFragment getLogfilesFragment() {
        return logfilesFragment;
    }

    public static IndoorMapFragment getIndoorMapFragment() {
        return indoorMapFragment;
    }

    public static MapFragment getOutdoorMapFragment() {
        return outdoorMapFragment;
    }

    static ArrayList getPages() {
        return pages;
    }
}
