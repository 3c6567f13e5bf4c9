/*
 * Purchasable items; each value selects which stored flag PurchaseSettings.saveSetting writes.
 */
package com.GarlaZo.femalecalendar;

public enum PurchaseItem {
	
	DISABLE_ADS, DONATE;
}
