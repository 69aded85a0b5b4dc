/*
 * Shows each '@'-joined string as a title and a labelled detail text. The labels are in English
 * when the saved language is "E" and in Devanagari otherwise. The constructor's mode picks the
 * layout once, and getView splits the row again each time it is bound.
 */
package info.androidhive.materialdesign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.List;

/**
 * Rows of '@'-joined fields, labelled in the chosen language. "DETAIL" rows are
 * serve@amount@deduction@trans no@season@date, "MASTER" rows name@total and "IRRIGATION" rows
 * name@net weight. getItem gives the row's String. Written for this project: the first commit
 * lacked it.
 */
public class AccmastAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<String> mDataList;
    private String mMode;
    private boolean mEnglish;

    public AccmastAdapter(Context context, List<String> dataList, String mode) {
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = dataList;
        mMode = mode;
        // The language is read once here, so a language change shows only in adapters built
        // afterwards.
        mEnglish = new PrefManager(context).getLanguage().equals("E");
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every text is set below, so no value from its earlier
        // row survives.
        if (convertView == null)
            convertView = mLayoutInflater.inflate(R.layout.list_row_accmast, parent, false);

        TextView txtTitle = (TextView) convertView.findViewById(R.id.accmast_title);
        TextView txtDetail = (TextView) convertView.findViewById(R.id.accmast_detail);

        // The limit -1 keeps empty trailing fields, so every row has all its fields.
        String[] f = mDataList.get(position).split("@", -1);
        // Any mode other than DETAIL and IRRIGATION, MASTER included, takes the last branch and
        // shows a name and an amount.
        if (mMode.equals("DETAIL")) {
            if (mEnglish) {
                txtTitle.setText("Serve Number : " + f[0]);
                // Needs six fields: "7@500@Loan@31@S@D" gives the title Serve Number : 7 and
                // Amount : 500 first. A row with fewer than six '@'-separated fields throws
                // ArrayIndexOutOfBoundsException here.
                txtDetail.setText("Amount : " + f[1] + "\nDeduction Type : " + f[2] + "\nTrans No. : " + f[3]
                        + "\nSeason : " + f[4] + "\nDate : " + f[5]);
            } else {
                txtTitle.setText("सर्व्हे नंबर : " + f[0]);
                txtDetail.setText("रक्कम : " + f[1] + "\nकपात प्रकार : " + f[2] + "\nअ.नं. : " + f[3]
                        + "\nहंगाम : " + f[4] + "\nतारीख : " + f[5]);
            }
        } else if (mMode.equals("IRRIGATION")) {
            txtTitle.setText(f[0]);
            txtDetail.setText((mEnglish ? "Tonnage : " : "टनेज : ") + f[1]);
        } else {
            txtTitle.setText(f[0]);
            txtDetail.setText((mEnglish ? "Amount : " : "रक्कम : ") + f[1]);
        }
        return convertView;
    }
}
