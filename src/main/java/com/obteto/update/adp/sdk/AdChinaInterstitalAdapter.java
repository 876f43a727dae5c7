/*
 * Requests a full-screen or video ad through the AdManager SDK and turns the SDK's callbacks into
 * the base class's interstitial events. handle resolves the config interface, the activity and the
 * config center, and applies global SDK settings. Depending on the ad type, it then creates and
 * starts either an AdInterstitial or an AdVideo with this adapter as listener; any other type
 * fails at once. A loaded ad is only reported as ready, and it is displayed only when
 * showInterstitialAd or startVideo runs. The display, click and close callbacks then map to
 * sendInterstitialShowSucceed, sendInterstitialClickCount and sendInterstitialCloseed.
 */
package com.obteto.update.adp.sdk;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.adchina.android.ads.AdManager;
import com.adchina.android.ads.api.AdInterstitial;
import com.adchina.android.ads.api.AdInterstitialListener;
import com.adchina.android.ads.api.AdVideo;
import com.adchina.android.ads.api.AdVideoListener;
import com.obteto.update.adp.UpdateAdapter;
import com.obteto.update.controller.adsmogoconfigsource.UpdateConfigCenter;
import com.obteto.update.itl.UpdateConfigInterface;
import com.obteto.update.model.obj.Ration;
import com.obteto.update.util.L;

import java.lang.ref.WeakReference;

