/*
 * Binds BYIAdapter row views into a ViewHolder and routes their clicks. The constructor looks up
 * each view by id and fails if one is missing or of the wrong type. It stores each view in the
 * holder and attaches debounced listeners for edit, delete and the whole row. unbind reverses all
 * of this, and it can run only once.
 */
package com.shopping.cliff.ui.byi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;
import com.shopping.cliff.utility.SquareImageView;

public class BYIAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BYIAdapter.ViewHolder target;

  private View editClickView;

  private View deleteClickView;

  private View rootLayoutClickView;

  public BYIAdapter$ViewHolder_ViewBinding(final BYIAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception that is thrown when the id is absent.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.row_byi_product_image, "field 'imageView'", SquareImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.row_byi_product_edit, "field 'btnEdit' and method 'editProduct'");
    target.btnEdit = Utils.castView(view, R.id.row_byi_product_edit, "field 'btnEdit'", ImageView.class);
    editClickView = view;
    // ButterKnife's debounce blocks further debounced clicks until the main thread has handled
    // this one, so a double tap runs editProduct once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.row_byi_product_delete, "field 'btnDelete' and method 'deleteProduct'");
    target.btnDelete = Utils.castView(view, R.id.row_byi_product_delete, "field 'btnDelete'", ImageView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteProduct();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.row_byi_product_name, "field 'tvName'", TextView.class);
    // The whole row gets its own listener, while the edit and delete icons have separate ones
    // above.
    view = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout' and method 'clickOnRootLayout'");
    target.rootLayout = Utils.castView(view, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    rootLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnRootLayout();
      }
    });
  }

  @Override
  public void unbind() {
    BYIAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.imageView = null;
    target.btnEdit = null;
    target.btnDelete = null;
    target.tvName = null;
    target.rootLayout = null;

    // Removing the listeners stops the views from calling into the released holder.
    editClickView.setOnClickListener(null);
    editClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    rootLayoutClickView.setOnClickListener(null);
    rootLayoutClickView = null;
  }
}
