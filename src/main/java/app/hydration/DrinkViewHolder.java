/*
 * Plain RecyclerView holder over a view, with no cached child views.
 */
package app.hydration;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DrinkViewHolder extends RecyclerView.ViewHolder {

    public DrinkViewHolder(View itemView) {
        super(itemView);
    }
}
