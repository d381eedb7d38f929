/*
 * Looks up each view of the profile layout by resource id, casts it to the widget type of the
 * matching fragment field and stores it on the fragment. It also wires seven clickable views to
 * fragment methods through debouncing click listeners. The constructor does all the binding at
 * once, keeping the fragment as target and holding each clickable view in its own field. unbind()
 * reverses this: it nulls every bound fragment field, detaches each of the seven listeners and
 * drops the held views. It may run only once per binding because target is cleared first.
 */
package com.shopping.cliff.ui.userprofile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.shopping.cliff.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One instance binds one fragment to one inflated view tree; its fields keep what unbind() needs
 * to undo the wiring.
 */
public class UserProfileFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); a null here means the bindings are already gone, and a second unbind()
     * then throws.
     */
    private UserProfileFragment target;
    /**
     * The clickable views are kept apart from the fragment fields so unbind() can still remove
     * their listeners after it has nulled the fragment's references.
     */
    private View editIvView;
    private View changePwdIvView;
    private View clearEditModeIvView;
    private View btnBackView;
    private View logoutIvView;
    private View changeAddTvView;
    private View btnEditProfilePicView;

    /**
     * Every lookup is a required one, so a layout missing any of these ids, or holding a view of
     * another type, makes Butterknife throw during construction; the description strings only feed
     * that error message.
     */
    public UserProfileFragment_ViewBinding(final UserProfileFragment target, View view) {
        this.target = target;

        // Reused for each click target: it holds the raw view long enough to cast it into the
        // fragment field, store it in its own field and attach the listener.
        View clickView;
        target.rootLayout = Utils.findRequiredViewAsType(view, R.id.profile_root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.emailEt = Utils.findRequiredViewAsType(view, R.id.frg_profile_et_email, "field 'emailEt'", EditText.class);
        target.firstNameEt = Utils.findRequiredViewAsType(view, R.id.frg_profile_et_fname, "field 'firstNameEt'", EditText.class);
        target.lastNameEt = Utils.findRequiredViewAsType(view, R.id.frg_profile_et_lname, "field 'lastNameEt'", EditText.class);
        target.oldPasswordEt = Utils.findRequiredViewAsType(view, R.id.frg_profile_old_pwd, "field 'oldPasswordEt'", EditText.class);
        target.newPasswordEt = Utils.findRequiredViewAsType(view, R.id.frg_profile_new_pwd, "field 'newPasswordEt'", EditText.class);
        target.confirmPasswordEt = Utils.findRequiredViewAsType(view, R.id.frg_profile_confirm_pwd, "field 'confirmPasswordEt'", EditText.class);
        // Click targets take two steps, a raw lookup then a cast, because the same view object is
        // needed both as the typed fragment field and as the untyped view whose listener is later
        // cleared.
        clickView = Utils.findRequiredView(view, R.id.profile_edit_iv, "field 'editIv' and method 'showEditProfileLayout'");
        target.editIv = Utils.castView(clickView, R.id.profile_edit_iv, "field 'editIv'", ImageView.class);
        editIvView = clickView;
        // The anonymous listener captures the final target parameter rather than this.target, so
        // it keeps pointing at the fragment after unbind() clears the field; unbind() removes the
        // listener itself so that no click reaches the fragment afterwards.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showEditProfileLayout();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.profile_change_pwd_iv, "field 'changePwdIv' and method 'showChangePassLayout'");
        target.changePwdIv = Utils.castView(clickView, R.id.profile_change_pwd_iv, "field 'changePwdIv'", ImageView.class);
        changePwdIvView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showChangePassLayout();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.clear_edit_mode_iv, "field 'clearEditModeIv' and method 'disableEditMode'");
        target.clearEditModeIv = Utils.castView(clickView, R.id.clear_edit_mode_iv, "field 'clearEditModeIv'", ImageView.class);
        clearEditModeIvView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.disableEditMode();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.fragment_profile_btn_back, "field 'btnBack' and method 'goBack'");
        target.btnBack = Utils.castView(clickView, R.id.fragment_profile_btn_back, "field 'btnBack'", ImageView.class);
        btnBackView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.profile_logout_iv, "field 'logoutIv' and method 'clickOnLogout'");
        target.logoutIv = Utils.castView(clickView, R.id.profile_logout_iv, "field 'logoutIv'", ImageView.class);
        logoutIvView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOnLogout();
            }
        });
        target.cvUserInfo = Utils.findRequiredViewAsType(view, R.id.frg_profile_user_info_layout, "field 'cvUserInfo'", CardView.class);
        target.cvChangePwd = Utils.findRequiredViewAsType(view, R.id.frg_profile_change_pwd_layout, "field 'cvChangePwd'", CardView.class);
        target.cbSubscribe = Utils.findRequiredViewAsType(view, R.id.frg_profile_cb_subscribe, "field 'cbSubscribe'", CheckBox.class);
        target.streetTv = Utils.findRequiredViewAsType(view, R.id.profile_street_tv, "field 'streetTv'", TextView.class);
        target.cityTv = Utils.findRequiredViewAsType(view, R.id.profile_city_postcode_tv, "field 'cityTv'", TextView.class);
        target.regionTv = Utils.findRequiredViewAsType(view, R.id.profile_region_country_tv, "field 'regionTv'", TextView.class);
        clickView = Utils.findRequiredView(view, R.id.profile_change_add_tv, "field 'changeAddTv' and method 'changeAddress'");
        target.changeAddTv = Utils.castView(clickView, R.id.profile_change_add_tv, "field 'changeAddTv'", TextView.class);
        changeAddTvView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeAddress();
            }
        });
        target.tvUserProfileLabel = Utils.findRequiredViewAsType(view, R.id.tvUserProfileLabel, "field 'tvUserProfileLabel'", TextView.class);
        // The profile picture button is cast to FloatingActionButton rather than ImageView, but
        // its listener is wired the same way as the icons.
        clickView = Utils.findRequiredView(view, R.id.btn_edit_profile_pic, "field 'btnEditProfilePic' and method 'editProfile'");
        target.btnEditProfilePic = Utils.castView(clickView, R.id.btn_edit_profile_pic, "field 'btnEditProfilePic'", FloatingActionButton.class);
        btnEditProfilePicView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editProfile();
            }
        });
        target.cvAddress = Utils.findRequiredViewAsType(view, R.id.profile_address_layout, "field 'cvAddress'", CardView.class);
        target.profileIv = Utils.findRequiredViewAsType(view, R.id.iv_profile_pic_, "field 'profileIv'", CircleImageView.class);
        // The two dividers are bound as plain View with no cast, so a widget of any type under
        // these ids satisfies the lookup.
        target.divider = Utils.findRequiredView(view, R.id.divider2, "field 'divider'");
        target.divider1 = Utils.findRequiredView(view, R.id.divider1, "field 'divider1'");
        target.profileHeader = Utils.findRequiredViewAsType(view, R.id.fragment_profile_header, "field 'profileHeader'", LinearLayout.class);
        target.userProfileSv = Utils.findRequiredViewAsType(view, R.id.user_profile_scroll_view, "field 'userProfileSv'", ScrollView.class);
    }

    @Override
    public void unbind() {
        UserProfileFragment target = this.target;
        // Guards against unbinding twice; the local copy taken above lets the rest of the method
        // keep working after the field is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the bound views.
        target.rootLayout = null;
        target.emailEt = null;
        target.firstNameEt = null;
        target.lastNameEt = null;
        target.oldPasswordEt = null;
        target.newPasswordEt = null;
        target.confirmPasswordEt = null;
        target.editIv = null;
        target.changePwdIv = null;
        target.clearEditModeIv = null;
        target.btnBack = null;
        target.logoutIv = null;
        target.cvUserInfo = null;
        target.cvChangePwd = null;
        target.cbSubscribe = null;
        target.streetTv = null;
        target.cityTv = null;
        target.regionTv = null;
        target.changeAddTv = null;
        target.tvUserProfileLabel = null;
        target.btnEditProfilePic = null;
        target.cvAddress = null;
        target.profileIv = null;
        target.divider = null;
        target.divider1 = null;
        target.profileHeader = null;
        target.userProfileSv = null;

        // Each listener is removed before its view is dropped; the constructor set all seven
        // fields or threw, so none is null on the first unbind().
        editIvView.setOnClickListener(null);
        editIvView = null;
        changePwdIvView.setOnClickListener(null);
        changePwdIvView = null;
        clearEditModeIvView.setOnClickListener(null);
        clearEditModeIvView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        logoutIvView.setOnClickListener(null);
        logoutIvView = null;
        changeAddTvView.setOnClickListener(null);
        changeAddTvView = null;
        btnEditProfilePicView.setOnClickListener(null);
        btnEditProfilePicView = null;
    }
}
