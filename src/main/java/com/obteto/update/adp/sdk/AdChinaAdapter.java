/*
 * Runs one banner request through the AdManager and AdView SDK classes and reports the outcome to
 * the core listener held by the UpdateAdapter base class. handle resolves the config interface,
 * the activity and the config center, and applies global SDK settings. For ad type 2 it starts the
 * base timer, builds an AdView sized from getAdSize, adds it through addMogoView and starts it.
 * The outcome arrives later through onReceiveAd, onFailedToReceiveAd or requestTimeOut. Each of
 * these goes through sendResult, which clears the core listener after its first report, so later
 * calls report nothing.
 */
package com.obteto.update.adp.sdk;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.adchina.android.ads.AdManager;
import com.adchina.android.ads.api.AdBannerListener;
import com.adchina.android.ads.api.AdView;
import com.obteto.update.adp.UpdateAdapter;
import com.obteto.update.controller.adsmogoconfigsource.UpdateConfigCenter;
import com.obteto.update.itl.UpdateConfigInterface;
import com.obteto.update.model.obj.Ration;
import com.obteto.update.util.L;
import com.obteto.update.util.UpdateScreenCalc;

import java.lang.ref.WeakReference;

public class AdChinaAdapter extends UpdateAdapter implements AdBannerListener {

    /**
     * Strong copy taken from adsMogoConfigInterfaceReference at the start of handle.
     */
    private UpdateConfigInterface adsMogoConfigInterface;

    /**
     * Read by sendResult: while this is null or the activity is finishing, no result is reported
     * at all.
     */
    private Activity activity;
    private AdView adView;
    private UpdateConfigCenter configCenter;

    public AdChinaAdapter(UpdateConfigInterface iAdsMOGOConfigInterface, Ration ration) {
        super(iAdsMOGOConfigInterface, ration);
    }


    @Override
    public void finish() {
        L.d("AdsMOGO SDK", "AdChina finish");
    }

    @Override
    public void handle() {
        L.i("AdsMOGO SDK", "adchian " + "handle");

        // Each dependency is resolved in turn, and handle returns quietly if any is missing.
        // startTimer has not run yet at that point, so no result is ever sent for such a request.
        adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
        if (adsMogoConfigInterface == null) {
            return;
        }

        WeakReference activityReference = adsMogoConfigInterface.getActivityReference();
        if (activityReference == null) {
            return;
        }
        activity = (Activity) activityReference.get();
        if (activity == null) {
            return;
        }

        configCenter = adsMogoConfigInterface.getUpdateConfigCenter();
        if (configCenter == null) {
            return;
        }

        // Global SDK settings are applied before any view exists, so a failure here is reported
        // with a null view.
        try {
            AdManager.setAnimation(false);
            AdManager.setLocationManager((LocationManager) activity
                    .getSystemService(Context.LOCATION_SERVICE));
            AdManager.setDebugMode(false);
            AdManager.setLogMode(true);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "adhcina err :" + e);
            sendResult(false, null);
            return;
        }

        try {
            // ad type 2: banner
            if (configCenter.getAdType() == 2) {
                // The timer starts before the view is built, so a load that never answers ends in
                // requestTimeOut, which reports failure.
                startTimer();
                adView = new AdView(activity, getRation().key, true, false);

                LayoutParams layoutView = null;
                double baseScale = UpdateScreenCalc.getDensity(activity);
                // Size 0 gets a fixed 320 by 50 box converted with the screen density. Sizes 1 and
                // 2 need getIsOtherSizes to be true and otherwise fail with the view that was just
                // built. Sizes 1, 2 and 3 turn on screen-rotation handling and wrap their content.
                if (configCenter.getAdSize() == 0) {
                    layoutView = new LayoutParams(
                            UpdateScreenCalc.convertToScreenPixels(320, baseScale),
                            UpdateScreenCalc.convertToScreenPixels(50, baseScale));
                } else if (configCenter.getAdSize() == 1) {
                    if (!adsMogoConfigInterface.getIsOtherSizes()) {
                        sendResult(false, adView);
                        return;
                    }
                    AdManager.setRelateScreenRotate(activity, true);
                    layoutView = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                } else if (configCenter.getAdSize() == 2) {
                    if (!adsMogoConfigInterface.getIsOtherSizes()) {
                        sendResult(false, adView);
                        return;
                    }
                    AdManager.setRelateScreenRotate(activity, true);
                    layoutView = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                } else if (configCenter.getAdSize() == 3) {
                    AdManager.setRelateScreenRotate(activity, true);
                    layoutView = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                }

                // Whichever params were chosen are centered in the parent before the view is
                // handed to the container.
                layoutView.addRule(RelativeLayout.CENTER_IN_PARENT,
                        RelativeLayout.TRUE);
                adsMogoConfigInterface.addMogoView(adView, layoutView);

                flag = true;
                // A refresh time of -1 and the listener are both set before start, so the SDK's
                // load callbacks reach this adapter.
                adView.setAdRefreshTime(-1);
                adView.setAdBannerListener(this);
                adView.start();
            } else {
                L.e("AdsMOGO SDK", "nonsupport type");
                sendResult(false, null);
            }

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from building or starting the banner is reported as a
            // failure with whatever view exists, which may still be null.
            sendResult(false, adView);
            L.e("AdsMOGO SDK", "adchina err :" + e);
        }
    }

    /**
     * Single exit for a request. It always stops the timer first, then reports only while the
     * activity is alive and a core listener is still set. A failure also drops the
     * interstitial-closed listener, while a success passes the view with the code 21. Clearing
     * adsMogoCoreListener afterwards makes the first report the only one. For example, after a
     * timeout has reported failure, a late onReceiveAd reaches sendResult, finds no listener and
     * returns.
     */
    private void sendResult(boolean flag, ViewGroup viewGroup) {
        shoutdownTimer();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (adsMogoCoreListener == null) {
            return;
        }

        if (!flag) {
            if (adsMogoInterstitialCloseedListener != null) {
                adsMogoInterstitialCloseedListener = null;
            }
            adsMogoCoreListener.requestAdFail(viewGroup);
        } else {
            adsMogoCoreListener.requestAdSuccess(viewGroup, 21);
        }
        adsMogoCoreListener = null;
    }

    /**
     * Drops the banner's children, the view and the core listener, so any later SDK callback
     * reaches sendResult and reports nothing.
     */
    @Override
    public void clearCache() {
        super.clearCache();
        L.d("AdsMOGO SDK", "AdChina clearCache");

        if (adView != null) {
            adView.removeAllViews();
            adView = null;
        }
        adsMogoCoreListener = null;
    }

    @Override
    public Ration click() {
        return getRation();
    }

    private boolean flag = true;

    @Override
    public void onClickBanner(AdView view) {
    }

    @Override
    public void onFailedToReceiveAd(AdView view) {
        L.d("AdsMOGO SDK", "AdChina onFailedToReceiveAd");

        // Reports the stored adView rather than the callback's argument, then clears the
        // argument's drawing cache.
        sendResult(false, adView);
        view.destroyDrawingCache();
    }

    @Override
    public void onReceiveAd(AdView view) {
        L.d_developer("AdsMOGO SDK", "AdChina BannerAd success");
        // Success is forwarded only while the activity is not finishing, and sendResult checks
        // this again.
        if (!activity.isFinishing()) {
            sendResult(true, view);
        }
    }

    @Override
    public void requestTimeOut() {
        // The base timeout handling runs first, then the failure is reported with the current
        // banner view.
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "AdChina Time out");

        sendResult(false, adView);
    }
}
