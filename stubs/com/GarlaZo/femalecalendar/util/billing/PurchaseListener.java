// Part of the store billing stand-in (see ContentCursorFilter): told how a purchase flow ended.
package com.GarlaZo.femalecalendar.util.billing;

public interface PurchaseListener {
    void onPurchaseFinished(IabResult result, Purchase purchase);
}
