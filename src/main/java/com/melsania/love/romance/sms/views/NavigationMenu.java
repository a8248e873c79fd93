/*
 * Builds a vertical drawer menu from a list of items, inflating one child view per item so that
 * child index i always matches list index i. The selection field holds the activated position:
 * render uses it when building rows, and setSelectionById and clicks update it. Lookups by id scan
 * the list and map the index back to a child. A click goes to the listener, which decides whether
 * the tapped row becomes the active one. setMenuItems must be called before any id lookup, since
 * those read the list without a null check.
 */
package com.melsania.love.romance.sms.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.love.romance.sms.R;

import java.util.List;

/**
 * A drawer menu built from a list of menu items
 */
public class NavigationMenu extends LinearLayout implements View.OnClickListener {
    /**
     * Index of the activated row; setMenuItems does not reset it, so render activates the same
     * position in a new list.
     */
    private int selection = 0;

    private List<NavigationMenuItem> items;
    private NavigationMenuListener navigationMenuListener;

    /**
     * Holds one item's id and its two resource ids; ids are compared with ==, and when an id
     * appears twice every lookup finds the first one.
     */
    public static class NavigationMenuItem {
        int iconResource;
        int stringResource;
        int id;

        public NavigationMenuItem(int id, int stringResource, int iconResource) {
            this.id = id;
            this.iconResource = iconResource;
            this.stringResource = stringResource;
        }

        public int getId() {
            return id;
        }

        public int getIconResource() {
            return iconResource;
        }

        public int getStringResource() {
            return stringResource;
        }
    }

    public NavigationMenu(Context context) {
        super(context);
        // Only this constructor sets vertical orientation; the XML constructors rely on layout
        // attributes, and a LinearLayout is horizontal by default.
        setOrientation(VERTICAL);
    }

    public NavigationMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NavigationMenu(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Sets the menu items and renders them
     */
    public void setMenuItems(List<NavigationMenuItem> menuItems) {
        // The list is kept by reference and every child is rebuilt; later changes to the list are
        // not shown until this is called again.
        this.items = menuItems;

        render();
    }

    /**
     * Activates the item that has the given menuItemId and deactivates
     * all the others.
     *
     * @param menuItemId The menuItemId to look for
     * @return The menuItem for the current selection
     */
    public NavigationMenuItem setSelectionById(int menuItemId) {
        // Relies on the one-row-per-item order built by render; if no item has the id, every row
        // is deactivated and the item at the old selection is still returned.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == menuItemId) {
                getChildAt(i).setActivated(true);
                selection = i;
            } else {
                getChildAt(i).setActivated(false);
            }
        }

        return items.get(selection);
    }

    /**
     * Can be used to render the current state of the passed menu items
     */
    private void render() {
        //Clear all the current views
        removeAllViews();

        //Render the views
        if (items != null) {
            // A null list leaves the menu empty after removeAllViews.
            LayoutInflater inflator = LayoutInflater.from(getContext());
            for (int i = 0; i < items.size(); i++) {
                NavigationMenuItem menuItem = items.get(i);
                // Inflated with attachToRoot false so the XML layout params apply, then added
                // explicitly in list order.
                View view = inflator.inflate(R.layout.list_item_drawer_menu, this, false);
                TextView textView = (TextView) view.findViewById(R.id.text);
                ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                textView.setText(menuItem.stringResource);

                Drawable drawable = ContextCompat.getDrawable(getContext(), menuItem.iconResource);

                imageView.setImageDrawable(drawable);

                // Every row shares this view as its click listener; onClick tells rows apart by
                // their child index.
                view.setOnClickListener(this);
                // Only the row at the stored selection starts activated.
                view.setActivated(i == selection);

                addView(view);
            }
        }
    }

    /**
     * Set the listener to notifiy of changes in the navigation menu
     */
    public void setNavigationMenuListener(NavigationMenuListener navigationMenuListener) {
        this.navigationMenuListener = navigationMenuListener;
    }


    /**
     * Can be used to enable the menu for a given type
     *
     * @param id      The id of the menu to change the status for
     * @param enabled True if the menu item should be enabled
     */
    public void enableMenuItem(int id, boolean enabled) {
        // A null result, from an unknown id, makes this call do nothing.
        View child = getViewForID(id);
        if (child != null) {
            child.setEnabled(enabled);
        }
    }

    /**
     * Returns the view associate with the given id
     *
     * @param menuId The menu id to get the id for
     * @return The view or null if the menu is not found
     */
    @Nullable
    private View getViewForID(int menuId) {
        // Finds the list index of the first item with this id and uses it as the child index,
        // which holds because render adds one child per item in list order.
        int resultIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == menuId) {
                resultIndex = i;
                break;
            }
        }

        return resultIndex >= 0 ? getChildAt(resultIndex) : null;
    }

    /**
     * Returns the position for the given menu id
     *
     * @param menuId The menu id to get the position for
     * @return The position or -1 if the menu is not found
     */
    public int getPositionForID(int menuId) {
        // Same first-match scan as getViewForID, but returns the index itself, or -1 when no item
        // has the id.
        int resultIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == menuId) {
                resultIndex = i;
                break;
            }
        }
        return resultIndex;
    }

    /**
     * Returns the menu item from a given id that is located in the
     * current navigation menu
     *
     * @param menuId The menu id to get the item for
     * @return The menu item or null if the menu is not found
     */
    @Nullable
    public NavigationMenuItem getMenuForId(int menuId) {
        // Stays null when no item matches, which the caller must handle.
        NavigationMenuItem response = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == menuId) {
                response = items.get(i);
                break;
            }
        }

        return response;
    }

    /**
     * Can be used to clean the icons for a featured menuId
     *
     * @param menuId The menu id to reset
     */
    public void resetFeaturedMenu(int menuId) {
        // Acts only on rows whose root view is a LinearLayout, and removes that row's third child.
        View child = getViewForID(menuId);
        if (child != null && child instanceof LinearLayout) {
            ((LinearLayout) child).removeViewAt(2);
        }
    }

    //////////////////////// Selections ///////////////////////

    /**
     * Sets the active menu item according to the passed position
     */
    private void updateActiveByPosition(int pos) {
        //Deactivate the current selection, if setMenuItems left it in range
        if (selection < getChildCount())
            getChildAt(selection).setActivated(false);

        //Activate the pressed selection
        getChildAt(pos).setActivated(true);

        //Store the selection in case the nav menu is being reorganized
        selection = pos;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is one of the rows added by render, so its child index is also its list
        // index.
        int pos = indexOfChild(v);

        // Without a listener a click does nothing, and the highlight does not move.
        if (navigationMenuListener != null) {
            boolean include = navigationMenuListener.onNavigationMenuSelected(pos, items.get(pos));
            if (include) {
                // Moves the highlight from the old selection to pos and stores pos; when the
                // listener returns false, the old row stays active.
                updateActiveByPosition(pos);
            }
        }
    }

    /**
     * Listener for menu selections
     */
    public interface NavigationMenuListener {
        /**
         * Called for an item selected from the drawer
         *
         * @param position The position of the menu item that was selected
         * @param item     The menu item that was selected
         * @return True if the menu should be shown and activated for the selection
         */
        boolean onNavigationMenuSelected(int position, NavigationMenuItem item);
    }
}
