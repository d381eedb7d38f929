/*
 * Runs the launch screen. init sets up the presenter and Firebase Analytics, then after two
 * seconds requests store details and makes sure a device id is stored. When the store details
 * arrive, setStoreDetailResponse marks them loaded, applies the app language and starts device
 * registration, whose callbacks call leaveSplashScreen. hasStoreDetails gates leaving, so nothing
 * is launched before store details are in. Leaving then opens a notification target, a deep-linked
 * product, or the home screen.
 */
package com.shopping.cliff.ui.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelItemList;
import com.shopping.cliff.pojo.ModelNotification;
import com.shopping.cliff.pojo.ModelSecureDetail;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.GoogleAnalyticsHandler;
import com.shopping.cliff.utility.NotificationHandler;
import com.shopping.cliff.utility.SetLocalLanguage;
import com.shopping.cliff.utility.ThemeUtils;

import java.io.UnsupportedEncodingException;

import rebus.permissionutils.PermissionManager;

@SuppressLint("Registered")
public class SplashActivity extends BaseActivity<SplashContract.SplashPresenter> implements SplashContract.SplashView {

    @BindView(R.id.splash_loading_image)
    ImageView loadingImg;

    @BindView(R.id.firstPermissionDialog)
    LinearLayout permissionDialog;

    @BindView(R.id.splashRootLayout)
    RelativeLayout rootLayout;

    @BindView(R.id.splash_loading_text)
    TextView loadingTv;

    @BindView(R.id.splashImage)
    ImageView splashImage;

    private Activity mActivity;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set true when a deep link opens a product detail screen; nothing in this class resets it.
     */
    public static boolean isFromDeepLinking = false;

    /**
     * Becomes true only in setStoreDetailResponse; leaveSplashScreen and checkPhonePermission
     * launch nothing until then.
     */
    private boolean hasStoreDetails = false;

