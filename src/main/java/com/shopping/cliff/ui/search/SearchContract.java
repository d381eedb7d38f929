/*
 * Defines the search screen's roles: the view adds nothing to BaseView, while the presenter reads
 * and writes search history and reports whether camera permission is held.
 */
package com.shopping.cliff.ui.search;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.List;

public interface SearchContract {
    interface SearchView extends BaseView {
    }

    interface SearchPresenter extends BaseContract<SearchView> {
        List<String> loadSearchSuggestionFromDb();
        void addToSearchHistory(String key);
        boolean hasCameraPermission();
    }
}
