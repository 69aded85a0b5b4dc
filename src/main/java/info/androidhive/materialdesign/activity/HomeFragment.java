/*
 * Builds a home screen showing eight menu labels in a two-column grid. When the view is created, a
 * PrefManager is made from the view's context. The label list is then filled in English or in a
 * second language, depending on the stored language. Finally, the list is handed to a HomeAdapter
 * set on the RecyclerView.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.androidhive.materialdesign.R;
import info.androidhive.materialdesign.helper.PrefManager;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    RecyclerView mRecyclerView;

    ArrayList<String> dataList;
    PrefManager prefManager;

    public HomeFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Stays null if inflation throws, and then null is what this method returns.
        View v = null;
        try {

            v = inflater.inflate(R.layout.fragment_home, container, false);
            Context context = v.getContext();
            // Must be assigned before CreateMenuAdapter runs, because that method reads the
            // language from it.
            prefManager = new PrefManager(context);
            CreateMenuAdapter();
            mRecyclerView = v.findViewById(R.id.recyclerView);
            mRecyclerView.setHasFixedSize(true);
            // The adapter is given dataList as it stands at this point, so the list must already
            // be filled.
            mRecyclerView.setAdapter(new HomeAdapter(context, dataList));
            // Two columns lay the eight labels out in four rows.
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));


        } catch (Exception e) {

        }
        return v;
    }

    /**
     * Each call replaces dataList with a new list. Both branches put their labels at the same
     * positions 0 to 7, so each index means the same menu item in either language. Only the stored
     * value "E" picks English, and any other value picks the second set.
     */
    public void CreateMenuAdapter() {
        dataList = new ArrayList<>();
        if (prefManager.getLanguage().equals("E")) {
            dataList.add(0, "Share");
            dataList.add(1, "Registration");
            dataList.add(2, "Tonnage");
            dataList.add(3, "Bills");
            dataList.add(4, "Sugar");
            dataList.add(5, "CDF-SDF");
            dataList.add(6, "Irrigation");

            dataList.add(7, "Messages");

        } else {
            dataList.add(0, "शेअर्स");
            dataList.add(1, "ऊस करार");
            dataList.add(2, "टनेज");
            dataList.add(3, "ऊस बिले");
            dataList.add(4, "सभासद व टनेज साखर");
            dataList.add(5, "खते व बी-बियाणे");
            dataList.add(6, "पाणी चौथाई");
            dataList.add(7, "संदेश");
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
