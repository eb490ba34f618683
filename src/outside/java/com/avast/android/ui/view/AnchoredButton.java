/*
 * A frame that inflates one of four button-bar layouts, chosen by orientation and size attributes.
 * It exposes setters for a primary button, a secondary button with text and icon variants, and a
 * secondary text button. initAttributes picks the layout and looks up whichever buttons that
 * layout contains. It then applies text, icon and visibility attributes in a fixed order. Through
 * setSecondaryButtonVisible, the secondary slot shows the icon variant when it holds an icon and
 * the plain button otherwise, hiding the other variant.
 */
package com.avast.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.avast.android.antitrack.core.ButtonIds;
import com.avast.android.antitrack.core.ButtonSize;
import com.avast.android.antitrack.core.ContextDrawables;
import com.avast.android.antitrack.core.LayoutIds;
import com.avast.android.antitrack.core.Orientation;
import com.avast.android.antitrack.core.StyleableAttrs;
import com.google.android.material.button.MaterialButton;

public class AnchoredButton extends FrameLayout {

    public Button secondaryButton;
    public Button secondaryTextButton;
    public MaterialButton primaryButton;
    public MaterialButton secondaryIconButton;

    public AnchoredButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchoredButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, @StyleRes int styleId) {
        // styleId is the default style resource (0 from the constructor), used when neither attrs
        // nor defStyleAttr supply a value.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ATTRS, defStyleAttr, styleId);
        // -1 when unset; inflateLayout treats any orientation other than VERTICAL as horizontal,
        // and any size other than LARGE as small.
        int orientation = a.getInt(StyleableAttrs.ORIENTATION, -1);
        int buttonSize = a.getInt(StyleableAttrs.BUTTON_SIZE, -1);
        inflateLayout(orientation, buttonSize);

        // Each of these is null if the inflated layout has no view with that id; the visibility,
        // text and icon setters check for that.
        secondaryButton = findViewById(ButtonIds.SECONDARY_BUTTON);
        secondaryTextButton = findViewById(ButtonIds.SECONDARY_TEXT_BUTTON);
        primaryButton = findViewById(ButtonIds.PRIMARY_BUTTON);
        secondaryIconButton = findViewById(ButtonIds.SECONDARY_ICON_BUTTON);

        String primaryText = a.getString(StyleableAttrs.PRIMARY_TEXT);
        if (primaryText != null) {
            setPrimaryButtonText(primaryText);
            setPrimaryButtonVisible(true);
        }
        String secondaryText = a.getString(StyleableAttrs.SECONDARY_TEXT);
        if (secondaryText != null) {
            setSecondaryButtonText(secondaryText);
            setSecondaryButtonVisible(true);
        }
        String textButtonText = a.getString(StyleableAttrs.SECONDARY_TEXT_BUTTON_TEXT);
        if (textButtonText != null) {
            setSecondaryTextButtonText(textButtonText);
            setSecondaryTextButtonVisible(true);
        }

        // Icons are applied after texts. Because setPrimaryButtonIcon clears the text, a primary
        // icon wins over a primary text given in the same attributes.
        int primaryIcon = a.getResourceId(StyleableAttrs.PRIMARY_ICON, 0);
        if (primaryIcon != 0) {
            setPrimaryButtonIcon(primaryIcon);
            setPrimaryButtonVisible(true);
        }

        int secondaryIcon = a.getResourceId(StyleableAttrs.SECONDARY_ICON, 0);
        if (secondaryIcon != 0) {
            setSecondaryButtonIcon(secondaryIcon);
            setSecondaryButtonVisible(true);
        }

        // Explicit visibility flags come last, so they override the showing implied by any text or
        // icon above.
        if (a.hasValue(StyleableAttrs.PRIMARY_VISIBLE)) {
            setPrimaryButtonVisible(a.getBoolean(StyleableAttrs.PRIMARY_VISIBLE, false));
        }

        if (a.hasValue(StyleableAttrs.SECONDARY_VISIBLE)) {
            setSecondaryButtonVisible(a.getBoolean(StyleableAttrs.SECONDARY_VISIBLE, false));
        }

        if (a.hasValue(StyleableAttrs.SECONDARY_TEXT_VISIBLE)) {
            setSecondaryTextButtonVisible(a.getBoolean(StyleableAttrs.SECONDARY_TEXT_VISIBLE, false));
        }

        a.recycle();
    }

    public final void inflateLayout(int orientation, int buttonSize) {
        if (orientation == Orientation.VERTICAL.getValue()) {
            if (buttonSize == ButtonSize.LARGE.getValue()) {
                inflate(getContext(), LayoutIds.VERTICAL_LARGE, this);
            } else {
                inflate(getContext(), LayoutIds.VERTICAL_SMALL, this);
            }
        } else {
            if (buttonSize == ButtonSize.LARGE.getValue()) {
                inflate(getContext(), LayoutIds.HORIZONTAL_LARGE, this);
            } else {
                inflate(getContext(), LayoutIds.HORIZONTAL_SMALL, this);
            }
        }
    }

    /**
     * The second button is hidden even when visible is false, so hiding the slot hides both
     * variants.
     */
    public final void setButtonVisibility(boolean visible, View visibleButton, @Nullable View hiddenButton) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        visibleButton.setVisibility(visibility);
        if (hiddenButton != null) {
            hiddenButton.setVisibility(View.GONE);
        }
    }

    public void setPrimaryButtonVisible(boolean visible) {
        if (primaryButton != null) {
            primaryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setSecondaryButtonVisible(boolean visible) {
        // The icon variant is chosen only when it already has an icon; otherwise the plain button
        // is used and the icon variant is hidden.
        if (secondaryIconButton != null && secondaryIconButton.getIcon() != null) {
            setButtonVisibility(visible, secondaryIconButton, secondaryButton);
        } else if (secondaryButton != null) {
            setButtonVisibility(visible, secondaryButton, secondaryIconButton);
        }
    }

    public void setSecondaryTextButtonVisible(boolean visible) {
        if (secondaryTextButton != null) {
            secondaryTextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * There is no null check here, so this requires a primary button in the inflated layout.
     */
    public void setPrimaryButtonEnabled(boolean enabled) {
        primaryButton.setEnabled(enabled);
    }

    public void setPrimaryButtonIcon(@DrawableRes int iconResId) {
        if (primaryButton != null && iconResId != 0) {
            primaryButton.setIcon(ContextDrawables.getDrawable(getContext(), iconResId));
            // For the primary button, icon and text are exclusive, because each setter clears the
            // other.
            primaryButton.setText(null);
            setPrimaryButtonVisible(true);
        }
    }

    /**
     * The button is enabled exactly when a listener is given, so passing null both clears the
     * listener and disables the button.
     */
    public void setPrimaryButtonOnClickListener(OnClickListener onClickListener) {
        primaryButton.setOnClickListener(onClickListener);
        setPrimaryButtonEnabled(onClickListener != null);
    }

    public void setPrimaryButtonText(String text) {
        if (primaryButton != null) {
            primaryButton.setText(text);
            primaryButton.setIcon(null);
            setPrimaryButtonVisible(true);
        }
    }

    public void setPrimaryButtonText(@StringRes int textId) {
        if (primaryButton != null) {
            primaryButton.setText(textId);
            primaryButton.setIcon(null);
            setPrimaryButtonVisible(true);
        }
    }

    /**
     * Both secondary variants must exist here, since each one is dereferenced.
     */
    public void setSecondaryButtonEnabled(boolean enabled) {
        secondaryButton.setEnabled(enabled);
        secondaryIconButton.setEnabled(enabled);
    }

    public void setSecondaryButtonIcon(@DrawableRes int iconResId) {
        if (secondaryIconButton != null && iconResId != 0) {
            secondaryIconButton.setIcon(ContextDrawables.getDrawable(getContext(), iconResId));
            setSecondaryButtonVisible(true);
        }
    }

    /**
     * The same listener goes to both secondary variants, so clicks work whichever one is shown.
     */
    public void setSecondaryButtonOnClickListener(OnClickListener onClickListener) {
        secondaryButton.setOnClickListener(onClickListener);
        secondaryIconButton.setOnClickListener(onClickListener);
        setSecondaryButtonEnabled(onClickListener != null);
    }

    public void setSecondaryButtonText(String text) {
        // Unlike the primary setters, this does not clear the icon; if the icon variant has an
        // icon, it stays the one shown and this text stays hidden.
        if (secondaryButton != null) {
            secondaryButton.setText(text);
            setSecondaryButtonVisible(true);
        }
    }

    public void setSecondaryButtonText(@StringRes int textId) {
        if (secondaryButton != null) {
            secondaryButton.setText(textId);
            setSecondaryButtonVisible(true);
        }
    }

    public void setSecondaryTextButtonEnabled(boolean enabled) {
        secondaryTextButton.setEnabled(enabled);
    }

    /**
     * Enabled only when a listener is given, as with the other buttons.
     */
    public void setSecondaryTextButtonOnClickListener(OnClickListener onClickListener) {
        secondaryTextButton.setOnClickListener(onClickListener);
        setSecondaryTextButtonEnabled(onClickListener != null);
    }

    public void setSecondaryTextButtonText(String text) {
        if (secondaryTextButton != null) {
            secondaryTextButton.setText(text);
            setSecondaryTextButtonVisible(true);
        }
    }

    public void setSecondaryTextButtonText(@StringRes int textId) {
        if (secondaryTextButton != null) {
            secondaryTextButton.setText(textId);
            setSecondaryTextButtonVisible(true);
        }
    }
}
