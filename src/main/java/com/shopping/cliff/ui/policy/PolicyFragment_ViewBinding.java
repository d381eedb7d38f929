/*
 * Connects PolicyFragment's annotated fields to views found under the given root and wires the
 * back button's clicks to goBack. unbind reverses all of this by nulling each field and detaching
 * the click listener. It can run only once per binding.
 */
package com.shopping.cliff.ui.policy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class PolicyFragment_ViewBinding implements Unbinder {
    private PolicyFragment target;

    /**
     * Keeps the back button so that unbind can remove its click listener.
     */
    private View view7f09021c;

    public PolicyFragment_ViewBinding(final PolicyFragment target, View source) {
        this.target = target;

        View view;
        // If a required view is missing from the layout, this throws with the description string.
        view = Utils.findRequiredView(source, R.id.fragment_our_policy_btn_back, "field 'btnBack' and method 'goBack'");
        target.btnBack = Utils.castView(view, R.id.fragment_our_policy_btn_back, "field 'btnBack'", ImageView.class);
        view7f09021c = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so goBack is not run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });

        target.webView = Utils.findRequiredViewAsType(source, R.id.fragment_our_policies_webview, "field 'webView'", WebView.class);
        target.tvOurPolicyTitle = Utils.findRequiredViewAsType(source, R.id.tvOurPolicyTitle, "field 'tvOurPolicyTitle'", TextView.class);
        target.ourPolicyHeader = Utils.findRequiredViewAsType(source, R.id.our_policies_header, "field 'ourPolicyHeader'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PolicyFragment target = this.target;
        // A second call to unbind fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.webView = null;
        target.tvOurPolicyTitle = null;
        target.ourPolicyHeader = null;

        view7f09021c.setOnClickListener(null);
        view7f09021c = null;
    }
}
