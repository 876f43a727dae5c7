/*
 * Prepares and shows Youmi interstitial (spot) ads in two phases. handle() resolves the config
 * interface, activity and config center, starts the full-screen timer and initialises the SDK from
 * the ration's JSON key. For ad type 128 it asks the SDK to preload spot ads and reports the
 * interstitial as ready straight away. showInterstitialAd() later restarts the timer and displays
 * the ad. The isTimeOut flag set by requestTimeOut makes a display that succeeds after the timeout
 * dismiss itself instead of reporting success.
 */
package com.obteto.update.adp.sdk;

import android.app.Activity;

import com.obteto.update.adp.UpdateAdapter;
import com.obteto.update.controller.adsmogoconfigsource.UpdateConfigCenter;
import com.obteto.update.itl.UpdateConfigInterface;
import com.obteto.update.model.obj.Ration;
import com.obteto.update.util.L;
import com.obteto.update.util.UpdateScreenCalc;

import java.lang.ref.WeakReference;

import net.youmi.android.AdManager;
import net.youmi.android.spot.SpotDialogListener;
import net.youmi.android.spot.SpotManager;

import org.json.JSONObject;

/**
 * 
 * 有米插屏
 *
 */
public class YoumiInterstitialAdapter extends UpdateAdapter {

	private UpdateConfigInterface adsMogoConfigInterface;
	private UpdateConfigCenter configCenter;
	private Activity activity;
	double density;
	double px320;
	double px50;
	
	// 是否超时
	private boolean isTimeOut = false;
	
	private String AppID = null;
	private String AppSecret = null;
	
	public YoumiInterstitialAdapter(UpdateConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	/**
	 * Reports readiness as soon as loadSpotAds has been called, not from any SDK load callback.
	 */
	private void sendReadyed() {
		sendInterstitialRequestResult(true);
	}

	public Ration click() {
		return getRation();
	}

	public void finish() {
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "Youmi Finished");
	}

	public void handle() {
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (null == adsMogoConfigInterface) {
			return;
		}
		WeakReference<Activity> activityReference = adsMogoConfigInterface.getActivityReference();
		if (null == activityReference) {
			return;
		}
		activity = activityReference.get();
		if (null == activity) {
			return;
		}
		configCenter = adsMogoConfigInterface.getUpdateConfigCenter();
		if (null == configCenter) {
			return;
		}
	
		density = UpdateScreenCalc.getDensity(activity);
		 px320 = UpdateScreenCalc.convertToScreenPixels(320, density);
		 px50 = UpdateScreenCalc.convertToScreenPixels(50, density);
		
		try {
			startFullTimer();
			// The key needs AppID and AppSecret strings; a parse or init exception reports a
			// failed request and stops handle.
			JSONObject jo = new JSONObject(getRation().key);
			AppID = jo.getString("AppID");
			AppSecret = jo.getString("AppSecret");
			AdManager.getInstance(activity).init(AppID, AppSecret, getRation().testmodel);		 //初始化
		} catch (final Exception e) {
			sendInterstitialRequestResult(false);
			return;
		} 
		
		// Only ad type 128 is treated as an interstitial; any other type reports failure.
		if (configCenter.getAdType() == 128) {
			SpotManager.getInstance(activity).loadSpotAds();
			sendReadyed();
		} else {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "youmi time out");
		// Nothing resets isTimeOut, so once it is set every later successful show by this adapter
		// is dismissed.
		isTimeOut = true;
		sendInterstitialRequestResult(false);
	}
	
	@Override
	public void showInterstitialAd() {
		if (adsMogoConfigInterface.getActivityReference() == null) {
			return;
		}
		// Nothing is shown unless handle resolved an activity and that activity is not finishing.
		if (activity == null) {
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		startFullTimer();
		super.showInterstitialAd();
		
		// 显示插屏广告
		SpotManager.getInstance(activity).showSpotAds(activity , new SpotDialogListener() {
			@Override
			public void onShowFailed() {
				L.i("AdsMOGO SDK", "youmi full onShowFailed");
				sendInterstitialRequestResult(false);
			}

			@Override
			public void onShowSuccess() {
				L.d_developer("AdsMOGO SDK", "youmi full onShowSuccess");
				// A show that completes after the timeout is closed at once and not reported.
				// Otherwise success is reported, followed immediately by a close with false.
				if (isTimeOut) {
					// 超时
					SpotManager.getInstance(activity).disMiss(true);
				} else {
					sendInterstitialShowSucceed();
					sendInterstitialCloseed(false);
				}
			}
		});
	}
	

}
