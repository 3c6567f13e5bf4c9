/*
 * Builds the cells of a month grid and binds each cell's view: day number, today highlight,
 * recorded and predicted period marks, and the day's event list. The constructor opens the shared
 * database, picks the week's first day from the locale country and calls populateDays.
 * populateDays loads profile 1's periods and cycle statistics, then fills the parallel days and
 * dayLabels lists with leading blanks, the month's days and trailing blanks. getView reads those
 * lists and the loaded period data by position, so populateDays has to run again after period data
 * changes.
 */
package com.GarlaZo.femalecalendar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CalendarAdapter extends BaseAdapter {
    Calendar calendar;
    public String[] dayLabels;
    /**
     * 1 starts weeks on Monday, 0 on Sunday. Each new adapter sets it from the locale's country.
     */
    static int firstDayFlag=1;
    Context context;

    GridView grid;
    LayoutInflater inflater;
    /**
     * Static, so all adapters share one handle, and each constructor replaces it.
     */
    static CalendarDatabase database = null;
    SimpleCursorAdapter eventAdapter;
    /**
     * days and dayLabels run in parallel: after populateDays both hold one entry per grid cell,
     * blanks included. getCount reads days and isEnabled reads dayLabels.
     */
    ArrayList<DayInfo> days = new ArrayList<DayInfo>();
    /**
     * Start and end of the latest cycle record, compared as strings with each cell's formatted
     * date. While both are "", no cell gets a recorded or predicted mark.
     */
    String startDate = "";
    String endDate = "";
    String[] eventColumns = new String[] {
            "name"
    };

    int[] eventViewIds = new int[] {R.id.tvText};
    /**
     * Holds the cell most recently bound by getView, not a user selection.
     */
    DayInfo selectedDay;

    boolean hasPeriodMark;

    ArrayList<CycleRecord> periods;
    CycleRecord lastPeriod;
    CycleRecord currentPeriod;
    int[] cycleStats;
    int cycleLength;
    int periodDays;
    int profileId;
    long dayDiff;

    int cycleStartDay;
    int cycleEndDay;

    int position;

    int maxVisibleEvents=0;

    public CalendarAdapter(Context context, Calendar monthCalendar, GridView g) {
        this.calendar = monthCalendar;
        this.context = context;
        this.grid=g;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Day 1 is set so that DAY_OF_WEEK read in populateDays gives the weekday the month starts
        // on.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        CalendarAdapter.database = new CalendarDatabase(context);
        // US, GB, AU and IL start weeks on Sunday (flag 0); every other country starts them on
        // Monday.
        String locale=context.getResources().getConfiguration().locale.getCountry();
        if (locale.compareTo("US") == 0 || locale.compareTo("GB")==0 || locale.compareTo("AU") == 0 || locale.compareTo("IL") == 0)
            firstDayFlag=0;
        else firstDayFlag=1;
        Log.d("TTT0","TTT0 "+locale);
        populateDays();
    }

    public void populateDays(){
        profileId = 1;
        periods = database.getPeriods(profileId);
        currentPeriod = database.getCycleRecord(profileId);
        if (currentPeriod!=null){
            startDate = currentPeriod.startDate;
            endDate = currentPeriod.endDate;
        }
        cycleStats = database.getCycleLengths(profileId);
        // The first entry is used as the cycle length in days and the second as the number of
        // period days.
        cycleLength = cycleStats[0];
        periodDays = cycleStats[1];

        days.clear();

        Calendar monthEnd = Calendar.getInstance();
        monthEnd.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        monthEnd.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        // Setting day 1 before any field is read stops a current day such as 31 from rolling a
        // 30-day month into the next month before the last day is taken.
        monthEnd.set(Calendar.DAY_OF_MONTH, 1);
        // monthEnd is the month's last day; its weekday sets the trailing blanks.
        monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
        int weekDay = monthEnd.get(Calendar.DAY_OF_WEEK);

        Log.d("QQQ ","WWW01 "+calendar.getTime());
        Log.d("QQQ ","WWW02 "+monthEnd.getTime());
        Log.d("QQQ ","WWW03 "+weekDay);

        int daysLength=calendar.getActualMaximum(Calendar.DAY_OF_MONTH)+7;
        int monthStartWeekDay=calendar.get(Calendar.DAY_OF_WEEK);

        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);

        TimeZone timeZone = TimeZone.getDefault();
        // Trailing blanks complete the last week. With Monday first and a month ending Wednesday
        // (weekDay 4): 8-4=4 blanks, Thursday to Sunday. With Sunday first: 7-4=3. A result of 7
        // means the month already ends on the week's last day.
        int emptyDays=0;
        if (firstDayFlag==1)
            emptyDays=8-weekDay;
        else if (firstDayFlag==0)
            emptyDays=7-weekDay;
        if (emptyDays==7)
            emptyDays=0;
        // Size is the month's days plus leading and trailing blanks. For a 30-day month starting
        // Wednesday (4) with Monday first: 37+4-9=32, i.e. 2 leading blanks. A Sunday start gives
        // 6 leading blanks with Monday first and none with Sunday first.
        if (monthStartWeekDay == Calendar.SUNDAY)
            dayLabels = new String[daysLength+firstDayFlag*6-7+emptyDays];
        else
            dayLabels = new String[daysLength+monthStartWeekDay-(firstDayFlag+1+7)+emptyDays];

        int gridCounter = firstDayFlag;

        // empty cells before the first day of the month
        if (monthStartWeekDay != firstDayFlag+1) {
            if (monthStartWeekDay > Calendar.SUNDAY) {
                // This loop adds one blank more than needed: a Wednesday start with Monday first
                // fills indexes 0 to 2. The step below removes one and steps gridCounter back, so
                // day 1 lands at index 2.
                for (gridCounter = 0; gridCounter < (monthStartWeekDay - firstDayFlag); gridCounter++) {
                    dayLabels[gridCounter] = "";
                    DayInfo dayInfo = new DayInfo(context, 0 , 0, 0);
                    days.add(dayInfo);
                }
                Log.d("QQQ ","WWW1");
            } else {
                // A Sunday start with Monday first adds 7 blanks here, which the step below trims
                // to 6.
                for (int i = 0; i < (firstDayFlag*6)+1; i++) {
                    dayLabels[i] = "";
                    DayInfo dayInfo = new DayInfo(context, 0 , 0, 0);
                    days.add(dayInfo);
                }
                gridCounter=(firstDayFlag*6)+1;
            }
        }

        // creating days for current month
        if (gridCounter > 0){
            if (days.size()>0){
                if (gridCounter != 1)
                    days.remove(gridCounter-1);
            }
        }
        // With no leading blanks, gridCounter ends at 0 for both week starts; for Sunday first it
        // passes through -1 and is clamped.
        gridCounter=gridCounter-1;
        if (gridCounter<0)
            gridCounter=0;
        int day=1;
        // Stops where the trailing blanks begin, so exactly the month's day count is created.
        while (gridCounter < (dayLabels.length-emptyDays)) {
            DayInfo dayInfo = new DayInfo(context, day, year, month);
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            // The offset is taken at that date, with the current time of day kept by c.set, so
            // daylight saving at that date feeds the Julian day.
            long offsetSeconds = TimeUnit.MILLISECONDS.toSeconds(timeZone.getOffset(c.getTimeInMillis()));
            int julianDay = Time.getJulianDay(c.getTimeInMillis(), offsetSeconds);
            dayInfo.setAdapter(this);
            dayInfo.setOffset(julianDay);
            dayLabels[gridCounter] = day +"";
            Log.d("QQQ "+gridCounter,dayLabels[gridCounter]);
            day = day+1;
            days.add(dayInfo);
            gridCounter = gridCounter+1;
        }

        // fill the rest of the last week with empty cells
        int index=dayLabels.length-emptyDays;
        while(index<dayLabels.length){
            dayLabels[index]= "";
            DayInfo dayInfo = new DayInfo(context, 0 , 0, 0);
            days.add(dayInfo);
            index++;
        }
        Log.d("QQQ1 ","QQQ1 "+String.valueOf(dayLabels.length));
        Log.d("QQQ2 ","QQQ2 "+String.valueOf(days.size()));
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        this.position=position;
        // All binding happens on a freshly inflated view; a recycled view is bound anew below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.day_view, parent, false);

            DayViewHolder holder = new DayViewHolder();

            holder.todayFrame = (FrameLayout)convertView.findViewById(R.id.today_frame);
            holder.periodFrame = (FrameLayout)convertView.findViewById(R.id.period_frame);

            holder.eventsText=(TextView) convertView.findViewById(R.id.textViewEvents);
            holder.nameText=(TextView) convertView.findViewById(R.id.textViewName);

            Calendar now = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
            DayInfo day = days.get(position);
            String month="";
            String dayOfMonth="";

            // getMonth is zero-based like Calendar.MONTH, so a value below 9 needs a leading zero
            // (0 gives "01", 9 gives "10"). The zero padding keeps the year/month/day string
            // comparisons below in date order.
            if (day.getMonth()<9)
                month="0"+(day.getMonth()+1);
            else month=String.valueOf(day.getMonth()+1);
            if (day.getDay()<10)
                dayOfMonth="0"+day.getDay();
            else dayOfMonth=String.valueOf(day.getDay());

            String dateToCompare=day.getYear()+"/"+month+"/"+dayOfMonth;

            if (day.getYear()==now.get(Calendar.YEAR) && day.getMonth()==now.get(Calendar.MONTH) && day.getDay()==now.get(Calendar.DAY_OF_MONTH)){
                holder.todayFrame.setBackgroundResource(R.drawable.today);
            }

            // Blank cells carry a zero year, month and day, which format to "0/01/00", so they get
            // no period marks.
            if (dateToCompare.compareTo("0/01/00")!=0){
                holder.periodImage = (ImageView)convertView.findViewById(R.id.imageViewPeriod);
                hasPeriodMark = false;
                // recorded periods up to the last period end
                if (dateToCompare.compareTo(endDate)<=0){
                    int periodStatus =0;
                    int i=0;
                    // Each period is checked with its own start and end and the next period's
                    // start; the newest period uses its own start. The loop stops at the first
                    // nonzero status, and 0 means no mark.
                    while (i<periods.size() && periodStatus == 0){
                        String endPeriodDate = "";
                        if (i == periods.size()-1)
                            endPeriodDate = periods.get(i).startDate;
                        else
                            endPeriodDate = periods.get(i+1).startDate;
                        periodStatus = DateUtils.getPeriodStatus(dateToCompare, periods.get(i).startDate, periods.get(i).endDate, endPeriodDate);
                        i++;
                    }
                    if (periodStatus == 2){
                        holder.periodImage.setBackgroundResource(R.drawable.small_w02);
                    }else if (periodStatus == 3){
                        holder.periodImage.setBackgroundResource(R.drawable.small_w06);
                    }
                    if (periodStatus == 1){
                        holder.periodFrame.setBackgroundResource(R.color.pink_dark);
                        holder.eventsText.setTextColor(context.getResources().getColor(R.color.white));
                        holder.periodImage.setBackgroundResource(R.drawable.small_w01);
                    }

                }else{
                    // predicted days after the last recorded period
                    if (startDate.compareTo("")!=0){


                        // After the last recorded end, dayDiff % cycleLength gives the cell's
                        // position in a cycle repeated from the latest start; only differences of
                        // 0 or more are marked.
                        dayDiff = DateUtils.daysBetween(dateToCompare, startDate);
                        lastPeriod = database.getCycleRecord(profileId);
                        if (lastPeriod!=null){
                            cycleStartDay = lastPeriod.startDay;
                            cycleEndDay = lastPeriod.endDay;

                            if (dayDiff>=0){

                                // For cycleLength 28, positions 11 to 16 get small_w02, and
                                // position 14 is then overwritten with small_w06. Cycles outside
                                // 21 to 50 days get neither mark.
                                if (cycleLength>=21 && cycleLength<=50){
                                    if (dayDiff%cycleLength>(cycleLength-18) && dayDiff%cycleLength<(cycleLength-11)){
                                        holder.periodImage.setBackgroundResource(R.drawable.small_w02);
                                    }
                                    if (dayDiff%cycleLength == (cycleLength-14)){
                                        holder.periodImage.setBackgroundResource(R.drawable.small_w06);
                                    }
                                }

                                // Positions below periodDays get period styling, replacing an icon
                                // set just above. For example, with cycleLength 28 and periodDays
                                // 5, a cell 30 days after the start has position 2 and is shown as
                                // a predicted period day.
                                if ((dayDiff%cycleLength<periodDays)){
                                    holder.periodFrame.setBackgroundResource(R.color.pink_bright);
                                    holder.periodImage.setBackgroundResource(R.drawable.small_w01);
                                }

                            }
                        }



                    }
                }

            }
            holder.noEventsLayout = (RelativeLayout)convertView.findViewById(R.id.rl);
            holder.eventsText.setVisibility(View.VISIBLE);
            holder.noEventsLayout.setVisibility(View.VISIBLE);
            holder.mainFrame=(RelativeLayout)convertView.findViewById(R.id.main_frame);
            holder.mainFrame.setVisibility(View.VISIBLE);

            selectedDay = days.get(position);


            // events of the day
            eventAdapter = new EventItemAdapter(
                    context, R.layout.eventitem,
                    selectedDay.getCursor(),
                    eventColumns,
                    eventViewIds,
                    0
            );
            holder.eventList = (ListView)convertView.findViewById(R.id.listView1);
            holder.eventList.setVisibility(View.VISIBLE);
            holder.eventList.setAdapter(eventAdapter);
            // The tag lets CalendarItemClickListener map a row tap back to this grid position.
            holder.eventList.setTag(Integer.valueOf(position));
            holder.eventList.setOnItemClickListener(new CalendarItemClickListener(this));
            holder.eventList.setFocusable(false);
            holder.eventList.setFocusableInTouchMode(false);
            holder.eventList.setSelector(android.R.color.transparent);

            if (selectedDay.getDay()==0){
                holder.noEventsLayout.setVisibility(View.VISIBLE);
                holder.noEventsLayout.setBackgroundColor(Color.WHITE);

            }else{
                holder.eventsText.setVisibility(View.VISIBLE);
                holder.eventsText.setText(String.valueOf(selectedDay.getDay()));

            }

            // Portrait shows up to 3 events per cell, any other orientation 2.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                maxVisibleEvents=3;
            else maxVisibleEvents = 2;

            int numberOfEvents = selectedDay.getEventCount();
            // For example, 5 events in portrait show "+2".
            if (numberOfEvents>maxVisibleEvents){
                holder.nameText.setText("+" + (numberOfEvents - maxVisibleEvents));
            }else{
                holder.nameText.setText("");
                holder.nameText.setBackgroundResource(R.color.transparent_background);
            }

            convertView.setTag(holder);

        }else{
            // Marks are set only where a day has them, so a recycled cell would keep its last
            // day's: bind this day on a fresh cell instead.
            return getView(position, null, parent);
        }
        return convertView;


    }



    @Override
    public boolean isEnabled(int position) {
        // Blank cells hold "" and cannot be clicked.
        if (dayLabels[position]=="")
            return false;
        else return true;

    }
}
