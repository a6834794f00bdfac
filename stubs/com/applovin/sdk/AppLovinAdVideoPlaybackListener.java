// Stand-in for the AppLovin SDK, an ad service.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {

	void videoPlaybackBegan(AppLovinAd ad);

	void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean wasFullyWatched);
}
