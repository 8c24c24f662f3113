/*
 * Builds one page for a contact, showing its name, a monthly rank line, and either the contact's
 * photo or a coloured initial. newInstance stores the name, rank and phone number as fragment
 * arguments. onCreateView reads them back, formats the rank, and looks up a photo by number
 * through AppUtils. If there is no photo, it falls back to an initial or a generic person image.
 */
package com.soltabex.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.util.AppUtils;

import java.util.Random;

/**
 * Page showing a contact's name, monthly rank and photo or initial
 */
public class ContactSliderFragment extends BaseFragment {

    /**
     * Four circle backgrounds for the initial. nextInt(4) yields 0 to 3, which matches the array,
     * and a new random pick is made each time the view is built.
     */
    private int[] mNameBackgroundArray = {R.drawable.circle_drawable_1, R.drawable.circle_drawable_2, R.drawable.circle_drawable_3, R.drawable.circle_drawable_4};

    /**
     * The values go into the arguments bundle, which survives fragment recreation, so onCreateView
     * reads them from there rather than from fields.
     */
    public static ContactSliderFragment newInstance(String name, String currentRank, String number) {
        SmartLog.w("name: " + name, "rank: " + currentRank);
        ContactSliderFragment fragmentFirst = new ContactSliderFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("rank", currentRank);
        args.putString("phone", number);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recent_contact, container, false);

        TextView mContactName = (TextView) view.findViewById(R.id.name);
        TextView mContactRank = (TextView) view.findViewById(R.id.rank);
        TextView mContactProfile = (TextView) view.findViewById(R.id.contact_profile_round);

        mContactName.setText(getArguments().getString("name"));

        String mRank = getArguments().getString("rank");
        String number = getArguments().getString("phone");
        // The rank must be a decimal integer, or parseInt throws. Ranks above 20 show nothing, and
        // the rest get a suffix. For example, "2" becomes "Ranked 2nd this month" and "12" becomes
        // "Ranked 12th this month".
        if (mRank != null) {
            if (Integer.parseInt(mRank) > 20) {
                mContactRank.setText("");
            } else {
                if (mRank.equals("1")) {
                    mRank = getArguments().getString("rank") + "st";
                } else if (mRank.equals("2")) {
                    mRank = getArguments().getString("rank") + "nd";
                } else if (mRank.equals("3")) {
                    mRank = getArguments().getString("rank") + "rd";
                } else {
                    mRank = getArguments().getString("rank") + "th";
                }
                mContactRank.setText("Ranked " + mRank + " this month");
            }

        }
        // A null number leaves the profile view with neither a photo nor an initial.
        if (number != null) {
            Uri uri = AppUtils.getContactPhotoUri(getActivity(), number);

            if (uri != null)

            {
                try {
                    Bitmap image = MediaStore.Images.Media.getBitmap(
                            getActivity().getContentResolver(), uri);


                    // The photo is cropped by AppUtils before being set as the background.
                    // setBackground needs API 16, so older devices use setBackgroundDrawable.
                    BitmapDrawable ob = new BitmapDrawable(getResources(), AppUtils.getCroppedBitmap(image));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mContactProfile.setBackground(ob);
                    } else {
                        mContactProfile.setBackgroundDrawable(ob);
                    }
                } catch (Exception e) {
                    // If loading the photo throws, a name that differs from the number shows its
                    // first character in upper case on a random circle. A name equal to the number
                    // shows the person image, and an empty name shows nothing.
                    if (!mContactName.getText().toString().equals(number)) {
                        if (mContactName.getText().toString().length() > 0) {
                        String contactName = mContactName.getText().toString();
                        String firstaplhaNumeric;
                        firstaplhaNumeric = contactName.toUpperCase().charAt(0) + "";
                        mContactProfile.setText(firstaplhaNumeric);
                        mContactProfile.setBackgroundResource(mNameBackgroundArray[new Random().nextInt(4)]);
                        }
                    } else {
                        mContactProfile.setBackgroundResource(R.drawable.person);
                    }
                }
            } else {
                // When no photo URI is found, the same fallback applies as for a failed load.
                if (!mContactName.getText().toString().equals(number)) {
                    if (mContactName.getText().toString().length() > 0) {
                        String contactName = mContactName.getText().toString();
                        String firstaplhaNumeric = contactName.toUpperCase().charAt(0) + "";
                        mContactProfile.setText(firstaplhaNumeric);
                        mContactProfile.setBackgroundResource(mNameBackgroundArray[new Random().nextInt(4)]);
                    }
                } else {
                    mContactProfile.setBackgroundResource(R.drawable.person);
                }
            }
        }
        return view;
    }
}
