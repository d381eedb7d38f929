/*
 * Converts a list of ModelFilterBy to a JSON string and back with Gson, logging through
 * Utils.showLog. An empty string stands for a null or empty list, and empty input parses back to
 * an empty list.
 */
package com.shopping.cliff.utility;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shopping.cliff.pojo.ModelFilterBy;

import java.util.ArrayList;

public class LocalGsonUtils {
    public static String getMainFilterResponse(ArrayList<ModelFilterBy> filterList) {
        if (filterList != null && !filterList.isEmpty()) {
            Gson gson = new Gson();
            String json = gson.toJson(filterList);
            showLog("MainFilterResponse : " + json);
            return json;
        }
        return "";
    }

    /**
     * This method parse the total filter items
     *
     * @param jsonString jsonString to be parsed
     * @return Filter list of ModelFilterBy
     */
    public static ArrayList<ModelFilterBy> getMainFilterList(String jsonString) {
        // TextUtils.isEmpty covers both null and "", so neither reaches Gson; malformed JSON still
        // throws.
        if (TextUtils.isEmpty(jsonString)) {
            return new ArrayList<>();
        } else {
            Gson gson = new Gson();
            ArrayList<ModelFilterBy> filterList = gson.fromJson(jsonString, new TypeToken<ArrayList<ModelFilterBy>>() {
            }.getType());
            // Gson returns null for the JSON literal null, which is mapped to an empty list so
            // callers never receive null.
            if (filterList == null) {
                return new ArrayList<>();
            }
            showLog("Total filter types : " + filterList.size());
            return filterList;
        }
    }

    private static void showLog(String message) {
        Utils.showLog("rv911", message);
    }
}
