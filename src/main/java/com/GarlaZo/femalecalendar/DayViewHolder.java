/*
 * Holds the views of one day cell, looked up once per inflation; CalendarAdapter stores it as the
 * cell view's tag.
 */
package com.GarlaZo.femalecalendar;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DayViewHolder {
    ListView eventList;
    TextView eventsText;
    TextView nameText;
    RelativeLayout noEventsLayout;
    RelativeLayout mainFrame;
    FrameLayout todayFrame;
    FrameLayout periodFrame;
    ImageView periodImage;
}
