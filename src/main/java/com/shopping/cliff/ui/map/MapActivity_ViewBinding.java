/*
 * Connects MapActivity's annotated fields and handlers to the views of its layout. The constructor
 * looks up each required view by id, casts it into the activity's field, and attaches listeners
 * that forward to the activity's methods; unbind undoes all of it. The view references kept in
 * fields exist so that unbind can detach those listeners.
 */
package com.shopping.cliff.ui.map;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.shopping.cliff.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View etSearchView;

  private View ivSearchButtonView;

  private View ivCurrentLocationView;

  private View fabSubmitAddressView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the given description to name the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onEditorAction'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded; the TextView and KeyEvent are dropped, and the
        // handler's return value decides whether the action is consumed.
        return target.onEditorAction(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearchButton, "field 'ivSearchButton' and method 'clickSearch'");
    target.ivSearchButton = Utils.castView(view, R.id.ivSearchButton, "field 'ivSearchButton'", ImageView.class);
    ivSearchButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap runs
    // clickSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCurrentLocation, "field 'ivCurrentLocation' and method 'checkCurrentLocation'");
    target.ivCurrentLocation = Utils.castView(view, R.id.ivCurrentLocation, "field 'ivCurrentLocation'", ImageView.class);
    ivCurrentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCurrentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabSubmitAddress, "field 'fabSubmitAddress' and method 'clickSubmit'");
    target.fabSubmitAddress = Utils.castView(view, R.id.fabSubmitAddress, "field 'fabSubmitAddress'", FloatingActionButton.class);
    fabSubmitAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    // rootLayout has no handler, so it is looked up and cast in one call.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
   MapActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivSearchButton = null;
    target.ivCurrentLocation = null;
    target.fabSubmitAddress = null;
    target.rootLayout = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    etSearchView = null;
    ivSearchButtonView.setOnClickListener(null);
    ivSearchButtonView = null;
    ivCurrentLocationView.setOnClickListener(null);
    ivCurrentLocationView = null;
    fabSubmitAddressView.setOnClickListener(null);
    fabSubmitAddressView = null;
  }
}
