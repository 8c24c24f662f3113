/*
 * Drives a one-button home card whose button dismisses the card and logs the dismissal, while
 * three star images fade in on a stagger. loadView must run first: it looks up the stars and the
 * button, and only then calls loadAnimation, whose delayed runnables use those star fields. The
 * three fade animations are created once and kept in fields so that stopAnimation can cancel them.
 * The card name is stored as the button's tag, and onClick reads it back.
 */
package com.soltabex.homeCards;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.util.AppUtils;
import com.soltabex.util.FontUtility;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

public class HomeCardComingSoon implements View.OnClickListener {

    Context mContext;

    String cardName;

    /**
     * Set only by loadView, so they stay null until a layout containing one_btn_layout has been
     * loaded.
     */
    ImageView star1, star2, star3;

    /**
     * Created lazily in loadAnimation and reused on later calls; each call attaches a new listener
     * that replaces the previous one.
     */
    Animation myFadeInAnimation1, myFadeInAnimation2, myFadeInAnimation3;

    private DataLayer mDataLayer;

    public HomeCardComingSoon(String cardName, Context context) {
        this.mContext = context;
        this.cardName = cardName;
        mDataLayer = TagManager.getInstance(mContext)
                .getDataLayer();
    }

    /**
     * Schedules three fades from the same tween resource: star1 starts at 1 ms and runs 1200 ms,
     * star3 at 500 ms for 800 ms, and star2 at 1000 ms for 700 ms. They therefore end near 1201,
     * 1300 and 1700 ms. Each star becomes visible in its own onAnimationStart. The Handlers bind
     * to the calling thread's looper, so this must be called on the UI thread.
     */
    public void loadAnimation() {

        if (myFadeInAnimation1 == null) {
            myFadeInAnimation1 = AnimationUtils.loadAnimation(mContext, R.anim.tween);
            myFadeInAnimation1.setDuration(1200);
        }
        Handler handler1 = new Handler();
        Runnable r1 = new Runnable() {
            public void run() {
                star1.startAnimation(myFadeInAnimation1);
            }
        };
        handler1.postDelayed(r1, 1);
        myFadeInAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                star1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {

            }
        });

        if (myFadeInAnimation2 == null) {
            myFadeInAnimation2 = AnimationUtils.loadAnimation(mContext, R.anim.tween);
            myFadeInAnimation2.setDuration(800);
        }

        Handler handler2 = new Handler();
        Runnable r2 = new Runnable() {
            public void run() {
                star3.startAnimation(myFadeInAnimation2);
            }
        };
        handler2.postDelayed(r2, 500);
        myFadeInAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                star3.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
            }
        });

        if (myFadeInAnimation3 == null) {
            myFadeInAnimation3 = AnimationUtils.loadAnimation(mContext, R.anim.tween);
            myFadeInAnimation3.setDuration(700);
        }
        Handler handler3 = new Handler();
        Runnable r3 = new Runnable() {
            public void run() {
                // Setting the duration again just before the start keeps star2 at 700 ms, even if
                // the reused instance's duration was changed after it was created.
                myFadeInAnimation3.setDuration(700);
                star2.startAnimation(myFadeInAnimation3);
            }
        };
        handler3.postDelayed(r3, 1000);
        myFadeInAnimation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                star2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {

            }
        });

    }

    /**
     * Does nothing unless the view contains one_btn_layout; any other layout leaves the stars
     * unset and starts no animation.
     */
    public void loadView(View view) {
        View oneBtnCardLayout = view.findViewById(R.id.one_btn_layout);
        if (oneBtnCardLayout != null) {
            star1 = (ImageView) view.findViewById(R.id.star1);
            star2 = (ImageView) view.findViewById(R.id.star2);
            star3 = (ImageView) view.findViewById(R.id.star3);

            TextView yesBtnTV = (TextView) view.findViewById(R.id.yes_btn);
            // This tag is what onClick passes to removeCards and uses as the action of the Dismiss
            // event.
            yesBtnTV.setTag(cardName);
            yesBtnTV.setOnClickListener(this);

            AppUtils.setFonts(view.getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
            TextView titleTxt = (TextView) view.findViewById(R.id.title);
            TextView messageTxt = (TextView) view.findViewById(R.id.message);

            FontUtility mFontUtility = new FontUtility(mContext);
            mFontUtility.setTypeface(yesBtnTV, FontUtility.BARIOL_REGULAR);
            mFontUtility.setTypeface(titleTxt, FontUtility.BARIOL_REGULAR);
            mFontUtility.setTypeface(messageTxt, FontUtility.BARIOL_REGULAR);

            loadAnimation();
        }

    }

    /**
     * mContext must be a HomeActivity, or the cast throws ClassCastException. The card is removed
     * first, and the Dismiss event is pushed afterwards with the card name as its action.
     */
    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        ((HomeActivity) mContext).removeCards(tag, -1.0);
        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", tag, "eventCat", "Card", "eventLbl", "Dismiss", "eventVal", 1));

    }

    /**
     * The null checks skip animations that were never created, so this can be called before
     * loadView.
     */
    public void stopAnimation() {
        if (myFadeInAnimation1 != null) myFadeInAnimation1.cancel();
        if (myFadeInAnimation2 != null) myFadeInAnimation2.cancel();
        if (myFadeInAnimation3 != null) myFadeInAnimation3.cancel();
    }
}