public class AdChinaInterstitalAdapter extends UpdateAdapter implements
		AdInterstitialListener, AdVideoListener {

	/**
	 * Strong copy taken in handle. showInterstitialAd and startVideo dereference it, so handle
	 * must have run before they are called.
	 */
	private UpdateConfigInterface adsMogoConfigInterface;

	/**
	 * A single handle call creates at most one of these two objects, chosen by ad type; the other
	 * stays null. finish stops whichever exists.
	 */
	private AdInterstitial adInterstitial;
	private AdVideo adVideo;
	private UpdateConfigCenter configCenter;

	public AdChinaInterstitalAdapter(
			UpdateConfigInterface iAdsMOGOConfigInterface, Ration ration) {
		super(iAdsMOGOConfigInterface, ration);
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "AdChina finish");
		if (adInterstitial != null) {
			adInterstitial.stop();
		}

		if (adVideo != null) {
			adVideo.stop();
		}
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "adchian " + "handle");

		// Missing dependencies end handle quietly, with no result reported and no timer started.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}

		WeakReference activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = (Activity) activityReference.get();
		if (activity == null) {
			return;
		}

		configCenter = adsMogoConfigInterface.getUpdateConfigCenter();
		if (configCenter == null) {
			return;
		}

		// A failure while applying the global settings is reported as a failed request before any
		// ad object exists.
		try {
			AdManager.setAnimation(false);
			AdManager.setLocationManager((LocationManager) activity
					.getSystemService(Context.LOCATION_SERVICE));
			AdManager.setDebugMode(false);
			AdManager.setLogMode(true);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adhcina err :" + e);
			sendInterstitialRequestResult(false);
			return;
		}

		try {
			// ad type 128: full screen, 8: video
			if (configCenter.getAdType() == 128) {
				// startFullTimer is tried first, and any exception from it falls back to
				// startTimer.
				try {
					startFullTimer();
				} catch (Exception e) {
					startTimer();
				}
				adInterstitial = new AdInterstitial(activity, getRation().key);
				// The listener is set before start, so the load callbacks reach this adapter.
				adInterstitial.setAdInterstitialListener(AdChinaInterstitalAdapter.this);
				adInterstitial.start();
			} else if (configCenter.getAdType() == 8) {
				try {
					startFullTimer();
				} catch (Exception e) {
					startTimer();
				}
				adVideo = new AdVideo(activity, getRation().key);
				adVideo.setAdVideoListener(this);
				adVideo.start();
			} else {
				L.e("AdsMOGO SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
			}

		} catch (IllegalArgumentException e) {

			// An IllegalArgumentException during creation or start is reported as a failed
			// request.
			sendInterstitialRequestResult(false);
			L.e("AdsMOGO SDK", "adchina err :" + e);
		}
	}

	/**
	 * Only the core listener is dropped here; the SDK objects stay until finish stops them.
	 */
	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK", "AdChina clearCache");
		adsMogoCoreListener = null;
	}

	@Override
	public Ration click() {
		return getRation();
	}

	private boolean flag = true;

	/**
	 * Clicks on the full-screen ad and on the video are both counted through
	 * sendInterstitialClickCount.
	 */
	@Override
	public void onClickItst() {
		sendInterstitialClickCount();
	}

	@Override
	public void onDisplayItst() {
		L.d_developer("AdsMOGO SDK", "adchina onDisplayItst");
		sendInterstitialShowSucceed();
	}

	@Override
	public void onFailedToReceiveItstAd() {
		L.d("AdsMOGO SDK", "AdChina onFailedToReceiveItstAd");
		sendInterstitialRequestResult(false);
	}

	/**
	 * The full-screen and video load callbacks both go through sendReadyed, which reports a
	 * successful request without showing anything.
	 */
	@Override
	public void onReceivedItstAd() {
		L.d("AdsMOGO SDK", "AdChina onReceivedItstAd");
		sendReadyed();
	}

	/**
	 * Closing the full-screen ad and finishing the video both report a close with false.
	 */
	@Override
	public void onCloseItst() {
		L.d("AdsMOGO SDK", "AdChina FullScreenAd onCloseItst");
		sendInterstitialCloseed(false);
	}

	private void sendReadyed() {
		sendInterstitialRequestResult(true);
	}

	@Override
	public void requestTimeOut() {
		// After the base timeout handling runs, the timeout is reported as a failed request.
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdChina Time out");

		sendInterstitialRequestResult(false);
	}

	/**
	 * Shows the ad only while the activity is alive, and calls the base showInterstitialAd before
	 * showItst. If no full-screen object exists, for example after a video request, the call is
	 * reported as a failed request instead.
	 */
	@Override
	public void showInterstitialAd() {
		L.d("AdsMOGO SDK", "AdChina FullScreenAd success");
		WeakReference activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = (Activity) activityReference.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		super.showInterstitialAd();
		if (adInterstitial != null) {
			adInterstitial.showItst();
		} else {
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void onClickVideo() {
		L.d("AdsMOGO SDK", "AdChina video onClickVideo");
		sendInterstitialClickCount();
	}

	/**
	 * A video that fails to play is reported the same way as one that fails to load.
	 */
	@Override
	public void onFailedToPlayVideoAd() {
		L.d("AdsMOGO SDK", "AdChina onFailedToPlayVideoAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onFailedToReceiveVideoAd() {
		L.d("AdsMOGO SDK", "AdChina onFailedToReceiveVideoAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onFinishVideo() {
		L.d("AdsMOGO SDK", "AdChina video finished");
		sendInterstitialCloseed(false);
	}

	@Override
	public void onPlayVideoAd() {
		L.i("AdsMOGO SDK", "adchina onPlayVideoAd");
		sendInterstitialShowSucceed();
	}

	@Override
	public void onReceiveVideoAd() {
		L.d("AdsMOGO SDK", "AdChina VideoScreenAd onReceiveVideoAd");
		sendReadyed();
	}

	/**
	 * Plays the loaded video only if the activity is alive and an AdVideo was created. Otherwise
	 * it returns without reporting anything, unlike showInterstitialAd.
	 */
	@Override
	public void startVideo() {
		L.d("AdsMOGO SDK", "AdChina Video startVideo");

		WeakReference activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		Activity activity = (Activity) activityReference.get();
		if (activity == null || activity.isFinishing() || adVideo == null) {
			return;
		}
		super.startVideo();
		adVideo.showVideo();
	}

}
