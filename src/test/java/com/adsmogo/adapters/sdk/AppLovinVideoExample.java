/*
 * Plays the mediation core for AppLovinVideoAdapter. It supplies the activity and config center,
 * registers itself as the core listener, and records each report in order while printing it.
 * request sets the ad type before it builds and handles a fresh adapter, so the adapter sees that
 * type. waitOut idles the main looper for one simulated minute, which lets delayed preload answers
 * and timeouts fire. run takes its type from the system property "type" (default 8).
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adsmogo.adapters.AdsMogoCoreListener;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Does the mediation core's part and prints the reports. */
@RunWith(RobolectricTestRunner.class)
public class AppLovinVideoExample implements AdsMogoConfigInterface, AdsMogoCoreListener {

	final List<String> reports = new ArrayList<String>();
	/**
	 * Tests may replace this field. Later getActivityReference calls then see the new activity.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	AdsMogoConfigCenter configCenter = new AdsMogoConfigCenter();
	AppLovinVideoAdapter adapter;

	void request(int type) {
		configCenter.setAdType(type);
		adapter = new AppLovinVideoAdapter(this, new Ration());
		// Set before handle, so reports raised during the request are recorded.
		adapter.adsMogoCoreListener = this;
		adapter.handle();
	}

	static void waitOut() {
		ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
	}

	@Test
	public void run() {
		request(Integer.getInteger("type", 8));
		waitOut();
		// The video is shown only when the first report is a successful request.
		if (reports.indexOf("request true") == 0) {
			adapter.startVideo();
		}
		// Called even after a failed request.
		adapter.finish();
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		// A new reference on each call, pointing at whatever the field holds now.
		return new WeakReference<Activity>(activity);
	}

	@Override
	public AdsMogoConfigCenter getAdsMogoConfigCenter() {
		return configCenter;
	}

	private void report(String report) {
		System.out.println("core: " + report);
		reports.add(report);
	}

	@Override
	public void onInterstitialRequestResult(boolean success) {
		report("request " + success);
	}

	@Override
	public void onInterstitialShowSucceed() {
		report("show");
	}

	@Override
	public void onInterstitialClickCount() {
		report("click");
	}

	@Override
	public void onInterstitialClose(boolean closed) {
		report("close " + closed);
	}

	@Override
	public void onVideoReward(double amount) {
		report("reward " + amount);
	}
}
