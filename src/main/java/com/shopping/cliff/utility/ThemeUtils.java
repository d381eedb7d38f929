/*
 * Static helpers that recolour views from the colour strings stored in UserPreferences: theme,
 * secondary, background and button-text colours. Each helper builds a fresh UserPreferences from
 * the view's context, reads the string, turns it into an int with Color.parseColor and applies it
 * as a colour filter, tint, stroke or text colour. No state is kept between calls, so a changed
 * preference takes effect the next time a helper runs on a view. Some helpers skip the work when
 * the stored string is empty; the rest pass the string straight to Color.parseColor, which throws
 * IllegalArgumentException for text it cannot parse. Several helpers cast the background to a
 * specific drawable class, so the view's XML background must match or a ClassCastException
 * follows.
 */
package com.shopping.cliff.utility;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.shopping.cliff.R;

import java.lang.reflect.Field;

public class ThemeUtils {
    /**
     * Parses the theme colour and sets it as a MULTIPLY filter on a loaded instance of the
     * launcher drawable, then returns that drawable's resource id; an unparseable theme colour
     * throws before the id is returned.
     */
    public static int getNotificationIcon(Context context) {
        UserPreferences userPreferences = new UserPreferences(context);
        Drawable drawableNotifications = context.getResources().getDrawable(R.drawable.ic_launcher_1);
        drawableNotifications.setColorFilter(new PorterDuffColorFilter(Color.parseColor(userPreferences.getThemeColor()), PorterDuff.Mode.MULTIPLY));
        return R.drawable.ic_launcher_1;
    }

    public static void setViewPagerSelector(View view) {
        UserPreferences preferences = new UserPreferences(view.getContext());
        // The background must be a GradientDrawable. mutate() gives this view its own drawable
        // state, so changing the stroke does not alter other views built from the same shape
        // resource. Paired with setViewPagerDeSelector: the selected item gets a 4 px
        // theme-coloured stroke, the deselected one a 1 px gray_dark stroke.
        GradientDrawable shape = (GradientDrawable) view.getBackground().mutate();
        shape.setStroke(4, Color.parseColor(preferences.getThemeColor()));
    }

    public static void setViewPagerDeSelector(View view) {
        GradientDrawable shape = (GradientDrawable) view.getBackground().mutate();
        shape.setStroke(1, view.getContext().getResources().getColor(R.color.gray_dark));
    }

    public static void setShapeColor(View view) {
        UserPreferences preferences = new UserPreferences(view.getContext());
        // Fills the shape with the theme colour; the background must be a GradientDrawable and is
        // changed in place without mutate().
        GradientDrawable shape = (GradientDrawable) view.getBackground();
        shape.setColor(Color.parseColor(preferences.getThemeColor()));
    }

    public static void setBgShapeColor(View view) {
        UserPreferences preferences = new UserPreferences(view.getContext());
        GradientDrawable shape = (GradientDrawable) view.getBackground();
        shape.setColor(Color.parseColor(preferences.getBackgroundColor()));
    }

