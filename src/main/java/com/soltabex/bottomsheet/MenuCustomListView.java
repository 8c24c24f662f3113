package com.soltabex.bottomsheet;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

/**
 * A MenuListView whose rows show the entry's "icon" text as a line under the title (an empty text
 * shows no line) instead of a chosen mark.
 */
public class MenuCustomListView extends MenuListView {

    public MenuCustomListView(Context context, MenuType menuType, String title, OnMenuItemClickListener listener) {
        super(context, menuType, title, listener);
    }

    @Override
    void addItemRow(JSONObject item, View.OnClickListener onClick) {
        addRow(item.optString("title"), item.optString("icon"), null, onClick);
    }
}
