/*
 * When billing setup succeeds, starts the asynchronous inventory query with the manager's
 * inventory listener; a failed setup stops here.
 */
package com.GarlaZo.femalecalendar;

import com.GarlaZo.femalecalendar.util.billing.IabResult;
import com.GarlaZo.femalecalendar.util.billing.SetupListener;

class SetupFinishedListener implements SetupListener {
    final BillingManager manager;
    SetupFinishedListener(BillingManager manager){
        this.manager=manager;
    }
    @Override
    public void onSetupFinished(IabResult result) {
        if (result.isSuccess()){
            // query purchase history
            manager.activity.eventFilter.queryInventoryAsync(manager.inventoryListener);
        }
    }
}
