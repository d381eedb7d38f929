/*
 * Turns JSON response strings from the shop server into the app's model objects. While parsing the
 * store-detail response it also writes websites, stores, CMS pages, colours and other settings
 * into UserPreferences and a global store list, and the cart parser publishes its result in
 * Constants.sCart. Many public parsers share one contract: null for a null, empty or "[]" body,
 * Boolean false when "enable" is present and false, and otherwise a model, so callers must check
 * the returned Object's type. Private helpers read fields safely when keys are missing or null,
 * and nested sections go to private sub-parsers.
 */
package com.shopping.cliff.volley;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelAddressDetail;
import com.shopping.cliff.pojo.ModelAllowedCurrency;
import com.shopping.cliff.pojo.ModelBannerProduct;
import com.shopping.cliff.pojo.ModelBasicDetail;
import com.shopping.cliff.pojo.ModelCMSPage;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelCartItem;
import com.shopping.cliff.pojo.ModelCategory;
import com.shopping.cliff.pojo.ModelCategoryBlocks;
import com.shopping.cliff.pojo.ModelComponentData;
import com.shopping.cliff.pojo.ModelConfig;
import com.shopping.cliff.pojo.ModelCountry;
import com.shopping.cliff.pojo.ModelDDS;
import com.shopping.cliff.pojo.ModelDashboard;
import com.shopping.cliff.pojo.ModelDateSlot;
import com.shopping.cliff.pojo.ModelFCB;
import com.shopping.cliff.pojo.ModelFilterBy;
import com.shopping.cliff.pojo.ModelFilterOption;
import com.shopping.cliff.pojo.ModelGridProduct;
import com.shopping.cliff.pojo.ModelLogin;
import com.shopping.cliff.pojo.ModelMyAddress;
import com.shopping.cliff.pojo.ModelNotification;
import com.shopping.cliff.pojo.ModelOptionPrice;
import com.shopping.cliff.pojo.ModelOrder;
import com.shopping.cliff.pojo.ModelOrderDetail;
import com.shopping.cliff.pojo.ModelOrderSuccess;
import com.shopping.cliff.pojo.ModelPaymentMethod;
import com.shopping.cliff.pojo.ModelPaypal;
import com.shopping.cliff.pojo.ModelPriceFormat;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelProductList;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.pojo.ModelRating;
import com.shopping.cliff.pojo.ModelRatingSummary;
import com.shopping.cliff.pojo.ModelRegion;
import com.shopping.cliff.pojo.ModelReview;
import com.shopping.cliff.pojo.ModelSecureDetail;
import com.shopping.cliff.pojo.ModelShipping;
import com.shopping.cliff.pojo.ModelSortBy;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.pojo.ModelStoreDetails;
import com.shopping.cliff.pojo.ModelSubCategory;
import com.shopping.cliff.pojo.ModelTimeSlot;
import com.shopping.cliff.pojo.ModelWebsite;
import com.shopping.cliff.pojo.ModelWishList;
import com.shopping.cliff.pojo.ModelWishListItem;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This will provide methods to parse json response to its respective model
 */

public class VolleyResponseParser {
    /**
     * Kept for the Utils lookups in getJsonCurrency and setupUserDetails. It is null when the
     * constructor was given null, and those two paths pass it on as is.
     */
    private Context mContext;
    /**
     * Static, so every instance shares the preferences object created by the most recent
     * constructor call that had a non-null Context. An instance built with null reuses what an
     * earlier instance set, and it stays null if none ever did. The store-detail parse,
     * getJsonCurrency and setupUserDetails all dereference it, so one instance with a real Context
     * must have been created before they run.
     */
    private static UserPreferences mPreferences;


    public VolleyResponseParser(Context context) {
        mContext = context;
        // Returning early on a null Context leaves the shared static preferences as an earlier
        // instance set them, instead of replacing them with an object that has no Context.
        if (context == null)
            return;
        mPreferences = new UserPreferences(mContext);
    }

    private boolean isExtensionEnable(String response) {
        // Decides whether the server feature behind a response is switched on. A missing or null
        // "enable" counts as on, and only a present false, or the text "false" through the
        // platform's boolean coercion, turns it off. A body that is not a JSON object, such as a
        // top-level array, throws while parsing and is treated as enabled. A value that cannot be
        // coerced, such as "0", also throws and is treated as enabled. This is what lets array
        // responses like the rating list reach their parser.
        try {
            JSONObject object = new JSONObject(response);
            return !has(object, "enable") || getJsonBoolean(object, "enable");
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }
    }

    private boolean isNullOrEmpty(String response) {
        // Only null, the empty string and the exact text "[]" count as empty. "{}", "[ ]" and
        // whitespace-only text are not caught here and go on to parsing, where the parsers' own
        // error handling applies.
        return response == null || response.isEmpty() || response.equals("[]");
    }

    private boolean has(JSONObject object, String key) {
        // JSONObject.isNull is true both for an absent key and for an explicit JSON null, so this
        // means "present with a real value". It differs from JSONObject.has, which some parsers
        // below use directly and which is also true for an explicit null.
        return !object.isNull(key);
    }

    public static String getJsonString(JSONObject object, String key) throws JSONException {
        // Static, so it can be called without an instance. A missing or null key gives "" instead
        // of throwing. Non-string values such as numbers, booleans or nested objects come back as
        // their text through the Android JSON coercion, so true reads as "true", 1 reads as "1"
        // and an object reads as its JSON text. Several parsers depend on this, for example the
        // status checks and the config_data re-parse.
        return !object.isNull(key) ? object.getString(key) : "";
    }

    private boolean getJsonBoolean(JSONObject object, String key) throws JSONException {
        // A missing or null key gives false. A present value must be a boolean or the text
        // "true"/"false" (case is ignored). Anything else, such as the number 1, makes getBoolean
        // throw JSONException, which ends the calling parser's try block.
        return !object.isNull(key) && object.getBoolean(key);
    }

    private int getJsonInt(JSONObject object, String key) throws JSONException {
        // A missing or null key gives 0. Numbers and numeric text are coerced, with fractions
        // truncated, so 12.9 and "12.9" both become 12. Non-numeric text throws JSONException to
        // the caller.
        return !object.isNull(key) ? object.getInt(key) : 0;
    }

    private String getJsonCurrency(JSONObject object, String key) throws JSONException {
        // Returns an amount prefixed with the stored currency sign unless the text already
        // contains it. Example with sign "$": "12.50" becomes "$12.50", "$12.50" is returned
        // unchanged, and a missing or null key gives "$0.00". The sign comes from preferences,
        // which setupUserDetails fills during the store-detail parse.
        Utils.getCurrentStore(mContext);
        if (!object.isNull(key)) {
            if (object.getString(key).contains(mPreferences.getCurrencySign())) {
                return object.getString(key);
            } else {
                return mPreferences.getCurrencySign() + object.getString(key);
            }
        }
        return mPreferences.getCurrencySign() + "0.00";
    }

