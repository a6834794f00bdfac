/*
 * Adapts an AppLovin incentivized video to the AdsMogo adapter flow. handle() resolves the
 * activity and config center through weak references, starts a timer, preloads a video, and
 * reports the outcome through sendInterstitialRequestResult. startVideo() later shows the
 * preloaded ad, using the config interface field that handle() stored, so handle() must run first.
 * The nested listeners turn AppLovin display, click, reward and close callbacks into the base
 * class's show, click, reward and close reports. requestTimeOut() reports failure and drops the
 * interstitial.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AppLovinVideoAdapter extends AdsMogoAdapter {

	/**
	 * Created and preloaded in handle(), shown in startVideo(), and set to null in
	 * requestTimeOut().
	 */
	private AppLovinIncentivizedInterstitial incentivizedInterstitial;
	private AdsMogoConfigCenter configCenter;
	/**
	 * Cached from the weak reference in handle() so that startVideo() can reach the activity
	 * later.
	 */
	private AdsMogoConfigInterface adsMogoConfigInterface;

	public AppLovinVideoAdapter(AdsMogoConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public void handle() {
		// If any link in the chain (config interface, activity reference, activity, config center)
		// is missing, the request ends silently, with no result sent and no timer started.
		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if (adsMogoConfigInterface == null) {
			return;
		}
		final WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		final Activity activity = activityReference.get();
		if (activity == null) {
			return;
		}
		configCenter = adsMogoConfigInterface.getAdsMogoConfigCenter();
		if (configCenter == null) {
			return;
		}
		// Fall back to the regular timer if the full timer cannot be started
		try {
			startFullTimer();
		} catch (Exception e) {
			startTimer();
		}
		// Only ad type 8 leads to a preload; any other type is reported as a failed request right
		// away.
		switch (configCenter.getAdType()) {
		case 8:
			try {
				AppLovinSdk.initializeSdk(activity);
				incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(activity);
				// The preload listener's callbacks decide the request outcome; an exception thrown
				// while initializing, creating or preloading is reported as a failure as well.
				incentivizedInterstitial.preload(new AppLovinAdLoadListener() {

					@Override
					public void failedToReceiveAd(int errorCode) {
						L.d("AdsMOGO SDK", "AppLovin 视频请求失败");
						sendInterstitialRequestResult(false);
					}

					@Override
					public void adReceived(AppLovinAd ad) {
						L.d("AdsMOGO SDK", "AppLovin 视频请求成功");
						sendInterstitialRequestResult(true);
					}
					
				});
			} catch (Exception e) {
				sendInterstitialRequestResult(false);
			}
			break;
		default:
			L.e("AdsMOGO SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
			break;
		}
	}

	@Override
	public void startVideo() {
		final WeakReference<Activity> activityReference = adsMogoConfigInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		final Activity activity = activityReference.get();
		if (activity == null) {
			return;
		}
		// A finishing activity is skipped before super.startVideo() runs, so nothing is shown or
		// reported.
		if (activity.isFinishing()) {
			return;
		}
		super.startVideo();
		L.d("AdsMOGO SDK", "AppLovin Video startVideo");
		// If the preload has not completed, nothing is shown and only an error is logged; no
		// result is sent.
		if (incentivizedInterstitial.isAdReadyToDisplay()) {
			incentivizedInterstitial.show(activity, new AdRewardListener(), new AdVideoPlaybackListener(),
					new AdDisplayListener(), new AppLovinAdClickListener() {

						@Override
						public void adClicked(AppLovinAd ad) {
							L.d("AdsMOGO SDK", "AppLovin 视频被点击");
							sendInterstitialClickCount();
						}
					});
		} else {
			L.e("AdsMOGO SDK", "AppLovin video startVideo isInterstitialAdReady ==  false");
		}
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "AppLovin finish");
		// Dropping the core listener is the only cleanup here; the interstitial field is left as
		// it is.
		adsMogoCoreListener = null;
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "AppLovin timeOut");
		sendInterstitialRequestResult(false);
		// The preloaded ad is dropped only after the failure has been reported.
		incentivizedInterstitial = null;
	}

	private class AdRewardListener implements AppLovinAdRewardListener {

		@Override
		public void userRewardVerified(AppLovinAd ad, @SuppressWarnings("rawtypes") Map map) {
			// The reward is read from the map's "amount" entry as a string and parsed; for example
			// "5" passes 5.0 to sendVideoReward.
			double coinsEarned = Double.parseDouble((String) map.get("amount"));
			L.d("AdsMOGO SDK", "AppLovin userRewardVerified");
			sendVideoReward(coinsEarned);
		}

		/**
		 * Over-quota, rejected and failed-validation outcomes are only logged, so no reward is
		 * sent for them.
		 */
		@Override
		public void userOverQuota(AppLovinAd ad, @SuppressWarnings("rawtypes") Map map) {
			L.d("AdsMOGO SDK", "AppLovin userOverQuota");
		}

		@Override
		public void userRewardRejected(AppLovinAd ad, @SuppressWarnings("rawtypes") Map map) {
			L.d("AdsMOGO SDK", "AppLovin userRewardRejected");
		}

		@Override
		public void validationRequestFailed(AppLovinAd ad, int errorCode) {
			L.d("AdsMOGO SDK", "AppLovin validationRequestFailed");
		}

		@Override
		public void userDeclinedToViewAd(AppLovinAd ad) {
			L.d("AdsMOGO SDK", "AppLovin 视频 用户拒绝播放");
			// A declined view is reported as a failed request rather than as a close.
			sendInterstitialRequestResult(false);
		}
	}

	private class AdVideoPlaybackListener implements AppLovinAdVideoPlaybackListener {

		/**
		 * Playback progress is only logged; show, reward and close reports come from the other
		 * listeners.
		 */
		@Override
		public void videoPlaybackBegan(AppLovinAd ad) {
			L.d("AdsMOGO SDK", "AppLovin 视频开始播放");
		}

		@Override
		public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean wasFullyWatched) {
			L.d("AdsMOGO SDK", "AppLovin 视频结束播放");
		}
	}

	private class AdDisplayListener implements AppLovinAdDisplayListener {

		@Override
		public void adDisplayed(AppLovinAd ad) {
			L.d("AdsMOGO SDK", "AppLovin 视频展示");
			sendInterstitialShowSucceed();
		}

		@Override
		public void adHidden(AppLovinAd ad) {
			L.d("AdsMOGO SDK", "AppLovin 视频关闭");
			sendInterstitialCloseed(false);
		}
	}
}
