/*
 * Base class for ad adapters: it keeps the Ration, the listeners the layout hands in, and one
 * timeout on the main thread. A subclass guards its request with startTimer, startFullTimer or
 * startSplashTimer. A full-screen result stops that timer before reporting; a timer that runs out
 * calls requestTimeOut instead. Ready or failed results go to the core listener with a null view,
 * clicks go to the config interface and closes go to the close listener.
 */
package com.obteto.update.adp;

import android.os.Handler;
import android.os.Looper;

import com.obteto.update.itl.UpdateConfigInterface;
import com.obteto.update.itl.UpdateCoreListener;
import com.obteto.update.itl.UpdateInterstitialCloseedListener;
import com.obteto.update.model.obj.Ration;
import com.obteto.update.splash.UpdateSplashCore;
import com.obteto.update.util.L;

import java.lang.ref.WeakReference;

/**
 * The base of every network adapter. The core hands in its listeners, then calls handle; the
 * adapter reports its request's outcome to adsMogoCoreListener. A request not answered in time
 * ends through requestTimeOut.
 */
public abstract class UpdateAdapter {
    /**
     * Delays are in milliseconds: 30 s for startTimer, 60 s for startFullTimer, 10 s for
     * startSplashTimer.
     */
    private static final long BANNER_TIMEOUT = 30000;
    private static final long FULL_TIMEOUT = 60000;
    private static final long SPLASH_TIMEOUT = 10000;

    /**
     * Weak, so the adapter does not keep the layout alive; get() may return null.
     */
    protected WeakReference<UpdateConfigInterface> adsMogoConfigInterfaceReference;
    protected UpdateCoreListener adsMogoCoreListener;
    protected UpdateInterstitialCloseedListener adsMogoInterstitialCloseedListener;
    protected WeakReference<UpdateSplashCore> adsmogosplashCoreReference;

    private final Ration ration;
    /**
     * Bound to the main looper, so requestTimeOut always runs on the main thread, whichever thread
     * started the timer.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * The same Runnable is posted and removed each time, so removeCallbacks(timeOut) cancels
     * exactly this adapter's pending timeout.
     */
    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            requestTimeOut();
        }
    };

    public UpdateAdapter(UpdateConfigInterface updateConfigInterface, Ration ration) {
        this.adsMogoConfigInterfaceReference = new WeakReference<UpdateConfigInterface>(updateConfigInterface);
        this.ration = ration;
    }

    public Ration getRation() {
        return ration;
    }

    public void setAdsMogoCoreListener(UpdateCoreListener listener) {
        adsMogoCoreListener = listener;
    }

    public void setAdsMogoInterstitialCloseedListener(UpdateInterstitialCloseedListener listener) {
        adsMogoInterstitialCloseedListener = listener;
    }

    public void setAdsmogoSplashCore(UpdateSplashCore splashCore) {
        adsmogosplashCoreReference = new WeakReference<UpdateSplashCore>(splashCore);
    }

    public abstract void handle();

    public abstract void finish();

    public abstract Ration click();

    /**
     * A cleared adapter no longer times out.
     */
    public void clearCache() {
        shoutdownTimer();
    }

    public void requestTimeOut() {
    }

    public void showInterstitialAd() {
    }

    public void startVideo() {
    }

    protected void startTimer() {
        startTimer(BANNER_TIMEOUT);
    }

    protected void startFullTimer() {
        startTimer(FULL_TIMEOUT);
    }

    protected void startSplashTimer() {
        startTimer(SPLASH_TIMEOUT);
    }

    private void startTimer(long delay) {
        // Cancelling first means a restart replaces the old timer; at most one timeout is pending
        // per adapter.
        shoutdownTimer();
        timerHandler.postDelayed(timeOut, delay);
    }

    protected void shoutdownTimer() {
        timerHandler.removeCallbacks(timeOut);
    }

    protected void sendInterstitialRequestResult(boolean ready) {
        // Stopping the timer first keeps a request from being reported twice, once by its result
        // and once by timeout. With no core listener the result is dropped. Example: ready true
        // reaches UpdateLayout as requestAdSuccess(null, 0), which then shows the interstitial or
        // starts the video.
        shoutdownTimer();
        if (adsMogoCoreListener == null) {
            return;
        }
        if (ready) {
            adsMogoCoreListener.requestAdSuccess(null, 0);
        } else {
            adsMogoCoreListener.requestAdFail(null);
        }
    }

    protected void sendInterstitialShowSucceed() {
        shoutdownTimer();
        L.d("AdsMOGO SDK", "interstitial shown");
    }

    protected void sendInterstitialCloseed(boolean flag) {
        if (adsMogoInterstitialCloseedListener != null) {
            adsMogoInterstitialCloseedListener.onInterstitialCloseed(flag);
        }
    }

    protected void sendInterstitialClickCount() {
        UpdateConfigInterface updateConfigInterface = adsMogoConfigInterfaceReference.get();
        if (updateConfigInterface != null) {
            // The click is counted against this adapter's own ration; nothing is counted once the
            // layout is gone.
            updateConfigInterface.countClick(ration);
        }
    }
}
