/*
 * Binds SearchActivity's searchBar and rootLayout fields to their views and fails if either id is
 * missing or has the wrong type. No click bindings are made here, because the activity wires its
 * own listeners. unbind nulls both fields; a second call throws IllegalStateException because
 * target is cleared on the first.
 */
package com.shopping.cliff.ui.search;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.shopping.cliff.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.searchBar = Utils.findRequiredViewAsType(source, R.id.material_search_bar, "field 'searchBar'", MaterialSearchBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the check above.
    this.target = null;

    target.searchBar = null;
    target.rootLayout = null;
  }
}
