/*
 * Sets up in-app billing for the calendar activity and starts purchases for two products.
 * initBilling builds the billing helper on the activity and starts its setup, and launchPurchase
 * uses that helper, so initBilling must run first. Setup completion leads to an inventory query
 * through the stored inventory listener, and finished purchases go to the stored purchase
 * listener. Both listeners keep this manager to reach the activity.
 */
package com.GarlaZo.femalecalendar;

import com.GarlaZo.femalecalendar.util.billing.ContentCursorFilter;
import com.GarlaZo.femalecalendar.util.billing.InventoryListener;
import com.GarlaZo.femalecalendar.util.billing.Purchase;
import com.GarlaZo.femalecalendar.util.billing.PurchaseListener;

class BillingManager {
    final CalendarActivity activity;
    InventoryListener inventoryListener;
    PurchaseListener purchaseListener;
    /**
     * The listeners are created once here and reused for every setup, query and purchase.
     */
    BillingManager(CalendarActivity activity){
        this.activity=activity;
        inventoryListener = new QueryInventoryListener(this);
        purchaseListener = new PurchaseFinishedListener(this);
    }

    final void initBilling(){
        String token =
                "BASE64_PUBLIC_KEY_PLACEHOLDER";
        activity.eventFilter = new ContentCursorFilter(activity,token);
        activity.eventFilter.enableDebugLogging(false);
        activity.eventFilter.startSetup(new SetupFinishedListener(this));
    }

    /**
     * productId 1 buys "ads" and 2 buys "donate". A product already recorded as owned is skipped,
     * and any other id launches nothing.
     */
    public void launchPurchase(int productId){
        boolean success = false;
        int attemptCount = 0;
        // on an illegal helper state, dispose it and try once more
        do {
            attemptCount++;
            try{
                if (productId == 1){
                    if (!PurchaseSettings.isAdsDisabled())
                        activity.eventFilter.launchPurchaseFlow(activity, "ads", 10001, purchaseListener, "");
                }else if (productId == 2){
                    if (!PurchaseSettings.isDonated())
                        activity.eventFilter.launchPurchaseFlow(activity, "donate", 10001, purchaseListener, "");
                }
                // This is also reached when nothing was launched, so the loop ends after one pass.
                success=true;
            }catch(IllegalStateException e) {
                activity.eventFilter.dispose();
            }
        }while (attemptCount<2&&!success);
    }

    /**
     * Consumes the purchase and returns true in every case; callers treat false as failure.
     */
    boolean consumePurchase(Purchase purchase) {
        purchase.consume();
        return true;
    }
}
