/*
 * Drives AyatListActivity under Robolectric from an intent for surah 113, ayat 1 to 3 of 5, with a
 * range size of 3. The tests read the adapter's ayat list for the arrangement, the action bar
 * title for the loaded range, the activity's database for the logged attempt, and the shadow
 * dialogs, toasts and sound pool for the feedback. check sorts the adapter's list in place instead
 * of dragging rows, so each check test sets the arrangement exactly. The swipe test sends real
 * touch events to the list. The settings helper goes through the menu dialog, so the same
 * validation the user meets applies.
 */
package net.brirerel.susunayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import net.brirerel.susunayat.model.SurahBrief;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AyatListActivityTest {

    /** Al-Falaq (5 ayat), ayat 1-3 in ranges of 3, as SoraRecyclerActivity.openAyatList starts it. */
    private final AyatListActivity activity = Robolectric.buildActivity(AyatListActivity.class, new Intent()
            .putExtra("soraid", 113).putExtra("soraname", "الفلق").putExtra("awal", 1)
            .putExtra("akhir", 3).putExtra("jumlahayat", 5).putExtra("range", 3)).setup().get();
    /**
     * Looked up after setup has laid the activity out, so the list already has children for the
     * touch and row checks.
     */
    private final RecyclerView list = activity.findViewById(R.id.recyclerview_user_list);

    /**
     * The ayat numbers in the adapter's current order, which is the arrangement being judged.
     */
    private List<Integer> numbers() {
        return activity.adapter.getAyats().stream().map(SurahBrief::getNumber).collect(Collectors.toList());
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /**
     * Each event is obtained with time as its down time and time + 100 as its event time; callers
     * pass rising times so the moves arrive as one gesture.
     */
    private void touch(int action, long time, float x, float y) {
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, action, x, y, 0));
    }

    /** Arranges the ayat, then checks with every sound loaded. */
    private Dialog check(Comparator<SurahBrief> order) {
        // Sorting the adapter's own list in place sets the arrangement that the check button will
        // judge.
        activity.adapter.getAyats().sort(order);
        // Both sounds are marked loaded first, so the one the result calls for can be reported as
        // played.
        for (int sound : new int[] {R.raw.mwin, R.raw.mlose}) {
            shadowOf(activity.soundPlayer).notifyResourceLoaded(sound, true);
        }
        activity.findViewById(R.id.buttonCek).performClick();
        // Runs what the click posted to the main looper, so the result dialog is showing before it
        // is fetched.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private int markOfRow(int position) {
        // The mark is identified by the drawable resource it was created from.
        ImageView mark = list.getChildAt(position).findViewById(R.id.imageview_reorder);
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    private int imageOf(Dialog result) {
        // The result dialog's custom view holds the image as its first child.
        ImageView image = (ImageView) ((android.view.ViewGroup) result.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private String loggedRow() {
        // Exactly one attempt must be logged; ddate <= edate compares stored text, which orders as
        // time because the stored format runs from year down to seconds.
        try (Cursor row = activity.database.rawQuery(
                "select soraid, ayastart, ayaend, result, ddate <= edate from activity_log", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            // Joins surah, start-end, result and that comparison, e.g. "113 1-3 0 1" for a right
            // arrangement with no wrong ayat.
            return row.getInt(0) + " " + row.getInt(1) + "-" + row.getInt(2) + " " + row.getInt(3) + " " + row.getInt(4);
        }
    }

    @Test
    public void startsWithTheRangeShuffledInTheQuranFontAfterTheHelp() {
        assertEquals("الفلق Ayat 1-3", title());
        // Sorted first because the rows start shuffled; only the set of numbers is fixed.
        assertEquals(List.of(1, 2, 3), numbers().stream().sorted().collect(Collectors.toList()));
        TextView text = list.getChildAt(0).findViewById(R.id.textview_name);
        assertTrue(text.getText().length() > 0);
        assertEquals("me_quran.ttf",
                ((ShadowLegacyTypeface) shadowOf(text.getTypeface())).getFontDescription().getFamilyName());
        // The help dialog is the latest one because it opens at start unless showhelp is stored as
        // "0".
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("Petunjuk Pemakaian",
                ((TextView) help.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void aSwipeFadesAndRemovesARowAndATouchOnTheTextDragsIt() {
        // The first row is about to be swiped away, so the remaining two in their present order
        // are what must stay.
        List<Integer> kept = numbers().subList(1, 3);
        // x is 10 pixels inside the right edge, away from the text's left edge that the drag later
        // uses; y is the middle of the first row.
        float x = list.getWidth() - 10, y = list.getChildAt(0).getHeight() / 2f;
        View swiped = list.findChildViewUnder(x, y);
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, x, y);
        // Eight moves of a sixteenth of the width each carry the finger half the list's width to
        // the left.
        for (int k = 1; k <= 8; k++) {
            touch(MotionEvent.ACTION_MOVE, t + k * 100, x - k * list.getWidth() / 16f, y);
        }
        // The fade is read after a draw, since the test expects it to be applied while the row is
        // drawn.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(swiped.getAlpha() < 1f);
        touch(MotionEvent.ACTION_UP, t + 900, x - list.getWidth() / 2f, y);
        // A second of main-looper time lets the swipe-away animation end and the row leave the
        // adapter.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(kept, numbers());

        // After the removal, the row under the same point is the former second row.
        View row = list.findChildViewUnder(x, y);
        x = row.findViewById(R.id.textview_name).getLeft() + 10;
        t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, x, y);
        // The first move only hands the gesture from the text to the list.
        touch(MotionEvent.ACTION_MOVE, t + 50, x, y + 1);
        // Moving one and a half row heights down passes the middle of the next row, so the dragged
        // row and its neighbour swap.
        touch(MotionEvent.ACTION_MOVE, t + 100, x, y + row.getHeight() * 1.5f);
        touch(MotionEvent.ACTION_UP, t + 200, x, y + row.getHeight() * 1.5f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of(kept.get(1), kept.get(0)), numbers());
    }

    @Test
    public void rightArrangementIsMarkedLoggedCheeredAndOffersTheNextRangeUpToTheSurahEnd() {
        // Ascending numbers are the right order, so no ayat is misplaced.
        Dialog result = check(Comparator.comparingInt(SurahBrief::getNumber));
        for (int i = 0; i < 3; i++) {
            assertEquals(R.drawable.ic_action_correct, markOfRow(i));
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.textViewNoAyat).getVisibility());
        }
        assertEquals("113 1-3 0 1", loggedRow());
        assertTrue(shadowOf(activity.soundPlayer).wasResourcePlayed(R.raw.mwin));
        assertEquals("Alhamdulillah betul semua susunan ayatnya",
                ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        assertEquals(R.drawable.smile, imageOf(result));
        // A right answer hides the check button so the same range cannot be checked again.
        assertEquals(View.GONE, activity.findViewById(R.id.buttonCek).getVisibility());

        Button next = activity.findViewById(R.id.buttonLanjut);
        // With ayat 1-3 of 5 done and a range of 3, the next range starts at 4 and stops at the
        // surah's last ayat, 5, instead of 6.
        assertEquals("Lanjut Ayat 4 - 5", next.getText().toString());
        next.performClick();
        assertEquals("الفلق Ayat 4-5", title());
        assertEquals(List.of(4, 5), numbers().stream().sorted().collect(Collectors.toList()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonCek).getVisibility());
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void wrongArrangementCountsTheMisplacedAyatAndKeepsTheCheck() {
        // Reversed gives 3, 2, 1: positions 0 and 2 are wrong and the middle 2 is right, so two
        // ayat are misplaced and the logged result is 2.
        Dialog result = check(Comparator.comparingInt(SurahBrief::getNumber).reversed());
        assertEquals(R.drawable.ic_action_false, markOfRow(0));
        // A wrong row keeps its ayat number hidden, unlike the right rows above.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.textViewNoAyat).getVisibility());
        assertEquals(R.drawable.ic_action_correct, markOfRow(1));
        assertEquals("113 1-3 2 1", loggedRow());
        assertTrue(shadowOf(activity.soundPlayer).wasResourcePlayed(R.raw.mlose));
        assertTrue(((TextView) result.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Coba lagi yah, masih ada 2 yang salah posisinya"));
        assertEquals(R.drawable.crying, imageOf(result));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonCek).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonLanjut).getVisibility());
    }

    private Dialog settings(String start, String end) {
        // Opens the settings dialog from the menu, fills both fields and saves; the dialog is
        // returned whether it closed or not.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextStart)).setText(start);
        ((EditText) dialog.findViewById(R.id.editTextEnd)).setText(end);
        dialog.findViewById(R.id.buttonSaveDay).performClick();
        return dialog;
    }

    @Test
    public void settingsLoadTheChosenRange() {
        Dialog dialog = settings("2", "5");
        assertFalse(dialog.isShowing());
        assertEquals("الفلق Ayat 2-5", title());
        // The dialog's start and end replace the intent's range, so four ayat are loaded and the
        // title follows.
        assertEquals(List.of(2, 3, 4, 5), numbers().stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void settingsRefuseEmptyFieldsAReversedRangeAndAnEndPastTheSurah() {
        Dialog dialog = settings("", "2");
        assertEquals("Nilai Dari harus diisi !",
                ((EditText) dialog.findViewById(R.id.editTextStart)).getError().toString());
        dialog = settings("1", "");
        assertEquals("Nilai End harus diisi !",
                ((EditText) dialog.findViewById(R.id.editTextEnd)).getError().toString());
        // Equal start and end are refused too, so start must be strictly below end; the dialog
        // stays open.
        dialog = settings("3", "3");
        assertEquals("Nilai Dari harus lebih kecil dari Nilai Sampai !", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // 6 is past the surah's 5 ayat.
        dialog = settings("1", "6");
        assertEquals("Nilai Sampai tidak boleh lebih dari 5", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // After the refusals the loaded range is unchanged, so a right check still logs 1-3 and
        // offers 4-5.
        assertEquals("الفلق Ayat 1-3", title());
        check(Comparator.comparingInt(SurahBrief::getNumber));
        assertEquals("113 1-3 0 1", loggedRow());
        assertEquals("Lanjut Ayat 4 - 5", ((Button) activity.findViewById(R.id.buttonLanjut)).getText().toString());
    }

    @Test
    public void dontShowAgainKeepsTheHelpClosedAtStartButTheMenuOpensIt() {
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the help dialog stores showhelp as "0" in the activity's
        // preferences.
        help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0", activity.getPreferences(Context.MODE_PRIVATE).getString("showhelp", null));

        int shown = ShadowDialog.getShownDialogs().size();
        // A new instance of the same activity reads that preference and shows no help, so the
        // count of shown dialogs does not grow.
        Robolectric.buildActivity(AyatListActivity.class, activity.getIntent()).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The menu still opens the help whatever the stored value.
        shadowOf(activity).clickMenuItem(R.id.action_helps);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
