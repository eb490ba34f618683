/*
 * Abstract base for an action bar. It defines layout params that carry a gravity, a deprecated tab
 * type and a menu-visibility listener. Display state is set through abstract methods. The query,
 * key and lifecycle hooks have defaults that return false or null or do nothing, so a subclass
 * overrides only what it supports.
 */
package com.avast.android.antitrack.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class ActionBar {

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        public LayoutParams(@NonNull Context c, AttributeSet attrs) {
            super(c, attrs);
            // Reads gravity from the styled attributes and falls back to NO_GRAVITY when it is
            // absent; recycle returns the TypedArray once the value is read.
            TypedArray a = c.obtainStyledAttributes(attrs, Styleable.ActionBarLayout);
            gravity = a.getInt(Styleable.ActionBarLayout_android_layout_gravity, Gravity.NO_GRAVITY);
            a.recycle();
        }
        public LayoutParams(@NonNull ViewGroup.LayoutParams source) {
            // A plain ViewGroup source carries no gravity, so the field keeps its NO_GRAVITY
            // initializer.
            super(source);
        }
        public LayoutParams(ActionBar.LayoutParams source) {
            // Copies size and margins through the MarginLayoutParams constructor, then copies
            // gravity separately because the superclass knows nothing of it.
            super((ViewGroup.MarginLayoutParams) source);
            this.gravity = source.gravity;
        }
        public LayoutParams(int width, int height) {
            super(width, height);
            // Unlike the other constructors, size-only params default to vertically centred at the
            // start edge.
            this.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        }
    }


    @Deprecated
    public static abstract class Tab {
        public abstract Drawable getIcon();
        public abstract CharSequence getText();
        public abstract CharSequence getContentDescription();
        public abstract View getCustomView();
        public abstract void select();
    }


    public interface OnMenuVisibilityListener {
        void onMenuVisibilityChanged(boolean isVisible);
    }

    public abstract void setHomeEnabled(boolean enabled);

    public abstract void setShowHomeAsUp(boolean showHomeAsUp);

    public abstract void setCustomViewShown(boolean shown);

    public boolean isTitleVisible() {
        return false;
    }

    public abstract void setWindowTitle(CharSequence title);
    public abstract void setDisplayShowTitle(boolean show);

    public abstract Context getThemeContext();

    public boolean isShowingMenu() {
        return false;
    }

    public abstract boolean onMenuKeyEvent(int keyCode, KeyEvent event);

    public boolean onKeyShortcut(KeyEvent event) {
        return false;
    }
    public boolean hasExpandedActionView() {
        return false;
    }

    public abstract int getDisplayOptions();

    public abstract boolean isOverflowShowing();
    public void onConfigurationChanged(Configuration configuration) {}
    public void onDestroy() {}
    /**
     * By default no action mode is started and callers get null.
     */
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }
}
