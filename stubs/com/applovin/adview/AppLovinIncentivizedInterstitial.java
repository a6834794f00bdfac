// Stand-in for the AppLovin SDK, an ad service, set as the README says.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.*;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {

	private AppLovinAd ad;

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(AppLovinAdLoadListener listener) {
		// Unlike the SDK, which loads an ad over the network, this stub answers after
		// applovin.latency ms and fills unless applovin.fill is false.
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			if (Boolean.parseBoolean(System.getProperty("applovin.fill", "true"))) {
				ad = new AppLovinAd();
				listener.adReceived(ad);
			} else {
				listener.failedToReceiveAd(204);
			}
		}, Long.getLong("applovin.latency", 0));
	}

	public boolean isAdReadyToDisplay() {
		return ad != null;
	}

	public void show(Context context, AppLovinAdRewardListener reward, AppLovinAdVideoPlaybackListener playback,
			AppLovinAdDisplayListener display, AppLovinAdClickListener click) {
		AppLovinAd shown = ad;
		ad = null;
		String user = System.getProperty("applovin.user", "watch");
		if (user.equals("decline")) {
			reward.userDeclinedToViewAd(shown);
			return;
		}
		display.adDisplayed(shown);
		playback.videoPlaybackBegan(shown);
		if (user.equals("click")) {
			click.adClicked(shown);
		}
		playback.videoPlaybackEnded(shown, 100, true);
		reward.userRewardVerified(shown, Collections.singletonMap("amount", System.getProperty("applovin.amount", "10")));
		display.adHidden(shown);
	}
}