    /**
     * This will parse secure detail result to its object for https config
     * @param response: config api json response
     * @return : ModelSecureDetail object
     */
    public Object parseSecureDetail(String response){
        JSONObject object;
        try {
            // The body may be a bare object or an array. nextValue reads only the first token to
            // tell them apart, and for an array the first element is used. An empty array makes
            // getJSONObject(0) throw, and that ends in null like any other exception here.
            Object json = new JSONTokener(response).nextValue();
            if (json instanceof JSONArray) {
                object = new JSONArray(response).getJSONObject(0);
            } else {
                object = new JSONObject(response);
            }
            ModelSecureDetail detail = new ModelSecureDetail();
            detail.setDomain(getJsonString(object,"dom"));
            detail.setDomain(getJsonString(object,"message"));
            detail.setIsSecuredUrl(getJsonString(object,"is_secured_url"));
            // Success means "success" is present with non-empty text. What the text says is not
            // inspected.
            detail.setSuccess(!getJsonString(object,"success").isEmpty());
            return detail;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * This will parse store detail result to its object for all store detail
     *
     * @param jObjectResult: json response
     * @return : store detail object
     */
    public Object parseStoreDetails(String jObjectResult) {
        if (isNullOrEmpty(jObjectResult))
            return null;
        if (!isExtensionEnable(jObjectResult))
            return false;
        try {
            ModelStoreDetails modelStoreDetails = new ModelStoreDetails();
            // Parses sections in a fixed order (websites, stores, CMS pages, contact and colour
            // fields, security list) and then copies the result into preferences. Each list
            // section is stored in preferences as Gson JSON as soon as it is parsed, so a later
            // JSONException returns null but leaves the earlier writes in place.
            JSONObject storeDetailObject = new JSONObject(jObjectResult);
            //parse allowed websites
            if (has(storeDetailObject, "website")) {
                JSONArray jWebsites = storeDetailObject.getJSONArray("website");
                ArrayList<ModelWebsite> websiteAl = new ArrayList<ModelWebsite>();
                // Each website's selected flag copies is_default, so the default website starts
                // out selected. Only is_default equal to 1 counts, and the text "1" also works
                // through getInt's coercion. With no default entry, no website starts selected.
                for (int counter = 0; counter < jWebsites.length(); counter++) {
                    JSONObject jWebsite = (JSONObject) jWebsites.get(counter);
                    ModelWebsite website = new ModelWebsite();
                    website.setWebsiteId(getJsonString(jWebsite, "website_id"));
                    website.setWebsiteName(getJsonString(jWebsite, "website_name"));
                    website.setDefault(getJsonInt(jWebsite, "is_default") == 1);
                    website.setSelected(website.isDefault());
                    website.setDefaultStoreId(getJsonString(jWebsite, "default_store_id"));

                    websiteAl.add(website);
                }
                // The anonymous TypeToken subclass captures the full generic type
                // ArrayList<ModelWebsite>, so Gson serializes each element as a ModelWebsite. This
                // JSON text is what setWebsites stores in preferences.
                String websiteJson = new Gson().toJson(websiteAl, new TypeToken<ArrayList<ModelWebsite>>() {
                }.getType());
                mPreferences.setWebsites(websiteJson);
                modelStoreDetails.setWebsites(websiteAl);
            }

            //parse allowed stores
            if (has(storeDetailObject, "stores")) {
                JSONArray jStores = storeDetailObject.getJSONArray("stores");
                // The raw text of the "stores" array goes into the global before any entry is
                // parsed, so the global is updated even if a later store entry makes this method
                // fail.
                GVs.STORE_LIST = storeDetailObject.getString("stores");
                ArrayList<ModelStore> storeAL = new ArrayList<ModelStore>();
                for (int counter = 0; counter < jStores.length(); counter++) {
                    JSONObject jStore = (JSONObject) jStores.get(counter);
                    ModelStore modelStore = new ModelStore();
                    ArrayList<ModelAllowedCurrency> allowedCurrencies = new ArrayList<>();

                    //set store settings
                    modelStore.setStoreId(getJsonString(jStore, "store_id"));
                    modelStore.setStoreName(getJsonString(jStore, "store_name"));
                    modelStore.setLanguageCode(getJsonString(jStore, "language_code"));
                    modelStore.setCurrencyCode(getJsonString(jStore, "currency_code"));
                    modelStore.setCurrencySign(getJsonString(jStore, "currency_sign"));
                    modelStore.setWebsiteId(getJsonString(jStore, "website_id"));
                    modelStore.setBaseStoreURL(getJsonString(jStore, "store_base_url"));
                    modelStore.setDDSEnabled(getJsonBoolean(jStore, "deliverydate_enabled"));
                    // The flag is inverted: the text "1" gives false, and any other value gives
                    // true, including a missing key (""). Example: "deliverydate_display_at":"1"
                    // gives false, while "2" or an absent key gives true.
                    modelStore.setDisplayAtProductDetail(!getJsonString(jStore, "deliverydate_display_at").equals("1"));
                    modelStore.setZipCodeEnabled(getJsonBoolean(jStore, "zip_validator_enable"));
                    modelStore.setShowEstimatedTime(getJsonBoolean(jStore, "show_estimated_time"));
                    modelStore.setZipCheckLabel(getJsonString(jStore, "zip_check_label"));
                    modelStore.setZipCheckButtonText(getJsonString(jStore, "zip_check_button_text"));
                    modelStore.setZipEstimatedTimeFormat(getJsonString(jStore, "estimated_time_format"));
                    modelStore.setWishListEnabled(getJsonBoolean(jStore, "is_active_wishlist"));

                    //set default store
                    modelStore.setDefault(getJsonInt(jStore, "is_default") == 1);
                    if (modelStore.isDefault())
                        mPreferences.setBaseUrl(modelStore.getBaseStoreURL());
                    if (mPreferences.getBaseUrl().isEmpty()) {
                        mPreferences.setBaseUrl("https://store.example/magemobcart/");
                    }
                    // Like websites, a store starts selected only when it is the default one.
                    modelStore.setSelected(modelStore.isDefault());

                    //parse allowed currencies for store
                    if (has(jStore, "allowed_currencies")) {
                        JSONArray jCurrencies_codes = jStore.getJSONArray("allowed_currencies");
                        for (int j = 0; j < jCurrencies_codes.length(); j++) {
                            ModelAllowedCurrency allowedCurrency = new ModelAllowedCurrency();
                            JSONObject jAllowCurrencyDetail = jCurrencies_codes.getJSONObject(j);
                            String code = getJsonString(jAllowCurrencyDetail, "code");
                            allowedCurrency.setCurrencyCode(code);
                            allowedCurrency.setCurrencyLabel(getJsonString(jAllowCurrencyDetail, "label"));
                            allowedCurrency.setCurrencySymbol(getJsonString(jAllowCurrencyDetail, "symbol"));
                            allowedCurrency.setSelected(getJsonInt(jAllowCurrencyDetail, "is_default") == 1);
                            allowedCurrencies.add(allowedCurrency);
                        }
                    }
                    modelStore.setAllowedCurrencies(allowedCurrencies);
                    storeAL.add(modelStore);
                }
                // Serialized with a captured generic type just like the website list. Both the
                // preferences and the returned model get the same list.
                String storeJson = new Gson().toJson(storeAL, new TypeToken<ArrayList<ModelStore>>() {
                }.getType());
                mPreferences.setStores(storeJson);
                modelStoreDetails.setStores(storeAL);
            }
            //parse cms pages
            if (has(storeDetailObject, "cms_pages")) {
                // CMS pages carry only a title and content. The list is put on the model and also
                // stored in preferences as Gson JSON.
                ArrayList<ModelCMSPage> cmsAl = new ArrayList<>();
                JSONArray jArrCMS = storeDetailObject.getJSONArray("cms_pages");
                for (int cmsCnt = 0; cmsCnt < jArrCMS.length(); cmsCnt++) {
                    ModelCMSPage cms = new ModelCMSPage();
                    JSONObject jCMS = (JSONObject) jArrCMS.get(cmsCnt);
                    cms.setTitle(getJsonString(jCMS, "title"));
                    cms.setContent(getJsonString(jCMS, "content"));
                    cmsAl.add(cms);
                }
                modelStoreDetails.setCmsPages(cmsAl);
                String cms = new Gson().toJson(cmsAl, new TypeToken<ArrayList<ModelCMSPage>>() {
                }.getType());
                mPreferences.setCmsPages(cms);
            }
            //parser help contact information
            modelStoreDetails.setHelpToll(getJsonString(storeDetailObject, "help_toll"));
            modelStoreDetails.setHelpEmail(getJsonString(storeDetailObject, "help_email"));
            modelStoreDetails.setHelpAddress(getJsonString(storeDetailObject, "help_address"));
            modelStoreDetails.setAppStoreURL(getJsonString(storeDetailObject, "appstore_link"));
            modelStoreDetails.setPlayStoreURL(getJsonString(storeDetailObject, "playstore_link"));
            modelStoreDetails.setInAppUpdateURL(getJsonString(storeDetailObject, "inappupdate_link"));
            modelStoreDetails.setPrivacyUrl(getJsonString(storeDetailObject, "privacypage_url"));
            modelStoreDetails.setAboutUsUrl(getJsonString(storeDetailObject, "aboutuspage_url"));
            modelStoreDetails.setDDSAddon(getJsonBoolean(storeDetailObject, "dds_support_enable"));
            modelStoreDetails.setFaqsUrl(getJsonString(storeDetailObject, "faq_url"));
            modelStoreDetails.setContactEnable(getJsonBoolean(storeDetailObject, "enable_contactus"));
            // Empty or missing colours fall back to fixed defaults. getJsonString is called twice,
            // once to test the value and once to use it. Example: "" gives "#fafafa", and
            // "#202020" is kept.
            modelStoreDetails.setBackgroundColor(getJsonString(storeDetailObject, "background_color").isEmpty() ? "#fafafa" : getJsonString(storeDetailObject, "background_color"));
            modelStoreDetails.setButtonTextColor(getJsonString(storeDetailObject, "button_text_color").isEmpty() ? "#FFFFFF" : getJsonString(storeDetailObject, "button_text_color"));

            Log.d("color", getJsonString(storeDetailObject, "color"));
            // One exact incoming value is cleared so that it falls through to the same default as
            // a missing colour. Any other non-empty text is used verbatim. The secondary colour
            // below has only the empty-text fallback, not this special case.
            String color = getJsonString(storeDetailObject, "color");
            if (color.equalsIgnoreCase("220,85,98"))
                color = "";
            color = color.isEmpty() ? "#0c155c" : color;


            modelStoreDetails.setThemeColor(color);
            color = getJsonString(storeDetailObject, "secondary_color");
            color = color.isEmpty() ? "#0c155c" : color;
            modelStoreDetails.setSecondaryColor(color);

            //Setup user detail to preference
            if (!storeDetailObject.isNull("magento_version")) {
                mPreferences.setMagento23(getJsonBoolean(storeDetailObject, "magento_version"));
            }
            if (!storeDetailObject.isNull("form_key")) {
                mPreferences.setFormKey(getJsonString(storeDetailObject, "form_key"));
            }
            modelStoreDetails.setGoogleAnalyticKey(getJsonString(storeDetailObject, "googleapi"));
            modelStoreDetails.setBYIEnable(getJsonBoolean(storeDetailObject, "byi_enabled"));
            // Both flags compare the coerced text with "1", so the number 1 or the text "1" sets
            // them, while true (read as "true") does not.
            modelStoreDetails.setSiteSecure(getJsonString(storeDetailObject, "is_site_secure").equals("1"));
            modelStoreDetails.setBarcodeShow(getJsonString(storeDetailObject, "is_barcode").equals("1"));

            // When the site is not flagged secure, the section list comes from httpsCollection
            // joined with commas, for example ["cart","checkout"] gives "cart,checkout". The
            // emptiness test uses the coerced JSON text, so an empty array "[]" passes it, and the
            // length check then leaves the list as "". A non-array value such as plain text passes
            // the test but makes getJSONArray throw, and the whole method then returns null. A
            // secure site gets a fixed list of five sections instead.
            String pkgList = "";
            if(!modelStoreDetails.isSiteSecure()){
                if(!getJsonString(storeDetailObject,"httpsCollection").isEmpty()) {
                    JSONArray pkgArray = storeDetailObject.getJSONArray("httpsCollection");
                    if (pkgArray.length() > 0) {
                        for (int i = 0; i < pkgArray.length(); i++) {
                            pkgList = pkgList.isEmpty() ? pkgArray.getString(i) : pkgList + "," + pkgArray.getString(i);
                        }
                    }
                }
            }else{
                pkgList = "homepage,cart,checkout,customer,product";
            }
            modelStoreDetails.setHttpPkgList(pkgList);

            //Set details to preference for later use
            setupUserDetails(modelStoreDetails);
            return modelStoreDetails;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * This will parse category response to its respective object
     *
     * @param response: category list response
     * @return : arraylist of ModelCategory
     */

    public Object parseCategoryResponse(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        try {
            // The body is an object whose keys are category ids mapped to names, plus
            // "subcats_<id>" entries that hold child categories. Ids are visited in numeric order,
            // and only keys without "subcats_" produce top-level categories. Children are attached
            // through the recursive getSubCategories.
            JSONObject category = new JSONObject(response);
            ArrayList<ModelCategory> categories = new ArrayList<>();
            JSONArray keys = category.names();
            ArrayList<String> keyList = new ArrayList<>();
            for (int counter = 0; counter < keys.length(); counter++) {
                keyList.add(keys.getString(counter));
            }
            // Sorts numeric keys in ascending order and puts every key containing "subcats_" after
            // them. Two subcats keys compare as equal, and because Collections.sort is stable they
            // keep their original order. Example: "12", "3", "subcats_3" sorts to "3", "12",
            // "subcats_3". Any other key must parse with Integer.parseInt, which throws
            // NumberFormatException for non-numeric text, and that exception is not a
            // JSONException.
            Collections.sort(keyList, new Comparator<String>() {
                public int compare(String str1, String str2) {
                    if ((str1.contains("subcats_") || str2.contains("subcats_")))
                        return str1.contains("subcats_") == str2.contains("subcats_") ? 0 : (str1.contains("subcats_") ? 1 : -1);
                    else
                        return Integer.compare(Integer.parseInt(str1), Integer.parseInt(str2));

                }
            });
            // The sorted names are wrapped back into a JSONArray so the loop below walks them in
            // the new order.
            keys = new JSONArray(keyList);
            for (int counter = 0; counter < keys.length(); counter++) {
                ModelCategory model = new ModelCategory();
                String key = keys.getString(counter);
                String value = category.getString(key);
                if (!key.contains("subcats_")) {
                    // A value whose text contains "{" is treated as a nested object. The loop
                    // walks all its entries and leaves key and value on the last one visited. For
                    // example, outer key "5" holding {"7":"Shoes"} yields key 7 and value Shoes. A
                    // plain string value keeps the outer key and value.
                    if (category.getString(key).contains("{")) {
                        JSONObject subJson = new JSONObject(category.getString(key));
                        Iterator<String> iterator = subJson.keys();
                        while (iterator.hasNext()) {
                            key = iterator.next();
                            try {
                                value = (String) subJson.get(key);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    model.setKey(key);
                    model.setValue(value);

                    // The children lookup uses the key after any nested replacement, so in the
                    // example above children come from "subcats_7", not "subcats_5". has() is used
                    // here, so an explicit null subcats entry still counts and then fails inside
                    // getSubCategories, which returns null.
                    if (category.has("subcats_" + key)) {
                        model.setParentKey(key);
                        model.setHasSubcats(true);
                        model.setSubCategories(getSubCategories(category, key));
                    }
                    categories.add(model);
                }
            }
            return categories;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This will fetch sub categories and parse them to its respective object
     *
     * @param resultJson: category array
     * @param key:        parsed key
     * @return: arraylist of Subcategory
     */
    private ArrayList<ModelSubCategory> getSubCategories(JSONObject resultJson, String key) {
        ArrayList<ModelSubCategory> subCategoryAl = new ArrayList<ModelSubCategory>();
        try {
            // Reads the "subcats_<key>" object, sorts and unpacks its entries the same way as the
            // top level, and recurses for each child that has its own subcats entry, so the tree
            // is as deep as the data. Any JSONException at a level makes that level return null
            // instead of a list, and that null becomes the parent's subcategory list.
            JSONObject subCategoryOld = resultJson.getJSONObject("subcats_" + key);

            JSONArray keys = subCategoryOld.names();
            ArrayList<String> subKeyList = new ArrayList<>();
            for (int counter = 0; counter < keys.length(); counter++) {
                subKeyList.add(keys.getString(counter));
            }
            Collections.sort(subKeyList, new Comparator<String>() {
                public int compare(String str1, String str2) {
                    if ((str1.contains("subcats_") || str2.contains("subcats_")))
                        return str1.contains("subcats_") == str2.contains("subcats_") ? 0 : (str1.contains("subcats_") ? 1 : -1);
                    else
                        return Integer.compare(Integer.parseInt(str1), Integer.parseInt(str2));

                }
            });
            keys = new JSONArray(subKeyList);
            for (int counter = 0; counter < keys.length(); counter++) {
                ModelSubCategory model = new ModelSubCategory();
                String ikey = keys.getString(counter);
                String value = subCategoryOld.getString(ikey);
                if (!ikey.contains("subcats_")) {
                    if (subCategoryOld.getString(ikey).contains("{")) {
                        JSONObject subJson = new JSONObject(subCategoryOld.getString(ikey));
                        Iterator<String> iterator = subJson.keys();
                        while (iterator.hasNext()) {
                            ikey = iterator.next();
                            try {
                                value = (String) subJson.get(ikey);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    // A child whose id is "9999" does not keep it and takes its parent's key
                    // instead. Example: under parent "5", child "9999" gets key "5". Its own
                    // subcats lookup still uses "9999".
                    if (ikey.equals("9999"))
                        model.setKey(key);
                    else
                        model.setKey(ikey);
                    model.setValue(value);

                    if (subCategoryOld.has("subcats_" + ikey)) {
                        model.setHasSubcats(true);
                        model.setSubCategories(getSubCategories(subCategoryOld, ikey));
                    }
                    subCategoryAl.add(model);
                }
            }
            return subCategoryAl;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * This will parse simple status response to its object
     *
     * @param response: json response
     * @return : ModelStatus Object
     */

    public Object parseSuccessStatusResponse(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        try {
            JSONObject resultJson = new JSONObject(response);
            ModelStatus status = new ModelStatus();
            // Status is true only for "true" or "success", ignoring case. A boolean true reaches
            // the comparison as "true" through getJsonString, while 1 or "ok" give false. When
            // status is absent or null, the model keeps its own default.
            if (!resultJson.isNull("status")) {
                String st = getJsonString(resultJson, "status");
                status.setStatus(st.equalsIgnoreCase("true") || st.equalsIgnoreCase("success"));
            }
            status.setMessage(getJsonString(resultJson, "message"));
            status.setCartCount(getJsonString(resultJson, "cart_count"));
            return status;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * This will parse order status response to its object
     *
     * @param response: json response
     * @return : ModelOrderSuccess Object
     */

    public Object parseOrderSuccessResponse(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        try {
            JSONObject resultJson = new JSONObject(response);
            ModelOrderSuccess status = new ModelOrderSuccess();

            // The raw status text is kept as the title. The boolean follows the same
            // "true"/"success" rule as the plain status parser, so "Success" gives true and
            // "failed" gives false.
            if (!resultJson.isNull("status")) {
                String stat = getJsonString(resultJson, "status");
                status.setStatusTitle(stat);
                status.setStatus(stat.equalsIgnoreCase("true") || stat.equalsIgnoreCase("success"));
            }

            status.setMsg(getJsonString(resultJson, "message"));
            status.setLastOrderId(getJsonString(resultJson, "last_order_id"));
            status.setLastQuoteId(getJsonString(resultJson, "last_quote_id"));
            status.setLastRecurringProfileId(getJsonString(resultJson, "last_recurring_profile_ids"));
            status.setLastSuccessQuoteId(getJsonString(resultJson, "last_success_quote_id"));
            status.setIncrementId(getJsonString(resultJson, "increment_id"));
            // The "redirect" value is stored as the payment URL. When the key is missing it is "".
            status.setPaymentUrl(getJsonString(resultJson, "redirect"));
            return status;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * order confirmation status parse
     *
     * @param response json
     * @return ModelStatus
     */
    public Object parseOrderConfirmationSuccessResponse(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        try {
            JSONObject resultJson = new JSONObject(response);
            ModelStatus status = new ModelStatus();

            if (!resultJson.isNull("status")) {
                String stat = getJsonString(resultJson, "status");
                status.setStatus(stat.equalsIgnoreCase("true") || stat.equalsIgnoreCase("success"));
            }

            status.setIncrementId(getJsonString(resultJson, "increment_id"));
            status.setEntityId(getJsonString(resultJson, "entity_id"));
            status.setMessage(getJsonString(resultJson, "message"));
            // The delivery date is set only when present, so otherwise the model's own default
            // remains instead of "".
            if (!resultJson.isNull("order_delivery_date")) {
                status.setOrderDDSDate(getJsonString(resultJson, "order_delivery_date"));
            }
            return status;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * This will parse login response to its object
     *
     * @param response: json response
     * @return : ModelLogin Object
     */

    public Object parseLoginResponse(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        try {
            ModelLogin modelLogin = new ModelLogin();
            JSONObject resultJson = new JSONObject(response);
            // Unlike the status parsers, the login status is read with getJsonBoolean, so it must
            // be a boolean or the text "true"/"false". The text "success" throws, and the method
            // then returns null.
            modelLogin.setStatus(getJsonBoolean(resultJson, "status"));
            modelLogin.setWelcomeText(getJsonString(resultJson, "welcome_text"));
            modelLogin.setMessage(getJsonString(resultJson, "message"));
            modelLogin.setCartCount(getJsonString(resultJson, "cart_count"));
            modelLogin.setWishListCount(getJsonString(resultJson, "wishlist_count"));
            modelLogin.setCustomerId(getJsonString(resultJson, "customer_id"));
            modelLogin.setFirstName(getJsonString(resultJson, "firstname"));
            modelLogin.setLastName(getJsonString(resultJson, "lastname"));
            modelLogin.setSessionId(getJsonString(resultJson, "session_id"));
            // Subscription is set only when the coerced text is exactly "1", which covers both the
            // number 1 and the text "1". Any other value, including true, gives false.
            if (getJsonString(resultJson, "is_subscribed").equals("1"))
                modelLogin.setSubscribed(true);
            else
                modelLogin.setSubscribed(false);
            return modelLogin;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * This will parse address response to its object
     *
     * @param response: json response
     * @return : ModelMyAddress Object
     */

    public Object parseAddressListResponse(String response) {
        // Unlike most parsers, this one skips the empty and extension checks and always returns a
        // model. A null body gives an empty ModelMyAddress. It catches every Exception, including
        // NumberFormatException from the two Integer.parseInt calls. After such a failure the
        // basic details already parsed stay on the model, but no address list is attached, because
        // the list is set only after the loop finishes.
        ModelMyAddress modelMyAddress = new ModelMyAddress();
        if (response != null) {
            try {
                JSONObject jsonResult = new JSONObject(response);
                if (!jsonResult.isNull("basic_details")) {
                    JSONObject addressObject = jsonResult.getJSONObject("basic_details");
                    // Each field falls back to "" when the key is absent or null, written inline
                    // with the same rule getJsonString uses.
                    modelMyAddress.setEmail(addressObject.isNull("email") ? "" : addressObject.getString("email"));
                    modelMyAddress.setId(addressObject.isNull("entity_id") ? "" : addressObject.getString("entity_id"));
                }

                if (!jsonResult.isNull("address_list")) {
                    ArrayList<ModelAddress> alModelAddress = new ArrayList<ModelAddress>();
                    JSONArray jsonArray = jsonResult.getJSONArray("address_list");

                    for (int counter = 0; counter < jsonArray.length(); counter++) {
                        JSONObject addressObject = jsonArray.getJSONObject(counter);

                        ModelAddress modelAddress = new ModelAddress();
                        modelAddress.setFirstName(addressObject.isNull("firstname") ? "" : addressObject.getString("firstname"));
                        modelAddress.setLastName(addressObject.isNull("lastname") ? "" : addressObject.getString("lastname"));
                        modelAddress.setStreet(addressObject.isNull("street") ? "" : addressObject.getString("street"));
                        modelAddress.setCity(addressObject.isNull("city") ? "" : addressObject.getString("city"));
                        modelAddress.setRegionId(addressObject.isNull("region_id") ? "" : addressObject.getString("region_id"));
                        modelAddress.setRegion(addressObject.isNull("region") ? "" : addressObject.getString("region"));
                        modelAddress.setPostalCode(addressObject.isNull("postcode") ? "" : addressObject.getString("postcode"));
                        modelAddress.setCountry(addressObject.isNull("country") ? "" : addressObject.getString("country"));
                        modelAddress.setCountryId(addressObject.isNull("country_id") ? "" : addressObject.getString("country_id"));
                        modelAddress.setTelephone(addressObject.isNull("telephone") ? "" : addressObject.getString("telephone"));
                        modelAddress.setAddressId(addressObject.isNull("address_id") ? "" : addressObject.getString("address_id"));
                        // billing_type and shipping_type arrive as text and are parsed to int,
                        // with "0" used when the key is absent or null. For example, "1" gives 1,
                        // while "yes" throws NumberFormatException, which the catch-all handler
                        // catches.
                        modelAddress.setBillingType(Integer.parseInt(addressObject.isNull("billing_type") ? "0" : addressObject.getString("billing_type")));
                        modelAddress.setShippingType(Integer.parseInt(addressObject.isNull("shipping_type") ? "0" : addressObject.getString("shipping_type")));
                        alModelAddress.add(modelAddress);
                    }
                    modelMyAddress.setAddressList(alModelAddress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return modelMyAddress;
    }

    /**
     * This will parse dashboard response to its object
     *
     * @param response: json response
     * @return : ModelDashboard Object
     */


    public Object parseDashboardResponse(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        try {
            ModelDashboard modelDashboard = new ModelDashboard();
            JSONObject resultJson = new JSONObject(response);
            // The message and status are copied only when both are present. If either one is
            // missing, the other is ignored too.
            if (has(resultJson, "status") && has(resultJson, "message")) {
                modelDashboard.setMsg(getJsonString(resultJson, "message"));
                modelDashboard.setStatus(getJsonBoolean(resultJson, "status"));
            }
            // Each object-valued section is skipped when its value is the empty-array text "[]",
            // because calling getJSONObject on an array would throw and end the whole parse with
            // null. A non-empty section is an object keyed by component id and is handed to its
            // own sub-parser, which drops bad entries one by one instead of failing.
            if (has(resultJson, "fcb") && !resultJson.get("fcb").toString().equals("[]"))
                modelDashboard.setFtCategoryBlocks(parserCategoryBlocks(resultJson.getJSONObject("fcb")));
            if (has(resultJson, "new_products")) {
                JSONObject jProducts = resultJson.getJSONObject("new_products");
                // New arrivals need productCollection to be present with non-empty text. "" is
                // skipped, while an empty array "[]" passes and produces an empty list.
                if (!jProducts.isNull("productCollection") && !jProducts.getString("productCollection").isEmpty()) {
                    modelDashboard.setNewArrivals(parserDashboardProducts(jProducts.getJSONArray("productCollection")));
                }
            }
            if (has(resultJson, "productgrid") && !resultJson.get("productgrid").toString().equals("[]"))
                modelDashboard.setGridProducts(parserProductGrid(resultJson.getJSONObject("productgrid")));

            if (has(resultJson, "phs") && !resultJson.get("phs").toString().equals("[]"))
                modelDashboard.setPhs(parsePHS(resultJson.getJSONObject("phs")));

            if (has(resultJson, "bannerslider") && !resultJson.get("bannerslider").toString().equals("[]"))
                modelDashboard.setBannerProductsAl(parseBanners(resultJson.getJSONObject("bannerslider")));

            if (has(resultJson, "color")) {
                // Same rule as the store-detail colour: the one cleared value and empty text both
                // become the default. A missing key also gives the default through the else
                // branch.
                String color = getJsonString(resultJson, "color");
                if (color.equalsIgnoreCase("220,85,98"))
                    color = "";
                color = color.isEmpty() ? "#0c155c" : color;
                modelDashboard.setThemeColor(color);
            } else
                modelDashboard.setThemeColor("#0c155c");
            if (has(resultJson, "secondary_color")) {
                String color = getJsonString(resultJson, "secondary_color");
                color = color.isEmpty() ? "#0c155c" : color;
                modelDashboard.setSecondaryColor(color);
            } else
                modelDashboard.setSecondaryColor("#0c155c");

            // The notification flag is set only when present, so otherwise the model's default
            // holds.
            if (has(resultJson, "notification_count"))
                modelDashboard.setHasNewNotification(getJsonBoolean(resultJson,"notification_count"));

            if (has(resultJson, "cart_count")) {
                modelDashboard.setCartCount(getJsonString(resultJson, "cart_count"));
            }
            // Background and button-text colours fall back to fixed defaults only when the key is
            // absent or null. Unlike the store-detail parse, an empty string is kept as it is.
            if (has(resultJson, "background_color")) {
                modelDashboard.setBackgroundColor(getJsonString(resultJson, "background_color"));
            } else {
                modelDashboard.setBackgroundColor("#fafafa");
            }
            if (has(resultJson, "button_text_color")) {
                modelDashboard.setButtonTextColor(getJsonString(resultJson, "button_text_color"));
            } else {
                modelDashboard.setButtonTextColor("#FFFFFF");
            }

            // Each layout entry is an object. The key/value loop overwrites the same model, so an
            // entry with several keys keeps only the last one iterated. Example: {"banner":"1"}
            // gives key banner and value 1. An empty entry adds a model with no key set.
            if (has(resultJson, "layout_component_data")) {
                JSONArray componentDataArray = resultJson.getJSONArray("layout_component_data");
                ArrayList<ModelComponentData> dataArrayList = new ArrayList<>();
                for (int counter = 0; counter < componentDataArray.length(); counter++) {
                    ModelComponentData modelComponentData = new ModelComponentData();
                    JSONObject jComponent = componentDataArray.getJSONObject(counter);

                    Iterator<String> iterator = jComponent.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        modelComponentData.setKey(key);
                        modelComponentData.setValue(jComponent.getString(key));
                    }
                    dataArrayList.add(modelComponentData);
                }
                modelDashboard.setComponentDataAl(dataArrayList);
            }
            return modelDashboard;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This will parse product list response to its object
     *
     * @param response: json response
     * @return : ModelProductList Object
     */

    public Object parseProductList(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        // The model is created before the try, so a JSON error returns it partly filled instead of
        // null. Products go through the shared parserDashboardProducts. The paging fields stay as
        // text, and a missing next_page gives "".
        ModelProductList productList = new ModelProductList();
        try {
            JSONObject resultJson = new JSONObject(response);
            if (!resultJson.isNull("productCollection")) {
                JSONArray jProducts = resultJson.getJSONArray("productCollection");
                productList.setProductList(parserDashboardProducts(jProducts));
            }
            productList.setCurrentPage(getJsonString(resultJson, "current_page"));
            productList.setNextPage(getJsonString(resultJson, "next_page"));
            productList.setItemCount(getJsonString(resultJson, "item_count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * This will parse sort by response to its object
     *
     * @param response: json response
     * @return : arraylist of ModelSortBy
     */

    public Object parseSortByResponse(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        ArrayList<ModelSortBy> sortByAl = new ArrayList<>();
        try {
            JSONObject resultJson = new JSONObject(response);
            // Builds one entry per field and direction pair, in sort_by order. Example: sort_by
            // ["price","name"] with direction {"price":["asc","desc"]} gives price/asc and
            // price/desc, and name produces nothing because it has no direction list. Without
            // sort_by the directions are ignored and the list is empty. A JSON error returns the
            // pairs collected so far.
            String[] arrSort = null;
            if (has(resultJson, "sort_by")) {
                JSONArray jSortBy = resultJson.getJSONArray("sort_by");
                int size = jSortBy.length();
                arrSort = new String[size];
                for (int i = 0; i < size; i++) {
                    arrSort[i] = jSortBy.getString(i);
                }
            }
            if (has(resultJson, "direction")) {
                if (arrSort != null) {
                    JSONObject jDirections = resultJson.getJSONObject("direction");
                    for (String sort : arrSort) {
                        if (has(jDirections, sort)) {
                            JSONArray jArrDirection = jDirections.getJSONArray(sort);
                            for (int i = 0; i < jArrDirection.length(); i++) {
                                ModelSortBy sortBy = new ModelSortBy();
                                sortBy.setName(sort);
                                sortBy.setDirection(jArrDirection.getString(i));
                                sortByAl.add(sortBy);
                            }
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sortByAl;
    }

    /**
     * This will parse filter by response to its object
     *
     * @param response: json response
     * @return : arraylist of ModelFilterBy
     */
    public Object parseFilterByResponse(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        ArrayList<ModelFilterBy> filterByAl = new ArrayList<>();
        try {
            JSONObject resultJson = new JSONObject(response);
            // Adds one ModelFilterBy per attribute. Options are attached only when present, so an
            // attribute without them keeps the model's default option list. Option counts stay as
            // text, for example "14".
            if (has(resultJson, "attribute_options")) {
                JSONArray jsonArray = resultJson.getJSONArray("attribute_options");
                for (int counter = 0; counter < jsonArray.length(); counter++) {
                    JSONObject jObj = (JSONObject) jsonArray.get(counter);
                    ModelFilterBy filterBy = new ModelFilterBy();
                    filterBy.setAttributeCode(getJsonString(jObj, "attribute_code"));
                    filterBy.setAttributeId(getJsonString(jObj, "attribute_id"));

                    if (has(jObj, "options")) {
                        JSONArray jArrFilterOption = jObj.getJSONArray("options");
                        ArrayList<ModelFilterOption> filterOptionAl = new ArrayList<>();
                        for (int filterCnt = 0; filterCnt < jArrFilterOption.length(); filterCnt++) {
                            JSONObject jFilterOpt = (JSONObject) jArrFilterOption.get(filterCnt);
                            ModelFilterOption filterOption = new ModelFilterOption();
                            filterOption.setValue(getJsonString(jFilterOpt, "value"));
                            filterOption.setLabel(getJsonString(jFilterOpt, "label"));
                            filterOption.setCount(getJsonString(jFilterOpt, "count"));
                            filterOptionAl.add(filterOption);
                        }
                        filterBy.setFilterOptions(filterOptionAl);
                    }
                    filterByAl.add(filterBy);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return filterByAl;
    }

    /**
     * This will parse wish list response to its object
     *
     * @param response: json response
     * @return : ModelWishList Object
     */

    public Object parseWishlistResponse(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        ModelWishList wishList = new ModelWishList();
        try {
            JSONObject resultJson = new JSONObject(response);

            boolean status = false;
            String message = getJsonString(resultJson, "message");
            // The status may be a real boolean or text. has() also sees an explicit null, and
            // JSONObject.NULL is not a Boolean, so it takes the text branch, where getJsonString
            // returns "" and the status stays false. Text "success" or "true", ignoring case,
            // gives true.
            if (resultJson.has("status")) {
                if (resultJson.get("status") instanceof Boolean) {
                    status = getJsonBoolean(resultJson, "status");
                } else {
                    String st = getJsonString(resultJson, "status");
                    status = (st.equalsIgnoreCase("success") || st.equalsIgnoreCase("true"));
                }
            }
            if (!resultJson.isNull("wishlistCollection")) {
                JSONArray jsonArray = resultJson.getJSONArray("wishlistCollection");
                ArrayList<ModelWishListItem> wishListItems = new ArrayList<>();
                for (int counter = 0; counter < jsonArray.length(); counter++) {
                    ModelWishListItem wishListItem = new ModelWishListItem();
                    JSONObject jsonObj = jsonArray.getJSONObject(counter);
                    wishListItem.setWishListItemId(getJsonString(jsonObj, "wishlist_item_id"));
                    wishListItem.setWishListId(getJsonString(jsonObj, "wishlist_id"));
                    // productId is read first, and product_id overrides it when that key exists,
                    // so either spelling works and the snake-case one wins. If product_id is an
                    // explicit null, has() is still true and the id becomes "".
                    wishListItem.setProductId(getJsonString(jsonObj, "productId"));
                    if (jsonObj.has("product_id")) {
                        wishListItem.setProductId(getJsonString(jsonObj, "product_id"));
                    }
                    wishListItem.setStoreId(getJsonString(jsonObj, "store_id"));
                    wishListItem.setAddedAt(getJsonString(jsonObj, "added_at"));
                    wishListItem.setDescription(getJsonString(jsonObj, "description"));
                    wishListItem.setQty(getJsonString(jsonObj, "qty"));


                    if (!jsonObj.isNull("product_detail")) {
                        JSONObject productDetail = jsonObj.getJSONObject("product_detail");
                        ModelProducts modelProducts = new ModelProducts();
                        modelProducts.setId(getJsonString(productDetail, "id"));
                        modelProducts.setSku(getJsonString(productDetail, "sku"));
                        modelProducts.setName(getJsonString(productDetail, "name"));
                        modelProducts.setStatus(getJsonString(productDetail, "status"));
                        modelProducts.setQty(getJsonString(productDetail, "qty"));
                        modelProducts.setInStock(getJsonString(productDetail, "in_stock"));
                        modelProducts.setPrice(getJsonString(productDetail, "price"));
                        modelProducts.setSpecialPrice(getJsonString(productDetail, "special_price"));
                        modelProducts.setImage(getJsonString(productDetail, "image"));
                        modelProducts.setType(getJsonString(productDetail, "type"));
                        modelProducts.setAddToCartEnabled(getJsonBoolean(productDetail, "is_addtocart"));
                        modelProducts.setPreloaded(getJsonBoolean(productDetail, "isPreloaded"));
                        modelProducts.setHasCustomOptions(getJsonBoolean(productDetail, "has_custom_option"));
                        modelProducts.setReviewCount(getJsonString(productDetail, "review_count"));
                        // The rating prefers rating_summary and then average_rating. With neither
                        // key, the average rating is left at the model's default.
                        if (productDetail.has("rating_summary"))
                            modelProducts.setAvgRating(getJsonString(productDetail, "rating_summary"));
                        else if (productDetail.has("average_rating"))
                            modelProducts.setAvgRating(getJsonString(productDetail, "average_rating"));
                        modelProducts.setByiUrlId(getJsonString(productDetail, "byi_url_id"));
                        modelProducts.setByiUrl(getJsonString(productDetail, "byi_url"));
                        // save_discount is read as an int and turned back into text, so a missing
                        // value becomes "0" and 12.5 becomes "12".
                        modelProducts.setDiscount(String.valueOf(getJsonInt(productDetail, "save_discount")));
                        wishListItem.setProductDetail(modelProducts);

                    }
                    wishListItems.add(wishListItem);
                }
                wishList.setWishListItems(wishListItems);
            }
            // Status and message are applied after the items, so a JSON error inside the items
            // leaves both unset on the returned model.
            wishList.setStatus(status);
            wishList.setMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wishList;
    }

    /**
     * This will parse shopping cart response to its object
     *
     * @param response: json response
     * @return : ModelCart Object
     */

    public Object parseShoppingCart(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;

        // The model is created before the try. Constants.sCart is assigned after the try, so the
        // global cart is replaced even when parsing failed partway, with whatever was filled
        // before the error.
        ModelCart modelCart = new ModelCart();
        try {
            JSONObject resultJson = new JSONObject(response);
            modelCart.setQuoteId(getJsonString(resultJson, "quote_id"));
            if (!resultJson.isNull("totals")) {
                JSONObject totalJson = resultJson.getJSONObject("totals");
                // Totals go through getJsonCurrency, so each amount carries the stored currency
                // sign, and a missing total reads as that sign plus "0.00". base_grand_total, read
                // below, stays unprefixed.
                modelCart.setSubTotal(getJsonCurrency(totalJson, "subtotal"));

                modelCart.setTax(getJsonCurrency(totalJson, "tax"));
                modelCart.setShippingCharge(getJsonCurrency(totalJson, "shipping"));
                modelCart.setDiscount(getJsonCurrency(totalJson, "discount"));
                modelCart.setGrandTotal(getJsonCurrency(totalJson, "grand_total"));
            }
            if (has(resultJson, "base_grand_total")) {
                modelCart.setBaseGrandTotal(getJsonString(resultJson, "base_grand_total"));
            }
            if (has(resultJson, "base_currency_code")) {
                modelCart.setBaseCurrencyCode(getJsonString(resultJson, "base_currency_code"));
            }
            modelCart.setSavedShippingMethod(getJsonString(resultJson, "saved_shipping_method"));
            modelCart.setCheckoutMsg(getJsonString(resultJson, "checkout_message"));
            modelCart.setCheckoutEnable(getJsonBoolean(resultJson, "is_checkout_enable"));
            // Success requires the status text to equal "success", ignoring case. A boolean true
            // reads as "true" and gives false here, which differs from the status parser above.
            modelCart.setSuccess(getJsonString(resultJson, "status").equalsIgnoreCase("success"));
            modelCart.setMessage(getJsonString(resultJson, "message"));
            // cart_count is an int here but text in the login and status parsers. Numeric text
            // such as "3" is coerced, while a non-numeric value throws.
            modelCart.setCartCount(getJsonInt(resultJson,"cart_count"));
            modelCart.setCouponCode(getJsonString(resultJson, "coupon_code"));
            modelCart.setPaymentUrl(getJsonString(resultJson, "payment_url_android"));
            // delivery_date_info is an object here. Each of its fields is copied only when
            // present, so missing ones keep the model's defaults.
            if(!resultJson.isNull("delivery_date_info")) {
                JSONObject jObject = resultJson.getJSONObject("delivery_date_info");

                if(has(jObject,"shipping_arrival_date")){
                    modelCart.setDdsSelectedDate(jObject.getString("shipping_arrival_date"));
                }

                if(has(jObject,"shipping_arrival_slot")){
                    modelCart.setDdsSlot(jObject.getString("shipping_arrival_slot"));
                }

                if(has(jObject,"delivery_charges")){
                    modelCart.setDdsCharges(jObject.getString("delivery_charges"));
                }

                if(has(jObject,"selected_delivery_date")){
                    modelCart.setDdsDate(jObject.getString("selected_delivery_date"));
                }

                if(has(jObject,"shipping_arrival_comments")){
                    modelCart.setDdsComment(jObject.getString("shipping_arrival_comments"));
                }
            }


            if (!resultJson.isNull("items")) {
                JSONObject jItems = resultJson.getJSONObject("items");
                // items is an object keyed by cart item id. names() returns null when it has no
                // keys, which the guard handles, and an empty list is still attached. Each key
                // becomes the item's id, and an empty key is skipped.
                JSONArray array = jItems.names();
                ArrayList<ModelCartItem> cartItems = new ArrayList<>();
                if (array != null) {
                    for (int counter = 0; counter < array.length(); counter++) {
                        String key = array.getString(counter);
                        if (isNullOrEmpty(key))
                            continue;
                        ModelCartItem cartItem = new ModelCartItem();
                        JSONObject cartItemObject = jItems.getJSONObject(key);
                        cartItem.setItemId(key);
                        cartItem.setProductId(getJsonString(cartItemObject, "productId"));
                        if (cartItemObject.has("product_id")) {
                            cartItem.setProductId(getJsonString(cartItemObject, "product_id"));
                        }
                        cartItem.setName(getJsonString(cartItemObject, "name"));
                        cartItem.setPrice(getJsonString(cartItemObject, "price"));
                        cartItem.setRowTotal(getJsonString(cartItemObject, "row_total"));
                        cartItem.setImage(getJsonString(cartItemObject, "pimg"));
                        // The quantity is read as an int and mirrored as text in selectedQty, so 2
                        // gives 2 and "2". A missing qty gives 0 and "0".
                        cartItem.setQty(getJsonInt(cartItemObject, "qty"));
                        cartItem.setSelectedQty(String.valueOf(cartItem.getQty()));
                        cartItem.setDiscount(getJsonString(cartItemObject, "disAmount"));
                        cartItem.setOptions(getJsonString(cartItemObject, "options"));
                        cartItem.setLinks(getJsonString(cartItemObject, "links"));
                        cartItem.setByiUrl(getJsonString(cartItemObject, "byi_url"));
                        cartItem.setMessage(getJsonString(cartItemObject, "message"));
                        cartItem.setType(getJsonString(cartItemObject, "type"));
                        cartItem.setWishListed(getJsonBoolean(cartItemObject, "is_wishlist"));
                        cartItem.setNotAllowtoEdit(getJsonBoolean(cartItemObject,"notallowtoedit"));

                        cartItems.add(cartItem);
                    }
                }
                modelCart.setCartItems(cartItems);
            }
            // The cart counts as virtual-only when the coerced text is exactly "1".
            modelCart.setOnlyVirtualProduct(getJsonString(resultJson, "is_contain_virtual_product").equals("1"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Constants.sCart = modelCart;
        return modelCart;
    }

    /**
     * This will parse paypal response for payment transition.
     *
     * @param response: json response
     * @return : ModelPaypal Object
     */

    public ModelPaypal parsePayPalPaymentResponse(String response) {
        // There is no empty or extension check here. A JSON error returns the model with whatever
        // was filled. The client and response blocks are each optional, and response_type is read
        // last, so an error in either block leaves it unset.
        ModelPaypal modelPaypal = new ModelPaypal();
        try {
            JSONObject resultJson = new JSONObject(response);
            if (has(resultJson, "client")) {
                JSONObject clientObject = resultJson.getJSONObject("client");
                modelPaypal.setEnvironment(getJsonString(clientObject, "environment"));
                modelPaypal.setPlatfrom(getJsonString(clientObject, "platform"));
            }

            if (has(resultJson, "response")) {
                JSONObject responseObject = resultJson.getJSONObject("response");
                modelPaypal.setCreatedTime(getJsonString(responseObject, "create_time"));
                modelPaypal.setId(getJsonString(responseObject, "id"));
                modelPaypal.setIntent(getJsonString(responseObject, "intent"));
                modelPaypal.setState(getJsonString(responseObject, "state"));
                modelPaypal.setOrderId(getJsonString(responseObject, "order_id"));
            }
            modelPaypal.setResponseType(getJsonString(resultJson, "response_type"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelPaypal;
    }

    /**
     * This will parse address response to its object
     *
     * @param response: json response
     * @return : ModelAddress Object
     */

    public Object parseAddressResponse(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        ModelAddress modelAddress = new ModelAddress();
        try {
            JSONObject resultJson = new JSONObject(response);
            // has() is true even for an explicit null firstname, and the name then reads as " "
            // plus the last name. First and last names are joined with one space into the first
            // name, for example "Ann" and "Lee" give "Ann Lee", and no separate last name is set.
            if (resultJson.has("firstname")) {
                String fName = getJsonString(resultJson, "firstname");
                String lName = getJsonString(resultJson, "lastname");
                modelAddress.setFirstName(fName + " " + lName);
            }
            if (resultJson.has("street")) {
                // setStreet is called once for each street line, in array order, ending with the
                // last line. String.valueOf turns non-string entries into their text.
                JSONArray streetArray = resultJson.getJSONArray("street");
                for (int counter = 0; counter < streetArray.length(); counter++) {
                    modelAddress.setStreet(String.valueOf(streetArray.get(counter)));
                }
            }
            modelAddress.setTelephone(getJsonString(resultJson, "telephone"));
            modelAddress.setCity(getJsonString(resultJson, "city"));
            modelAddress.setRegion(getJsonString(resultJson, "region"));
            modelAddress.setCountry(getJsonString(resultJson, "country"));
            modelAddress.setPostalCode(getJsonString(resultJson, "postcode"));
            return modelAddress;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This will parse my addresses response to its object
     *
     * @param response: json response
     * @return : ModelAddressDetail Object
     */

    public Object parseAddresses(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        // Returns the model even after a JSON error. Basic details are attached as soon as they
        // are read, while the address list is attached only after every entry has parsed.
        ModelAddressDetail addressDetail = new ModelAddressDetail();
        try {
            JSONObject resultJson = new JSONObject(response);
            if (!resultJson.isNull("basic_details")) {
                ModelBasicDetail basicDetail = new ModelBasicDetail();
                JSONObject basic_details = resultJson.getJSONObject("basic_details");
                basicDetail.setEntityId(getJsonString(basic_details, "entity_id"));
                basicDetail.setFirstName(getJsonString(basic_details, "firstname"));
                basicDetail.setLastName(getJsonString(basic_details, "lastname"));
                basicDetail.setEmailId(getJsonString(basic_details, "email"));
                addressDetail.setBasicDetail(basicDetail);
            }

            if (!resultJson.isNull("address_list")) {
                JSONArray addressArray = resultJson.getJSONArray("address_list");
                ArrayList<ModelAddress> addresses = new ArrayList<>();
                for (int counter = 0; counter < addressArray.length(); counter++) {
                    ModelAddress address = new ModelAddress();
                    JSONObject addressObject = (JSONObject) addressArray.get(counter);
                    address.setAddressId(getJsonString(addressObject, "address_id"));
                    address.setFirstName(getJsonString(addressObject, "firstname"));
                    address.setLastName(getJsonString(addressObject, "lastname"));
                    address.setStreet(getJsonString(addressObject, "street"));
                    address.setCity(getJsonString(addressObject, "city"));
                    address.setRegionId(getJsonString(addressObject, "region_id"));
                    address.setRegion(getJsonString(addressObject, "region"));
                    address.setPostalCode(getJsonString(addressObject, "postcode"));
                    address.setCountry(getJsonString(addressObject, "country"));
                    address.setCountryId(getJsonString(addressObject, "country_id"));
                    address.setTelephone(getJsonString(addressObject, "telephone"));
                    // getJsonInt coerces numeric text such as "1". Non-numeric text throws
                    // JSONException, which stops the list before it is attached.
                    address.setBillingType(getJsonInt(addressObject, "billing_type"));
                    address.setShippingType(getJsonInt(addressObject, "shipping_type"));
                    addresses.add(address);
                }
                addressDetail.setAddresses(addresses);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return addressDetail;
    }

    /**
     * This will parse orders response to its object
     *
     * @param response: json response
     * @return : ModelOrder Object
     */

    public Object parseOrders(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        ModelOrder modelOrder = new ModelOrder();
        try {
            ArrayList<ModelOrder.Order> orderAl = new ArrayList<>();
            JSONObject resultJson = new JSONObject(response);
            if (!resultJson.isNull("orderlistdata")) {
                JSONArray orderArray = resultJson.getJSONArray("orderlistdata");
                for (int cntOrders = 0; cntOrders < orderArray.length(); cntOrders++) {
                    // Each order comes from a new ModelOrder's factory method, and only the
                    // collected list is stored on the outer model. If an entry fails, no order
                    // list is attached.
                    ModelOrder.Order order = new ModelOrder().getOrderInstance();
                    JSONObject jsonOrder = orderArray.getJSONObject(cntOrders);
                    order.setOrderName(getJsonString(jsonOrder, "order_name"));
                    order.setEntityId(getJsonString(jsonOrder, "entity_id"));
                    order.setIncrementId(getJsonString(jsonOrder, "increment_id"));
                    order.setStoreId(getJsonString(jsonOrder, "store_id"));
                    order.setCustName(getJsonString(jsonOrder, "customer_name"));
                    order.setStatus(getJsonString(jsonOrder, "status"));
                    order.setOrderDate(getJsonString(jsonOrder, "order_date"));
                    order.setScheduleDeliveryDate(getJsonString(jsonOrder, "scheduled_delivery_date"));
                    order.setGrandTotal(getJsonString(jsonOrder, "grand_total"));
                    order.setQty(getJsonString(jsonOrder, "toal_qty"));
                    order.setTrackingUrl(getJsonString(jsonOrder,"tracking_url"));
                    // The images are copied into a String array of the same length, in order.
                    // Without product_images the order keeps the model's default images.
                    if (!jsonOrder.isNull("product_images")) {
                        JSONArray thumbsArray = jsonOrder.getJSONArray("product_images");
                        String[] thumbArray = new String[thumbsArray.length()];
                        for (int counter = 0; counter < thumbsArray.length(); counter++) {
                            thumbArray[counter] = thumbsArray.getString(counter);
                        }
                        order.setImages(thumbArray);
                    }
                    orderAl.add(order);
                }
                modelOrder.setOrder(orderAl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelOrder;
    }

    /**
     * This will parse order detail result to its object
     * @param response: json response
     * @return : ModeOrderDetail object
     */
    public Object parseOrderDetails(String response){
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;

        ModelOrderDetail orderDetail =  new ModelOrderDetail();
        try{
            JSONObject resultJson =  new JSONObject(response);
            // Every section sits under orderlistdata as an object. Without it an empty model is
            // returned, and each subsection inside is optional.
            if(!resultJson.isNull("orderlistdata")){
                JSONObject jOrderlistData = resultJson.getJSONObject("orderlistdata");

                //parse basic order details
                if(!jOrderlistData.isNull("basic_order_detail")){
                    JSONObject jBasicOrder =jOrderlistData.getJSONObject("basic_order_detail");
                    orderDetail.setEntityId(getJsonString(jBasicOrder,"entity_id"));
                    orderDetail.setIncrementId(getJsonString(jBasicOrder, "increment_id"));
                    orderDetail.setStatus(getJsonString(jBasicOrder,"status"));
                    orderDetail.setOrderDate(getJsonString(jBasicOrder,"order_date"));
                    orderDetail.setTotalQty(getJsonString(jBasicOrder,"total_qty"));
                    orderDetail.setGrandTotal(getJsonString(jBasicOrder,"grand_total"));
                    orderDetail.setSubTotal(getJsonString(jBasicOrder,"sub_total"));
                    orderDetail.setDiscount(getJsonString(jBasicOrder,"discount"));
                    orderDetail.setBaseTax(getJsonString(jBasicOrder,"base_tax_amount"));
                    orderDetail.setTrackingUrl(getJsonString(jBasicOrder,"tracking_url"));
                }

                //parse customer detail
                if(!jOrderlistData.isNull("customer_detail")){
                    JSONObject jCustDetail = jOrderlistData.getJSONObject("customer_detail");
                    orderDetail.setCustId(getJsonString(jCustDetail,"customer_id"));
                    orderDetail.setCustName(getJsonString(jCustDetail,"customer_name"));
                    orderDetail.setCustEmail(getJsonString(jCustDetail,"customer_email"));
                }

                //parse billing address
                String billingAddresStr = "";
                String shippingAddresStr = "";

                if(!jOrderlistData.isNull("billing_address")){
                    billingAddresStr = jOrderlistData.getString("billing_address");
                    JSONObject jBillAdds = jOrderlistData.getJSONObject("billing_address");
                    ModelAddress billingAddress = new ModelAddress();
                    billingAddress.setFirstName(getJsonString(jBillAdds,"name"));
                    billingAddress.setStreet(getJsonString(jBillAdds,"street"));
                    billingAddress.setCity(getJsonString(jBillAdds,"city"));
                    billingAddress.setRegion(getJsonString(jBillAdds,"region"));
                    billingAddress.setPostalCode(getJsonString(jBillAdds,"postcode"));
                    billingAddress.setCountry(getJsonString(jBillAdds,"country"));
                    billingAddress.setTelephone(getJsonString(jBillAdds,"telephone"));
                    orderDetail.setBillingAddress(billingAddress);
                }
                // A shipping address given as the empty array "[]" counts as none, so its text
                // stays "" and no shipping model is set.
                if(!jOrderlistData.isNull("shipping_address") && !jOrderlistData.get("shipping_address").toString().equals("[]")){
                    shippingAddresStr = jOrderlistData.getString("shipping_address");
                    JSONObject jShipAdds = jOrderlistData.getJSONObject("shipping_address");
                    ModelAddress shippingAddress = new ModelAddress();
                    shippingAddress.setFirstName(getJsonString(jShipAdds,"name"));
                    shippingAddress.setStreet(getJsonString(jShipAdds,"street"));
                    shippingAddress.setCity(getJsonString(jShipAdds,"city"));
                    shippingAddress.setRegion(getJsonString(jShipAdds,"region"));
                    shippingAddress.setPostalCode(getJsonString(jShipAdds,"postcode"));
                    shippingAddress.setCountry(getJsonString(jShipAdds,"country"));
                    shippingAddress.setTelephone(getJsonString(jShipAdds,"telephone"));
                    orderDetail.setShippingAddress(shippingAddress);
                }
                // The two addresses count as the same when their raw JSON text matches, ignoring
                // case, so key order and spacing matter. Both missing gives "" and "", which is
                // true. A billing address with no shipping address gives false.
                orderDetail.setBillingShippingSame(billingAddresStr.equalsIgnoreCase(shippingAddresStr));

                //parse payment method
                if(!jOrderlistData.isNull("payment_info")){
                    JSONObject jpayment = jOrderlistData.getJSONObject("payment_info");
                    orderDetail.setPaymentMethod(getJsonString(jpayment,"payment_method"));
                }

                //parse shipping info
                if(!jOrderlistData.isNull("shipping_info")){
                    JSONObject jShipInfo = jOrderlistData.getJSONObject("shipping_info");
                    orderDetail.setShippingMethod(getJsonString(jShipInfo,"shipping_method"));
                    orderDetail.setShippingCharge(getJsonString(jShipInfo,"shipping_charge"));
                }

                //parse product detail
                if(!jOrderlistData.isNull("product_detail")){
                    JSONArray jProducts = jOrderlistData.getJSONArray("product_detail");
                    ArrayList<ModelOrderDetail.Product> products = new ArrayList<>();
                    for(int cntProd = 0; cntProd < jProducts.length(); cntProd++){
                        JSONObject jProduct = jProducts.getJSONObject(cntProd);
                        // Products come from the order detail's factory method. product_id
                        // overrides productId in the same way as in the cart and wishlist.
                        ModelOrderDetail.Product product =  orderDetail.getProductInstance();
                        product.setId(getJsonString(jProduct,"productId"));
                        if(jProduct.has("product_id")){
                            product.setId(getJsonString(jProduct,"product_id"));
                        }
                        product.setName(getJsonString(jProduct, "name"));
                        product.setSku(getJsonString(jProduct, "sku"));
                        product.setUnitPrice(getJsonString(jProduct, "unit_price"));
                        product.setQty(getJsonString(jProduct, "ordered_qty"));
                        product.setRowTotal(getJsonString(jProduct, "row_total"));
                        product.setOptions(getJsonString(jProduct, "options"));
                        product.setImage(getJsonString(jProduct, "image"));
                        product.setAttributeInfo(getJsonString(jProduct, "attribute_info"));
                        products.add(product);
                    }
                    orderDetail.setProducts(products);
                }

                // These action flags go through getJsonBoolean, so each must be a boolean or
                // "true"/"false" text. Otherwise the parse stops and returns what was filled.
                orderDetail.setInvoice(getJsonBoolean(jOrderlistData,"is_invoice"));
                orderDetail.setCancel(getJsonBoolean(jOrderlistData, "is_cancel"));
                orderDetail.setEmail(getJsonBoolean(jOrderlistData, "is_email"));
                orderDetail.setReorder(getJsonBoolean(jOrderlistData, "is_reorder"));

                //parse delivery date info
                if(!jOrderlistData.isNull("delivery_date_info")){
                    // In order details, delivery_date_info is an array of label/value pairs,
                    // unlike the cart, where it is an object. Each pair is copied as text.
                    JSONArray jddsArray = jOrderlistData.getJSONArray("delivery_date_info");
                    ArrayList<ModelOrderDetail.DeliveryInfo> deliveryInfoAl = new ArrayList<>();
                    for(int counter = 0; counter < jddsArray.length(); counter++){
                        JSONObject jddsObject = jddsArray.getJSONObject(counter);
                        ModelOrderDetail.DeliveryInfo deliveryInfo =  orderDetail.getDeliveryInfoInstance();
                        deliveryInfo.setLabel(getJsonString(jddsObject, "label"));
                        deliveryInfo.setValue(getJsonString(jddsObject, "value"));
                        deliveryInfoAl.add(deliveryInfo);
                    }
                    orderDetail.setDdsInfoList(deliveryInfoAl);
                }
            }
        }catch(JSONException  e){
            e.printStackTrace();
        }
        return orderDetail;
    }

    /**
     * This will parse reorder response to its string object
     *
     * @param response: json response
     * @return : String
     */
    public String parseReOrderResponse(String response){
        // Collects the names of items whose status is not exactly "success" by plain concatenation
        // with no separator. Example:
        // [{"name":"A","status":"error"},{"name":"B","status":"success"},{"name":"C"}] gives "AC".
        // It returns null for empty input, "" when the body is not a JSON array, and "" when every
        // item succeeded.
        String strMsg = "";
        if(isNullOrEmpty(response))
            return null;
        try{
            JSONArray jArr = new JSONArray(response);
            for(int counter= 0; counter< jArr.length(); counter++){
                JSONObject jObj = jArr.getJSONObject(counter);
                String name= getJsonString(jObj,"name");
                String status = getJsonString(jObj, "status");
                if(!name.isEmpty() && !status.equals("success"))
                    strMsg += name;
            }
            return strMsg;
        }catch(JSONException ex){
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * This will parse reviews response to its object
     *
     * @param response: json response
     * @return : ModelReview Object
     */


    public Object parseReviews(String response) {
        if (isNullOrEmpty(response))
            return null;

        if (!isExtensionEnable(response))
            return false;
        ModelReview modelReview = new ModelReview();
        try {
            JSONObject resultJson = new JSONObject(response);
            // Everything depends on reviewsCollection. Without it the model is returned unfilled,
            // including the totals and the star summary.
            if (!resultJson.isNull("reviewsCollection")) {

                JSONArray reviewArray = resultJson.getJSONArray("reviewsCollection");
                ArrayList<ModelReview.Review> reviews = new ArrayList<>();


                // The flag is set to true when next_page is empty or missing, and to false when a
                // next page is given. The next page value is stored only in the second case.
                modelReview.setDataAvailable(getJsonString(resultJson, "next_page").isEmpty());
                if (!getJsonString(resultJson, "next_page").isEmpty())
                    modelReview.setNextPage(getJsonString(resultJson, "next_page"));
                for (int cntReviews = 0; cntReviews < reviewArray.length(); cntReviews++) {
                    JSONObject jReview = reviewArray.getJSONObject(cntReviews);
                    ModelReview.Review review = modelReview.getReviewInstance();
                    if (!jReview.isNull("review")) {
                        JSONObject reviewDetails = jReview.getJSONObject("review");
                        review.setReviewId(getJsonString(reviewDetails, "review_id"));
                        review.setCreatedAt(getJsonString(reviewDetails, "created_at"));
                        review.setTitle(getJsonString(reviewDetails, "title"));
                        review.setDetails(getJsonString(reviewDetails, "detail"));
                        review.setNickname(getJsonString(reviewDetails, "nickname"));
                    }
                    if (!jReview.isNull("rating_details")) {
                        JSONArray ratingArray = jReview.optJSONArray("rating_details");
                        ArrayList<ModelReview.Rating> ratings = new ArrayList<>();
                        for (int cntRatings = 0; cntRatings < ratingArray.length(); cntRatings++) {
                            JSONObject ratingObject = ratingArray.getJSONObject(cntRatings);
                            ModelReview.Rating rating = review.getRatingInstance();
                            rating.setRatingCode(getJsonString(ratingObject, "rating_code"));
                            rating.setRatingValue(getJsonString(ratingObject, "option_value"));
                            ratings.add(rating);
                        }
                        review.setRatings(ratings);
                    }
                    // The average rating is read as an int, so 4.6 becomes 4. A review without a
                    // "review" object still gets ratings and an average.
                    review.setAvgRating(getJsonInt(jReview, "average_rating"));
                    reviews.add(review);
                }
                modelReview.setReviews(reviews);
                modelReview.setTotalReview(getJsonInt(resultJson, "totalReviews"));

                if (!resultJson.isNull("star_wise_review")) {
                    JSONObject ratingObject = resultJson.getJSONObject("star_wise_review");
                    ArrayList<ModelRatingSummary> dashedRatings = new ArrayList<>();
                    // Always builds five summaries, for stars 1 to 5, reading the keys "1" to "5".
                    // Missing keys count as 0, so {"5":3,"1":1} gives counts 1, 0, 0, 0, 3 in star
                    // order.
                    for (int star = 1; star <= 5; star++) {
                        ModelRatingSummary ratingSummary = new ModelRatingSummary();
                        ratingSummary.setStar(star);
                        ratingSummary.setCount(getJsonInt(ratingObject, "" + star));
                        dashedRatings.add(ratingSummary);
                    }
                    modelReview.setRatingSummaries(dashedRatings);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelReview;
    }

    /**
     * This will parse rating response to its object
     *
     * @param response: json response
     * @return : ModelRating Object
     */


    public Object parseRatingAttribute(String response) {
        // There is no empty check, and the body is expected to be a top-level array.
        // isExtensionEnable returns true for an array because its object parse throws, so the flag
        // check only matters for an object body. Such a body then fails at new JSONArray, and the
        // empty model is returned.
        if (!isExtensionEnable(response))
            return false;
        ModelRating modelRating = new ModelRating();
        try {
            ArrayList<ModelRating.Rating> alRating = new ArrayList<>();
            JSONArray resultArray = new JSONArray(response);
            for (int cntRating = 0; cntRating < resultArray.length(); cntRating++) {
                ModelRating.Rating rating = modelRating.getRatingInstance();
                JSONObject ratingObject = resultArray.getJSONObject(cntRating);
                rating.setRatingId(getJsonString(ratingObject, "rating_id"));
                rating.setRatingCode(getJsonString(ratingObject, "rating_code"));
                if (!ratingObject.isNull("rating_options")) {
                    ArrayList<ModelRating.Option> options = new ArrayList<>();
                    JSONArray optionArray = ratingObject.getJSONArray("rating_options");
                    for (int counter = 0; counter < optionArray.length(); counter++) {
                        ModelRating.Option option = rating.getOptionInstance();
                        JSONObject optionObject = optionArray.getJSONObject(counter);
                        option.setOptionId(getJsonString(optionObject, "option_id"));
                        option.setOptionValue(getJsonString(optionObject, "option_value"));
                        options.add(option);
                    }
                    rating.setOptions(options);
                }
                alRating.add(rating);
            }
            modelRating.setRatings(alRating);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelRating;
    }


    /**
     * This will parse shipping method response to its object
     *
     * @param response: json response
     * @return : ModelShipping Object
     */

    public Object parseShippingMethod(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;

        ModelShipping modelShipping = new ModelShipping();
        try {
            JSONObject resultJson = new JSONObject(response);
            // The presence of dds_config decides whether delivery date selection appears in
            // checkout. When present, its object is parsed by parseDDSConfig.
            if (!resultJson.isNull("dds_config")) {
                JSONObject ddsJson = resultJson.getJSONObject("dds_config");
                modelShipping.setModelDDS(parseDDSConfig(ddsJson));
                modelShipping.setDDSInCheckOutPage(true);
            } else {
                modelShipping.setDDSInCheckOutPage(false);
            }
            if (!resultJson.isNull("shippingMethods")) {
                JSONObject shippingMethodObject = resultJson.getJSONObject("shippingMethods");
                modelShipping.setMessage(getJsonString(shippingMethodObject, "message"));

                ArrayList<ModelShipping.ShippingMethod> shippingMethods = new ArrayList<>();
                // The names under shippingMethods are taken as method codes, and an explicit null
                // entry is skipped. Each method's values list holds its label, value and rate as
                // text, and methods keep the object's key order.
                JSONArray jsonNames = shippingMethodObject.names();
                for (int cntName = 0; cntName < jsonNames.length(); cntName++) {
                    String methodCode = jsonNames.getString(cntName);
                    if (!shippingMethodObject.isNull(methodCode)) {
                        ModelShipping.ShippingMethod method = modelShipping.getShippingMethodInstance();
                        JSONObject jMethodObject = shippingMethodObject.getJSONObject(methodCode);
                        method.setCode(methodCode);
                        method.setName(getJsonString(jMethodObject, "label"));
                        if (!jMethodObject.isNull("values")) {
                            ArrayList<ModelShipping.MethodValue> methodValues = new ArrayList<>();
                            JSONArray jValuesArray = jMethodObject.getJSONArray("values");
                            for (int cntVal = 0; cntVal < jValuesArray.length(); cntVal++) {
                                ModelShipping.MethodValue methodValue = method.getMethodValueInstance();
                                JSONObject jMethodVal = jValuesArray.getJSONObject(cntVal);
                                methodValue.setValue(getJsonString(jMethodVal, "value"));
                                methodValue.setLabel(getJsonString(jMethodVal, "label"));
                                methodValue.setRate(getJsonString(jMethodVal, "rate"));
                                methodValues.add(methodValue);
                            }
                            method.setMethodValues(methodValues);
                        }
                        shippingMethods.add(method);
                    }
                }
                modelShipping.setMethods(shippingMethods);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelShipping;
    }

    /**
     * This will parse product detail of product view response to its object
     *
     * @param response: json response
     * @return : ModelProductDetail Object
     */

    public Object parseProductDetails(String response) {
        if (isNullOrEmpty(response))
            return null;
        if (!isExtensionEnable(response))
            return false;
        ModelProductDetails modelProductDetails = new ModelProductDetails();
        try {
            JSONObject resultJson = new JSONObject(response);
            if (!resultJson.isNull("productdata")) {
                JSONArray products = resultJson.getJSONArray("productdata");
                // Each productdata entry is fully built and passed to setProduct in turn, so the
                // model receives the last entry last.
                for (int counter = 0; counter < products.length(); counter++) {
                    JSONObject jProduct = products.getJSONObject(counter);
                    ModelProducts product = new ModelProducts();
                    product.setId(getJsonString(jProduct, "id"));
                    product.setSku(getJsonString(jProduct, "sku"));
                    product.setName(getJsonString(jProduct, "name"));
                    product.setStatus(getJsonString(jProduct, "status"));
                    product.setQty(getJsonString(jProduct, "qty"));
                    product.setInStock(getJsonString(jProduct, "in_stock"));
                    product.setAdditionalInfo(getJsonString(jProduct, "additional_info"));
                    product.setDiscount(String.valueOf(getJsonInt(jProduct, "save_discount")));
                    product.setPrice(getJsonString(jProduct, "price"));
                    product.setDefaultPrice(getJsonString(jProduct, "default_price"));
                    product.setDefaultSpecialPrice(getJsonString(jProduct, "default_special_price"));
                    // The selection price is default_price when the integer discount is 0 and
                    // default_special_price otherwise. Example: save_discount 15 becomes "15" and
                    // picks the special price, while a missing discount becomes "0" and picks the
                    // default price.
                    product.setSelectionPrice(product.getDiscount().equals("0") ? getJsonString(jProduct, "default_price") : getJsonString(jProduct, "default_special_price"));
                    product.setSpecialPrice(getJsonString(jProduct, "special_price"));
                    product.setImage(getJsonString(jProduct, "image"));
                    product.setType(getJsonString(jProduct, "type"));
                    product.setWishListed(getJsonBoolean(jProduct, "is_wishlisted"));
                    product.setWishListItemId(getJsonString(jProduct, "wishlist_item_id"));
                    product.setReviewCount(getJsonString(jProduct, "review_count"));
                    // Unlike the wishlist, average_rating is read whenever rating_summary is
                    // absent, so a product with neither gets "".
                    if (jProduct.has("rating_summary"))
                        product.setAvgRating(getJsonString(jProduct, "rating_summary"));
                    else
                        product.setAvgRating(getJsonString(jProduct, "average_rating"));
                    product.setShortDesc(getJsonString(jProduct, "short_description"));
                    product.setDesc(getJsonString(jProduct, "description"));
                    product.setProductUrl(getJsonString(jProduct,"product_url"));
                    if (!jProduct.isNull("all_images")) {
                        JSONArray imgArray = jProduct.getJSONArray("all_images");
                        String[] pImages = new String[imgArray.length()];
                        for (int i = 0; i < imgArray.length(); i++) {
                            pImages[i] = imgArray.getString(i);
                        }
                        product.setImages(pImages);
                    }
                    product.setByiUrlId(getJsonString(jProduct, "byi_url_id"));
                    product.setByiUrl(getJsonString(jProduct, "byi_url"));

                    // The price format fields are optional. Missing ints read as 0 and a missing
                    // integerRequired reads as false.
                    if (!jProduct.isNull("price_format")) {
                        ModelPriceFormat priceFormat = new ModelPriceFormat();
                        JSONObject priceFormatObject = jProduct.getJSONObject("price_format");
                        priceFormat.setPattern(getJsonString(priceFormatObject, "pattern"));
                        priceFormat.setReqPrecision(getJsonInt(priceFormatObject, "requiredPrecision"));
                        priceFormat.setPrecision(getJsonInt(priceFormatObject, "precision"));
                        priceFormat.setDecimalSymbol(getJsonString(priceFormatObject, "decimalSymbol"));
                        priceFormat.setGroupSymbol(getJsonString(priceFormatObject, "groupSymbol"));
                        priceFormat.setGroupLength(getJsonInt(priceFormatObject, "groupLength"));
                        priceFormat.setIntRequired(getJsonBoolean(priceFormatObject, "integerRequired"));
                        product.setModelPriceFormat(priceFormat);
                    }
                    // The form key is a top-level field but is copied onto each product as it is
                    // built.
                    if(!resultJson.isNull("form_key")){
                       product.setFormKey(getJsonString(resultJson,"form_key"));
                    }
                    modelProductDetails.setProduct(product);
                }
            }
            if(!resultJson.isNull("associated_products_list")){
                JSONArray jAssociateProducts =resultJson.getJSONArray("associated_products_list");
                ArrayList<ModelProducts> associatedProducts = new ArrayList<>();
                for(int counter = 0; counter < jAssociateProducts.length(); counter++){
                    JSONObject jProduct =  jAssociateProducts.getJSONObject(counter);
                    ModelProducts product =  new ModelProducts();
                    product.setId(getJsonString(jProduct,"id"));
                    product.setSku(getJsonString(jProduct,"sku"));
                    product.setName(getJsonString(jProduct,"name"));
                    product.setImage(getJsonString(jProduct,"image"));
                    product.setStatus(getJsonString(jProduct,"status"));
                    product.setQty(getJsonString(jProduct,"qty"));
                    product.setPrice(getJsonString(jProduct,"price"));
                    // Associated products keep save_discount as raw text, unlike the main product,
                    // which goes through getJsonInt. A missing value is therefore "" here and "0"
                    // there.
                    product.setDiscount(getJsonString(jProduct,"save_discount"));
                    product.setSpecialPrice(getJsonString(jProduct,"special_price"));
                    associatedProducts.add(product);
                }
                modelProductDetails.setAssociatedProducts(associatedProducts);
            }

            // config_data is read as text through getJsonString's coercion of the nested object,
            // and then re-parsed by parseConfigData.
            if (!resultJson.isNull("config_data"))
                modelProductDetails.setConfig(parseConfigData(getJsonString(resultJson, "config_data")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return modelProductDetails;
    }

    /**
     * This will check zip code response
     *
     * @param response: json response
     * @return : ModelStatus object
     */
    public Object parseZipCodeCheckResponse(String response) {
        if (isNullOrEmpty(response)) {
            return null;
        }
        if (!isExtensionEnable(response)) {
            return false;
        }
        ModelStatus zipStatus = new ModelStatus();
        try {
            JSONObject zipObj = new JSONObject(response);
            // The status is the inverse of "error", so a missing error field means success. The
            // error and dds_restriction values must be booleans or "true"/"false" text.
            zipStatus.setStatus(!getJsonBoolean(zipObj, "error"));
            zipStatus.setDDSRestriction(getJsonBoolean(zipObj, "dds_restriction"));
            zipStatus.setZipCode(getJsonString(zipObj, "zipcode"));
            zipStatus.setMessage(getJsonString(zipObj, "message"));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return zipStatus;
    }

    /**
     * This will parse delivery date config to its object
     * @param object: dds json object
     * @return : ModelDDS object
     */

    private ModelDDS parseDDSConfig(JSONObject object) {
        // Each of templateConfig, general, calendar, timeslot and the selection label is optional.
        // Sections are read in order, and a JSON error stops at that point and returns what was
        // filled so far.
        ModelDDS modelDDS = new ModelDDS();
        try {
            if (!object.isNull("templateConfig")) {
                JSONObject templateObj = object.getJSONObject("templateConfig");
               // The calendar view is shown when enabledMethod's coerced text is exactly "1". The
               // showHtml flag below is instead an int compared with 1, so the text "1" works for
               // both.
               modelDDS.setCalenderViewShown(getJsonString(templateObj,"enabledMethod").equals("1"));
                modelDDS.setDeliveryDateLabel(getJsonString(templateObj, "deliverydateLabel"));
                modelDDS.setDeliveryDateCommentLabel(getJsonString(templateObj, "deliverydateComments"));
                modelDDS.setShowAdditionalInfo(getJsonInt(templateObj, "showHtml") == 1);
                modelDDS.setAdditionalInfoContent(getJsonString(templateObj, "displayHtml"));

            }
            if (!object.isNull("general")) {
                JSONObject generalObj = object.getJSONObject("general");
                // Disabled dates are kept as the server's text. dayOffs, by contrast, is copied as
                // one string without splitting.
                if(!generalObj.isNull("disabledDates")) {
                    ArrayList<String> al = new ArrayList<>();
                    JSONArray jArray = generalObj.getJSONArray("disabledDates");
                    for (int counter = 0; counter < jArray.length(); counter++) {
                        al.add(jArray.getString(counter));
                    }
                    modelDDS.setDisableDates(al);
                }
                modelDDS.setDayOffs(getJsonString(generalObj, "dayOffs"));
                modelDDS.setDateFormat(getJsonString(generalObj, "dateFormat"));
                modelDDS.setTimeFormat(getJsonString(generalObj, "timeFormat"));
                modelDDS.setDayDifference(getJsonInt(generalObj, "dayDiff"));
                // isMandatory and useCallFeature are ints compared with 1. A missing key gives 0,
                // which means false.
                modelDDS.setDateSelectionMandatory(getJsonInt(generalObj, "isMandatory") == 1);
                modelDDS.setCallDeliveryAvailable(getJsonInt(generalObj, "useCallFeature") == 1);
                modelDDS.setCallMeLabel(getJsonString(generalObj, "callMeLabel"));

            }
            if (!object.isNull("calendar")) {
                JSONObject calenderObject = object.getJSONObject("calendar");
                if (!calenderObject.isNull("options")) {
                    JSONObject optionObject = calenderObject.getJSONObject("options");
                    modelDDS.setCalenderImage(getJsonString(optionObject, "buttonImage"));
                    modelDDS.setDateSelectionLabel(getJsonString(optionObject, "buttonText"));
                    modelDDS.setMaxDate(getJsonInt(optionObject, "maxDate"));
                }
            }
            if (!object.isNull("timeslot")) {
                ArrayList<ModelDateSlot> dateSlotArrayList = new ArrayList<>();
                JSONObject timeSlotObject = object.getJSONObject("timeslot");
                // Each enabled date slot carries its own list of time slots. delivery_charges is
                // read as an int, while delivery_price stays as text. A date slot without "slots"
                // is still added, without a slot list.
                if (!timeSlotObject.isNull("enabled_timeslots")) {
                    JSONArray enabledTimeSlotArray = timeSlotObject.getJSONArray("enabled_timeslots");

                    for (int cntDateSlot = 0; cntDateSlot < enabledTimeSlotArray.length(); cntDateSlot++) {
                        ModelDateSlot dateSlotObject = new ModelDateSlot();
                        JSONObject jDateSlot = enabledTimeSlotArray.getJSONObject(cntDateSlot);
                        dateSlotObject.setDeliveryDate(getJsonString(jDateSlot, "delivery_date"));
                        dateSlotObject.setHeading(getJsonString(jDateSlot, "row_heading"));
                        dateSlotObject.setDeliveryDay((getJsonString(jDateSlot,"delivery_day")));

                        if (!jDateSlot.isNull("slots")) {
                            ArrayList<ModelTimeSlot> timeSlots = new ArrayList<>();
                            JSONArray slotArray = jDateSlot.getJSONArray("slots");
                            for (int slotCnt = 0; slotCnt < slotArray.length(); slotCnt++) {
                                ModelTimeSlot slotObject = new ModelTimeSlot();
                                JSONObject timeSlot = slotArray.getJSONObject(slotCnt);
                                slotObject.setSlotId(getJsonString(timeSlot, "slot_id"));
                                slotObject.setSlotValue(getJsonString(timeSlot, "slot_value"));
                                slotObject.setDisabled(getJsonBoolean(timeSlot, "disabled"));
                                slotObject.setDeliveryCharges(getJsonInt(timeSlot, "delivery_charges"));
                                slotObject.setDeliveryPrice(getJsonString(timeSlot, "delivery_price"));
                                timeSlots.add(slotObject);
                            }
                            dateSlotObject.setSlots(timeSlots);
                        }
                        dateSlotArrayList.add(dateSlotObject);
                    }
                    modelDDS.setDateSlots(dateSlotArrayList);
                }
            }
            if (!object.isNull("deliverydate_selection_label")) {
                modelDDS.setDeliveryDateSelectionLabel(object.getString("deliverydate_selection_label"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modelDDS;
    }


    /**
     * This will parse notification data
     * @param response: json string
     * @return : ModelNotification object
     */
    public ModelNotification getNotificationObject(String response){
        // Returns null for empty input and the partly filled model after a JSON error. product_id
        // wins over productId when the product_id key exists at all.
        if(isNullOrEmpty(response))
            return null;
        ModelNotification notification = new ModelNotification();
        try{
            JSONObject jObject =  new JSONObject(response);
            notification.setMessage(getJsonString(jObject,"message"));
            notification.setTitle(getJsonString(jObject,"title"));
            notification.setType(getJsonString(jObject, "type"));
            notification.setImageUrl(getJsonString(jObject,"imagefilename"));
            notification.setContentURL(getJsonString(jObject,"url"));
            notification.setCategoryId(getJsonString(jObject,"category_id"));
            notification.setCategoryName(getJsonString(jObject,"category_name"));
            if(jObject.has("product_id"))
            {
                notification.setProductId(getJsonString(jObject,"product_id"));
            }else{
                notification.setProductId(getJsonString(jObject,"productId"));
            }
            // The order id is read from entity_id here, whereas the notification list below reads
            // order_id.
            notification.setOrderId(getJsonString(jObject,"entity_id"));
        }catch(JSONException ex){
            ex.printStackTrace();
        }
        return notification;
    }


    /**
     * This will parse product with different types
     *
     * @param response: product api json response
     * @return : ModelConfig object for product types
     */
    private ModelConfig parseConfigData(String response) {
        // Always returns a ModelConfig, which is empty for empty input. The status is read as an
        // int and the product type as text, and the type decides whether downloadable links are
        // parsed at the end.
        ModelConfig modelConfig = new ModelConfig();
        if (!isNullOrEmpty(response)) {
            try {
                JSONObject resultJson = new JSONObject(response);
                int status = getJsonInt(resultJson, "status");
                String type = getJsonString(resultJson, "type");
                modelConfig.setStatus(status);
                modelConfig.setType(type);
                if (!resultJson.isNull("config")) {

                    // An array config means grouped products, with name, currency-prefixed price,
                    // stock text and id. An object config holds attribute keys, option prices, a
                    // price format and attributes.
                    if (resultJson.get("config") instanceof JSONArray) {
                        ArrayList<ModelProducts> group = new ArrayList<>();
                        JSONArray child = resultJson.getJSONArray("config");
                        for (int i = 0; i < child.length(); i++) {
                            ModelProducts model = new ModelProducts();
                            JSONObject childObject = child.getJSONObject(i);
                            model.setName(getJsonString(childObject, "name"));
                            model.setPrice(getJsonCurrency(childObject, "price"));
                            model.setInStock(getJsonString(childObject, "is_in_stock"));
                            model.setId(getJsonString(childObject,"product_id"));
                            group.add(model);
                        }
                        modelConfig.setGroupProducts(group);

                    } else {
                        JSONObject configObject = resultJson.getJSONObject("config");
                        if (!configObject.isNull("attribute_keys")) {
                            String[] attributeKeys;
                            JSONArray keyArray = configObject.getJSONArray("attribute_keys");
                            attributeKeys = new String[keyArray.length()];
                            for (int i = 0; i < keyArray.length(); i++) {
                                attributeKeys[i] = keyArray.getString(i);
                            }
                            modelConfig.setAttributeKeys(attributeKeys);
                        }
                        modelConfig.setCurrencyFormat(getJsonString(configObject, "currencyFormat"));

                        if (!configObject.isNull("index")) {
                            modelConfig.setIndex(configObject.getString("index"));
                        }
                        if (!configObject.isNull("images")) {
                            modelConfig.setColorImageURL(configObject.getString("images"));
                        }
                        // Only option-price entries that contain allPrices become ModelOptionPrice
                        // objects. Inside them, getString and getInt throw when a price field is
                        // missing, and that ends the whole config parse.
                        ArrayList<ModelOptionPrice> optionPrice = new ArrayList<>();
                        if (configObject.has("optionPrices")) {
                            JSONObject optionPriceObject = configObject.getJSONObject("optionPrices");
                            Iterator<String> iterator = optionPriceObject.keys();

                            while (iterator.hasNext()) {
                                ModelOptionPrice model = new ModelOptionPrice();
                                String key = iterator.next();
                                model.setProductId(key);
                                if (optionPriceObject.getJSONObject(key).has("allPrices")) {
                                    model.setProductPrice(optionPriceObject.getJSONObject(key).getJSONObject("allPrices").getString("price"));
                                    model.setSpecialPrice(optionPriceObject.getJSONObject(key).getJSONObject("allPrices").getString("special_price"));
                                    model.setDefaultProductPrice(optionPriceObject.getJSONObject(key).getJSONObject("allPrices").getString("default_price"));
                                    model.setDefaultSpecialPrice(optionPriceObject.getJSONObject(key).getJSONObject("allPrices").getString("default_special_price"));
                                    model.setSaveDiscount(optionPriceObject.getJSONObject(key).getJSONObject("allPrices").getInt("save_discount"));
                                    optionPrice.add(model);
                                }
                            }

                            modelConfig.setOptionPriceAl(optionPrice);
                        }
                        if (configObject.has("priceFormat")) {
                            ModelPriceFormat priceFormat = new ModelPriceFormat();
                            JSONObject priceFormatObject = configObject.getJSONObject("priceFormat");
                            priceFormat.setPattern(getJsonString(priceFormatObject, "pattern"));
                            priceFormat.setReqPrecision(getJsonInt(priceFormatObject, "requiredPrecision"));
                            priceFormat.setPrecision(getJsonInt(priceFormatObject, "precision"));
                            priceFormat.setDecimalSymbol(getJsonString(priceFormatObject, "decimalSymbol"));
                            priceFormat.setGroupSymbol(getJsonString(priceFormatObject, "groupSymbol"));
                            priceFormat.setGroupLength(getJsonInt(priceFormatObject, "groupLength"));
                            priceFormat.setIntRequired(getJsonBoolean(priceFormatObject, "integerRequired"));
                            modelConfig.setPriceFormat(priceFormat);
                        }
                        // Needs the attribute keys set above, because getAttributes walks them. It
                        // re-parses the full response string rather than reusing configObject.
                        modelConfig.setAttributes(getAttributes(modelConfig, response));

                    }
                    // Runs for both array and object configs. getCustomOptions returns an empty
                    // list when config is an array.
                    modelConfig.setCustomOptions(getCustomOptions(response));


                }
                // Links are read only for the "downloadable" type. Links count as purchasable
                // separately when that text is exactly "1", and each link option keeps its price
                // and sample as text.
                if (type.equals("downloadable")) {
                    if (!resultJson.isNull("links")) {
                        ModelConfig.ModelLinks modelLinks = modelConfig.getModelLinksInstance();
                        JSONObject linkObject = resultJson.getJSONObject("links");
                        modelLinks.setTitle(getJsonString(linkObject, "title"));
                        modelLinks.setPurchasable(getJsonString(linkObject, "links_purchased_separately").equals("1"));

                        if (!linkObject.isNull("link_details")) {
                            JSONArray links = linkObject.getJSONArray("link_details");
                            ArrayList<ModelConfig.ModelLinkOptions> modelOptions = new ArrayList<>();
                            for (int i = 0; i < links.length(); i++) {
                                ModelConfig.ModelLinkOptions modelOption = modelLinks.getModelLinkOptionsInstance();
                                JSONObject optionObject = links.getJSONObject(i);
                                modelOption.setId(getJsonString(optionObject, "id"));
                                modelOption.setTitle(getJsonString(optionObject, "store_title"));
                                modelOption.setPrice(getJsonString(optionObject, "price"));
                                modelOption.setSample(getJsonString(optionObject, "sample"));
                                modelOptions.add(modelOption);
                            }
                            modelLinks.setModelLinkOptions(modelOptions);
                        }
                        modelConfig.setModelLinks(modelLinks);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return modelConfig;
    }

    /**
     * This will parse attributes of product
     *
     * @param modelConfig: model for config data
     * @param productData: product response string
     * @return: arraylist of attributes
     * @throws JSONException: method can throw json issue
     */

    private ArrayList<ModelConfig.Attribute> getAttributes(ModelConfig modelConfig, String productData) throws JSONException {
        ArrayList<ModelConfig.Attribute> attributeAL = new ArrayList<>();
        // Re-parses the full string and takes config as an object. Attributes come out in
        // attribute_keys order, and keys with no attribute entry are skipped. Each option records
        // the id of its parent attribute.
        JSONObject productDataObject = new JSONObject(productData).getJSONObject("config");
        if (!productDataObject.isNull("attributes")) {
            JSONObject attributeObject = productDataObject.getJSONObject("attributes");
            for (String key : modelConfig.getAttributeKeys()) {
                if (!attributeObject.isNull(key)) {
                    ModelConfig.Attribute attribute = modelConfig.getAttributeInstance();
                    JSONObject jAttribute = attributeObject.getJSONObject(key);
                    String parentId = getJsonString(jAttribute, "id");
                    attribute.setId(parentId);
                    attribute.setCode(getJsonString(jAttribute, "code"));
                    attribute.setLabel(getJsonString(jAttribute, "label"));
                    if (!jAttribute.isNull("options")) {
                        JSONArray optionArray = jAttribute.getJSONArray("options");
                        ArrayList<ModelConfig.Option> optionAl = new ArrayList<>();

                        for (int optionCnt = 0; optionCnt < optionArray.length(); optionCnt++) {
                            ModelConfig.Option option = attribute.getOptionInstance();
                            JSONObject jOption = optionArray.getJSONObject(optionCnt);
                            option.setId(getJsonString(jOption, "id"));
                            option.setParentId(parentId);
                            option.setLabel(getJsonString(jOption, "label"));
                            option.setPrice(getJsonString(jOption, "price"));
                            option.setOldPrice(getJsonString(jOption, "oldPrice"));
                            option.setOptionImage(getJsonString(jOption, "image"));
                            // The product ids of each option are copied into a String array in
                            // order. Without "products" the option keeps the model's default
                            // array.
                            if (!jOption.isNull("products")) {
                                JSONArray jProducts = jOption.getJSONArray("products");
                                String[] prodIds = new String[jProducts.length()];
                                for (int cntProd = 0; cntProd < jProducts.length(); cntProd++) {
                                    prodIds[cntProd] = jProducts.getString(cntProd);
                                }
                                option.setProducts(prodIds);
                            }
                            optionAl.add(option);
                        }

                        attribute.setOptions(optionAl);
                    }
                    attributeAL.add(attribute);
                }
            }
        }
        return attributeAL;

    }

    /**
     * This will parse custom option data from customData string
     *
     * @param customData: product api json string
     * @return : ArrayList of ModelCustom option
     * @throws JSONException: method can throw json exception
     */


    private ArrayList<ModelConfig.CustomOption> getCustomOptions(String customData) throws JSONException {
        ArrayList<ModelConfig.CustomOption> customOptionsAl = new ArrayList<>();
        JSONObject rootObject = new JSONObject(customData);
        // Only an object config can carry custom options, and an array gives an empty list.
        if (rootObject.get("config") instanceof JSONObject) {
            JSONObject customObject = rootObject.getJSONObject("config");
            boolean isNewVersion = false;
            // With custom_option present, its children are the options, and each holds its values
            // in config_option. The fallback applies only when attributes is also absent, so a
            // config that has attributes but no custom_option gives an empty list.
            if (!customObject.isNull("custom_option")) {
                customObject = customObject.getJSONObject("custom_option");
            } else if (customObject.isNull("custom_option") && customObject.isNull("attributes")
                    && customObject.names().length() > 0) {
                // options sit directly under config, each holding its values in "attributes"
                isNewVersion = true;
            } else {
                return customOptionsAl;
            }
            JSONArray customNames = customObject.names();
            for (int cntOptions = 0; cntOptions < customNames.length(); cntOptions++) {
                String customOptionId = customNames.getString(cntOptions);
                if (!customObject.isNull(customOptionId)) {
                    // Each option is created through a new ModelConfig's factory method, not
                    // through a shared instance.
                    ModelConfig.CustomOption customOption = new ModelConfig().getCustomOptionInstance();
                    JSONObject customOptionObject = customObject.getJSONObject(customOptionId);
                    customOption.setOptionId(customOptionId);
                    customOption.setTitle(getJsonString(customOptionObject, "title"));
                    customOption.setType(getJsonString(customOptionObject, "type"));
                    customOption.setIsRequired(getJsonString(customOptionObject, "is_required"));
                    customOption.setOrder(getJsonString(customOptionObject, "order"));
                    // Starts as an empty array, so an option with no values still gets an empty
                    // config-option list.
                    JSONArray configOptionArray = new JSONArray();

                    if (!isNewVersion) {
                        if (!customOptionObject.isNull("config_option")) {
                            configOptionArray = customOptionObject.getJSONArray("config_option");
                        }
                    } else {
                        if (!customOptionObject.isNull("attributes")) {
                            configOptionArray = customOptionObject.getJSONArray("attributes");
                        }
                    }
                    ArrayList<ModelConfig.ConfigOption> configOptionsAL = new ArrayList<>();
                    for (int cntConfig = 0; cntConfig < configOptionArray.length(); cntConfig++) {
                        ModelConfig.ConfigOption configOption = customOption.getConfigOptionInstance();
                        JSONObject configOptionObject = configOptionArray.getJSONObject(cntConfig);
                        configOption.setOptionTypeId(getJsonString(configOptionObject, "option_type_id"));
                        configOption.setOptionId(getJsonString(configOptionObject, "option_id"));
                        configOption.setSku(getJsonString(configOptionObject, "sku"));
                        configOption.setDefaultTitle(getJsonString(configOptionObject, "default_title"));
                        configOption.setTitle(getJsonString(configOptionObject, "title"));
                        // max_characters is an int, with 0 when missing. The prices stay as text.
                        configOption.setMaxCharacters(getJsonInt(configOptionObject, "max_characters"));
                        configOption.setDefaultPrice(getJsonString(configOptionObject, "default_price"));
                        configOption.setPrice(getJsonString(configOptionObject, "price"));
                        configOption.setPriceType(getJsonString(configOptionObject, "default_price_type"));
                        configOption.setType(getJsonString(configOptionObject, "type"));

                        configOptionsAL.add(configOption);
                    }
                    customOption.setConfigOptions(configOptionsAL);
                    customOptionsAl.add(customOption);
                }
            }
        }
        return customOptionsAl;
    }

    /**
     * This will parse payment method response to its respective response object
     *
     * @param response: payment methods api response
     * @return arraylist of payment methods
     */

    public ArrayList<ModelPaymentMethod> parsePaymentMethod(String response) {
        // Returns a list and never null. It is empty for empty input, for a body containing the
        // no-payment message, or for a non-array body. After a JSON error partway through, the
        // methods already added are returned.
        ArrayList<ModelPaymentMethod> payments = new ArrayList<>();
        if (!isNullOrEmpty(response)) {
            try {
                // The raw body is checked for this exact message before any JSON parsing, so a
                // body containing it is never parsed.
                if (!response.contains("There is no payment available for this address")) {
                    JSONArray paymentArray = new JSONArray(response);
                    if (paymentArray.length() > 0) {
                        for (int cntPayment = 0; cntPayment < paymentArray.length(); cntPayment++) {
                            JSONObject jPayment = paymentArray.getJSONObject(cntPayment);
                            ModelPaymentMethod paymentMethod = new ModelPaymentMethod();
                            paymentMethod.setPaymentCode(getJsonString(jPayment, "code"));
                            paymentMethod.setPaymentTitle(getJsonString(jPayment, "title"));
                            paymentMethod.setPaymentHtml(getJsonString(jPayment, "html"));
                            // html may be text or an object. getJsonString gives its text either
                            // way, and only an object is searched for creditcard_form. Card types
                            // missing either value or label are skipped, and ccv is copied only
                            // when present.
                            if (jPayment.optJSONObject("html") != null && !jPayment.getJSONObject("html").isNull("creditcard_form")) {
                                JSONObject jCard = jPayment.getJSONObject("html").getJSONObject("creditcard_form");
                                if (!jCard.isNull("Credit Card Type")) {
                                    JSONArray jCardTypes = jCard.getJSONArray("Credit Card Type");
                                    ArrayList<ModelPaymentMethod.PaymentCard> cardAl = new ArrayList<ModelPaymentMethod.PaymentCard>();
                                    for (int cntCard = 0; cntCard < jCardTypes.length(); cntCard++) {
                                        JSONObject jCardType = (JSONObject) jCardTypes.get(cntCard);
                                        if (jCardType.isNull("value") || jCardType.isNull("label"))
                                            continue;
                                        ModelPaymentMethod.PaymentCard paymentCard = paymentMethod.getPaymentCardInstance();
                                        String value = getJsonString(jCardType, "value");
                                        String label = getJsonString(jCardType, "label");
                                        paymentCard.setLabel(label);
                                        paymentCard.setValue(value);
                                        cardAl.add(paymentCard);
                                    }
                                    paymentMethod.setPaymentCards(cardAl);
                                }
                                if (!jCard.isNull("ccv")) {
                                    paymentMethod.setCvv(getJsonString(jCard, "ccv"));
                                }

                            }
                            payments.add(paymentMethod);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payments;
    }

    /**
     * This will parse country list of available
     *
     * @param response: country api response
     * @return: arraylist of countries
     */
    public ArrayList<ModelCountry> parseCountryList(String response) {
        ArrayList<ModelCountry> models = new ArrayList<>();
        if (!isNullOrEmpty(response)) {
            try {
                JSONObject jData = new JSONObject(response);
                if (!jData.isNull("countries")) {
                    JSONArray jCountries = jData.getJSONArray("countries");
                    for (int cntCountry = 0; cntCountry < jCountries.length(); cntCountry++) {
                        ModelCountry modelCountry = new ModelCountry();
                        JSONObject jCountry = jCountries.getJSONObject(cntCountry);
                        modelCountry.setId(getJsonString(jCountry, "value"));
                        modelCountry.setName(getJsonString(jCountry, "label"));
                        modelCountry.setRegionAvailable(getJsonBoolean(jCountry, "is_region_visible"));
                        modelCountry.setRegionRequired(getJsonBoolean(jCountry, "is_region_required"));
                        modelCountry.setZipCodeRequired(getJsonBoolean(jCountry, "is_zipcode_required"));
                        // Entries with an empty value are dropped, so an entry like
                        // {"value":"","label":"Select"} never reaches the list.
                        if (!modelCountry.getId().isEmpty())
                            models.add(modelCountry);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return models;
    }

    /**
     * This will parse region api response to its respective object and retrun the list of region
     *
     * @param response: region api response
     * @return : arraylist of region parsed object
     */
    public ArrayList<ModelRegion> parseRegionList(String response) {
        // Returns an empty list for empty input. After a JSON error it returns the regions added
        // before the error.
        ArrayList<ModelRegion> models = new ArrayList<>();
        if (!isNullOrEmpty(response)) {
            try {
                JSONObject jData = new JSONObject(response);
                if (!jData.isNull("regions")) {
                    JSONArray jRegions = jData.getJSONArray("regions");
                    for (int cntRegion = 0; cntRegion < jRegions.length(); cntRegion++) {
                        ModelRegion region = new ModelRegion();
                        JSONObject jRegion = jRegions.getJSONObject(cntRegion);
                        region.setRegionId(getJsonString(jRegion, "region_id"));
                        region.setCountryId(getJsonString(jRegion, "country_id"));
                        region.setCode(getJsonString(jRegion, "code"));
                        region.setName(getJsonString(jRegion, "name"));
                        models.add(region);
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return models;
    }


    /**
     * This will parse featured categories and category blocks to its object
     *
     * @param parentObject: to fetch Category Block
     * @param key: key holding the block id
     * @return: arraylist of category block
     */
    private ArrayList<ModelCategoryBlocks> parserCategoryBlocks(JSONArray parentObject, String key) throws JSONException {
        // The block id is read from the field named by key, so the caller decides which field
        // holds the id. It does not catch, so one bad entry aborts the whole array.
        ArrayList<ModelCategoryBlocks> modelCategoryBlockses = new ArrayList<ModelCategoryBlocks>();
        for (int counter = 0; counter < parentObject.length(); counter++) {
            JSONObject jCategoryBlock = (JSONObject) parentObject.get(counter);
            ModelCategoryBlocks categoryBlocks = new ModelCategoryBlocks();
            categoryBlocks.setId(getJsonString(jCategoryBlock, key));
            categoryBlocks.setTitle(getJsonString(jCategoryBlock, "title"));
            categoryBlocks.setImgName(getJsonString(jCategoryBlock, "filename"));
            categoryBlocks.setImgPath(getJsonString(jCategoryBlock, "filepath"));
            categoryBlocks.setType(getJsonString(jCategoryBlock, "type"));
            categoryBlocks.setCategoryId(getJsonString(jCategoryBlock, "category"));
            categoryBlocks.setProductId(getJsonString(jCategoryBlock, "product_id"));
            categoryBlocks.setUrl(getJsonString(jCategoryBlock, "url"));
            categoryBlocks.setStatus(getJsonInt(jCategoryBlock, "status"));
            modelCategoryBlockses.add(categoryBlocks);
        }
        return modelCategoryBlockses;
    }

    /**
     * This will parse notification list to its respetive object
     *
     * @param responseStr: notification response string
     * @return : arraylist of Notifications
     */

    public Object parseNotificationResponse(String responseStr) {
        // There is no empty check. After a JSON error the notifications parsed so far are
        // returned.
        ArrayList<ModelNotification> notifications = new ArrayList<>();
        try {
            JSONObject jRootObject = new JSONObject(responseStr);
            if (!jRootObject.isNull("items")) {
                JSONArray jArrItem = jRootObject.getJSONArray("items");
                for (int counter = 0; counter < jArrItem.length(); counter++) {
                    ModelNotification notification = new ModelNotification();
                    JSONObject objItem = jArrItem.getJSONObject(counter);
                    notification.setId(getJsonString(objItem, "notification_history_id"));
                    notification.setType(getJsonString(objItem, "type"));
                    notification.setOrderId(getJsonString(objItem, "order_id"));
                    notification.setIncrementId(getJsonString(objItem, "order_increment_id"));
                    notification.setArrivalDate(getJsonString(objItem, "created_at"));
                    notification.setMessage(getJsonString(objItem, "message"));
                    // Order notifications get "#" plus the increment id as their title, and
                    // char-plus-String concatenation makes "000012" into "#000012". Any other type
                    // uses the title field.
                    String title = notification.getType().equalsIgnoreCase("order") ? '#' + notification.getIncrementId() : getJsonString(objItem, "title");
                    notification.setTitle(title);
                    // The read flag is set when the coerced text is exactly "1".
                    notification.setRead(getJsonString(objItem, "is_read").equals("1"));
                    notification.setOfferId(getJsonString(objItem, "offer_id"));
                    notification.setImageUrl(getJsonString(objItem, "filepath"));
                    notification.setContentURL(getJsonString(objItem, "url"));
                    notification.setCategoryId(getJsonString(objItem, "category_id"));
                    notification.setProductId(getJsonString(objItem, "product_id"));
                    notifications.add(notification);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notifications;
    }

    /**
     * This will parse product array to its respective array list
     * and will be used by multiple components.
     *
     * @param jsonArray: product array json
     * @return: arraylist of ModelProduct
     */

    public ArrayList<ModelProducts> parserDashboardProducts(JSONArray jsonArray) throws JSONException {
        // Shared by parseDashboardResponse and parseProductList. It does not catch, so one bad
        // entry makes the caller lose the whole array.
        ArrayList<ModelProducts> modelProducts = new ArrayList<ModelProducts>();
        for (int counter = 0; counter < jsonArray.length(); counter++) {
            JSONObject jsonProduct = (JSONObject) jsonArray.get(counter);
            ModelProducts product = new ModelProducts();

            product.setId(getJsonString(jsonProduct, "id"));
            product.setSku(getJsonString(jsonProduct, "sku"));
            product.setName(getJsonString(jsonProduct, "name"));
            product.setStatus(getJsonString(jsonProduct, "status"));
            product.setQty(getJsonString(jsonProduct, "qty"));
            product.setInStock(getJsonString(jsonProduct, "in_stock"));
            product.setPrice(getJsonString(jsonProduct, "price"));
            product.setSpecialPrice(getJsonString(jsonProduct, "special_price"));
            product.setImage(getJsonString(jsonProduct, "image"));
            product.setType(getJsonString(jsonProduct, "type"));
            product.setWishListed(getJsonBoolean(jsonProduct, "is_wishlisted"));
            product.setWishListItemId(getJsonString(jsonProduct, "wishlist_item_id"));
            product.setReviewCount(getJsonString(jsonProduct, "review_count"));
            product.setAvgRating(getJsonString(jsonProduct, "average_rating"));
            product.setByiUrlId(getJsonString(jsonProduct, "byi_url_id"));
            product.setByiUrl(getJsonString(jsonProduct, "byi_url"));
            product.setDesignId(getJsonString(jsonProduct,"design_id"));
            product.setEditUrl(getJsonString(jsonProduct,"edit_url"));

            product.setAddToCartEnabled(getJsonBoolean(jsonProduct, "is_addtocart"));
            // has_options is true when its text is "1". The discount is read as an int and turned
            // back into text, so a missing value gives "0".
            product.setHasOptions(getJsonString(jsonProduct, "has_options").equals("1"));
            product.setDiscount(String.valueOf(getJsonInt(jsonProduct, "save_discount")));
            product.setPreloaded(getJsonBoolean(jsonProduct, "isPreloaded"));
            modelProducts.add(product);
        }
        return modelProducts;
    }

  /**
     * This will parser new arrivals, featured category , custom query and other multiple
     * multiple products of their respective array list
     *
     * @param jCatProduct: product of whom grid product will retrieve
     */


    private ArrayList<ModelGridProduct> parserProductGrid(JSONObject jCatProduct) {
        ArrayList<ModelGridProduct> modelGridProducts = new ArrayList<ModelGridProduct>();
        // Each key under productgrid becomes one grid in the object's key iteration order. The try
        // sits inside the loop, so a bad entry is dropped and the remaining keys still parse.
        Iterator<String> iterator = jCatProduct.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                JSONObject jsonProduct = jCatProduct.getJSONObject(key);
                ModelGridProduct gridProduct = new ModelGridProduct();
                gridProduct.setParentKey(key);
                gridProduct.setViewMore(getJsonBoolean(jsonProduct, "is_viewmore"));
                gridProduct.setTitle(getJsonString(jsonProduct, "component_title"));
                ArrayList<ModelProducts> modelProducts = new ArrayList<ModelProducts>();
                JSONArray jsonArray = jsonProduct.getJSONArray("productdata");
                for (int counter = 0; counter < jsonArray.length(); counter++) {
                    JSONObject jsonProduct1 = jsonArray.getJSONObject(counter);
                    ModelProducts product = new ModelProducts();
                    product.setId(getJsonString(jsonProduct1, "id"));
                    product.setName(getJsonString(jsonProduct1, "name"));
                    product.setPrice(getJsonString(jsonProduct1, "price"));
                    product.setImage(getJsonString(jsonProduct1, "image"));
                    // Here the discount stays as raw text, so a missing value is "" rather than
                    // the "0" of parserDashboardProducts.
                    product.setDiscount(getJsonString(jsonProduct1, "save_discount"));
                    product.setSpecialPrice(getJsonString(jsonProduct1, "special_price"));
                    product.setByiUrl(getJsonString(jsonProduct1, "byi_url"));
                    product.setByiUrlId(getJsonString(jsonProduct1, "byi_url_id"));
                    product.setPreloaded(getJsonBoolean(jsonProduct1, "isPreloaded"));
                    modelProducts.add(product);
                }
                gridProduct.setModelProductsAl(modelProducts);
                modelGridProducts.add(gridProduct);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return modelGridProducts;
    }

    /**
     * This is used to parse category block.
     *
     * @param jCatBlocks category block json to be parsed
     * @return arraylist of category block
     */
    private ArrayList<ModelFCB> parserCategoryBlocks(JSONObject jCatBlocks) {
        ArrayList<ModelFCB> modelCategoryBlocks = new ArrayList<ModelFCB>();
        // Each key becomes one featured block with its display type and title. A bad entry is
        // skipped inside the loop, and the other keys continue.
        Iterator<String> iterator = jCatBlocks.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                JSONObject jsonCatBlock = jCatBlocks.getJSONObject(key);
                ModelFCB modelFCB = new ModelFCB();
                modelFCB.setParentKey(key);
                modelFCB.setDisplayType(getJsonString(jsonCatBlock, "display_type"));
                modelFCB.setTitle(getJsonString(jsonCatBlock, "fcb_title"));

                ArrayList<ModelCategoryBlocks> modelCategoryBlocks1 = new ArrayList<ModelCategoryBlocks>();
                JSONArray jsonArray = jsonCatBlock.getJSONArray("fcbdata");
                for (int counter = 0; counter < jsonArray.length(); counter++) {
                    JSONObject jsonCatBlock1 = jsonArray.getJSONObject(counter);
                    ModelCategoryBlocks categoryBlocks = new ModelCategoryBlocks();
                    categoryBlocks.setId(getJsonString(jsonCatBlock1, "fcb_id"));
                    categoryBlocks.setTitle(getJsonString(jsonCatBlock1, "title"));
                    categoryBlocks.setCategoryId(getJsonString(jsonCatBlock1, "category"));
                    categoryBlocks.setImgPath(getJsonString(jsonCatBlock1, "filepath"));
                    modelCategoryBlocks1.add(categoryBlocks);
                }
                modelFCB.setModelCategoryBlock(modelCategoryBlocks1);
                modelCategoryBlocks.add(modelFCB);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return modelCategoryBlocks;
    }

    /**
     * This will parse small and product detail with slider
     *
     * @param jSlider json data
     * @return arraylist of grid product
     */
    private ArrayList<ModelGridProduct> parsePHS(JSONObject jSlider) {
        ArrayList<ModelGridProduct> modelPhs = new ArrayList<ModelGridProduct>();
        Iterator<String> iterator = jSlider.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                JSONObject jsonCatBlock = jSlider.getJSONObject(key);
                ModelGridProduct product = new ModelGridProduct();
                product.setParentKey(key);
                product.setTitle(getJsonString(jsonCatBlock, "component_title"));
                product.setType(getJsonString(jsonCatBlock, "product_type"));
                product.setViewMore(getJsonBoolean(jsonCatBlock, "is_viewmore"));
                ArrayList<ModelProducts> modelProducts1 = new ArrayList<ModelProducts>();
                JSONArray jsonArray;
                String arrayName = "";
                // product_type picks the array that holds the products. custom_products and
                // category_products use "productdata", while best_seller and new_products use
                // arrays with their own names. An unknown or missing type leaves the name as "",
                // getJSONArray("") throws, and that entry is dropped while the other entries
                // continue.
                if (has(jsonCatBlock, "product_type")) {
                    switch (getJsonString(jsonCatBlock, "product_type")) {
                        case "custom_products":
                        case "category_products":
                            arrayName = "productdata";
                            break;
                        case "best_seller":
                            arrayName = "best_seller";
                            break;
                        case "new_products":
                            arrayName = "new_products";
                            break;
                    }
                }
                jsonArray = jsonCatBlock.getJSONArray(arrayName);
                for (int counter = 0; counter < jsonArray.length(); counter++) {
                    JSONObject jsonProduct = jsonArray.getJSONObject(counter);
                    ModelProducts product1 = new ModelProducts();
                    product1.setId(getJsonString(jsonProduct, "id"));
                    product1.setName(getJsonString(jsonProduct, "name"));
                    product1.setPrice(getJsonString(jsonProduct, "price"));
                    product1.setImage(getJsonString(jsonProduct, "image"));
                    product1.setDiscount(getJsonString(jsonProduct, "save_discount"));
                    product1.setSpecialPrice(getJsonString(jsonProduct, "special_price"));
                    product1.setByiUrl(getJsonString(jsonProduct, "byi_url"));
                    product1.setByiUrlId(getJsonString(jsonProduct, "byi_url_id"));
                    product1.setPreloaded(getJsonBoolean(jsonProduct, "isPreloaded"));
                    modelProducts1.add(product1);
                }
                product.setModelProductsAl(modelProducts1);
                modelPhs.add(product);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return modelPhs;
    }

    /**
     * This will parse banners of dashboard
     *
     * @param jObject: banner data
     * @return banner grid data
     */
    private ArrayList<ModelBannerProduct> parseBanners(JSONObject jObject) {
        ArrayList<ModelBannerProduct> modelBanner = new ArrayList<ModelBannerProduct>();
        Iterator<String> iterator = jObject.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                JSONObject jProd = jObject.getJSONObject(key);
                ModelBannerProduct model = new ModelBannerProduct();
                model.setParentKey(key);
                model.setTitle(getJsonString(jProd, "component_title"));
                ArrayList<ModelCategoryBlocks> modelCategoryBlocks = new ArrayList<>();
                JSONArray jsonArray;
                jsonArray = jProd.getJSONArray("bannerdata");
                for (int counter = 0; counter < jsonArray.length(); counter++) {
                    JSONObject jCategoryBlock = jsonArray.getJSONObject(counter);
                    ModelCategoryBlocks categoryBlocks = new ModelCategoryBlocks();
                    // The block id is read from a field named after the banner's parent key. When
                    // no such field exists, it is "".
                    categoryBlocks.setId(getJsonString(jCategoryBlock, key));
                    categoryBlocks.setTitle(getJsonString(jCategoryBlock, "title"));
                    categoryBlocks.setImgName(getJsonString(jCategoryBlock, "filename"));
                    categoryBlocks.setImgPath(getJsonString(jCategoryBlock, "filepath"));
                    categoryBlocks.setType(getJsonString(jCategoryBlock, "type"));
                    categoryBlocks.setCategoryId(getJsonString(jCategoryBlock, "category"));
                    categoryBlocks.setProductId(getJsonString(jCategoryBlock, "product_id"));
                    categoryBlocks.setUrl(getJsonString(jCategoryBlock, "url"));
                    categoryBlocks.setStatus(getJsonInt(jCategoryBlock, "status"));
                    categoryBlocks.setShowing(getJsonBoolean(jCategoryBlock, "is_showing"));
                    modelCategoryBlocks.add(categoryBlocks);
                }
                model.setCategoryBlocksAl(modelCategoryBlocks);
                modelBanner.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return modelBanner;
    }

    /**
     * This will parse address object from addressJson string
     *
     * @param addressJson: address string
     * @return: ModelAddress object
     */

        public ModelAddress parseAddress(String addressJson){
            // Returns null on a JSON error, unlike the parsers that return a partly filled model.
            // It has no empty check. The street lines are handed to setStreet one by one, in
            // order.
            try{
                ModelAddress address = new ModelAddress();
                JSONObject jAddress = new JSONObject(addressJson);
                address.setFirstName(getJsonString(jAddress,"firstname"));
                address.setLastName(getJsonString(jAddress,"lastname"));
                if(!jAddress.isNull("street")) {
                    JSONArray jStreets = jAddress.getJSONArray("street");
                    for (int cntStreet = 0; cntStreet < jStreets.length(); cntStreet++) {
                        address.setStreet(jStreets.getString(cntStreet));
                    }
                }
                address.setTelephone(getJsonString(jAddress,"telephone"));
                address.setCity(getJsonString(jAddress,"city"));
                address.setRegion(getJsonString(jAddress,"region"));
                address.setCountry(getJsonString(jAddress,"country"));
                address.setPostalCode(getJsonString(jAddress,"postcode"));
                return address;
            }catch(JSONException ex){
                ex.printStackTrace();
            }
            return null;
        }


    /**
     * This will set up user details to user preference
     * @param details: model store detail object
     */
    private void setupUserDetails(ModelStoreDetails details) {
        // Copies into preferences the current website, store and currency returned by Utils,
        // together with values from details. The currency sign written here is the one
        // getJsonCurrency later adds to amounts, so amounts parsed earlier use whatever sign was
        // stored before. Utils.getCurrentStore is called again for each store field rather than
        // once.
        mPreferences.setWebsiteId(Utils.getCurrentWebsite(mContext).getWebsiteId());
        mPreferences.setStoreId(Utils.getCurrentStore(mContext).getStoreId());
        mPreferences.setDDSEnabled(Utils.getCurrentStore(mContext).isDDSEnabled());
        mPreferences.setDisplayAtProductDetail(Utils.getCurrentStore(mContext).isDisplayAtProductDetail());
        mPreferences.setCurrencyCode(Utils.getCurrentCurrency(mContext).getCurrencyCode());
        mPreferences.setCurrencySign(Utils.getCurrentCurrency(mContext).getCurrencySymbol());
        mPreferences.setDDSAddon(details.hasDDSAddon());
        mPreferences.setZipValidatorEnabled(Utils.getCurrentStore(mContext).isZipCodeEnabled());
        mPreferences.setShowEstimatedTime(Utils.getCurrentStore(mContext).isShowEstimatedTime());
        mPreferences.setZipCheckLabel(Utils.getCurrentStore(mContext).getZipCheckLabel());
        mPreferences.setZipCheckButtonText(Utils.getCurrentStore(mContext).getZipCheckButtonText());
        mPreferences.setZipEstimatedTimeFormat(Utils.getCurrentStore(mContext).getZipEstimatedTimeFormat());
        mPreferences.setThemeColor(details.getThemeColor());
        mPreferences.setSecondaryColor(details.getSecondaryColor());
        mPreferences.setPrivacyUrl(details.getPrivacyUrl());
        mPreferences.setPlayStoreURL(details.getPlayStoreURL());
        mPreferences.setAppStoreURL(details.getAppStoreURL());
        mPreferences.setGoogleAnalyticKey(details.getGoogleAnalyticKey());
        mPreferences.setEnableByi(details.isBYIEnable());
        mPreferences.setHttpPkgList(details.getHttpPkgList());
        mPreferences.setShowBarcode(details.isBarcodeShow());
        mPreferences.setHelpToll(details.getHelpToll());
        mPreferences.setHelpEmail(details.getHelpEmail());
        mPreferences.setHelpAdderess(details.getHelpAddress());
    }
}
