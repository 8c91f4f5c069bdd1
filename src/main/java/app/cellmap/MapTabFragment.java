/*
 * Shows the map layout as a tab and, once its view exists, hands the stored indoor-mode preference
 * to the MapViewModel. The constructor sets the tab's name and flags through TabFragment.
 * onViewCreated reads pref_key_indoor_mode from the default shared preferences and writes it into
 * the view model.
 */
package app.cellmap;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.preference.PreferenceManager;

import app.signal2.ResourceIdsSecondary;
import app.signal2.TabFragment;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class MapTabFragment extends TabFragment {
	
    /**
     * Reading the lazy's value creates or fetches the view model at this point.
     */
    private static MapViewModel getViewModel(Lazy lazy) {
        return (MapViewModel) lazy.getValue();
    }

    /**
     * Sets the tab name and the primary and tertiary flags through the TabFragment setters, so
     * every instance starts with them.
     */
    public MapTabFragment() {
    	super.setName("Map");
    	super.setPrimaryFlag(true);
    	super.setTertiaryFlag(true);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
    	// The superclass's view is discarded. Only its setup side effects are kept.
    	super.onCreateView(layoutInflater, viewGroup, bundle);
    	// Passing false leaves attaching the view to the container to the fragment framework.
    	return layoutInflater.inflate(ResourceIdsSecondary.mapFragmentLayout, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
    	super.onViewCreated(view, bundle);    	
	
		SharedPreferences sharedPreferences = null;
    	Context context = this.getContext();
    	
    	// getContext() is null while the fragment is not attached, and then no preferences are
    	// read.
    	if (context != null) {
    		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    	}
    	
    	// Without a context, indoor mode falls back to false.
    	boolean indoorMode = sharedPreferences != null && sharedPreferences.getBoolean("pref_key_indoor_mode", false);
    	
        // The view model is taken from the activity's store. Other fragments of that activity
        // therefore see the same indoor-mode value.
        getViewModel(FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MapViewModel.class),
                new StoreOwnerLambda(this),
                new CreationExtrasLambda(null, this),
                new FactoryLambda(this))).setIndoorMode(indoorMode);
    }
}
