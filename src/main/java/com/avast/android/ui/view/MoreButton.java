/*
 * A button that opens a popup menu of caller-supplied actions and reports the chosen one to a
 * listener. setButtonActions fills the menu and the id-to-action map together and shows the
 * button, or hides it when there are no actions. When an item is clicked, the popup's item
 * listener looks up that item's id in the map.
 */
package com.avast.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.material.button.MaterialButton;

public class MoreButton extends MaterialButton {

    public interface ActionListener {
        void onAction(ButtonAction action);
    }

    public static class ButtonAction {
        public int id;
        public String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public PopupMenu popupMenu;
    /**
     * Keyed by ButtonAction id, which is also each menu item's id.
     */
    public final SparseArray<ButtonAction> actionsById = new SparseArray<>();

    public MoreButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPopup();
    }

    private void showPopup(View v) {
        popupMenu.show();
    }

    private boolean dispatchAction(ActionListener listener, MenuItem item) {
        // An item id with no mapped action passes null to the listener.
        ButtonAction action = actionsById.get(item.getItemId());
        listener.onAction(action);
        // Returning true marks the click as handled by this menu.
        return true;
    }

    public final void initPopup() {
        popupMenu = new PopupMenu(getContext(), this);
        setOnClickListener(v -> showPopup(v));

        // hidden until button actions are set
        setVisibility(View.GONE);
    }

    public void setActionListener(ActionListener listener) {
        if (listener != null) {
            popupMenu.setOnMenuItemClickListener(item -> dispatchAction(listener, item));
        } else {
            popupMenu.setOnMenuItemClickListener(null);
        }
    }

    public void setButtonActions(ButtonAction... actions) {
        Menu menu = popupMenu.getMenu();
        // Both the map and the menu are cleared first, so actions from an earlier call do not
        // remain. Duplicate ids add two menu items, but the map keeps the later action, so either
        // item reports that action.
        actionsById.clear();
        menu.clear();
        if (actions == null || actions.length <= 0) {
            // hide button
            setVisibility(GONE);
        } else {
            // show button, fill menu
            for (ButtonAction action : actions) {
                menu.add(Menu.NONE, action.getId(), Menu.NONE, action.getTitle());
                actionsById.put(action.getId(), action);
            }
            setVisibility(VISIBLE);
        }
    }
}
