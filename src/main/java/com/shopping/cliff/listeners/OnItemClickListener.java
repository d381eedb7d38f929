/*
 * Callback reporting a clicked view together with its integer position.
 */
package com.shopping.cliff.listeners;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
