/*
 * Hosts one ad adapter at a time and acts as both its config source and the receiver of its
 * reports. startAdapter retires the previous adapter, registers the layout as listener and starts
 * the new one. The new adapter then shows views through addMogoView and reports through
 * requestAdSuccess or requestAdFail. A success with a null view marks a full-screen ad, which is
 * shown at once by ad type. Clicks are counted per Ration, both from taps on a shown child and
 * from adapters calling countClick.
 */
package com.obteto.update;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obteto.update.adp.UpdateAdapter;
import com.obteto.update.controller.adsmogoconfigsource.UpdateConfigCenter;
import com.obteto.update.itl.UpdateConfigInterface;
import com.obteto.update.itl.UpdateCoreListener;
import com.obteto.update.model.obj.Ration;
import com.obteto.update.util.L;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The layout that an app puts in its activity. It runs one adapter at a time, shows its banner,
 * shows an interstitial or video as soon as it is ready, and counts the clicks of each ration.
 */
public class UpdateLayout extends RelativeLayout implements UpdateConfigInterface, UpdateCoreListener {
    /**
     * Held weakly so the layout does not keep its activity alive; anyone using
     * getActivityReference must allow get() to return null.
     */
    private final WeakReference<Activity> activityReference;
    private final UpdateConfigCenter configCenter;
    private final boolean isOtherSizes;
    /**
     * Ration does not override equals or hashCode, so counts are kept per Ration object, and two
     * Rations with the same key are counted apart.
     */
    private final HashMap<Ration, Integer> clickCounts = new HashMap<Ration, Integer>();
    protected UpdateAdapter adapter;

    public UpdateLayout(Activity activity, UpdateConfigCenter configCenter, boolean isOtherSizes) {
        super(activity);
        this.activityReference = new WeakReference<Activity>(activity);
        this.configCenter = configCenter;
        this.isOtherSizes = isOtherSizes;
    }

    /**
     * Ends the adapter that ran before, then runs this one with the layout as its core listener.
     */
    public void startAdapter(UpdateAdapter newAdapter) {
        if (adapter != null) {
            // clearCache stops the old adapter's pending timeout before finish, so it cannot fire
            // after the adapter has been replaced.
            adapter.clearCache();
            adapter.finish();
        }
        adapter = newAdapter;
        // The listener is set before handle because an adapter may report during handle itself;
        // newAdapter must not be null.
        adapter.setAdsMogoCoreListener(this);
        adapter.handle();
    }

    @Override
    public WeakReference<Activity> getActivityReference() {
        return activityReference;
    }

    @Override
    public UpdateConfigCenter getUpdateConfigCenter() {
        return configCenter;
    }

    @Override
    public boolean getIsOtherSizes() {
        return isOtherSizes;
    }

    @Override
    public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams layoutParams) {
        // Replaces any view already shown, so the layout holds at most one ad.
        removeAllViews();
        addView(view, layoutParams);
    }

    @Override
    public void countClick(Ration ration) {
        // A ration never counted reads as 0, so its first click stores 1; ration is read for the
        // log, so it must not be null.
        int count = getClickCount(ration) + 1;
        clickCounts.put(ration, count);
        L.d("AdsMOGO SDK", "click " + count + " on " + ration.key);
    }

    public int getClickCount(Ration ration) {
        Integer count = clickCounts.get(ration);
        return count == null ? 0 : count;
    }

    /**
     * A tap on a shown banner is counted for the ration that the adapter names; the banner still
     * gets the tap.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN counts, so one tap gesture counts once; with no child, nothing is on
        // show and nothing is counted.
        if (event.getAction() == MotionEvent.ACTION_DOWN && adapter != null && getChildCount() > 0) {
            Ration ration = adapter.click();
            if (ration != null) {
                countClick(ration);
            }
        }
        return false;
    }

    /**
     * A banner stays on show. An interstitial or video, reported with no view, is shown at once.
     */
    @Override
    public void requestAdSuccess(ViewGroup view, int type) {
        L.d("AdsMOGO SDK", "request succeeded, type " + type);
        // Only a null view is acted on, which is what sendInterstitialRequestResult sends: type 8
        // from the config center starts a video, any other type shows an interstitial.
        if (view == null) {
            if (configCenter.getAdType() == 8) {
                adapter.startVideo();
            } else {
                adapter.showInterstitialAd();
            }
        }
    }

    @Override
    public void requestAdFail(ViewGroup view) {
        L.e("AdsMOGO SDK", "request failed");
        // With no child left, onInterceptTouchEvent stops counting taps.
        removeAllViews();
    }

    @Override
    public void playEnd() {
        L.d("AdsMOGO SDK", "play ended");
    }

    @Override
    public void ErrorPlayEnd() {
        L.e("AdsMOGO SDK", "play ended with an error");
    }
}
