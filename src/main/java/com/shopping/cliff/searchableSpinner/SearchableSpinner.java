/*
 * Each tap builds a new AlertDialog: an EditText filter above a ListView whose adapter shows the
 * labels of a filtered copy of spinnerData. Typing refills that copy and its labels in place. It
 * then ticks the rows again from a set of checked entries, because row positions shift while the
 * set follows the entries. Data, title and mode are read when the dialog opens; the listeners are
 * read when a choice is reported.
 */
package com.shopping.cliff.searchableSpinner;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Spinner-like text view that opens a dialog with a search field over a list of key/value entries.
 * In single selection a tap picks the entry and closes the dialog; in multi selection entries are
 * ticked and handed over together with OK. The view shows the last choice, or the title as a hint.
 */
public class SearchableSpinner extends TextView implements View.OnClickListener {

    public interface OnItemSelected {
        void getSelectedValue(ModelKeyValue value);
    }

    public interface OnItemsSelected {
        void getSelectedValues(ArrayList<ModelKeyValue> values);
    }

    /**
     * Kept by reference. The dialog copies it on opening, but filtering and the OK handler read it
     * again, so it should not change while the dialog is open.
     */
    private ArrayList<ModelKeyValue> spinnerData = new ArrayList<>();
    private String spinnerTitle = "";
    private boolean multiSelection;
    private OnItemSelected onItemSelected;
    private OnItemsSelected onItemsSelected;

    public SearchableSpinner(Context context) {
        super(context);
        init();
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 12 dp is converted to pixels for the screen density and rounded; at density 2.0 that
        // gives 24 px on each side.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        setPadding(padding, padding, padding, padding);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        showSpinner();
    }

    public void setSpinnerTitle(String title) {
        spinnerTitle = title;
        // The title also becomes the hint, so it shows whenever the text is empty. It also becomes
        // the dialog title and search hint on the next open.
        setHint(title);
    }

    public void setSpinnerData(ArrayList<ModelKeyValue> data) {
        spinnerData = data;
        // Clears the previous choice so the view falls back to the title hint.
        setText("");
    }

    public void setMultiSelection(boolean multiSelection) {
        this.multiSelection = multiSelection;
    }

    public boolean isMultiSelection() {
        return multiSelection;
    }

    /**
     * Registers the callback for single selection.
     */
    public void getSelectedValue(OnItemSelected listener) {
        // Holds a single listener, and a later call replaces it. Null is allowed, since the
        // callback is checked before use.
        onItemSelected = listener;
    }

    /**
     * Registers the callback for multi selection.
     */
    public void getSelectedValues(OnItemsSelected listener) {
        onItemsSelected = listener;
    }

    /**
     * Opens the search dialog over the current data.
     */
    public void showSpinner() {
        Context context = getContext();
        // Positions in the list view index this filtered copy, not spinnerData.
        final ArrayList<ModelKeyValue> shown = new ArrayList<>(spinnerData);
        final ArrayList<String> labels = new ArrayList<>();
        for (ModelKeyValue item : shown) {
            labels.add(item.getValue());
        }
        // Matches by identity, as ModelKeyValue has no equals or hashCode. It lives for one dialog
        // only, so earlier ticks are not restored on the next open.
        final Set<ModelKeyValue> checked = new HashSet<>();

        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, 0, padding, 0);
        final EditText etSearch = new EditText(context);
        etSearch.setSingleLine(true);
        etSearch.setHint(spinnerTitle);
        content.addView(etSearch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final ListView listView = new ListView(context);
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, multiSelection
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, labels);
        listView.setChoiceMode(multiSelection ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(spinnerTitle)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null);
        if (multiSelection) {
            // Walks spinnerData rather than the set, so the result keeps data order and includes
            // ticked entries hidden by the current filter. Ticking C and then A over A, B, C gives
            // "A, C".
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                ArrayList<ModelKeyValue> selected = new ArrayList<>();
                StringBuilder text = new StringBuilder();
                for (ModelKeyValue item : spinnerData) {
                    if (checked.contains(item)) {
                        selected.add(item);
                        text.append(text.length() == 0 ? "" : ", ").append(item.getValue());
                    }
                }
                // With nothing ticked, the text is empty and the hint shows again, and the
                // listener still gets an empty list.
                setText(text);
                if (onItemsSelected != null) {
                    onItemsSelected.getSelectedValues(selected);
                }
            });
        }
        // Created before the click listener is attached, because the single-selection branch
        // dismisses it.
        final AlertDialog dialog = builder.create();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModelKeyValue item = shown.get(position);
                if (multiSelection) {
                    // In multiple choice mode the list view has already toggled the row before
                    // this runs, so its check state is the new one.
                    if (listView.isItemChecked(position)) {
                        checked.add(item);
                    } else {
                        checked.remove(item);
                    }
                } else {
                    setText(item.getValue());
                    dialog.dismiss();
                    if (onItemSelected != null) {
                        onItemSelected.getSelectedValue(item);
                    }
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query matches every entry, since any string contains "". The input "
                // ind " becomes "ind" and matches "India". Entry values must be non-null.
                String query = s.toString().trim().toLowerCase(Locale.getDefault());
                // Cleared and refilled in place because the adapter holds this same labels list.
                shown.clear();
                labels.clear();
                for (ModelKeyValue item : spinnerData) {
                    if (item.getValue().toLowerCase(Locale.getDefault()).contains(query)) {
                        shown.add(item);
                        labels.add(item.getValue());
                    }
                }
                adapter.notifyDataSetChanged();
                // Checks belong to positions, so after filtering they are cleared and set again
                // from the set. With B ticked and only B left, position 0 is ticked.
                listView.clearChoices();
                for (int i = 0; i < shown.size(); i++) {
                    listView.setItemChecked(i, checked.contains(shown.get(i)));
                }
            }
        });
        dialog.show();
    }
}
