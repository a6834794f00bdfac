/*
 * Base class for ad network adapters. It holds the config source weakly, a core listener that the
 * core sets, and a main-looper timeout that calls requestTimeOut. A subclass starts a request in
 * handle, arms a timer, and reports through the send methods, each of which drops the report while
 * adsMogoCoreListener is null. sendInterstitialRequestResult also cancels the pending timeout, so
 * a result that arrives before the delay keeps requestTimeOut from firing.
 */
package com.adsmogo.adapters;

import android.os.Handler;
import android.os.Looper;

import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import java.lang.ref.WeakReference;

public abstract class AdsMogoAdapter {

	protected WeakReference<AdsMogoConfigInterface> adsMogoConfigInterfaceReference;
	/** Set by the core; reports are dropped once finish() clears it. */
	public AdsMogoCoreListener adsMogoCoreListener;

	/**
	 * Bound to the main looper, so requestTimeOut runs on the main thread whichever thread started
	 * the timer.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable timeout = new Runnable() {

		@Override
		public void run() {
			requestTimeOut();
		}
	};

	public AdsMogoAdapter(AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
		adsMogoConfigInterfaceReference = new WeakReference<AdsMogoConfigInterface>(adsMogoConfigInterface);
	}

	public abstract void handle();

	public abstract Ration click();

	public abstract void finish();

	public abstract void requestTimeOut();

	/** Video adapters override it. */
	public void startVideo() {
	}

	protected void startTimer() {
		// Both timers post the same Runnable, so one removeCallbacks cancels every pending copy.
		handler.postDelayed(timeout, 15000);
	}

	protected void startFullTimer() {
		handler.postDelayed(timeout, 30000);
	}

	protected void sendInterstitialRequestResult(boolean success) {
		handler.removeCallbacks(timeout);
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.onInterstitialRequestResult(success);
		}
	}

	protected void sendInterstitialShowSucceed() {
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.onInterstitialShowSucceed();
		}
	}

	protected void sendInterstitialClickCount() {
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.onInterstitialClickCount();
		}
	}

	protected void sendInterstitialCloseed(boolean closed) {
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.onInterstitialClose(closed);
		}
	}

	protected void sendVideoReward(double amount) {
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener.onVideoReward(amount);
		}
	}
}
