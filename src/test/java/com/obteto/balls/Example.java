/*
 * Drives the library end to end in Robolectric, with no assertions. Each ad is started, and the
 * main looper is idled so that queued work runs. Dialogs that appear are dismissed so their close
 * is handled. The banner layout is set as the activity's content, while the interstitial layout is
 * never attached because its ads appear in dialogs. The splash runs in its own activity, so
 * finishing it leaves the first activity alone. The last step shows a ProgressTask subclass
 * posting a parsed result to a Handler on the main looper.
 */
package com.obteto.balls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obteto.update.UpdateLayout;
import com.obteto.update.adp.sdk.AdChinaAdapter;
import com.obteto.update.adp.sdk.AdChinaInterstitalAdapter;
import com.obteto.update.adp.sdk.AdChinaSplashAdapter;
import com.obteto.update.adp.sdk.YoumiAdapter;
import com.obteto.update.adp.sdk.YoumiInterstitialAdapter;
import com.obteto.update.controller.adsmogoconfigsource.UpdateConfigCenter;
import com.obteto.update.model.obj.Ration;
import com.obteto.update.splash.UpdateSplashCore;
import com.talrelor.ad.task.ProgressTask;
import com.talrelor.ad.task.ResultData;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's part, run in Robolectric: an activity whose UpdateLayout runs each network's banner
 * and interstitial, a splash activity, and one request through a ProgressTask. What each reports
 * is logged to standard output. Run it with: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private static final String YOUMI_KEY = "{\"AppID\":\"sample-app\",\"AppSecret\":\"sample-secret\"}";

    private static void idle() {
        // Runs everything on the main looper that is due now; unlike idleFor, it does not advance
        // the clock, so no timeout fires.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        // Sends Log output, and so everything L writes, to standard output.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UpdateLayout banner = new UpdateLayout(activity, new UpdateConfigCenter(2, 0), false);
        activity.setContentView(banner);
        banner.startAdapter(new AdChinaAdapter(banner, new Ration("sample-banner", false)));
        idle();
        // Starting a second adapter makes UpdateLayout clear and finish the first one.
        banner.startAdapter(new YoumiAdapter(banner, new Ration(YOUMI_KEY, true)));
        idle();

        UpdateLayout interstitial = new UpdateLayout(activity, new UpdateConfigCenter(128, 0), false);
        interstitial.startAdapter(new AdChinaInterstitalAdapter(interstitial, new Ration("sample-interstitial", false)));
        idle();
        // The latest dialog is the interstitial just shown; dismissing it lets the adapter report
        // the close.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        interstitial.startAdapter(new YoumiInterstitialAdapter(interstitial, new Ration(YOUMI_KEY, true)));
        idle();
        ShadowDialog.getLatestDialog().dismiss();

        Activity splashActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateSplashCore splash = new UpdateSplashCore(splashActivity, new UpdateConfigCenter(128, 0));
        splashActivity.setContentView(splash);
        splash.startAdapter(new AdChinaSplashAdapter(splash, new Ration("sample-splash", false)));
        idle();
        // Dismissing the splash ends its play, and UpdateSplashCore then finishes splashActivity.
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        Handler resultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ResultData resultData = (ResultData) msg.obj;
                System.out.println("result " + msg.what + ": " + resultData.code + " " + resultData.message);
            }
        };
        final ProgressTask request = new ProgressTask(activity, resultHandler) {
            @Override
            protected Integer doWork() {
                handleResult(100, null, "{\"code\":200,\"message\":\"sample body\"}");
                return 100;
            }

            @Override
            protected void parseResponse(Message msg, ResultData resultData, String responseBody)
                    throws JSONException {
                JSONObject body = new JSONObject(responseBody);
                resultData.code = body.getInt("code");
                resultData.message = body.getString("message");
                // parseResponse sends the message itself, so resultHandler prints it once the
                // looper is idled.
                msg.obj = resultData;
                resultHandler.sendMessage(msg);
            }
        };
        request.execute();
        // The sleep gives any work that execute hands to a background thread time to finish; idle
        // then runs the main looper's queued messages, including the result.
        Thread.sleep(500);
        idle();
    }
}
