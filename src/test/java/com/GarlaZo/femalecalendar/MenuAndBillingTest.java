/*
 * Checks the calendar's options menu, its rating and trial dialogs, and the ads purchase. Results
 * are read from started-activity intents, provider rows, view backgrounds and visibility, and the
 * messages logged under the purchase tag. Each test starts from calendar(), which discards the
 * intent a first start queues, so later reads of the next started activity see only what the menu
 * or dialog started.
 */
package com.GarlaZo.femalecalendar;

import static com.GarlaZo.femalecalendar.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import com.GarlaZo.femalecalendar.util.billing.ContentCursorFilter;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The options menu, the rating and trial dialogs, and the ads purchase. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndBillingTest {

    /**
     * The store page that both the menu's rating item and the rating dialog's positive button must
     * open.
     */
    private static final String MARKET = "market://details?id=com.GarlaZo.femalecalendar";

    private static CalendarActivity calendar() {
        CalendarActivity a = startCalendar();
        shadowOf(a).getNextStartedActivity(); // the first start's profile screen
        return a;
    }

    /** What the app logged of the finished purchase flows. */
    private static String purchaseLog() {
        StringBuilder log = new StringBuilder();
        // Joins every message under the tag, one per line, so contains() searches all finished
        // flows and the whole log doubles as the failure message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("purchasefordisablingadvertising"))
            log.append(item.msg).append('\n');
        return log.toString();
    }

    @Test
    public void menuChangesBackgroundOpensProfileAndMarketAndOffersTheAdsPurchase() {
        CalendarActivity a = calendar();
        assertEquals(R.drawable.fon, backgroundRes(a.findViewById(R.id.llfon)));
        // Choosing pink stores the setting, and the calendar finishes itself and restarts with the
        // new background.
        shadowOf(a).clickMenuItem(R.id.pink);
        // subList(1, 2) compares only the second settings row.
        assertEquals(Collections.singletonList("svalue=pink"), rows(FemaleProvider.settingsUri, "svalue").subList(1, 2));
        assertTrue(a.isFinishing());
        CalendarActivity pink = startNext(a, CalendarActivity.class);
        assertEquals(R.drawable.f03p, backgroundRes(pink.findViewById(R.id.llfon)));

        // Discards whatever the restarted calendar queued while starting, so the next intent read
        // is the profile item's.
        shadowOf(pink).getNextStartedActivity();
        shadowOf(pink).clickMenuItem(R.id.profile);
        // -1 would mean the edit extra was missing; the menu passes 1.
        assertEquals(1, shadowOf(pink).getNextStartedActivity().getIntExtra("edit", -1));

        shadowOf(pink).clickMenuItem(R.id.votate);
        Intent market = shadowOf(pink).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(MARKET, market.getDataString());

        shadowOf(pink).clickMenuItem(R.id.ads);
        // Lets the queued purchase work run before the log is read.
        Screens.idleUntil(() -> true, 0);
        assertTrue(purchaseLog(), purchaseLog().contains("Purchase of ads not paid"));
        // An unpaid purchase leaves the banner showing.
        assertEquals(View.VISIBLE, pink.findViewById(R.id.adViewCalendar).getVisibility());
    }

    @Test
    public void anOwnedAdsPurchaseHidesTheBanner() {
        // Marking the ads item owned before the activity starts lets its purchase check hide the
        // banner when it is created.
        ContentCursorFilter.ownForTest("ads");
        CalendarActivity a = calendar();
        assertEquals(View.GONE, a.findViewById(R.id.adViewCalendar).getVisibility());
    }

    @Test
    public void ratingAndTrialDialogs() {
        CalendarActivity a = calendar();
        // Dialog 5's negative button opens a chooser that wraps a send-multiple mail intent.
        a.showDialog(5);
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());

        a.showDialog(5);
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the store page and closes the dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MARKET, shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(rating.isShowing());

        // Dialog 6's positive button starts the same purchase flow as the menu item, which ends
        // unpaid here too.
        a.showDialog(6);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(purchaseLog(), purchaseLog().contains("Purchase of ads not paid"));
    }
}
