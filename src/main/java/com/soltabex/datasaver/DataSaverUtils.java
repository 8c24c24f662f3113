/*
 * Static helpers for the data saver screens: unit conversion between px and dp, shortcut install
 * and removal broadcasts, drawable-to-bitmap conversion, label lookup, a daily alarm and a set of
 * view animators. The methods keep no state of their own apart from the alarm interval constant.
 * Label lookups go through AppNames, whose shared cache keeps repeat lookups from reloading
 * labels. The animator helpers only build and configure an ObjectAnimator; the caller must start
 * it.
 */
package com.soltabex.datasaver;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.soltabex.R;
import com.soltabex.activity.DataSaverActivity;
import com.soltabex.datasaver.models.AndroidAppProcess;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.reciever.DataSaverUAEventRemoveReceiver;

import java.math.BigDecimal;
import java.net.URISyntaxException;

/**
 * Helper methods for the data saver screens.
 */
public class DataSaverUtils {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an int.
     */
    private static int INTERVAL_TWENTY_FOUR_HOURS = 24 * 60 * 60 * 1000;

    public static float convertPixelsToDp(Context context, float px) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the px-per-dp factor; at 480 dpi the factor is 3, so 300 px gives
        // 100 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * This method create a shortcut icon for DataSaverActivity
     */
    public static void createDataSaverShortcut(SharedPrefManager prefManager, Context context) {
        // The preference is written before the broadcast goes out, so it is set even if no
        // launcher acts on the request.
        prefManager.setBooleanValue("pref_datasaver_shortcut", true);

        Intent shortcutIntent = new Intent(context, DataSaverActivity.class);
        // NEW_TASK is needed to start an Activity from outside an existing task, and CLEAR_TOP
        // drops any activities above an existing DataSaverActivity.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources().getString(R.string.insight_data_saver_txt));
        // A false "duplicate" extra asks the launcher not to add a second copy if one already
        // exists.
        addIntent.putExtra("duplicate", false);

        Parcelable icon = Intent.ShortcutIconResource.fromContext(context, R.drawable.data_saver_icon);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.sendBroadcast(addIntent);
    }

    /**
     * This method converts the given drawable to a bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // A bitmap-backed drawable is returned as is, with no new bitmap drawn.
            return bitmapDrawable.getBitmap();
        }
        if (drawable instanceof PictureDrawable) {
            PictureDrawable pictureDrawable = (PictureDrawable) drawable;
            bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawPicture(pictureDrawable.getPicture());
        } else {
            int w = drawable.getIntrinsicWidth();
            // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1,
            // so each side is clamped to at least 1 pixel; a plain colour drawable becomes a 1×1
            // bitmap.
            if (w <= 0) {
                w = 1;
            }
            int h = drawable.getIntrinsicHeight();
            if (h <= 0) {
                h = 1;
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public static void expandNativeAdAnimation(final View view) {

        // The view is measured first to learn its full height, then collapsed to 0 and made
        // visible so it grows from nothing.
        view.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final int actualheight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : (int) (actualheight * interpolatedTime); //At 1 we need to set it to wrap_content rather than the actual value to avoid rounding issues
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // One millisecond per dp of height.
        a.setDuration(
                (int) (actualheight / view.getContext().getResources().getDisplayMetrics().density));
        // For example, a view 300 px tall at density 2.0 expands over 150 ms.
        view.startAnimation(a);

    }

    public static ObjectAnimator getAlphaAnimation(View view, float alphaScale, int duration) {
        // With a single value the animator starts from the view's current alpha when it runs.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", alphaScale);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * This method take application name from taken package name.
     */
    public static String getName(Context context, AndroidAppProcess androidAppProcess) {
        String name;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo can throw NameNotFoundException, for instance once the package is
            // gone, and the catch below then uses the process name instead.
            name = AppNames.getLabel(packageManager, androidAppProcess.getPackageInfo(context, 0));
        } catch (PackageManager.NameNotFoundException e) {
            name = androidAppProcess.name;
        }
        return name;
    }

    public static ObjectAnimator getScaleAnimation(View view, float scale, int duration) {
        // Both axes animate from their current values to the same target, so the view keeps its
        // aspect ratio.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",
                scale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
                scale);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        // A linear interpolator gives a steady rate instead of the default ease-in-out.
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator getTranslateAnimation(View view, float startValue, float endValue, int duration) {
        // The start value is given explicitly, so the view jumps to startValue when the animation
        // begins.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "y", startValue, endValue);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator getTranslateAnimation(View view, float yPosition, int duration) {
        // The start is the view's y position at the time this method is called, not when the
        // animator starts.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "y", view.getY(), yPosition);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * Scale and alpha run from the view's current values, while x and y run between the given
     * start and end positions, all over the same duration.
     */
    public static ObjectAnimator getXYScaleAlpha(View view, float scale, float alpha, float startY, float endY, float startX, float endX, int duration) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",
                scale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
                scale);
        PropertyValuesHolder alphaV = PropertyValuesHolder.ofFloat("alpha", alpha);
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("x", startX, endX);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("y", startY, endY);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, alphaV, translateX, translateY);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * The same combination as getXYScaleAlpha, without the horizontal movement.
     */
    public static ObjectAnimator getYScaleAlpha(View view, float scale, float alpha, float startY, float endY, int duration) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",
                scale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
                scale);
        PropertyValuesHolder alphaV = PropertyValuesHolder.ofFloat("alpha", alpha);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("y", startY, endY);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, alphaV, translateY);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * This method remove shortcut of Datasaver from home screen.
     */
    public static void removeDataSaverShortCut(Context context) {
        Intent removeIntent = new Intent();
        String uri =
                "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;package=com.soltabex;component=com.soltabex/.activity.DataSaverActivity;end";
        Intent shortcutIntent;
        try {
            // If parsing fails, the broadcast below still goes out, but with no shortcut extras.
            shortcutIntent = Intent.parseUri(uri, 0);
            removeIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
            removeIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Data Saver");
        } catch (URISyntaxException e) {
            // Ignored.
        }
        // The removal request names the shortcut by its launch intent and its title.
        removeIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        context.sendBroadcast(removeIntent);
    }


    public static float round(float value, int places, int rounding) {
        // The float is widened to a double before the BigDecimal is made, so the exact binary
        // value is what gets rounded; for example, round(1.23456f, 2, BigDecimal.ROUND_HALF_UP)
        // gives 1.23, stored back as the nearest float.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, rounding);
        return bd.floatValue();
    }

    /**
     * This method sets a repeating alarm for the BroadcastReceiver that removes
     * the DataSaver event every 24 hours.
     */
    public static void setUAEventRemoveAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, DataSaverUAEventRemoveReceiver.class);
        // Request code 0 and no flags make each call match the same PendingIntent, so calling this
        // again replaces the alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                alarmIntent, 0);
        // Type 0 is RTC_WAKEUP, a wall-clock alarm that can wake the device; the first run is a
        // day from now and repeats about daily, and inexact timing lets the system batch it.
        alarmManager.setInexactRepeating(0, System.currentTimeMillis()
                        + INTERVAL_TWENTY_FOUR_HOURS, INTERVAL_TWENTY_FOUR_HOURS,
                pendingIntent);
    }

    /**
     * This method convert taken dp value to pixel value.
     */
    public static int toPx(Context context, float dp) {
        // applyDimension multiplies by the display density, and Math.round then rounds to the
        // nearest pixel; 16 dp at density 2.75 gives 44 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

}
