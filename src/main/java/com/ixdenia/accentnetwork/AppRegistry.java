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
    private static final MapFragment primaryProvider = new MapFragment();
    private static final IndoorMapFragment storage = new IndoorMapFragment();
    private static final DriveFragment cache = new DriveFragment();
    private static final LogfilesFragment clock = new LogfilesFragment();
    private static final TabFragment fallbackOne = new NeighborsFragment();
    private static final TabFragment fallbackTwo = new SpeedTestFragment();
    private static final TabFragment fallbackThree = new MapTabFragment();
    /**
     * Static fields initialise in text order, so this list must stay below the fields it reads or
     * it would hold nulls. Index order is fixed as fallbackOne, fallbackTwo, fallbackThree, clock,
     * cache. primaryProvider and storage are not listed.
     */
    private static final ArrayList providers = new ArrayList() {
        {
            add(0, AppRegistry.fallbackOne);
            add(1, AppRegistry.fallbackTwo);
            add(2, AppRegistry.fallbackThree);
            add(3, AppRegistry.clock);
            add(4, AppRegistry.cache);
        }
    };

    static DriveFragment getCache() {
        return cache;
    }

    static LogfilesFragment getClock() {
        return clock;
    }

    public static IndoorMapFragment getStorage() {
        return storage;
    }

    public static MapFragment getPrimaryProvider() {
        return primaryProvider;
    }

    static ArrayList getProviders() {
        return providers;
    }
}
