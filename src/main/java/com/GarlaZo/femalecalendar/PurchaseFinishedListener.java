/*
 * Handles the end of a purchase flow. It ignores the result when the billing helper is gone or the
 * purchase failed, consumes the purchase, and then saves the setting matching the bought product.
 */
package com.GarlaZo.femalecalendar;

import android.util.Log;

import com.GarlaZo.femalecalendar.util.billing.IabResult;
import com.GarlaZo.femalecalendar.util.billing.Purchase;
import com.GarlaZo.femalecalendar.util.billing.PurchaseListener;

class PurchaseFinishedListener implements PurchaseListener {
    final BillingManager manager;
    PurchaseFinishedListener(BillingManager manager){
        this.manager=manager;
    }
            @Override
            public void onPurchaseFinished(IabResult result, Purchase purchase)
            {
                Log.d("purchasefordisablingadvertising", "Purchase finished: " + result + ", purchase: " + purchase);

                // quit if there is no billing helper
                if (manager.activity.eventFilter == null) return;

                if (result.isFailure()) {
                    return;
                }

                if (!manager.consumePurchase(purchase)) {
                    return;
                }

                Log.d("purchasefordisablingadvertising", "Purchase successful.");

                // Only "ads" and "donate" are recorded; any other product is consumed without a
                // saved setting.
                if (purchase.getSku().equals("ads")) {
                    PurchaseSettings.saveSetting(manager.activity.getApplicationContext(), PurchaseItem.DISABLE_ADS, true);
                }

                if (purchase.getSku().equals("donate")) {
                    PurchaseSettings.saveSetting(manager.activity.getApplicationContext(), PurchaseItem.DONATE, true);
                }

            }
        }
