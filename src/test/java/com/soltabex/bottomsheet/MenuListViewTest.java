package com.soltabex.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuListViewTest {

    @Test
    public void aTappedRowHandsBackItsEntryAndItsPlaceAmongTappableRows() throws Exception {
        // As the postpaid bill-cycle sheet builds it: a heading without "icon", then days 1 to 3,
        // day 2 marked. Day n must come back as position n - 1.
        JSONArray entries = new JSONArray();
        entries.put(new JSONObject().put("title", "Day of each month").put("code", "default_card"));
        for (int day = 1; day <= 3; day++) {
            entries.put(new JSONObject().put("title", day).put("icon", day == 2 ? "1" : "0"));
        }
        final List<Object[]> picked = new ArrayList<>();
        MenuListView menu = new MenuListView(RuntimeEnvironment.getApplication(), MenuListView.MenuType.LIST, "",
                new MenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(JSONObject item, int position) {
                        picked.add(new Object[]{item, position});
                        return false;
                    }
                });
        menu.inflateMenu(-1, entries);
        BottomSheetLayout sheetLayout = new BottomSheetLayout(RuntimeEnvironment.getApplication());
        sheetLayout.addView(new FrameLayout(RuntimeEnvironment.getApplication()));
        sheetLayout.showWithSheetView(menu, 1f);
        assertTrue(sheetLayout.isSheetShowing());

        ViewGroup rows = (ViewGroup) ((ScrollView) menu.getChildAt(0)).getChildAt(0);
        assertEquals(4, rows.getChildCount());
        rows.getChildAt(0).performClick();
        rows.getChildAt(3).performClick();

        assertEquals(1, picked.size());
        assertEquals("3", ((JSONObject) picked.get(0)[0]).getString("title"));
        assertEquals(2, picked.get(0)[1]);

        sheetLayout.dismissSheet();
        assertFalse(sheetLayout.isSheetShowing());
        assertEquals(1, sheetLayout.getChildCount());
    }
}
