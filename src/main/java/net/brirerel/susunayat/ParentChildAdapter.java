/*
 * Shows one expandable row per SurahGroup: a header with the surah's Latin and Arabic names and,
 * below it, a container of tappable ayat-range labels. Each view holder builds its TextViews once,
 * enough for the largest group in the list at that moment, and binding then shows, fills or hides
 * them for the group at that position. Tapping the header opens or shuts the container, and
 * tapping a label asks the hosting SoraRecyclerActivity to open that surah's ayat range.
 */
package net.brirerel.susunayat;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ParentChildAdapter extends RecyclerView.Adapter<ParentChildAdapter.ParentViewHolder> {
    private ArrayList<SurahGroup> items;
    private Context context;

    ParentChildAdapter(ArrayList<SurahGroup> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ParentViewHolder viewHolder, final int position) {
        final SurahGroup surahGroup = items.get(position);
        viewHolder.parentNameView.setText(surahGroup.getSurah().getLatinName() + " - " + surahGroup.getSurah().getArabicName());
        // Row colours alternate by position: rows 0, 2, 4 and so on are green, and odd rows use
        // the light card background.
        if(position%2==0)
            viewHolder.parentNameView.getRootView().setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
        else
            viewHolder.parentNameView.getRootView().setBackgroundColor(context.getResources().getColor(R.color.cardview_light_background));
        // Make all child views visible, because the view holder is reused
        int tvItemNum = viewHolder.childContainer.getChildCount();
        for(int i=0;i<tvItemNum;i++) {
            TextView tv = (TextView) viewHolder.childContainer.getChildAt(i);
            tv.setVisibility(View.VISIBLE);
        }
        // From here tvItemNum is the group's ayat count, and the fill loop below reads that many
        // child views, so the container must hold at least that many, as sized by the holder
        // constructor.
        tvItemNum = surahGroup.getAyats().size();
        // Unused views are hidden
        if(tvItemNum<viewHolder.childContainer.getChildCount()) {
            // Example: with five child views and a group of two ayats, indices 2 to 4 are set to
            // GONE.
            for (int i = tvItemNum; i < viewHolder.childContainer.getChildCount(); i++) {
                TextView tv = (TextView) viewHolder.childContainer.getChildAt(i);
                tv.setVisibility(View.GONE);
            }
        }
        for(int i=0;i<tvItemNum;i++) {
            TextView tv = (TextView) viewHolder.childContainer.getChildAt(i);
            // Populate with value
            tv.setText(surahGroup.getAyats().get(i).getLabel());
            // The loop index is copied to a final local so the anonymous listener can capture it;
            // this listener replaces the one set on the view in the holder constructor.
            final int finalI= i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a SoraRecyclerActivity host is acted on; with any other context the tap
                    // does nothing.
                    if(context instanceof SoraRecyclerActivity) {
                        ((SoraRecyclerActivity) context).openAyatList(surahGroup.getSurah(),surahGroup.getAyats().get(finalI).getStart(), surahGroup.getAyats().get(finalI).getEnd());
                    }
                }
            });
        }
    }

    @Override
    public ParentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_parent_child_listing, viewGroup, false);
        return new ParentViewHolder(v);
    }

    /**
     * Non-static inner class, so its constructor can read the adapter's items list to size the
     * child container.
     */
    class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView parentNameView;
        private LinearLayout childContainer;
        private Context context;

        ParentViewHolder(final View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.parentNameView = itemView.findViewById(R.id.tv_parentName);
            this.childContainer = itemView.findViewById(R.id.ll_child_items);
            // Rows start collapsed until the header is tapped.
            this.childContainer.setVisibility(View.GONE);

            // Create child item views depending on max number of child item
            int maxChild=0;
            // Example: groups with 3, 5 and 2 ayats give maxChild 5, so every holder gets five
            // TextViews.
            for(int i=0;i<items.size();i++) {
                if(items.get(i).getAyats().size()>maxChild)
                    maxChild = items.get(i).getAyats().size();
            }
            for(int i=0;i<maxChild;i++) {
                TextView tv=new TextView(context);
                tv.setId(i);
                tv.setPadding(0,20,0,20);
                tv.setGravity(Gravity.CENTER);
                tv.setBackground(ContextCompat.getDrawable(context, R.drawable.background_sub_module_text));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setOnClickListener(this);
                childContainer.addView(tv, params);
            }
            this.parentNameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the header id is handled here; any other view routed to this listener falls
            // through with no effect.
            switch (v.getId()) {
                case R.id.tv_parentName:
                    this.childContainer.setVisibility(this.childContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    break;
            }
        }
    }
}
