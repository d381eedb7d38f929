package com.shopping.cliff.volley;

import com.android.volley.VolleyError;

/**
 * Result of one server call: the raw response body, or the Volley error.
 */
public interface VolleyCallback {

    void onSuccess(String response);

    void onFailure(VolleyError error);
}
