/*
 * Connects ContactUsFragment to its layout. The constructor looks up each view the fragment needs
 * by id and stores it in the matching fragment field. It also attaches click listeners that call
 * clickSubmit, goBack and callToHelp. The three clickable views are kept here so unbind can detach
 * their listeners later. unbind reverses the constructor by clearing the fragment's view fields
 * and listeners, and may run only once per instance.
 */
package com.shopping.cliff.ui.contactus;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null in unbind; a null value marks the bindings as already released.
   */
  private ContactUsFragment target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View btnSubmitView;
  private View btnBackView;
  private View contactUsContactNoView;

  /**
   * Every lookup uses a required-view helper, which fails with an error naming the field when the
   * id is absent from source, so the layout must contain all of these ids.
   */
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.contact_us_et_full_name, "field 'etFullName'", EditText.class);
    target.etEmailId = Utils.findRequiredViewAsType(source, R.id.contact_us_et_email, "field 'etEmailId'", EditText.class);
    target.etTelephone = Utils.findRequiredViewAsType(source,R.id.contact_us_et_telephone, "field 'etTelephone'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.contact_us_et_comment, "field 'etComment'", EditText.class);
    // A view that is both a field and a click target is looked up once, then cast to its field
    // type and given a listener. That way the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.contact_us_btn_submit, "field 'btnSubmit' and method 'clickSubmit'");
    target.btnSubmit = Utils.castView(view,R.id.contact_us_btn_submit, "field 'btnSubmit'", LinearLayout.class);
    btnSubmitView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap submits the form only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_offer_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view,R.id.fragment_offer_btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tvContactUs, "field 'tvContactUs'", TextView.class);
    target.tvContactUsAddress = Utils.findRequiredViewAsType(source, R.id.contact_us_tv_address, "field 'tvContactUsAddress'", TextView.class);
    target.tvContactUsEmail = Utils.findRequiredViewAsType(source, R.id.contact_us_tv_email, "field 'tvContactUsEmail'", TextView.class);
    view = Utils.findRequiredView(source,R.id.contact_us_tv_contact_no, "field 'tvContactUsContactNo' and method 'callToHelp'");
    target.tvContactUsContactNo = Utils.castView(view,R.id.contact_us_tv_contact_no, "field 'tvContactUsContactNo'", TextView.class);
    contactUsContactNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callToHelp();
      }
    });
    target.helpDetailsLayout = Utils.findRequiredViewAsType(source, R.id.contact_us_help_details_layout, "field 'helpDetailsLayout'", LinearLayout.class);
    target.helpDetailsAddressLayout = Utils.findRequiredViewAsType(source, R.id.contact_us_help_details_address_layout, "field 'helpDetailsAddressLayout'", LinearLayout.class);
    target.helpDetailsEmailLayout = Utils.findRequiredViewAsType(source, R.id.contact_us_help_details_email_layout, "field 'helpDetailsEmailLayout'", LinearLayout.class);
    target.helpDetailsContactNoLayout = Utils.findRequiredViewAsType(source, R.id.contact_us_help_details_contact_no_layout, "field 'helpDetailsContactNoLayout'", LinearLayout.class);
    target.tvsubmit = Utils.findRequiredViewAsType(source, R.id.tv_contact_us_submit, "field 'tvsubmit'", TextView.class);
    target.contactUsHeader = Utils.findRequiredViewAsType(source,R.id.contact_us_header, "field 'contactUsHeader'", LinearLayout.class);
    target.contactUsLayout = Utils.findRequiredViewAsType(source, R.id.contact_us_layout, "field 'contactUsLayout'", LinearLayout.class);
    target.weAreAtTv = Utils.findRequiredViewAsType(source, R.id.contact_us_we_are_at, "field 'weAreAtTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactUsFragment target = this.target;
    // A second unbind call fails here instead of touching the fields of a fragment that may have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view references lets the views be released while the fragment itself
    // lives on.
    target.etFullName = null;
    target.etEmailId = null;
    target.etTelephone = null;
    target.etComment = null;
    target.btnSubmit = null;
    target.btnBack = null;
    target.tvContactUs = null;
    target.tvContactUsAddress = null;
    target.tvContactUsEmail = null;
    target.tvContactUsContactNo = null;
    target.helpDetailsLayout = null;
    target.helpDetailsAddressLayout = null;
    target.helpDetailsEmailLayout = null;
    target.helpDetailsContactNoLayout = null;
    target.tvsubmit = null;
    target.contactUsHeader = null;
    target.contactUsLayout = null;
    target.weAreAtTv = null;

    // Listeners are removed before the saved views are dropped, so the views no longer call back
    // into the fragment.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    contactUsContactNoView.setOnClickListener(null);
    contactUsContactNoView = null;
  }
}
