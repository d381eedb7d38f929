/*
 * Supplies a spinner with one row per ModelStore, showing the store name in upper case and a check
 * icon next to the store whose id matches the one saved in UserPreferences.
 */
package com.shopping.cliff.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.UserPreferences;

import java.util.ArrayList;

public class SpinnerLanguageAdapter extends BaseAdapter {
    Activity mActivity;
    UserPreferences mPreferences;
    private ArrayList<ModelStore> arrayList;
    private LayoutInflater inflater;

    /**
     * The list is stored by reference, so changes the caller makes to it show up only after the
     * adapter is told to refresh.
     */
    SpinnerLanguageAdapter(Activity context, ArrayList<ModelStore> prgmNameList) {
        mActivity = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPreferences = new UserPreferences(context);
        arrayList = prgmNameList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Each call inflates a new row and does not reuse the view passed in.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowview;
        rowview = inflater.inflate(R.layout.row_spinner_language, viewGroup, false);
        TextView tvLang = rowview.findViewById(R.id.row_spinner_item_id);
        ImageView ivDone = rowview.findViewById(R.id.iv_row_spinner);
        // The icon is tinted before its visibility is decided, so every row gets the tint whether
        // or not it shows the icon.
        ThemeUtils.setImageDrawableColor(ivDone, R.drawable.ic_vector_done_black);
        // Only the row whose store id equals the saved id is made visible; other rows keep the
        // visibility set in the row layout. toUpperCase uses the default locale.
        if (arrayList.get(i).getStoreId().equals(mPreferences.getStoreId()))
            ivDone.setVisibility(View.VISIBLE);
        tvLang.setText(arrayList.get(i).getStoreName().toUpperCase());
        return rowview;
    }
}
