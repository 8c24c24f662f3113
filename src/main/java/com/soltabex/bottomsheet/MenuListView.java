package com.soltabex.bottomsheet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.soltabex.customViews.bottombar.MiscUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A menu for a bottom sheet built from JSON entries: each entry's "title" is a row, and "icon"
 * "1" marks the row currently chosen. An entry with no "icon" is a heading, shown but not
 * tappable; array slots that hold no object are skipped. Tapping a row hands its entry and its
 * position among the tappable rows to the listener.
 */
public class MenuListView extends MenuView {

    public enum MenuType {
        LIST
    }

    public interface OnMenuItemClickListener {
        /**
         * Returns whether the tap was handled; the menu does nothing more either way.
         */
        boolean onMenuItemClick(JSONObject item, int position);
    }

    private final OnMenuItemClickListener mListener;

    public MenuListView(Context context, MenuType menuType, String title, OnMenuItemClickListener listener) {
        super(context, title);
        mListener = listener;
    }

    /**
     * Shows the entries of items, replacing any shown before. Entries come from items only; every
     * caller passes -1 as menuRes, for no menu resource.
     */
    public void inflateMenu(int menuRes, JSONArray items) {
        clearRows();
        int position = 0;
        for (int i = 0; i < items.length(); i++) {
            final JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            if (!item.has("icon")) {
                addHeading(item.optString("title"));
                continue;
            }
            final int itemPosition = position++;
            addItemRow(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onMenuItemClick(item, itemPosition);
                    }
                }
            });
        }
    }

    /**
     * A row with the entry's title, marked when its "icon" is "1".
     */
    void addItemRow(JSONObject item, View.OnClickListener onClick) {
        Drawable mark = "1".equals(item.optString("icon")) ? makeSelectedMark() : null;
        addRow(item.optString("title"), null, mark, onClick);
    }

    private Drawable makeSelectedMark() {
        int size = MiscUtils.dpToPixel(getContext(), 12);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(0xFF1E88E5);
        mark.setSize(size, size);
        return mark;
    }
}
