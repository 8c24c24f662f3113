package com.soltabex.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltabex.customViews.bottombar.MiscUtils;

/**
 * The body shared by the menus shown in a bottom sheet: an optional title over a scrolling column
 * of rows.
 */
class MenuView extends LinearLayout {
    private final LinearLayout mRows;

    MenuView(Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            addView(makeHeading(title));
        }
        mRows = new LinearLayout(context);
        mRows.setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(mRows);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void clearRows() {
        mRows.removeAllViews();
    }

    /**
     * A row that shows text but takes no taps.
     */
    void addHeading(CharSequence text) {
        mRows.addView(makeHeading(text));
    }

    /**
     * A tappable row: the title, the subtitle under it when there is one, and the mark at its end
     * when there is one.
     */
    void addRow(CharSequence title, CharSequence subtitle, Drawable mark, View.OnClickListener onClick) {
        int padding = MiscUtils.dpToPixel(getContext(), 16);
        TextView row = new TextView(getContext());
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.BLACK);
        row.setTextSize(16);
        if (TextUtils.isEmpty(subtitle)) {
            row.setText(title);
        } else {
            row.setText(TextUtils.concat(title, "\n", subtitle));
        }
        row.setCompoundDrawablesWithIntrinsicBounds(null, null, mark, null);
        row.setOnClickListener(onClick);
        mRows.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView makeHeading(CharSequence text) {
        int padding = MiscUtils.dpToPixel(getContext(), 16);
        TextView heading = new TextView(getContext());
        heading.setPadding(padding, padding, padding, padding / 2);
        heading.setTextColor(0xFF616161);
        heading.setTypeface(Typeface.DEFAULT_BOLD);
        heading.setText(text);
        return heading;
    }
}
