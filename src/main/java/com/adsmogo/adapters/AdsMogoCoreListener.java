/*
 * Callbacks through which an adapter reports request, show, click, close and reward events.
 */
package com.adsmogo.adapters;

public interface AdsMogoCoreListener {

	void onInterstitialRequestResult(boolean success);

	void onInterstitialShowSucceed();

	void onInterstitialClickCount();

	void onInterstitialClose(boolean closed);

	void onVideoReward(double amount);
}
