/*
 * Robolectric tests that drive AppLovinVideoAdapter through AppLovinVideoExample against the stub
 * SDK. They steer the stub with applovin.* system properties and check the ordered reports that
 * reach the core.
 */
package com.adsmogo.adapters.sdk;

import static com.adsmogo.adapters.sdk.AppLovinVideoExample.waitOut;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLovinVideoAdapterTest {

	private final AppLovinVideoExample core = new AppLovinVideoExample();

	@After
	public void clearSettings() {
		// The stub reads these properties on every call, so clearing them keeps one test's
		// settings from leaking into the next.
		System.getProperties().keySet().removeIf(key -> key.toString().startsWith("applovin."));
	}

	private void assertReports(String... reports) {
		assertEquals(asList(reports), core.reports);
	}

	@Test
	public void requestReportsNoFillAndOtherTypesAsFailed() {
		System.setProperty("applovin.fill", "false");
		core.request(8);
		waitOut();
		// Type 3 is expected to fail at once, with no looper time needed.
		core.request(3);
		assertReports("request false", "request false");
	}

	@Test
	public void slowAnswerTimesOut() {
		System.setProperty("applovin.latency", "120000");
		core.request(8);
		// waitOut idles one minute, which is past both adapter timers but short of the 120 s
		// latency, so the stub never answers and only the timeout can report.
		waitOut();
		assertReports("request false");
	}

	@Test
	public void showReportsShowClickRewardAndClose() {
		System.setProperty("applovin.user", "click");
		core.run();
		assertReports("request true", "show", "click", "reward 10.0", "close false");
	}

	@Test
	public void showNothingOnUnreadyAdOrFinishingActivityAndFailOnDecline() {
		System.setProperty("applovin.user", "decline");
		System.setProperty("applovin.latency", "1000");
		core.request(8);
		// This call comes before the 1000 ms preload has answered, so no ad is ready and nothing
		// is expected.
		core.adapter.startVideo();
		waitOut();
		core.activity.finish();
		// Against a finished activity, no report is expected.
		core.adapter.startVideo();
		core.activity = new AppLovinVideoExample().activity;
		// A fresh activity lets the show go ahead, and the stub's decline path gives the second
		// "request false".
		core.adapter.startVideo();
		assertReports("request true", "request false");
	}

	@Test
	public void nothingReachesTheCoreAfterFinish() {
		core.request(8);
		// The adapter is finished before the 0 ms preload runs on the looper, so no report may
		// follow.
		core.adapter.finish();
		waitOut();
		assertReports();
	}
}
