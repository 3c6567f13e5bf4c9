// Stand-in for the app's store billing helper and the store's billing service behind it (not
// rebuilt here). It answers unpaid: setup succeeds, the inventory holds only what a test's own
// call to ownForTest put there, and a purchase flow ends in a failure with no purchase. Answers
// come through the main looper after the call has returned, as the store's do.
package com.GarlaZo.femalecalendar.util.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class ContentCursorFilter {
    static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

    final Handler handler = new Handler(Looper.getMainLooper());
    boolean setupDone;

    public ContentCursorFilter(Context context, String key) {
    }

    /** For tests only: the store reports the sku as bought until it is consumed. */
    public static void ownForTest(String sku) {
        owned.put(sku, new Purchase(sku));
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final SetupListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setupDone = true;
                listener.onSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final InventoryListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refreshed."),
                        new Inventory(new HashMap<String, Purchase>(owned)));
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final PurchaseListener listener, String payload) {
        if (!setupDone)
            throw new IllegalStateException("Billing is not set up.");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(new IabResult(IabResult.UNPAID, "Purchase of " + sku + " not paid."), null);
            }
        });
    }

    public void dispose() {
        setupDone = false;
    }
}
