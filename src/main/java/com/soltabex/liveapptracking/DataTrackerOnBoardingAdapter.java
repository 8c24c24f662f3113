/*
 * Fills the onboarding ViewPager with one inflated page for each entry of on_board_images, each
 * using that entry as its image background after the Bariol font is applied. Each page view is
 * added to the container when instantiated, removed when destroyed, and itself serves as the page
 * key.
 */
package com.soltabex.liveapptracking;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltabex.R;
import com.soltabex.util.AppUtils;

public class DataTrackerOnBoardingAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater inflater;
    ViewPager viewPager;
    /**
     * The array order sets the page order, and its length is the page count that the activity's
     * fixed last index 2 depends on.
     */
    Integer[] on_board_images = {R.drawable.live_onboarding_1,
            R.drawable.live_onboarding_2,
            R.drawable.live_onboarding_3};

    DataTrackerOnBoardingAdapter(Context context, ViewPager view) {
        mContext = context;
        viewPager = view;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.window_live_app_on_board_view, container, false);

        showDataOnUI(view, position);

        container.addView(view);

        return view;
    }

    private void showDataOnUI(View view, int position) {
        ImageView boardingIcon;

        /*Set Font*/
        AppUtils.setFonts(mContext, view, AppUtils.FontFamily.BARIOL_REGULAR);

        boardingIcon = (ImageView) view.findViewById(R.id.boardingIcon);
        // position indexes the array directly, so it must stay below getCount().
        boardingIcon.setBackgroundResource(on_board_images[position]);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough to match a
        // view to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ViewGroup) object);
    }

    @Override
    public int getCount() {
        return on_board_images.length;
    }
}
