/*
 * Applies the app's display language to an Activity's resources. The constructor runs setLocale at
 * once: it takes the saved app language or, if none, the current store's language code (default
 * "en"). It saves that code back, sets an RTL flag, drops any region part and updates the
 * activity's resource configuration. getCurrentLanguageCode separately turns the saved value into
 * a language code.
 */
package com.shopping.cliff.utility;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.shopping.cliff.pojo.ModelStore;

import java.util.Locale;

public class SetLocalLanguage {
    private Activity mActivity;
    private String language;
    private UserPreferences mPreferences;

    public SetLocalLanguage(Activity activity) {
        this.mActivity = activity;
        mPreferences = new UserPreferences(activity);
        // Constructing the object is enough to apply the locale.
        setLocale(activity);
    }

    /***
     * Set Default Language with store language
     */
    private String getDefaultLanguageCode() {
        // Stays "en" when the current store has an empty id.
        String languageCode = "en";
        ModelStore mStore = Utils.getCurrentStore(mActivity);
        if (!mStore.getStoreId().isEmpty()) {

            languageCode = mStore.getLanguageCode();
            // Saves the store id as a side effect of reading its language.
            mPreferences.setStoreId(mStore.getStoreId());

        }
        return languageCode;
    }

    /**
     * Set locale with selected language
     */
    private void setLocale(Activity activity) {
        try {
            String languageCode =
                    !mPreferences.getAppLanguage().isEmpty()
                            ? mPreferences.getAppLanguage() : getDefaultLanguageCode();

            // Saving the chosen code makes later calls use it instead of looking up the store
            // again.
            mPreferences.setAppLanguage(languageCode);

            // RTL is set for any code containing "ar", such as "ar" or "ar_SA".
            mPreferences.setRtl(languageCode.contains("ar"));

            // Only the language part reaches Locale, for example "en_US" becomes "en".
            if (languageCode.contains("_"))
                languageCode = languageCode.split("_")[0];

            Configuration configuration = activity.getResources().getConfiguration();
            configuration.setLocale(new Locale(languageCode));
            activity.getApplicationContext().createConfigurationContext(configuration);

            // Updates the activity's own Resources configuration, which later lookups through
            // those Resources use.
            Locale locale = new Locale(languageCode);
            Resources resources = activity.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.locale = locale;
            resources.updateConfiguration(config, displayMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Get current language code
     */
    public String getCurrentLanguageCode() {

        // For example, a saved "2" gives "fr", and an empty saved value falls back to "1" and so
        // gives "en_US".
        String language = "en_US";
        UserPreferences mPreferences = new UserPreferences(mActivity);
        // Stored codes other than "0" to "3" are returned as they are.
        String code = !mPreferences.getAppLanguage().isEmpty()
                ? mPreferences.getAppLanguage() : "1";
        if (!code.isEmpty()) {
            switch (code) {
                case "1":
                    language = "en_US";
                    break;
                case "2":
                    language = "fr";
                    break;
                case "3":
                    language = "de";
                    break;
                case "0":
                    language = "hi";
                    break;
                default:
                    language = code;
                    break;

            }
        }
        return language;
    }

}
