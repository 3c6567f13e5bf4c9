// Part of the store billing stand-in (see ContentCursorFilter): an owned item; consuming it
// takes it out of the store's inventory.
package com.GarlaZo.femalecalendar.util.billing;

public class Purchase {
    final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public void consume() {
        ContentCursorFilter.owned.remove(sku);
    }
}
