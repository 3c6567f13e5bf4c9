// Part of the store billing stand-in (see ContentCursorFilter): the purchases the store reports.
package com.GarlaZo.femalecalendar.util.billing;

import java.util.Map;

public class Inventory {
    final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> purchases) {
        this.purchases = purchases;
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
