// Stand-in for com.mancj.materialsearchbar (not the library's code), written from the app's calls.
package com.mancj.materialsearchbar;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The list of earlier searches under the search bar, filtered by the typed text. Each row and its
 * delete icon carry the suggestion text as their tag.
 */
public class SuggestionsAdapter extends BaseAdapter {

    public interface OnItemViewClickListener {
        void OnItemClickListener(int position, View v);

        void OnItemDeleteListener(int position, View v);
    }

    /**
     * In this stub the adapter is a ListView BaseAdapter over plain strings, unlike the library's
     * SuggestionsAdapter, which is a generic RecyclerView adapter.
     */
    private final List<String> suggestions = new ArrayList<>();
    private final List<String> shown = new ArrayList<>();
    private String filter = "";
    private OnItemViewClickListener listener;

    public void setListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    void setSuggestions(List<String> items) {
        suggestions.clear();
        suggestions.addAll(items);
        filter(filter);
    }

    void filter(String text) {
        filter = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
        shown.clear();
        for (String suggestion : suggestions) {
            if (suggestion.toLowerCase(Locale.getDefault()).contains(filter)) {
                shown.add(suggestion);
            }
        }
        notifyDataSetChanged();
    }

    void deleteItem(int position) {
        if (position >= 0 && position < shown.size()) {
            suggestions.remove(shown.remove(position));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public String getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LinearLayout row;
        if (convertView == null) {
            float density = parent.getResources().getDisplayMetrics().density;
            int padding = Math.round(12 * density);
            row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView text = new TextView(parent.getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setPadding(padding, padding, padding, padding);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ImageView delete = new ImageView(parent.getContext());
            delete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            delete.setPadding(padding, padding, padding, padding);
            row.addView(delete, new LinearLayout.LayoutParams(Math.round(48 * density), Math.round(48 * density)));
        } else {
            row = (LinearLayout) convertView;
        }
        String suggestion = shown.get(position);
        ((TextView) row.getChildAt(0)).setText(suggestion);
        row.setTag(suggestion);
        final View delete = row.getChildAt(1);
        delete.setTag(suggestion);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemClickListener(position, v);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemDeleteListener(position, v);
                }
            }
        });
        return row;
    }
}
