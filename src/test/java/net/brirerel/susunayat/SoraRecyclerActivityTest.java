package net.brirerel.susunayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoraRecyclerActivityTest {

    private final SoraRecyclerActivity activity = Robolectric.setupActivity(SoraRecyclerActivity.class);
    private final RecyclerView list = activity.findViewById(R.id.recyclerView);

    /** The header and range labels that the list shows at a position. */
    private List<String> row(int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        List<String> texts = new ArrayList<>();
        texts.add(((TextView) holder.itemView.findViewById(R.id.tv_parentName)).getText().toString());
        ViewGroup ranges = holder.itemView.findViewById(R.id.ll_child_items);
        for (int i = 0; i < ranges.getChildCount(); i++) {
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
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("event select_content")));
    }
}