    public static void setEdittextShapeColor(View view) {
        UserPreferences preferences = new UserPreferences(view.getContext());
        // Expects an InsetDrawable whose inner drawable is a GradientDrawable; the theme-colour
        // filter goes on the inner shape, not on the inset wrapper.
        InsetDrawable insetDrawable = (InsetDrawable) view.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) insetDrawable.getDrawable();
        gradientDrawable.setColorFilter(Color.parseColor(preferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
    }

    public static void setStateListDrawableColor(LinearLayout linearLayout) {
        UserPreferences preferences = new UserPreferences(linearLayout.getContext());
        // The filter is set on the whole StateListDrawable, so every state (pressed, normal and so
        // on) is drawn in the theme colour.
        StateListDrawable stateListDrawable = (StateListDrawable) linearLayout.getBackground();
        stateListDrawable.setColorFilter(Color.parseColor(preferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
    }

    public static void setDrawableColorGray(ImageView imageView, int background) {
        // A resource id of 0 means keep the current image and only recolour it; any other value
        // replaces the image first. The same rule applies to the other ImageView helpers below.
        if (background != 0) {
            imageView.setImageResource(background);
        }
        // A fixed mid grey, independent of preferences.
        imageView.setColorFilter(Color.parseColor("#555555"), PorterDuff.Mode.SRC_ATOP);
    }

    public static void setImageDrawableColor(ImageView imageView, int background) {
        UserPreferences preferences = new UserPreferences(imageView.getContext());
        if (background != 0) {
            imageView.setImageResource(background);
        }
        imageView.setColorFilter(Color.parseColor(preferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
    }

    public static void setImageDrawableWhite(ImageView imageView, int background) {
        UserPreferences preferences = new UserPreferences(imageView.getContext());
        if (background != 0) {
            imageView.setImageResource(background);
        }
        // Uses the app's white colour resource; unlike setDrawableColorWhite, it does not use
        // Color.WHITE.
        imageView.setColorFilter(imageView.getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    public static void setDrawableColor(ImageView imageView, String color) {
        // The caller supplies the colour string, so any text Color.parseColor rejects throws here.
        imageView.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    public static void setPrimaryLayoutDrawable(View view) {
        UserPreferences preferences = new UserPreferences(view.getContext());
        Drawable drawable = view.getBackground();
        // getBackground() must be non-null; any drawable type is accepted because only
        // setColorFilter is used.
        drawable.setColorFilter(Color.parseColor(preferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
    }

    public static void setSecondaryLayoutDrawable(View view) {
        UserPreferences preferences = new UserPreferences(view.getContext());
        Drawable drawable = view.getBackground();
        drawable.setColorFilter(Color.parseColor(preferences.getSecondaryColor()), PorterDuff.Mode.SRC_ATOP);
    }

    public static void setDrawableColorWhite(ImageView imageView, int background) {
        if (background != 0) {
            imageView.setImageResource(background);
        }
        imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    public static void setWishListDrawableColor(ImageView imageView, int background) {
        UserPreferences preferences = new UserPreferences(imageView.getContext());
        if (background != 0) {
            imageView.setImageResource(background);
        }
        // Filters the drawable itself rather than the ImageView, and skips the call when the
        // ImageView holds no drawable.
        Drawable wrappedDrawable = imageView.getDrawable();
        if (wrappedDrawable != null) {
            wrappedDrawable.setColorFilter(Color.parseColor(preferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void setBackgroundColor(View view, int background) {
        UserPreferences preferences = new UserPreferences(view.getContext());
        // With 0 the view keeps its current background, which must then be non-null for the filter
        // call below.
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        Drawable drawable = view.getBackground();
        drawable.setColorFilter(Color.parseColor(preferences.getThemeColor()), PorterDuff.Mode.SRC_ATOP);
    }

    public static void setTextColor(TextView textView) {
        UserPreferences preferences = new UserPreferences(textView.getContext());
        int primaryColor;
        // Falls back to the colorPrimary resource when the stored theme colour is empty; otherwise
        // the stored string is parsed.
        if (preferences.getThemeColor().isEmpty() || preferences.getThemeColor() == null) {
            primaryColor = textView.getContext().getResources().getColor(R.color.colorPrimary);
        } else {
            primaryColor = Color.parseColor(preferences.getThemeColor());
        }
        textView.setTextColor(primaryColor);
    }

    public static void setSecondaryTextColor(TextView textView) {
        UserPreferences preferences = new UserPreferences(textView.getContext());
        textView.setTextColor(Color.parseColor(preferences.getSecondaryColor()));
    }

    public static void setButtonTextColor(Button button) {
        UserPreferences preferences = new UserPreferences(button.getContext());
        String buttonColor = preferences.getButtonTextColor();
        // An empty preference leaves the button's existing text colour in place; otherwise the
        // string is parsed again from preferences.
        if (!buttonColor.isEmpty()) {
            button.setTextColor(Color.parseColor(preferences.getButtonTextColor()));
        }
    }

    public static void setButtonTextViewColor(TextView button) {
        UserPreferences preferences = new UserPreferences(button.getContext());
        String buttonColor = preferences.getButtonTextColor();
        if (!buttonColor.isEmpty()) {
            button.setTextColor(Color.parseColor(preferences.getButtonTextColor()));
        }
    }

    public static void setScreenBackgroundColor(View view, int background) {
        UserPreferences preferences = new UserPreferences(view.getContext());
        String backgroundColor = preferences.getBackgroundColor();
        // When no background colour is stored, neither the resource swap nor the filter happens,
        // so the view keeps its layout-defined look.
        if (!backgroundColor.isEmpty()) {
            if (background != 0) {
                view.setBackgroundResource(background);
            }
            Drawable drawable = view.getBackground();
            drawable.setColorFilter(Color.parseColor(preferences.getBackgroundColor()), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void setScreenBackgroundColorForLinearLayout(LinearLayout linearLayout) {
        UserPreferences preferences = new UserPreferences(linearLayout.getContext());
        String backgroundColor = preferences.getBackgroundColor();
        if (!backgroundColor.isEmpty()) {
            linearLayout.setBackgroundColor(Color.parseColor(preferences.getBackgroundColor()));
        }
    }

    public static void setButtonLabelTextColor(Button button) {
        if (button != null) {
            // A fixed red, independent of preferences; a null button is ignored.
            button.setTextColor(Color.RED);
        }
    }

    public static void setTextLabelColor(TextView textView) {
        UserPreferences preferences = new UserPreferences(textView.getContext());
        textView.setTextColor(Color.parseColor(preferences.getThemeColor()));
    }

    public static void setViewBackgroundColor(View view) {
        UserPreferences preferences = new UserPreferences(view.getContext());
        view.setBackgroundColor(Color.parseColor(preferences.getThemeColor()));
    }

    public static void setTextViewDrawableColor(TextView textView, int colorId) {
        // getCompoundDrawables returns left, top, right and bottom drawables, and empty slots are
        // null and skipped. colorId is a colour resource id resolved through ContextCompat, not a
        // colour int. SRC_IN keeps each drawable's shape and alpha but replaces its colour.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), colorId), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public static void manageCheckboxTheme(final CheckBox checkBox) {
        UserPreferences mPreferences = new UserPreferences(checkBox.getContext());
        // A leading minus means "not checked". Both states map to the same theme colour, so the
        // box keeps one colour whether checked or not. manageRBTheme below builds the same list
        // for a RadioButton.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] checkboxColors = new int[]{
                Color.parseColor(mPreferences.getThemeColor()),
                Color.parseColor(mPreferences.getThemeColor())
        };
        CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(states, checkboxColors));
    }

    public static void manageRBTheme(RadioButton radioButton) {
        UserPreferences mPreferences = new UserPreferences(radioButton.getContext());
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] checkboxColors = new int[]{
                Color.parseColor(mPreferences.getThemeColor()),
                Color.parseColor(mPreferences.getThemeColor())
        };
        CompoundButtonCompat.setButtonTintList(radioButton, new ColorStateList(states, checkboxColors));
    }

    public static void manageSwitchTheme(SwitchCompat switchCompat) {
        UserPreferences mPreferences = new UserPreferences(switchCompat.getContext());
        // Thumb in the theme colour and track in divider1. manageDeselectSwitchTheme gives a
        // gray_dark thumb instead, so the caller picks which one to call from the switch's checked
        // state.
        switchCompat.getThumbDrawable().setColorFilter(Color.parseColor(mPreferences.getThemeColor()), PorterDuff.Mode.SRC_IN);
        switchCompat.getTrackDrawable().setColorFilter(switchCompat.getContext().getResources().getColor(R.color.divider1), PorterDuff.Mode.SRC_IN);
    }

    public static void manageDeselectSwitchTheme(SwitchCompat switchCompat) {
        switchCompat.getThumbDrawable().setColorFilter(switchCompat.getContext().getResources().getColor(R.color.gray_dark), PorterDuff.Mode.SRC_IN);
        switchCompat.getTrackDrawable().setColorFilter(switchCompat.getContext().getResources().getColor(R.color.divider1), PorterDuff.Mode.SRC_IN);
    }

    public static void manageEdittext(final EditText editText) {
        UserPreferences mPreferences = new UserPreferences(editText.getContext());
        // Replaces any focus listener already set on the EditText. The theme colour is read again
        // on each focus gain, and the selection highlight colour is set only on gain and is not
        // reset when focus leaves.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    editText.setHighlightColor(Color.parseColor(mPreferences.getThemeColor()));
                }
            }
        });
    }

    public static void setInputTextLayoutColor(TextInputEditText textInputEditText, int color) {
        // setBackgroundTintList exists only from API 21 (LOLLIPOP); on older devices only the hint
        // colour changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textInputEditText.setBackgroundTintList(ColorStateList.valueOf(color));
        }
        textInputEditText.setHintTextColor(color);
    }

    /**
     * Set the color of cursorDrawable in EditText
     *
     * @param editText
     * @param color
     */
    public static void setCursorDrawableColor(EditText editText, int color) {
        try {
            // Reads, by reflection, the cursor drawable resource id held by TextView and
            // TextView's editor object. It then replaces the editor's mCursorDrawable array with
            // tinted copies. If any field is absent or of another type on the running platform,
            // the Throwable is caught and printed, and the cursor stays as it was.
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            // Two slots are filled with separately loaded drawables, each tinted with the same
            // colour through SRC_IN.
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (final Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    public static void setCursorColor(EditText editText, int color) {
        try {
            Field fCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            // Unlike setCursorDrawableColor, this loads one drawable through ContextCompat and
            // puts the same instance in both slots. It catches only Exception, so an Error raised
            // by reflection would propagate.
            Drawable drawable = ContextCompat.getDrawable(editText.getContext(), mCursorDrawableRes);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            Drawable[] drawables = {drawable, drawable};

            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            fCursorDrawable.set(editor, drawables);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
}
