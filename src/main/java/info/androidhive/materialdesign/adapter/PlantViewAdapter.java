/*
 * A RecyclerView adapter that shows each ViewModel as a name and an image loaded by Picasso from
 * the item's URL. onCreateViewHolder inflates item_plant and keeps its two views in ViewHolder.
 * onBindViewHolder fills them and sets a click handler that passes the tapped view and its item to
 * the listener from setOnItemClickListener.
 */
package info.androidhive.materialdesign.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.model.ViewModel;

import java.util.List;

/**
 * Plants list rows: the plant's name and its image from the URL. A tap goes to the listener set
 * by setOnItemClickListener. Written for this project: the first commit lacked it.
 */
public class PlantViewAdapter extends RecyclerView.Adapter<PlantViewAdapter.ViewHolder> {
    private List<ViewModel> items;
    private OnItemClickListener onItemClickListener;

    public PlantViewAdapter(List<ViewModel> items) {
        this.items = items;
    }

    /**
     * Must be called before any row is tapped, because the bound click handler calls this listener
     * without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plant, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so that the click handler captures this row's item, not whatever the holder is
        // bound to later.
        final ViewModel item = items.get(position);
        holder.text.setText(item.getText());
        // Uses the shared Picasso instance; into on a reused holder replaces any request still
        // loading for the row the holder showed before.
        Picasso.with(holder.image.getContext()).load(item.getImage()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.plant_image);
            text = (TextView) itemView.findViewById(R.id.plant_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewModel viewModel);
    }
}
