/*
 * Binds a list of SurahBrief items into rows of one layout, lets the user start a drag by touching
 * an ayah's text, and applies the onItemMoved and onItemSwiped callbacks of
 * SwipeCallback.SwipeListener to that same list. setAyats supplies the list, and
 * setItemTouchHelper must be called before any row is touched, because the touch listener calls
 * startDrag on it. The list is shared: getAyats returns the adapter's own reference, and
 * markChecked redraws every row after statuses on its items have been changed.
 */
package net.brirerel.susunayat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import net.brirerel.susunayat.model.SurahBrief;

import java.util.List;

/**
 * Shows the ayat of one range as a reorderable list. Items are dragged through the
 * ItemTouchHelper, and each item's status holds the check state "true", "false" or
 * anything else for unchecked.
 */
public class AyatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeCallback.SwipeListener {

    /**
     * Null until setAyats is called; getItemCount treats null as an empty list, so nothing is
     * bound before then.
     */
    private List<SurahBrief> ayats;
    private ItemTouchHelper itemTouchHelper;
    private Context context;

    public AyatAdapter(Context context){
        this.context = context;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits by either side act on the
     * same rows.
     */
    public void setAyats(List<SurahBrief> ayats){
        this.ayats = ayats;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Both view types inflate the same layout into an AyatViewHolder, so the cast in
        // onBindViewHolder holds for every row.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_user_list_item, parent, false);
            holder = new AyatViewHolder(v);
        }else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_user_list_item, parent, false);
            holder = new AyatViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Rows of view type 2, whose Arabic text is empty, are left unbound here.
        if (getItemViewType(pos) == 1) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "me_quran.ttf");
            AyatViewHolder viewHolder = (AyatViewHolder) holder;
            viewHolder.nameText.setText(ayats.get(pos).getArabicText());
            viewHolder.nameText.setTypeface(typeface);
            viewHolder.numberText.setText(ayats.get(pos).getNumber() + "");


            viewHolder.nameText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Starting the drag on ACTION_DOWN makes a touch on the text begin reordering
                    // at once; returning false leaves the event to the view's other handlers.
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(holder);
                    }
                    return false;
                }
            });

            // Only a "true" item shows its ayah number, so the number is revealed once the
            // position is marked correct; "false" and the "none" that loadAyat sets both hide it.
            if (ayats.get(pos).getStatus().equals("true")) {
                viewHolder.reorderIcon.setImageResource(R.drawable.ic_action_correct);
                viewHolder.numberText.setVisibility(View.VISIBLE);
            } else if (ayats.get(pos).getStatus().equals("false")) {
                viewHolder.reorderIcon.setImageResource(R.drawable.ic_action_false);
                viewHolder.numberText.setVisibility(View.GONE);
            }
            else{
                viewHolder.numberText.setVisibility(View.GONE);
                viewHolder.reorderIcon.setImageResource(R.drawable.ic_action_reorder);
            }
        }
    }

    @Override
    public int getItemCount() {
        return ayats == null ? 0 : ayats.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (TextUtils.isEmpty(ayats.get(position).getArabicText())) {
            // Items without text get a separate view type
            return 2;
        }
        else{
            return 1;
        }
    }

    @Override
    public void onItemSwiped(int position) {
        // Deletes the item from the shared list, so it is gone from getAyats as well.
        ayats.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Removing and then inserting puts the item at exactly toPosition: with [A,B,C,D], moving
        // 0 to 2 removes A to get [B,C,D], then inserts at 2 to give [B,C,A,D]. A new SurahBrief
        // built from the old one is what goes back into the list.
        SurahBrief prev = ayats.get(fromPosition);
        SurahBrief brief = new SurahBrief(prev);
        ayats.remove(fromPosition);
        ayats.add(toPosition, brief);
        notifyItemMoved(fromPosition,toPosition);
    }

    /**
     * Nothing in the adapter sets statuses; this only makes every row rebind so the icons and
     * numbers follow the statuses now on the items.
     */
    public void markChecked() {
        notifyDataSetChanged();
    }

    public List<SurahBrief> getAyats() {
        return ayats;
    }
}
