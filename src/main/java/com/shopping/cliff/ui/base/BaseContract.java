/*
 * Lifecycle contract for presenters: attach and detach a view, report attachment, and receive a
 * context and preferences from the host.
 */
package com.shopping.cliff.ui.base;

import android.content.Context;

import com.shopping.cliff.utility.UserPreferences;

public interface BaseContract<V extends BaseView> {

	void attach(V v);

	boolean isAttach();

	void detach();

	boolean isTabDevice();

	void setContext(Context context);

	void setPreference(UserPreferences preference);
}
