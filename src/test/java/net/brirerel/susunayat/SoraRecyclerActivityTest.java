/*
 * Tests SoraRecyclerActivity, the surah list opened from the bundled database, under Robolectric.
 * row creates and binds its own view holder at any position instead of reading on-screen children,
 * so positions off screen such as 113 can be checked; it gathers the header text and the visible
 * range labels. By default the list runs from the last surah to the first with a range size of 8.
 * The settings tests change both through the menu dialog and read the activity's preferences, and
 * the menu and back tests follow the intents and dialogs the activity starts.
 */
package net.brirerel.susunayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoraRecyclerActivityTest {

    /**
     * Set up once per test, so each test starts from the default order and range size.
     */
    private final SoraRecyclerActivity activity = Robolectric.setupActivity(SoraRecyclerActivity.class);
    private final RecyclerView list = activity.findViewById(R.id.recyclerView);

    /** The header and range labels that the list shows at a position. */
    private List<String> row(int position) {
        // View type 0 is passed; binding into a holder made here avoids depending on which rows
        // are laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        List<String> texts = new ArrayList<>();
        texts.add(((TextView) holder.itemView.findViewById(R.id.tv_parentName)).getText().toString());
        ViewGroup ranges = holder.itemView.findViewById(R.id.ll_child_items);
        for (int i = 0; i < ranges.getChildCount(); i++) {
            // Only visible labels count, so range views left gone after binding are not reported.
            if (ranges.getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.add(((TextView) ranges.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void listsEverySurahFromTheBundledDatabaseNewestFirst() {
        assertEquals(114, list.getAdapter().getItemCount());
        assertEquals(List.of("An-Nas - الناس", "Ayat 1 - 6"), row(0));
        assertEquals("Al-Falaq - الفلق", row(1).get(0));
        assertEquals("Al-Fatihah - الفاتحة", row(113).get(0));
        // Opening the list logs a select_content event under the FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("event select_content")));
    }

    @Test
    public void headerTapFoldsItsRangesInAndOut() {
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        View ranges = header.findViewById(R.id.ll_child_items);
        // The first tap shows the ranges and the second hides them again, so they start folded.
        header.findViewById(R.id.tv_parentName).performClick();
        assertEquals(View.VISIBLE, ranges.getVisibility());
        header.findViewById(R.id.tv_parentName).performClick();
        assertEquals(View.GONE, ranges.getVisibility());
    }

    @Test
    public void rangesFollowTheRangeSize() {
        // Al-Falaq, 5 ayat, is one range; At-Tariq, 17 ayat, joins its lone last ayat to the range before it.
        assertEquals(List.of("Al-Falaq - الفلق", "Ayat 1 - 5"), row(1));
        // Position 28, counted from An-Nas at 0, is surah 86; with 17 ayat and a range of 8 the
        // split 1-8, 9-16, 17 becomes 1-8 and 9-17.
        assertEquals(List.of("At-Tariq - الطارق", "Ayat 1 - 8", "Ayat 9 - 17"), row(28));
    }

    @Test
    public void rangeTapOpensTheAyatPuzzle() {
        ViewGroup ranges = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_child_items);
        // The only range of Al-Falaq, ayat 1-5.
        ranges.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AyatListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(113, intent.getIntExtra("soraid", 0));
        assertEquals("الفلق", intent.getStringExtra("soraname"));
        assertEquals(1, intent.getIntExtra("awal", 0));
        assertEquals(5, intent.getIntExtra("akhir", 0));
        assertEquals(5, intent.getIntExtra("jumlahayat", 0));
        // range carries the current range size, 8 by default, although this range holds only 5
        // ayat.
        assertEquals(8, intent.getIntExtra("range", 0));
    }

    @Test
    public void settingsSaveOrderAndRangeAndRebuildTheList() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Defaults: radioDua checked and a range size of 8.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioDua)).isChecked());
        EditText rangeField = dialog.findViewById(R.id.editTextRentang);
        assertEquals("8", rangeField.getText().toString());

        ((RadioButton) dialog.findViewById(R.id.radioSatu)).setChecked(true);
        rangeField.setText("3");
        dialog.findViewById(R.id.buttonSaveDay).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(List.of("Al-Fatihah - الفاتحة", "Ayat 1 - 3", "Ayat 4 - 7"), row(0));
        android.content.SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // The order is stored as the text "0" and the range size as an int.
        assertEquals("0", prefs.getString("STARTSURAT", null));
        assertEquals(3, prefs.getInt("RANGE", 0));
    }

    @Test
    public void emptyOrZeroRangeShowsAnErrorAndKeepsTheDialog() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText rangeField = dialog.findViewById(R.id.editTextRentang);
        rangeField.setText("");
        dialog.findViewById(R.id.buttonSaveDay).performClick();
        // An empty field and a zero are both refused with an error on the field, the dialog stays
        // open and the range size remains 8.
        assertEquals("Nilai End harus diisi !", rangeField.getError().toString());
        assertTrue(dialog.isShowing());
        rangeField.setText("0");
        dialog.findViewById(R.id.buttonSaveDay).performClick();
        assertEquals("Nilai harus lebih dari 0 !", rangeField.getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals(8, activity.range);
    }

    @Test
    public void menuOpensReportsPrivacyShareAndAbout() {
        shadowOf(activity).clickMenuItem(R.id.action_reports);
        assertEquals(ReportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_privacypolicy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy page is opened with the app name as an extra.
        assertEquals("Susun Ayat", privacy.getStringExtra("appname"));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent's text holds the app's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=net.example.susunayat"));

        shadowOf(activity).clickMenuItem(R.id.action_about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Aplikasi ini dibuat untuk membantu kita menghafal alquran"));
    }

    @Test
    public void backAsksBeforeExitAndRateSwitchesToTheNoRateDialog() {
        // Back opens a confirm dialog instead of finishing; "no" closes it and the activity stays.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnDialogNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Rate opens the store page for the app and stores ISRATE as "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogRate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=net.example.susunayat", rate.getDataString());
        assertEquals("1", activity.getPreferences(Context.MODE_PRIVATE).getString("ISRATE", null));

        // With ISRATE set, back shows the no-rate dialog, told apart by its textViewRate view, and
        // "yes" there finishes the activity.
        activity.onBackPressed();
        Dialog noRate = ShadowDialog.getLatestDialog();
        assertNotNull(noRate.findViewById(R.id.textViewRate));
        noRate.findViewById(R.id.btnDialogYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
