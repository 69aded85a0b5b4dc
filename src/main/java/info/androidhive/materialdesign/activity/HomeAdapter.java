/*
 * Shows the home menu as a RecyclerView of cards. The card text comes from mDataList, and
 * positions 0 to 7 also get a fixed icon and background colour and, on tap, start the activity
 * tied to that position. The position decides both the look in onBindViewHolder and the target in
 * the click listener, so titles in mDataList must follow that same fixed order. Positions from 8
 * on get only their text here, with no icon set and no activity started on tap.
 */
package info.androidhive.materialdesign.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import info.androidhive.materialdesign.R;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> mDataList;
    /**
     * Used both to load colours and to start the activity a card opens.
     */
    private Context mContext;

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        public LinearLayout cardLayout;
        public ImageView image;
        public CardView cardView;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView
                    .findViewById(R.id.cardArticleTitle);
            image = (ImageView) itemView.findViewById(R.id.cardArticleImage);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Keeps the list reference it is given. The shown code does not copy it.
     */
    public HomeAdapter(Context context, ArrayList<String> dataList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mDataList = dataList;
    }

    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Not attached here (false), because RecyclerView adds the view to parent itself.
        View view = mLayoutInflater.inflate(R.layout.card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int mypossition) {

        String title = mDataList.get(mypossition);
        holder.text.setText(title);
        // These are separate ifs, but the values differ, so at most one icon and colour is applied
        // per bind.
        if (mypossition == 0) {
            holder.image.setBackgroundColor(mContext.getResources().getColor(R.color.share));
            holder.image.setImageResource(R.drawable.ic_share);
        }
        if (mypossition == 1) {
            holder.image.setBackgroundColor(mContext.getResources().getColor(R.color.registration));
            holder.image.setImageResource(R.drawable.ic_registration);
        }
        if (mypossition == 2) {
            holder.image.setBackgroundColor(mContext.getResources().getColor(R.color.tonnage));
            holder.image.setImageResource(R.drawable.ic_tonnage);
        }
        if (mypossition == 3) {
            holder.image.setBackgroundColor(mContext.getResources().getColor(R.color.bill));
            holder.image.setImageResource(R.drawable.ic_bill);
        }
        if (mypossition == 4) {
            holder.image.setBackgroundColor(mContext.getResources().getColor(R.color.sugar));
            holder.image.setImageResource(R.drawable.ic_sugar);
        }
        if (mypossition == 5) {
            holder.image.setBackgroundColor(mContext.getResources().getColor(R.color.cdfsdf));
            holder.image.setImageResource(R.drawable.ic_cdfsdf);
        }
        if (mypossition == 6) {
            holder.image.setBackgroundColor(mContext.getResources().getColor(R.color.irrigation));
            holder.image.setImageResource(R.drawable.ic_irrig);
        }
        if (mypossition == 7) {
            holder.image.setBackgroundColor(mContext.getResources().getColor(R.color.chairmanmsg));
            holder.image.setImageResource(R.drawable.ic_messages);
        }

        // A new listener is set on each bind, replacing the one left over from the holder's
        // earlier position.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. For example, a card bound at position 3
                // starts CaneBillActivity, and one bound at 7 starts NotificationActivity.
                if (mypossition == 0) {
                    Intent intent = new Intent(mContext, ShareActivity.class);
                    mContext.startActivity(intent);
                } else if (mypossition == 1) {
                    Intent intent = new Intent(mContext, CaneRegActivity.class);
                    mContext.startActivity(intent);
                } else if (mypossition == 2) {
                    Intent intent = new Intent(mContext, TonnageActivity.class);
                    mContext.startActivity(intent);
                } else if (mypossition == 3) {
                    Intent intent = new Intent(mContext, CaneBillActivity.class);
                    mContext.startActivity(intent);
                } else if (mypossition == 4) {
                    Intent intent = new Intent(mContext, SugarActivity.class);
                    mContext.startActivity(intent);
                } else if (mypossition == 5) {
                    Intent intent = new Intent(mContext, CDFSDFActivity.class);
                    mContext.startActivity(intent);
                } else if (mypossition == 6) {
                    Intent intent = new Intent(mContext, IrrigationActivity.class);
                    mContext.startActivity(intent);
                } else if (mypossition == 7) {
                    Intent intent = new Intent(mContext, NotificationActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The card count is the size of mDataList, even beyond the eight positions handled above.
        return mDataList.size();
    }

}
