// Part of the store billing stand-in (see ContentCursorFilter): told the store's inventory.
package com.GarlaZo.femalecalendar.util.billing;

public interface InventoryListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
