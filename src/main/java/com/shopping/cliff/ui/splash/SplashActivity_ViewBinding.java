/*
 * Looks up the splash layout's five views by id, checks their types, and assigns them to
 * SplashActivity's fields; unbind sets them all back to null.
 */
package com.shopping.cliff.ui.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a layout that drops
    // one of these ids fails at bind time.
    target.loadingImg = Utils.findRequiredViewAsType(source, R.id.splash_loading_image, "field 'loadingImg'", ImageView.class);
    target.permissionDialog = Utils.findRequiredViewAsType(source, R.id.firstPermissionDialog, "field 'permissionDialog'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.splashRootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.splash_loading_text, "field 'loadingTv'", TextView.class);
    target.splashImage = Utils.findRequiredViewAsType(source, R.id.splashImage, "field 'splashImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingImg = null;
    target.permissionDialog = null;
    target.rootLayout = null;
    target.loadingTv = null;
    target.splashImage = null;
  }
}
