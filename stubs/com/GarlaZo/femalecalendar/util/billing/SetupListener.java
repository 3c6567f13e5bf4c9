// Part of the store billing stand-in (see ContentCursorFilter): told when setup has finished.
package com.GarlaZo.femalecalendar.util.billing;

public interface SetupListener {
    void onSetupFinished(IabResult result);
}
