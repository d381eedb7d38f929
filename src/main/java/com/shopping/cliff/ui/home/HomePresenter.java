/*
 * Drives the home screen's navigation and account actions for the home view. It swaps the
 * activity's content fragment by tag, maps drawer menu ids to fragments, loads the category list
 * once into a shared static cache, and logs the user out through a network call. Navigation and
 * error handling cast the presenter context to an activity, so the presenter must be attached to
 * an AppCompatActivity host. Network callbacks check getView() for null before touching the view,
 * because a reply can arrive after the view has detached. Stored user data is read and written
 * through getPreference().
 */
package com.shopping.cliff.ui.home;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.aboutus.AboutUsFragment;
import com.shopping.cliff.ui.address.AddressFragment;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.ui.contactus.ContactUsFragment;
import com.shopping.cliff.ui.dashboard.DashboardFragment;
import com.shopping.cliff.ui.filter.FilterActivity;
import com.shopping.cliff.ui.notification.NotificationFragment;
import com.shopping.cliff.ui.offer.OfferFragment;
import com.shopping.cliff.ui.orderdetail.OrderDetailsFragment;
import com.shopping.cliff.ui.orderlist.OrderListFragment;
import com.shopping.cliff.ui.products.ProductsFragment;
import com.shopping.cliff.ui.setting.SettingsFragment;
import com.shopping.cliff.ui.userprofile.UserProfileFragment;
import com.shopping.cliff.ui.wishlist.WishListFragment;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.FragmentUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {
    @Override
    public String getVersionCode() {
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public void setUpDetail() {
        String welcomeText = getPreference().getWelcomeText();
        String firstText;
        String secondText;
        if(welcomeText.contains(",")) {
            String[] array = welcomeText.split(",", -1);
            firstText = array[0];
            secondText = array[1];
            secondText = secondText.trim();
        }

        // Builds a two-line greeting from the localized welcome string, a newline, then first and
        // last name joined by one space. For example, first name "A" and last name "B" give the
        // welcome text, a line break, then "A B".
        String userName = getContext().getString(R.string.text_welcome_user) + "\n" + getPreference().getFirstName() + " " + getPreference().getLastName();
        getView().setUsername(userName);
        getView().setupProfilePic();
    }

    @Override
    public void addFragment(Fragment fragment, Bundle bundle, String tag) {
        // A null or empty tag falls back to "Dashboard", so every replacement is recorded under
        // some tag.
        if(tag==null || tag.isEmpty()){
            tag="Dashboard";
        }
        // A null fragment is ignored, which is what performDrawerClickListener passes for an
        // unmapped menu id.
        if (fragment != null) {
            // Opening the product list starts from an empty filter selection: the static
            // FilterActivity.tmpSelectedOptions is replaced by a new list, but only when it was
            // already non-null.
            if(fragment instanceof ProductsFragment && FilterActivity.tmpSelectedOptions!=null){
                FilterActivity.tmpSelectedOptions = new ArrayList<>();
            }
            if (bundle != null)
                fragment.setArguments(bundle);
            // Requires the context to be an AppCompatActivity; otherwise the cast throws
            // ClassCastException.
            FragmentUtils.replaceFragment((AppCompatActivity) getContext(), fragment, tag);
        }
    }

    @Override
    public void performLogout() {
        new VolleyRestCall(getContext()).performLogout(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) return;
                getView().hideLoadingDialog();
                VolleyResponseParser parser = new VolleyResponseParser(getContext());
                // The parser's result picks the branch. A ModelStatus carries the server's status
                // flag, a Boolean false means the extension is disabled, and null shows the
                // generic error message.
                Object object = parser.parseSuccessStatusResponse(result);
                if(object instanceof ModelStatus){
                    if (((ModelStatus)object).isStatus()) {
                        // The stored email is copied into the changed-email preference before
                        // logout() runs. The user is then flagged as not logged in but skipped,
                        // and the view navigates to the home activity.
                        getPreference().setChengedEmailId(getPreference().getEmailId());
                        getPreference().logout();
                        getPreference().setLoggedIn(false);
                        getPreference().setSkipped(true);
                        getView().goToHomeActivity();
                    } else
                        DialogUtils.showErrorDialog((Activity) getContext(), getContext().getString(R.string.alert), getContext().getString(R.string.try_again_alert_msg));
                } else if(object instanceof Boolean){
                    if (!(Boolean)object)
                        Functions.showExtensionDisabled((Activity) getContext());
                } else if(object == null) {
                    VolleyErrorHelper.getMessage((Activity) getContext(), null);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    @Override
    public void getCategoryList(LinearLayout categoryLayout) {
        // Constants.categories is a process-wide cache, and a non-empty list goes straight to the
        // view without a network call. An empty list counts as not cached, so a server reply with
        // no categories triggers a new fetch on every call.
        if (!Constants.categories.isEmpty()) {
            if (getView() == null) return;
            getView().parseCategoryList(Constants.categories, categoryLayout);
        } else {
            new VolleyRestCall(getContext()).getCategories(new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    if (getView() == null) return;
                    getView().hideLoadingDialog();
                    VolleyResponseParser parser = new VolleyResponseParser(getContext());
                    Object object = parser.parseCategoryResponse(result);
                    // Only an ArrayList result is cached and shown. Any other parser result leaves
                    // the cache and the layout untouched, after the loading dialog has already
                    // been hidden.
                    if (object instanceof ArrayList) {
                        Constants.categories = (ArrayList) object;
                        getView().parseCategoryList((ArrayList) object, categoryLayout);
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    if (getView() == null) return;
                    VolleyErrorHelper.getMessage((Activity) getContext(), error);
                    getView().hideLoadingDialog();
                }
            });
        }
    }

    @Override
    public void addDashboardFragment() {
        // popBackStack() only enqueues a pop, so the entry count does not drop inside this loop.
        // It therefore enqueues one pop per entry present at the start, emptying the back stack
        // before the dashboard replaces the content.
        for(int i=0; i<((AppCompatActivity)getContext()).getSupportFragmentManager().getBackStackEntryCount(); i++) {
            ((AppCompatActivity) getContext()).getSupportFragmentManager().popBackStack();
        }
        addFragment(new DashboardFragment(), null,"Dashboard");
    }

    @Override
    public void performDrawerClickListener(int menuItemId, Bundle bundle) {
        BaseFragment fragment;
        // title doubles as the fragment tag passed to addFragment. It stays "Dashboard" for the
        // home button and for the unmatched default.
        String title="Dashboard";
        switch (menuItemId) {
            case R.id.activity_home_button:
                fragment = new DashboardFragment();
                break;
            case R.id.activity_home_btn_my_orders:
                fragment = new OrderListFragment();
                title="Order";
                break;
            case R.id.activity_home_btn_my_address:
                fragment = new AddressFragment();
                title="Address";
                break;
            case R.id.activity_home_tv_username:
                fragment = new UserProfileFragment();
                title="UserProfile";
                break;
            case R.id.activity_home_btn_wishlist:
                fragment = new WishListFragment();
                title="WishList";
                break;
            case R.id.home_action_settings:
                fragment = new SettingsFragment();
                title="Setting";
                break;

            case R.id.home_action_about_us:
                fragment = new AboutUsFragment();
                title="About";
                break;

            case R.id.home_action_contact_us:
                fragment = new ContactUsFragment();
                title="Contact";
                break;

            case R.id.activity_home_btn_notification:
                fragment = new NotificationFragment();
                title="notification";
                break;

            // Besides view ids, the raw values 0, 1 and 2 select the product list, offers and
            // order details. Each receives bundle as its arguments through addFragment.
            case 0:
                fragment = new ProductsFragment();
                title="Product";
                break;
            case 1:
                fragment = new OfferFragment();
                title="Offer";
                break;
            case 2:
                fragment = new OrderDetailsFragment();
                title="OrderDetails";

                break;

            // An unknown id yields a null fragment, so the drawer still closes but addFragment
            // then changes nothing.
            default:
                fragment = null;
                break;
        }

        getView().closeDrawer();
        addFragment(fragment, bundle,title);
    }
}
