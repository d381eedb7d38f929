/*
 * Runs the product search screen around a MaterialSearchBar. It loads past searches from the
 * database as suggestions, accepts typed, spoken, suggested or scanned queries, and records each
 * one in history through SearchPresenter. Typed, spoken and suggested queries all reach
 * onSearchConfirmed. That method either restarts HomeActivity with the key, when the screen was
 * opened with a "from" extra, or returns the key to the caller as a result. Scanned barcodes skip
 * that path and open ProductDetailActivity directly, and request codes 101, 102 and 456 route the
 * speech, scanner and settings returns to their branches in onActivityResult.
 */
package com.shopping.cliff.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.mancj.materialsearchbar.SuggestionsAdapter;
import com.shopping.cliff.R;
import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.ui.barcodescanner.BarcodeScannerActivity;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.SetLocalLanguage;
import com.shopping.cliff.utility.ThemeUtils;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;

/**
 * This is the main search activity which is responsible for taking search of the product and
 * save it to DB
 * */
public class SearchActivity extends BaseActivity<SearchContract.SearchPresenter> implements SearchContract.SearchView, MaterialSearchBar.OnSearchActionListener, SuggestionsAdapter.OnItemViewClickListener {

    @BindView(R.id.material_search_bar)
    MaterialSearchBar searchBar;
    /**
     * Holds this activity for the anonymous listeners and callbacks below, where this would mean
     * the listener.
     */
    private Activity mActivity;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @Override
    protected int getResourceId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter must exist before initSearchBar, which loads history through
        // getPresenter().
        setPresenter(new SearchPresenter());
        mActivity = this;
        initSearchBar();
    }


    /*
    * Get last suggestions from db by calling presenter and set to edittext
    * for searching
    * */
    private void initSearchBar() {
        searchBar.setHint(getString(R.string.search_product_hint));
        // Theming of the edit field runs on the main thread 200 ms later rather than immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ThemeUtils.manageEdittext(searchBar.getSearchEdit());
            }
        }, 200);

        searchBar.setOnSearchActionListener(this);
        // History is always read from the database but shown as suggestions only when the search
        // history preference is on.
        List<String> lastSearches = getPresenter().loadSearchSuggestionFromDb();
        if (getPreference().isEnableSearchHistory())
            searchBar.setLastSuggestions(lastSearches);
        // inflate menu
        searchBar.inflateMenu(R.menu.menu_search_product);
        searchBar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // set icons
        searchBar.setSpeechIcon(R.drawable.ic_vector_mic);
        searchBar.getMic().setVisibility(View.VISIBLE);
        searchBar.setNavButtonEnabled(true);
        // setting barcode scanner OnClick if enabled in preferences
        if (getPreference().isShowBarcode()) {
            searchBar.setScannerIcon(R.drawable.ic_scanner_black_48dp);
            ImageView barcodeScanner = searchBar.getBarcodeScanner();
            ThemeUtils.setImageDrawableColor(barcodeScanner, 0);
            barcodeScanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startScanner();
                }
            });
            searchBar.getBarcodeScanner().setVisibility(View.VISIBLE);
        } else {
            searchBar.getBarcodeScanner().setVisibility(View.GONE);
        }
        ThemeUtils.setImageDrawableColor(searchBar.getBackIcon(), 0);
        ThemeUtils.setImageDrawableColor(searchBar.getMic(), 0);
        // Color.parseColor throws IllegalArgumentException unless the stored theme color is a
        // format it accepts, such as "#FF5722".
        searchBar.setThemeColor(Color.parseColor(getPreference().getThemeColor()));
        // Routes suggestion taps and deletions to OnItemClickListener and OnItemDeleteListener on
        // this activity.
        searchBar.getSuggestionsAdapter().setListener(this);
        searchBar.getMic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVoiceRecognizer();
            }
        });
        // Opens the bar in search mode and shows the keyboard, so typing can begin at once.
        searchBar.performClick();
        Functions.showKeyboard(mActivity);
    }

    private void startScanner() {
        // Asks for camera permission; askAgain shows an explanatory dialog to a user who declined
        // before. On a grant the callback opens the scanner with request code 102. When the
        // permission is denied forever it shows a snackbar given code 456, and onActivityResult
        // retries under that code.
        PermissionManager.Builder()
                .permission(PermissionEnum.CAMERA)
                .askAgain(true)
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(AskAgainCallback.UserResponse response) {
                        DialogUtils.showAskAgainPermissionDialog(mActivity, getString(R.string.camera_per_required), getString(R.string.app_name) + getString(R.string.camera_per_message), response);
                    }
                })
                .callback(new FullCallback() {
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionGranted,
                                       ArrayList<PermissionEnum> permissionDenied,
                                       ArrayList<PermissionEnum> permissionDeniedForever,
                                       ArrayList<PermissionEnum> permissionAsked) {
                        // Because CAMERA is the only permission asked, a non-empty granted list
                        // means the camera is allowed.
                        if (permissionGranted.size() > 0) {
                            Intent intent = new Intent(mActivity, BarcodeScannerActivity.class);
                            startActivityForResult(intent, 102);
                        } else if (permissionDeniedForever.size() > 0) {
                            // show a sneak bar to goto settings
                            Utils.showSettingSneakBar(mActivity, rootLayout, 456);
                        }
                    }
                })
                .ask(mActivity);
    }

    // Open voice recognizer
    private void openVoiceRecognizer() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The recognizer is asked for the app's current language, and its result returns under
        // request code 101.
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE, new SetLocalLanguage(this).getCurrentLanguageCode());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // startActivityForResult throws ActivityNotFoundException when no app handles speech
        // recognition, which ends here in a toast instead of a crash.
        try {
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.speech_not_supported));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing results to PermissionManager is what fires the callbacks registered in
        // startScanner.
        PermissionManager.handleResult(
                mActivity,
                requestCode,
                permissions,
                grantResults
        );
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {
        showLog("onSearchStateChanged : " + enabled);
        // Closing the search bar, which reports enabled as false, leaves the screen the same way
        // back does, with RESULT_CANCELED.
        if (!enabled)
            onBackPressed();
    }

    @Override
    public void onSearchConfirmed(CharSequence query) {
        // A blank or whitespace-only query, for example "  ", cancels without saving anything to
        // history.
        if (query == null || query.toString().trim().length() == 0) {
            setResult(RESULT_CANCELED);
        } else {
            String key = String.valueOf(query);
            getPresenter().addToSearchHistory(key);
            // when started with the "from" extra, open home activity with the search key
            if(getIntent().hasExtra("from")) {
                // start home activity and pass the search key to search product
                Intent intentHome = new Intent(this, HomeActivity.class);
                intentHome.putExtra("search_key",key);
                intentHome.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // CLEAR_TASK together with NEW_TASK clears the existing task, so HomeActivity
                // starts fresh and receives the key as "search_key".
                intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentHome);
            }else{
                // return the search key to the calling activity
                Intent result = new Intent();
                result.putExtra("search_key", key);
                result.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                setResult(RESULT_OK, result);
            }

        }
        // Every branch ends here, so each confirmation, including a blank one, closes the screen.
        finish();
    }


    /*
    * search bar menu buttons actions
    * */
    @Override
    public void onButtonClicked(int buttonCode) {
        // Code 1 opens speech input and code 2 leaves the screen; any other code does nothing.
        switch (buttonCode) {
            case 1:
                openVoiceRecognizer();
                break;
            case 2:
                onBackPressed();
                break;
        }
    }

    /*
    * On click on any suggestion key (click on recent searches)
    * */
    @Override
    public void OnItemClickListener(int position, View v) {
        // The suggestion text comes from the view tag and is handled exactly like a typed query,
        // so it is saved to history again and closes the screen.
        String key = v.getTag().toString();
        showLog("Selected Search Key : " + key);
        onSearchConfirmed(key);
    }

    /*
    * On deleting search key from suggestions
    * */
    @Override
    public void OnItemDeleteListener(int position, View v) {
        String key = v.getTag().toString();
        // The key is removed from the database first and then from the visible list, so the two
        // stay in step.
        new SQLController(mActivity).deleteSearchKey(key);
        searchBar.deleteSuggestionItem(position, v);
        showLog("Deleted Search Key : " + key);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK && null != data) {
                    // Only the first recognition result is used; it is written into the bar and
                    // submitted as if it had been typed.
                    ArrayList<String> resultTxt = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    searchBar.setText(resultTxt.get(0));
                    onSearchConfirmed(searchBar.getText());
                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    String barcode = data.getStringExtra("barcode");
                    showLog("Barcode Searched : " + barcode);
                    // A non-empty barcode is saved to history and opens ProductDetailActivity, and
                    // this screen finishes without setting a result.
                    if (!barcode.isEmpty()) {
                        getPresenter().addToSearchHistory(barcode);
                        Intent intent = new Intent(SearchActivity.this, ProductDetailActivity.class);
                        intent.putExtra("barcode", barcode);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case 456:
                // The scanner starts again only if camera permission was granted while the user
                // was away in settings.
                if (getPresenter().hasCameraPermission())
                    startScanner();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, including on the way out through finish.
        Functions.hideKeyboard(mActivity);
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling, so the caller always gets RESULT_CANCELED with an
        // intent that carries only the no-animation flag.
        Intent result = new Intent();
        result.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
