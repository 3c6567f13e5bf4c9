/*
 * Runs after billing setup and reads the owned items. Each found purchase is consumed and its flag
 * saved, and the ad view is hidden when ads are disabled.
 */
package com.GarlaZo.femalecalendar;

import android.view.View;

import com.GarlaZo.femalecalendar.util.billing.IabResult;
import com.GarlaZo.femalecalendar.util.billing.Inventory;
import com.GarlaZo.femalecalendar.util.billing.InventoryListener;
import com.GarlaZo.femalecalendar.util.billing.Purchase;

class QueryInventoryListener implements InventoryListener {
    final BillingManager manager;
    QueryInventoryListener(BillingManager manager){
        this.manager=manager;
    }
    @Override
    public void onQueryInventoryFinished(IabResult result,
                                         Inventory inventory) {
        // On failure nothing is saved, so earlier settings stay as they were.
        if (result.isFailure()) {
            return;
        } else {
            boolean adsDisabled;
            boolean donated;
            Purchase adsPurchase = inventory.getPurchase("ads");
            // The purchase is consumed only when present. An absent purchase saves false, which
            // replaces an earlier true.
            adsDisabled = (adsPurchase != null && manager.consumePurchase(adsPurchase));
            PurchaseSettings.saveSetting(manager.activity.getApplicationContext(), PurchaseItem.DISABLE_ADS, adsDisabled);

            Purchase donatePurchase = inventory.getPurchase("donate");
            donated = (donatePurchase != null && manager.consumePurchase(donatePurchase));
            PurchaseSettings.saveSetting(manager.activity.getApplicationContext(), PurchaseItem.DONATE, donated);

            if (PurchaseSettings.isAdsDisabled()) {
                manager.activity.adView.setVisibility(View.GONE);
            }

        }
    }
}
