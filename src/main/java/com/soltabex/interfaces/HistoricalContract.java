/*
 * View–presenter contract for historical usage. The presenter receives daily, weekly and monthly
 * selections, two item clicks and chart bar selections. The view shows the resulting usage list
 * with its type map and current insight type, along with the clicked bar's value, and supplies its
 * Context.
 */
package com.soltabex.interfaces;

import android.content.Context;

import com.soltabex.historicalInsights.HistoricalUsage;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;
import java.util.Map;

public interface HistoricalContract {

    interface View {
        void setAdapter(List<HistoricalUsage> adapter, Map<String, Boolean> typeListMap, int mCurrrentInsightType);

        void setBarClickedValue(long value);

        Context getContext();
    }

    interface Presenter {

        void onDailyUsageClicked();

        void onWeeklyUsageClicked();

        void onMonthlyUsageClicked();

        void onItem1Clicked();

        void onItem2Clicked();

        void onBarSelected(Entry e, int dataSetIndex, Highlight h);

    }
}
