/*
 * Holds one row's ayah-number text, Arabic-text view and status icon, looked up once when the row
 * view is created.
 */
package net.brirerel.susunayat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AyatViewHolder extends RecyclerView.ViewHolder {

    TextView numberText;
    TextView nameText;
    ImageView reorderIcon;

    public AyatViewHolder(View itemView) {
        super(itemView);
        numberText = (TextView) itemView.findViewById(R.id.textViewNoAyat);
        nameText = (TextView) itemView.findViewById(R.id.textview_name);
        reorderIcon = (ImageView) itemView.findViewById(R.id.imageview_reorder);
    }
}
