/*
 * Shows the privacy policy in a WebView. When the view is created, the presenter's stored privacy
 * value is rendered as HTML if it is non-empty; otherwise the bundled privacy_policy.html asset is
 * loaded. The header, title and back icon are tinted through ThemeUtils, and the back button
 * defers to the host activity's back handling.
 */
package com.shopping.cliff.ui.policy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.ThemeUtils;

public class PolicyFragment extends BaseFragment<PolicyContract.PolicyPresenter>
        implements PolicyContract.PolicyView {
    @BindView(R.id.fragment_our_policies_webview)
    WebView webView;

    @BindView(R.id.fragment_our_policy_btn_back)
    ImageView btnBack;

    @BindView(R.id.our_policies_header)
    LinearLayout ourPolicyHeader;

    @BindView(R.id.tvOurPolicyTitle)
    TextView tvOurPolicyTitle;

    private AppCompatActivity mActivity;

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_our_policies;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        setPresenter(new PolicyPresenter());
        // The cast requires the host activity to be an AppCompatActivity.
        mActivity = (AppCompatActivity) getActivity();
        ThemeUtils.setTextColor(tvOurPolicyTitle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ThemeUtils.setImageDrawableColor(btnBack, 0);
        ThemeUtils.setBgShapeColor(ourPolicyHeader);
        // The stored value is loaded as HTML markup with no base URL rather than opened as an
        // address, so relative links inside it have nothing to resolve against.
        if (!getPresenter().getPrivacyUrl().isEmpty()) {
            webView.loadDataWithBaseURL(null, getPresenter().getPrivacyUrl(), "text/html", "utf-8", null);
        } else
            webView.loadUrl("file:///android_asset/privacy_policy.html");
    }

    @OnClick(R.id.fragment_our_policy_btn_back)
    void goBack() {
        mActivity.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen's name again on every resume, so it is current after returning
        // from other screens.
        Functions.setCurrentFragmentName(this, R.string.fragment_our_policies);
    }
}
