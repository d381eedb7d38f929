// Stand-in for com.mancj.materialsearchbar (not the library's code), written from the app's calls.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.List;

/**
 * A search bar built in code: navigation/back icon, text field, mic, barcode scanner and menu icons
 * in one row, with the earlier searches listed below it while searching. Clicking the bar starts
 * searching; the back icon ends it.
 */
public class MaterialSearchBar extends LinearLayout {

    private static final int BUTTON_SPEECH = 1;
    private static final int BUTTON_NAVIGATION = 2;

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }

    private final ImageView navIcon;
    private final ImageView backIcon;
    private final EditText searchEdit;
    private final ImageView mic;
    private final ImageView barcodeScanner;
    private final ImageView menuIcon;
    private final ListView suggestionsList;
    private final SuggestionsAdapter suggestionsAdapter = new SuggestionsAdapter();
    private PopupMenu popupMenu;
    private OnSearchActionListener listener;
    private boolean searchEnabled;
    private boolean navButtonEnabled;

    public MaterialSearchBar(Context context) {
        this(context, null);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        // In this stub the AttributeSet only reaches the LinearLayout constructor and none of the
        // library's own XML attributes (hint, speech mode, icons) are read, unlike the real
        // MaterialSearchBar, which reads them, so such settings take effect here only through the
        // setters.
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        navIcon = icon(bar, GONE);
        backIcon = icon(bar, GONE);
        backIcon.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mic = icon(bar, VISIBLE);
        barcodeScanner = icon(bar, GONE);
        menuIcon = icon(bar, GONE);
        menuIcon.setImageResource(androidx.appcompat.R.drawable.abc_ic_menu_overflow_material);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        suggestionsList = new ListView(context);
        suggestionsList.setAdapter(suggestionsAdapter);
        suggestionsList.setVisibility(GONE);
        addView(suggestionsList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enableSearch();
            }
        });
        navIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(BUTTON_NAVIGATION);
            }
        });
        mic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked(BUTTON_SPEECH);
            }
        });
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disableSearch();
            }
        });
        menuIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupMenu != null) {
                    popupMenu.show();
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (listener != null) {
                    listener.onSearchConfirmed(searchEdit.getText());
                }
                return true;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                suggestionsAdapter.filter(s.toString());
                updateSuggestionsVisibility();
            }
        });
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    public void setHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    public void setText(String text) {
        searchEdit.setText(text);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    public void setLastSuggestions(List<String> suggestions) {
        suggestionsAdapter.setSuggestions(suggestions);
        updateSuggestionsVisibility();
    }

    public SuggestionsAdapter getSuggestionsAdapter() {
        return suggestionsAdapter;
    }

    public void deleteSuggestionItem(int position, View v) {
        suggestionsAdapter.deleteItem(position);
        updateSuggestionsVisibility();
    }

    public void inflateMenu(int menuResource) {
        popupMenu = new PopupMenu(getContext(), menuIcon);
        popupMenu.inflate(menuResource);
        menuIcon.setVisibility(popupMenu.getMenu().size() > 0 ? VISIBLE : GONE);
    }

    public void setNavigationIcon(int drawableRes) {
        navIcon.setImageResource(drawableRes);
    }

    public void setNavButtonEnabled(boolean enabled) {
        navButtonEnabled = enabled;
        navIcon.setVisibility(enabled && !searchEnabled ? VISIBLE : GONE);
    }

    public void setSpeechIcon(int drawableRes) {
        mic.setImageResource(drawableRes);
    }

    public void setScannerIcon(int drawableRes) {
        barcodeScanner.setImageResource(drawableRes);
    }

    public ImageView getMic() {
        return mic;
    }

    public ImageView getBarcodeScanner() {
        return barcodeScanner;
    }

    public ImageView getBackIcon() {
        return backIcon;
    }

    /** Tints the bar's icons with the given colour. */
    public void setThemeColor(int color) {
        for (ImageView icon : new ImageView[]{navIcon, backIcon, mic, barcodeScanner, menuIcon}) {
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    private void enableSearch() {
        if (searchEnabled) {
            return;
        }
        searchEnabled = true;
        navIcon.setVisibility(GONE);
        backIcon.setVisibility(VISIBLE);
        searchEdit.requestFocus();
        updateSuggestionsVisibility();
        if (listener != null) {
            listener.onSearchStateChanged(true);
        }
    }

    private void disableSearch() {
        if (!searchEnabled) {
            return;
        }
        searchEnabled = false;
        backIcon.setVisibility(GONE);
        navIcon.setVisibility(navButtonEnabled ? VISIBLE : GONE);
        updateSuggestionsVisibility();
        if (listener != null) {
            listener.onSearchStateChanged(false);
        }
    }

    private void buttonClicked(int buttonCode) {
        if (listener != null) {
            listener.onButtonClicked(buttonCode);
        }
    }

    private void updateSuggestionsVisibility() {
        suggestionsList.setVisibility(searchEnabled && suggestionsAdapter.getCount() > 0 ? VISIBLE : GONE);
    }

    private ImageView icon(LinearLayout bar, int visibility) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        int padding = size / 4;
        ImageView icon = new ImageView(getContext());
        icon.setPadding(padding, padding, padding, padding);
        icon.setVisibility(visibility);
        bar.addView(icon, new LayoutParams(size, size));
        return icon;
    }
}
