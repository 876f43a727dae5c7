/*
 * Loads a Youmi banner for the mediation layer and reports whether it arrived. handle() resolves
 * the config interface, activity and config center from weak references, starts the timeout timer
 * and initialises the SDK from the ration's JSON key. It then builds an AdView at the configured
 * size and wraps it in a centred LinearLayout passed to addMogoView. The SDK listener, a setup
 * exception, an unsupported ad type and requestTimeOut all report through sendResult, which stops
 * the timer and notifies the core listener at most once.
 */
package com.obteto.update.adp.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obteto.update.adp.UpdateAdapter;
import com.obteto.update.controller.adsmogoconfigsource.UpdateConfigCenter;
import com.obteto.update.itl.UpdateConfigInterface;
import com.obteto.update.model.obj.Ration;
import com.obteto.update.util.L;
import com.obteto.update.util.UpdateScreenCalc;

import java.lang.ref.WeakReference;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.banner.AdViewListener;

import org.json.JSONObject;

/**
 * 
 * 有米Banner	
 */
public class YoumiAdapter extends UpdateAdapter {

	private AdView adView;
	private UpdateConfigInterface adsMogoConfigInterface;
	private UpdateConfigCenter configCenter;
	private Activity activity;
	private LinearLayout linearLayout;
	double density;
	double px320;
	double px50;
	
	private String AppID = null;
	private String AppSecret = null;
	
	public YoumiAdapter(UpdateConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	/**
	 * Stops the timer, then reports failure, or success with code 24. Nulling adsMogoCoreListener
	 * afterwards makes any later timeout or SDK callback a no-op. A null or finishing activity, or
	 * an already-null listener, suppresses the report.
	 */
	private void sendResult(boolean success, ViewGroup adsMogoLayout) {
		// adapter处理完毕或失败，调用adsmogo中止timer
		shoutdownTimer();
		if (activity != null && !activity.isFinishing() && adsMogoCoreListener != null) {
			if (!success) {
				adsMogoCoreListener.requestAdFail(adsMogoLayout);
			} else {
				adsMogoCoreListener.requestAdSuccess(adsMogoLayout, 24);
			}
			adsMogoCoreListener = null;
		}
	}

	public Ration click() {
		return getRation();
	}

	public void finish() {
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "Youmi Finished");
	}

	public void handle() {
		// If any reference has been cleared, handle returns before the timer starts and reports
		// nothing to the core listener.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (null == adsMogoConfigInterface) {
			return;
		}
		WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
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
		
		// 计时
		startTimer();
		// px320 and px50 are 320 and 50 converted to screen pixels for this device's density; they
		// size the wrapper layout below.
		density = UpdateScreenCalc.getDensity(activity);
		 px320 = UpdateScreenCalc.convertToScreenPixels(320, density);
		 px50 = UpdateScreenCalc.convertToScreenPixels(50, density);
		 
		try{
			// The ration key must be JSON holding AppID and AppSecret strings. A malformed key, a
			// missing field or an init exception reports failure at once with a null layout.
			JSONObject jo = new JSONObject(getRation().key);
			AppID = jo.getString("AppID");
			AppSecret = jo.getString("AppSecret");//每条广告单独填入参数
			AdManager.getInstance(activity).init(AppID, AppSecret, getRation().testmodel);		 //初始化

		} catch(Exception e) {
			sendResult(false, null);
			return;
		}
		
		// Only ad type 2 is served as a banner; every other type fails immediately.
		if (configCenter.getAdType() == 2) {
			AdSize adSize = AdSize.SIZE_320x50;
			// Size codes 0 to 3 map to 320x50, 468x60, 728x90 and fit-screen; any other code keeps
			// the 320x50 default.
			if (configCenter.getAdSize() == 0) {
				adSize = AdSize.SIZE_320x50;
			} else if (configCenter.getAdSize() == 1) {
				adSize = AdSize.SIZE_468x60;
			} else if (configCenter.getAdSize() == 2) {
				adSize = AdSize.SIZE_728x90;
			} else if (configCenter.getAdSize() == 3) {
				adSize = AdSize.FIT_SCREEN;
			}
			adView = new AdView(activity, adSize);
			adView.setAdListener(new AdViewListener() {
				@Override
				public void onSwitchedAd(AdView view) {

				}

				@Override
				public void onReceivedAd(AdView view) {
					L.d_developer("AdsMOGO SDK", "youMi onReceivedAd");
					// Detaching the listener before reporting keeps a later SDK callback from
					// sending a second result.
					adView.setAdListener(null);
					if (!activity.isFinishing()) {
						sendResult(true, adView);
					}
				}

				@Override
				public void onFailedToReceivedAd(AdView view) {
					L.e("AdsMOGO SDK", "youMi onFailedToReceivedAd");
					adView.setAdListener(null);
					if (!activity.isFinishing()) {
						sendResult(false, adView);
					}
				}
			});
			
			linearLayout = new LinearLayout(activity);
			linearLayout.setGravity(Gravity.CENTER);
			 // The wrap-content params below replace this 320 by 50 size, so the wrapper takes the chosen adSize.
			 linearLayout.setLayoutParams(new ViewGroup.LayoutParams((int) px320,
			  (int)  px50));
			
			linearLayout.addView(adView);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(  
                    RelativeLayout.LayoutParams.WRAP_CONTENT,  
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Centres the wrapper inside the parent the config interface adds it to.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			adsMogoConfigInterface.addMogoView(linearLayout,layoutParams);
		} else {
			L.e("AdsMOGO SDK", "nonsupport type");
			sendResult(false, null);
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "youmi time out");
		// Uses the same one-shot path, so a timeout that fires after an SDK result has been
		// reported is ignored.
		sendResult(false, adView);
	}

}
