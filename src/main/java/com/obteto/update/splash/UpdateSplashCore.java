/*
 * Splash variant of UpdateLayout. It gives each adapter a reference to itself and does not act on
 * success reports. Either end of play finishes the adapter and then the activity.
 */
package com.obteto.update.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.obteto.update.UpdateLayout;
import com.obteto.update.adp.UpdateAdapter;
import com.obteto.update.controller.adsmogoconfigsource.UpdateConfigCenter;
import com.obteto.update.util.L;

/**
 * Runs a splash adapter in the splash's activity. The splash shows itself; once it ends, well or
 * not, the adapter is finished and so is the activity.
 */
public class UpdateSplashCore extends UpdateLayout {

    public UpdateSplashCore(Activity activity, UpdateConfigCenter configCenter) {
        super(activity, configCenter, false);
    }

    @Override
    public void startAdapter(UpdateAdapter newAdapter) {
        // Set before super.startAdapter so the reference is in place when handle runs.
        newAdapter.setAdsmogoSplashCore(this);
        super.startAdapter(newAdapter);
    }

    @Override
    public void requestAdSuccess(ViewGroup view, int type) {
        // Does not call super, so a null-view success never leads to showInterstitialAd or
        // startVideo here.
        L.d("AdsMOGO SDK", "splash shown, type " + type);
    }

    @Override
    public void playEnd() {
        super.playEnd();
        endSplash();
    }

    @Override
    public void ErrorPlayEnd() {
        super.ErrorPlayEnd();
        endSplash();
    }

    private void endSplash() {
        // adapter is set by startAdapter, which runs before play can end; the activity may already
        // be collected, hence the null check.
        adapter.finish();
        Activity activity = getActivityReference().get();
        if (activity != null) {
            activity.finish();
        }
    }
}