    @Override
    protected void init(Bundle savedInstanceState) {

        // The presenter must be set first, because the delayed doAfterFirstDialog call relies on
        // getPresenter().
        setPresenter(new SplashPresenter());

        // Initialize variables
        mActivity = this;

        //Initialise Firebase
        FirebaseApp.initializeApp(this);

        //Obtain the Firebase Analytics instance
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

        //Set the default screen launch
        mFirebaseAnalytics.setCurrentScreen(this, this.getClass().getSimpleName(), this.getClass().getSimpleName());

        //Set the screen name using google analytics
        GoogleAnalyticsHandler.setScreenName(SplashActivity.class.getSimpleName(), "UX", "Click", "Splash Screen");

        //Print the hash key
        Functions.printKeyHash(mActivity);

        // Initialize The Views
        initViews();

        // show a delay for the splash view
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doAfterFirstDialog();
            }
        }, 2000);
    }

    /**
     * Store details are requested with isSecure false. An unregistered device without telephony
     * stores its settings-based id directly, while one with telephony goes through
     * checkPhonePermission. A registered device only logs its stored token. The store-details
     * response arrives later through a callback, so hasStoreDetails is normally still false during
     * this call and leaving falls to the registration callbacks.
     */
    private void doAfterFirstDialog() {
        getPresenter().getStoreDetails(false);

        //if a device id has never been registered
        if (!getPreference().isDeviceRegistered()) {
            if (!getPresenter().hasTelephony()) {
                getPreference().setDeviceUniqueId(getPresenter().getDeviceId());
            } else {
                checkPhonePermission();
            }
        } else {
            showLog("R-DeviceToken : " + getPreference().getDeviceToken());
        }
    }

    private void initViews() {
        //Set the loading text color according to the theme color
        ThemeUtils.setTextColor(loadingTv);
    }

    // Store the device id and leave once the store details are loaded
    private void checkPhonePermission() {
        // Stores the id even when READ_PHONE_STATE is missing, in which case the presenter returns
        // an empty string.
        getPreference().setDeviceUniqueId(getPresenter().getDeviceId());
        if (hasStoreDetails) {
            leaveSplashScreen();
        }
    }

    // Get permission response 's
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionManager.handleResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 456, a granted phone permission resumes the device-id step; otherwise
        // the splash closes.
        if (requestCode == 456) {
            if (getPresenter().hasPhonePermission()) {
                checkPhonePermission();
            } else
                mActivity.finish();
        }
    }

    @Override
    public void leaveSplashScreen() {
        Intent i;

        // Does nothing until store details are loaded. A "notification" extra is routed through
        // NotificationHandler only when its type is non-empty. Without that extra, the intent's
        // data URI is treated as a deep link. With neither, the home screen opens with NEW_TASK
        // and CLEAR_TOP.
        boolean launchActivity = hasStoreDetails;
        if (launchActivity) {
            //check if activity was launched from notification
            if (getIntent().hasExtra("notification")) {

                ModelNotification modelNotification = (ModelNotification) getIntent().getSerializableExtra("notification");

                if (modelNotification.getType() != null && !modelNotification.getType().isEmpty()) {
                    new NotificationHandler(this).handleNotification(this, modelNotification);
                }

            } else if (getIntent().getData() != null) {
                String data = getIntent().getDataString();
                if (data != null && data.contains("id=")) {
                    try {
                        i = new Intent(mActivity, ProductDetailActivity.class);
                        // The product id is everything after the first "=" anywhere in the string,
                        // decoded from Base64 as UTF-8; for ".../product?id=<code>" that is
                        // <code>. Malformed Base64 throws IllegalArgumentException, which the
                        // catch turns into finish and a toast.
                        data = data.substring(data.indexOf("=") + 1);
                        int position = 0;
                        i.putExtra("position", position);
                        i.putExtra("arrayList", new ModelItemList());
                        i.putExtra("productId", new String(Base64.decode(data, 0), "UTF-8"));
                        startActivity(i);
                        finish();
                        ActivityUtils.activitySlideInRightAnimation(this);
                        isFromDeepLinking = true;
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                        finish();
                        showToast("Sorry, This action can't perform with this app.");
                    }
                } else {
                    finish();
                    showToast("Sorry, This action can't perform with this app.");
                }
            } else {
                i = new Intent(this, HomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                ActivityUtils.activitySlideInRightAnimation(this);
            }
        }
    }

    /**
     * The flag is set before registerDevice because that call's callbacks end in
     * leaveSplashScreen, which ignores calls while the flag is false.
     */
    @Override
    public void setStoreDetailResponse() {
        //set store details response
        hasStoreDetails = true;

        //Set the language for the application
        new SetLocalLanguage(mActivity);

        //check if this is the first time the app is launching register it
        getPresenter().registerDevice();
    }

    @Override
    public void setSecuredUrlValue(String urlValue) {
        getPreference().setHttpValue(urlValue);
    }

    @Override
    public void showCallbackDialog(ModelSecureDetail modelSecureDetail) {
        // Shows the secure detail's domain text in the alert image dialog.
        DialogUtils.showImageDialog(mActivity, getString(R.string.alert), modelSecureDetail.getDomain(), true);
    }

    @Override
    public void startAnimDrawable() {
    }

    @Override
    public void stopAnimDrawable() {
    }

    /**
     * Reveals the first-launch overlay; its OK button hides it, clears the first-launch flag and
     * reruns doAfterFirstDialog.
     */
    private void showPermissionDialog() {
        permissionDialog.setVisibility(View.VISIBLE);
        Button okBtn = findViewById(R.id.permission_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionDialog.setVisibility(View.GONE);
                getPreference().setIsFirstTimeLaunch(false);
                doAfterFirstDialog();
            }
        });
    }

    @Override
    protected int getResourceId() {
        return R.layout.activity_splash_screen;
    }
}
