/*
 * Checks ReportActivity and PrivacyPolicyActivity under Robolectric. Before each test two attempts
 * are written through DatabaseHelper: surah 113 ayat 1-3 with no wrong ayat, and surah 114 ayat
 * 1-6 with 2 wrong, the second started a day later. rows reads the visible report rows by screen
 * position, so the assertions follow what the user sees.
 */
package net.brirerel.susunayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import net.brirerel.susunayat.model.ActivityLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private static void log(int surah, int start, int end, String startDate, String endDate, int wrong) {
        // prepareDatabase runs before the writable database is opened, and the helper is closed
        // after the insert, so no connection stays open when the activity opens its own.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.prepareDatabase();
        ActivityLog log = new ActivityLog();
        log.setSurahId(surah);
        log.setAyaStart(start);
        log.setAyaEnd(end);
        log.setStartDate(startDate);
        log.setEndDate(endDate);
        // The result is the count of misplaced ayat; 0 is shown as passed, anything else as
        // failed.
        log.setResult(wrong);
        helper.insertActivityLog(helper.getWritableDatabase(), log);
        helper.close();
    }

    @Before
    public void twoAttempts() {
        // Dates are given in the stored format, which is what the report reads and reformats.
        log(113, 1, 3, "2026-12-01 10:00:00", "2026-12-01 10:02:00", 0);
        log(114, 1, 6, "2026-12-02 09:00:00", "2026-12-02 09:05:00", 2);
    }

    /** The rows as they show, top first: remark and background colour. */
    private static List<String> rows(ReportActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewActLog);
        // RecyclerView child order need not match screen order, so the rows are sorted by their
        // top edge.
        return IntStream.range(0, list.getChildCount()).mapToObj(list::getChildAt)
                .sorted(Comparator.comparingInt(View::getTop))
                .map(row -> ((TextView) row.findViewById(R.id.textViewRowDesc)).getText() + " "
                        + Integer.toHexString(((ColorDrawable) row.getBackground()).getColor()))
                .collect(Collectors.toList());
    }

    @Test
    public void listsTheAttemptsNewestFirstGreenWhenPassed() {
        ReportActivity activity = Robolectric.setupActivity(ReportActivity.class);
        // The later attempt comes first; each remark shows the start in the display format, the
        // surah name, the range and the outcome, and the background is ARGB hex, a red tint for 2
        // wrong and green for 0.
        assertEquals(List.of("02-12-2026 09:00 الناس ayat 1-6 gagal ffffcdd2",
                "01-12-2026 10:00 الفلق ayat 1-3 lulus ffa5d6a7"), rows(activity));
        // The end date reads back exactly as written, in the stored format.
        assertEquals("2026-12-01 10:02:00", DatabaseUtils.stringForQuery(activity.database,
                "select edate from activity_log where soraid = 113", null));
    }

    @Test
    public void deleteAsksFirstNoKeepsTheRowsYesDeletesThem() {
        ReportActivity activity = Robolectric.setupActivity(ReportActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, DatabaseUtils.queryNumEntries(activity.database, "activity_log"));

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming deletes every row, the toast reports the count of 2, and the list is emptied
        // at once.
        assertEquals("2 Data berhasil dihapus", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseUtils.queryNumEntries(activity.database, "activity_log"));
        assertEquals(List.of(), rows(activity));
    }

    @Test
    public void privacyPolicyLoadsThePageForTheAppAndToastsLoadErrors() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                new Intent().putExtra("appname", "Susun Ayat")).setup().get();
        WebView page = activity.findViewById(R.id.mywebview);
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals("http://apps.example/androidapps/uppnoncalendar.html?appname=Susun Ayat",
                shadowOf(page).getLastLoadedUrl());
        // Only the description reaches the toast; the error code and failing URL are not shown.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", "");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }
}
