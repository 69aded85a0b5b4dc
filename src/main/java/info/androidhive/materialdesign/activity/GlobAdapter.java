/*
 * Binds parallel lists of titles and texts into card rows of a RecyclerView, where the title list
 * is optional. Each ViewHolder picks its font and text sizes from the stored language code when it
 * is created. The adapter gives bound titles one of seven colours in rotation through mCntcolour.
 * The static mContext is written by each constructor and read by every ViewHolder, so holders use
 * the context of the adapter built most recently.
 */
package info.androidhive.materialdesign.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.ArrayList;

public class GlobAdapter extends RecyclerView.Adapter<GlobAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> mDataList;
    /**
     * Index of the next title colour, kept within 0 to 6. The two-list constructor sets it to 0,
     * and the other relies on the field default.
     */
    int mCntcolour;
    private ArrayList<String> mDataTitle;
    /**
     * Static so the static ViewHolder class can reach it. Each constructor overwrites it.
     */
    public static Context mContext;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        TextView txtTitle;
        CardView cardView;
        RecyclerView recyclerView;
        /**
         * Initialised from the current static mContext before the constructor body runs.
         */
        PrefManager prefManager = new PrefManager(mContext);

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.globtext);
            txtTitle = (TextView) itemView.findViewById(R.id.globtexttitle);
            // Decided once per holder, so after the language changes, recycled holders keep the
            // fonts and sizes they were created with.
            if (prefManager.getLanguage().equals("M")) {
                Typeface Marathi = Typeface.createFromAsset(mContext.getAssets(), "fonts/Dvyg0btt.ttf");
                txtTitle.setTypeface(Marathi);
                // setTextSize(float) takes scaled pixels (sp), so these sizes follow the user's
                // font scale setting.
                txtTitle.setTextSize(30);
                text.setTypeface(Marathi);
                text.setTextSize(25);
            } else {
                Typeface Eng = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                txtTitle.setTypeface(Eng);
                txtTitle.setTextSize(20);
                text.setTypeface(Eng);
                text.setTextSize(16);
            }
            cardView = (CardView) itemView.findViewById(R.id.globcardview);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.globrecyclerView);
        }
    }

    public GlobAdapter(Context context, ArrayList<String> dataTitle, ArrayList<String> dataList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mDataList = dataList;
        this.mDataTitle = dataTitle;
        this.mCntcolour = 0;
    }

    /**
     * Without titles, onBindViewHolder hides every title view and never advances the colour
     * counter.
     */
    public GlobAdapter(Context context, ArrayList<String> dataList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mDataList = dataList;
        this.mDataTitle = null;
    }

    @Override
    public GlobAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.card_glob, parent, false);
        return new GlobAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GlobAdapter.ViewHolder holder, int position) {

        // The counter advances once per bound title, not per position, so colours follow bind
        // order while scrolling. It goes back to 0 after the seventh colour, so every title gets
        // one.
        if (mCntcolour == 7) {
            mCntcolour = 0;
        }

        if (mDataTitle == null) {
            // INVISIBLE, not GONE, so the title still takes up its space in the card.
            holder.txtTitle.setVisibility(View.INVISIBLE);
        } else {
            // Read at the same position as mDataList, so mDataTitle needs at least as many
            // entries. getItemCount counts only mDataList.
            String dictionary = mDataTitle.get(position);
            holder.txtTitle.setText(dictionary);
            // Picks the colour by counter value. For example, the fourth title bound after a reset
            // has counter 3 and gets #00C000.
            if (mCntcolour == 0)
                holder.txtTitle.setTextColor(Color.parseColor("#FF0000"));
            else if (mCntcolour == 1)
                holder.txtTitle.setTextColor(Color.parseColor("#FF8000"));
            else if (mCntcolour == 2)
                holder.txtTitle.setTextColor(Color.parseColor("#4C4C04"));
            else if (mCntcolour == 3)
                holder.txtTitle.setTextColor(Color.parseColor("#00C000"));
            else if (mCntcolour == 4)
                holder.txtTitle.setTextColor(Color.parseColor("#0000FF"));
            else if (mCntcolour == 5)
                holder.txtTitle.setTextColor(Color.parseColor("#000080"));
            else if (mCntcolour == 6)
                holder.txtTitle.setTextColor(Color.parseColor("#6B00D9"));

            mCntcolour++;
        }

        String dictionary = mDataList.get(position);
        holder.text.setText(dictionary);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

}
