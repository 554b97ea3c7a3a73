/*
 * Lists ActivityLog entries, one row each, showing the entry's remark and colouring the row by its
 * result code. The adapter reads the list it was given directly, so changes to that list appear
 * once the adapter is notified.
 */
package net.brirerel.susunayat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.brirerel.susunayat.R;
import net.brirerel.susunayat.model.ActivityLog;

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogViewHolder> {
    Context context;
    List<ActivityLog> logs;

    public LogAdapter(Context context, List<ActivityLog> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    @Override
    public void onBindViewHolder(LogViewHolder viewHolder, int i) {
        viewHolder.descriptionView.setText(logs.get(i).getRemark());
        // A result of 0 gives a green row, and any other value, negative ones included, gives
        // light red.
        int result = logs.get(i).getResult();
        if(result==0)
            viewHolder.descriptionView.getRootView().setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
        else
            viewHolder.descriptionView.getRootView().setBackgroundColor(context.getResources().getColor(R.color.colorLightRed));
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_activity_log, viewGroup, false);
        return new LogViewHolder(v);
    }

    public static class LogViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionView;

        /**
         * The row layout must contain a TextView with id textViewRowDesc, because binding writes
         * only through that view.
         */
        LogViewHolder(View itemView) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(R.id.textViewRowDesc);
        }
    }
}
