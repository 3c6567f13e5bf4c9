package com.GarlaZo.femalecalendar;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows what the calendar's buttons, list and menu do.
 */
public class HelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
