/*
 * Holds one ad type number, which is 0 until setAdType is called.
 */
package com.adsmogo.controller.adsmogoconfigsource;

public class AdsMogoConfigCenter {

	private int adType;

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}
}
