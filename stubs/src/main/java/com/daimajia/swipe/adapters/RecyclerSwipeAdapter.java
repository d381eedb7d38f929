// Stand-in for com.daimajia.swipe (not the library's code), written from the app's calls.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

/** A RecyclerView adapter whose rows hold a SwipeLayout, tracked by {@link #mItemManger}. */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final ItemManager mItemManger = new ItemManager();

    /** The id of the SwipeLayout inside the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public class ItemManager {

        /** The SwipeLayouts currently bound to rows, with the position each shows. */
        private final Map<SwipeLayout, Integer> shownLayouts = new HashMap<>();

        /** Registers a bound row; a recycled row showing another position starts closed. */
        public void bindView(View view, int position) {
            SwipeLayout swipeLayout = view.findViewById(getSwipeLayoutResourceId(position));
            if (swipeLayout == null) {
                return;
            }
            Integer previous = shownLayouts.put(swipeLayout, position);
            if (previous == null || previous != position) {
                swipeLayout.close(false);
            }
        }

        public void closeAllItems() {
            for (SwipeLayout swipeLayout : shownLayouts.keySet()) {
                swipeLayout.close(true);
            }
        }

        public void removeShownLayouts(SwipeLayout swipeLayout) {
            shownLayouts.remove(swipeLayout);
        }
    }
}
