/*
 * Binds up to three string lists that run parallel by index (titles, details, datetimes) into card
 * rows of a RecyclerView. The constructor used decides which lists exist: with no title list the
 * title view is hidden, and with no datetime list that view is left as inflated. getItemCount
 * follows the details list, so any title or datetime list must be at least as long. Titles take
 * their colour from a counter shared across all binds, and tapping a card shows its title in a
 * toast.
 */
package info.androidhive.materialdesign.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import info.androidhive.materialdesign.R;

import java.util.ArrayList;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.ViewHolder> {
    /**
     * Not set by the one-list constructor, so there it keeps Java's default 0 and is never
     * advanced, as no titles are bound.
     */
    int mCntcolour;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> mDataList;
    private ArrayList<String> mDatetime;
    private ArrayList<String> mDataTitle;

    /**
     * mDatetime stays null here, so the datetime view keeps its layout text.
     */
    public NotifyAdapter(Context context, ArrayList<String> mtitle, ArrayList<String> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = data;
        mDataTitle = mtitle;
        mCntcolour = 0;
    }

    public NotifyAdapter(Context context, ArrayList<String> mtitle, ArrayList<String> data, ArrayList<String> mdte) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = data;
        mDataTitle = mtitle;
        mDatetime = mdte;
        mCntcolour = 0;
    }

    /**
     * mDataTitle is null, so every card hides its title.
     */
    public NotifyAdapter(Context context, ArrayList<String> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = data;
        mDataTitle = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = mLayoutInflater.inflate(R.layout.card_notify, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int possision) {

        String sval;

        // The palette index goes up once per bound title and returns to 0 after the seventh
        // colour. Colours follow bind order, not position, and every title gets one.
        if ((mCntcolour == 7)) {
            mCntcolour = 0;
        }

        if (mDataTitle == null) {
            // INVISIBLE, not GONE, so the title still takes its space and cards keep the same
            // layout.
            holder.txtTitle.setVisibility(View.INVISIBLE);
        } else {
            sval = mDataTitle.get(possision);
            holder.txtTitle.setText(sval);

            // Cycle the title colour through a fixed palette
            if (mCntcolour == 0) {
                holder.txtTitle.setTextColor(Color.parseColor("#FF0000"));
            } else if (mCntcolour == 1) {
                holder.txtTitle.setTextColor(Color.parseColor("#FF8000"));
            } else if (mCntcolour == 2) {
                holder.txtTitle.setTextColor(Color.parseColor("#4C4C04"));
            } else if (mCntcolour == 3) {
                holder.txtTitle.setTextColor(Color.parseColor("#00C000"));
            } else if (mCntcolour == 4) {
                holder.txtTitle.setTextColor(Color.parseColor("#0000FF"));
            } else if (mCntcolour == 5) {
                holder.txtTitle.setTextColor(Color.parseColor("#000080"));
            } else if (mCntcolour == 6) {
                holder.txtTitle.setTextColor(Color.parseColor("#6B00D9"));
            }

            mCntcolour = (mCntcolour + 1);
        }

        // Details always exist; possision comes from the range getItemCount gives, the size of
        // this list.
        sval = mDataList.get(possision);
        holder.txtDetails.setText(sval);

        // Only the four-argument constructor supplies datetimes.
        if (mDatetime != null) {
            sval = mDatetime.get(possision);
            holder.txtDatetime.setText(sval);
        }

        // A new listener on each bind replaces the one a recycled card had before.
        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // view is the tapped card, so the toast shows whatever title text that card
                // currently holds.
                TextView ltitle = (TextView) view.findViewById(R.id.notifytitle);
                Toast.makeText(mContext, ltitle.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtDetails, txtDatetime;
        CardView cardView;
        RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.notifytitle);
            txtDetails = (TextView) view.findViewById(R.id.notifytext);
            txtDatetime = (TextView) view.findViewById(R.id.notifydatetime);
            cardView = (CardView) view.findViewById(R.id.notifycardview);
            recyclerView = (RecyclerView) view.findViewById(R.id.sharerecyclerView);
        }
    }
}
