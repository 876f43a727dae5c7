/*
 * Runs a splash ad through the SDK's AdFullScreen and reports to the core listener and the splash
 * core. handle resolves its dependencies, starts the splash timer, then creates and starts the
 * AdFullScreen with this adapter as listener. A received ad stops the timer and is shown at once.
 * Display then reports success, clicks go to UpdateSplashCore.countClick, and the end of the ad
 * reports playEnd. Load failure and timeout report ErrorPlayEnd instead. Each path that reports an
 * end then clears adsMogoCoreListener, so a later end callback finds no listener to call.
 */
package com.obteto.update.adp.sdk;

import android.app.Activity;

import com.adchina.android.ads.api.AdFsListener;
import com.adchina.android.ads.api.AdFullScreen;
import com.obteto.update.adp.UpdateAdapter;
import com.obteto.update.controller.adsmogoconfigsource.UpdateConfigCenter;
import com.obteto.update.itl.UpdateConfigInterface;
import com.obteto.update.model.obj.Ration;
import com.obteto.update.splash.UpdateSplashCore;
import com.obteto.update.util.L;

import java.lang.ref.WeakReference;

public class AdChinaSplashAdapter extends UpdateAdapter implements AdFsListener {

	private UpdateConfigInterface adsMogoConfigInterface;

	private Activity activity;
	private AdFullScreen splash;
	private UpdateConfigCenter configCenter;

	public AdChinaSplashAdapter(UpdateConfigInterface iAdsMOGOConfigInterface,
			Ration ration) {
		super(iAdsMOGOConfigInterface, ration);
	}

	/**
	 * Stops the splash and drops the core listener, so no callback reports to it afterwards.
	 */
	@Override
	public void finish() {
		if (splash != null) {
			splash.stop();
		}

		if (adsMogoCoreListener != null) {
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "adchian splash handle");

		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}

		WeakReference activityReference = adsMogoConfigInterface
				.getActivityReference();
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

		// The splash timer starts before the SDK object is created, so a load that never answers
		// ends in requestTimeOut. isFinish is rearmed for this request.
		startSplashTimer();
		isFinish = true;
		splash = new AdFullScreen(activity, getRation().key);
		splash.setAdFsListener(this);
		splash.start();
	}

	/**
	 * Guards onFinishFullScreenAd so that playEnd and the listener reset happen at most once per
	 * handle call, even if the SDK signals the end again.
	 */
	private boolean isFinish = true;

	@Override
	public void onClickFullScreenAd() {
		L.d("AdsMOGO SDK", " adchana splash onClickFullScreenAd");
		// The splash core is held weakly, so a click is counted only while that core still exists.
		UpdateSplashCore adSplashCore = adsmogosplashCoreReference.get();
		if (adSplashCore != null) {
			adSplashCore.countClick(getRation());
		}
	}

	@Override
	public void onDisplayFullScreenAd() {
		L.d_developer("AdsMOGO SDK", "adchinaSplash onDisplayFullScreenAd");
		// Success is reported here, on display, and the listener is kept so the later end can
		// still be reported.
		shoutdownTimer();
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.requestAdSuccess(null, 21);
		}
	}

	@Override
	public void onFailedToReceiveFullScreenAd() {
		L.e("AdsMOGO SDK", "adchina splash onFailedToReceiveFullScreenAd");
		shoutdownTimer();
		try {
			if (adsMogoCoreListener != null) {
				adsMogoCoreListener.ErrorPlayEnd();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adchina splash onFailedToReceiveFullScreenAd  "
					+ e.getMessage());
		}
		adsMogoCoreListener = null;
	}

	@Override
	public void onFinishFullScreenAd() {
		if (isFinish) {
			L.d("AdsMOGO SDK", "adchina splash onFinishFullScreenAd");

			if (adsMogoCoreListener != null) {
				adsMogoCoreListener.playEnd();
				adsMogoCoreListener = null;
			}
			isFinish = false;
		}
	}

	@Override
	public void onReceiveFullScreenAd() {
		L.d("AdsMOGO SDK", "adchina splash onReceiveFullScreenAd ");
		// The ad is shown as soon as it arrives; success is reported later from
		// onDisplayFullScreenAd.
		shoutdownTimer();
		if (splash != null) {
			splash.showFs();
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdChina splash Time out");

		// Detaching the SDK listener after ErrorPlayEnd keeps any late callbacks for this splash
		// from reaching the adapter. Any exception is caught and logged.
		try {
			adsMogoCoreListener.ErrorPlayEnd();
			if (splash != null) {
				splash.setAdFsListener(null);
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK",
					"AdChina splash error " + e.getMessage());
		}
		adsMogoCoreListener = null;
	}

	@Override
	public void onEndFullScreenLandpage() {

	}

	@Override
	public void onStartFullScreenLandPage() {

	}

	@Override
	public Ration click() {
		// Returns null, unlike the banner and interstitial adapters, which return their ration.
		// Splash clicks are counted through the splash core instead.
		return null;
	}

}
