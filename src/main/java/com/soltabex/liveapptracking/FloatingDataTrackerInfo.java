/*
 * Runs a service that puts a small info icon in an overlay window near the right edge, a third of
 * the way down the screen, and lets the user drag it. The touch listener works from the window's
 * LayoutParams and raw touch points and moves the window through WindowManager. On release it
 * either pulls the icon back to an edge with a 500 ms animation, or treats an almost still touch
 * as a tap that opens DataTrackerPermissionActivity in its non-onboarding mode. params, the screen
 * size and the icon view are set in onCreate and shared with the listener. onDestroy removes the
 * icon only while it is still attached.
 */
package com.soltabex.liveapptracking;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.soltabex.R;

public class FloatingDataTrackerInfo extends Service {

    private WindowManager windowManager;
    WindowManagerAnimation windowManagerAnimation;
    /**
     * Screen size is read once in addWindowLayout, and the listener uses it as the horizontal
     * bounds.
     */
    int screenWidth, screenHeight, windowDataLayoutSize;
    ImageView windowDataLayout;
    WindowManager.LayoutParams params;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        windowManagerAnimation =
                WindowManagerAnimation.getInstance();

        // The icon size places its left edge one icon width in from the right edge.
        windowDataLayoutSize = (int) getResources().getDimension(R.dimen.window_view_icon_small);

        addWindowLayout();
    }

    @TargetApi(21)
    private void addWindowLayout() {
          /*Show Small Window View*/
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        // FLAG_NOT_FOCUSABLE leaves key input to the windows below, and before KitKat the type is
        // switched to TYPE_SYSTEM_ALERT.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // With LEFT|TOP gravity these are offsets from the top-left. For example, a 1080x1920
        // display and a 96 px icon give x=984 and y=640.
        params.x = screenWidth - windowDataLayoutSize;
        params.y = screenHeight / 3;
        params.gravity = Gravity.LEFT | Gravity.TOP;

        windowDataLayout = new ImageView(this);
        windowDataLayout.setBackgroundResource(R.drawable.window_ic_info);

        windowManager.addView(windowDataLayout, params);
        windowManagerAnimation.showFadeInAnimation(windowManager, windowDataLayout, params);
        windowDataLayout.setOnTouchListener(touchListener);
    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {

        // Per-gesture state: the window position and raw touch point at ACTION_DOWN. dragging is
        // set on down, kept while the finger stays within 10 px, and cleared by a larger move, so
        // on release it means a tap.
        private int startX, startY;
        private float startRawX, startRawY;
        boolean dragging = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = params.x;
                    startY = params.y;
                    startRawX = event.getRawX();
                    startRawY = event.getRawY();
                    dragging = true;
                    return true;

                case MotionEvent.ACTION_MOVE:

                    // Going left of the start point or past the screen width clears the tap state.
                    // The window still follows the finger below.
                    if (event.getRawX() < startRawX || event.getRawX() > screenWidth) {
                        dragging = false;
                    } else {
                        // Small movements within 10px keep the touch a tap and do not move the view
                        if ((startRawX - 10 <= event.getRawX() && event.getRawX() <= startRawX + 10)
                                && (startRawY - 10 <= event.getRawY() && event.getRawY() <= startRawY + 10)) {
                            dragging = true;
                            return true;
                        } else {
                            dragging = false;
                        }
                    }
                    // New position is the start position plus the finger offset. For example,
                    // start x 984 and a 50 px move left gives 934.
                    params.x = startX + (int) (event.getRawX() - startRawX);
                    params.y = startY + (int) (event.getRawY() - startRawY);
                    windowManager.updateViewLayout(windowDataLayout, params);
                    return true;

                case MotionEvent.ACTION_UP:
                    // Tap state: if the window has ended up past either edge it is pulled back
                    // over 500 ms; otherwise the touch counts as a click.
                    if (dragging) {
                        dragging = false;
                        if (params.x < 0) {
                            int fromX = params.x;
                            params.x = 0;
                            windowManagerAnimation.translateAnimation(windowManager, windowDataLayout, fromX, params.x, params.y, params.y, 500);
                        } else if (params.x > (screenWidth - windowDataLayout.getWidth())) {
                            int fromX = params.x;
                            params.x = screenWidth - windowDataLayout.getWidth();
                            windowManagerAnimation.translateAnimation(windowManager, windowDataLayout, fromX, params.x, params.y, params.y, 500);
                        } else {
                            windowViewClicked();
                        }
                        return true;
                    } else {
                        // After a real drag the icon snaps to the nearer side, judging its left
                        // edge against the screen middle minus half the icon width. For example,
                        // width 1080 and a 96 px icon give a threshold of 492.
                        int fromX = params.x;
                        if (params.x < screenWidth / 2 - windowDataLayout.getWidth() / 2) {
                            params.x = 0;
                        } else
                            params.x = screenWidth - windowDataLayout.getWidth();
                        windowManagerAnimation.translateAnimation(windowManager, windowDataLayout, fromX, params.x, params.y, params.y, 500);
                        return true;
                    }
            }
            // Other actions, such as ACTION_CANCEL, are not consumed.
            return false;
        }
    };


    private void windowViewClicked() {
        Intent permissionIntent = new Intent(this,
                DataTrackerPermissionActivity.class);
        // false makes the permission screen show the cross instead of Skip. NEW_TASK is required
        // because a Service has no activity task to start into.
        permissionIntent.putExtra("liveDataTrackerIsFromOnBoarding", false);
        permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(permissionIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A window token shows the icon is still attached, so removeView is only called when there
        // is something to remove.
        if (windowManager != null && null != windowDataLayout
                && windowDataLayout.getWindowToken() != null)
            windowManager.removeView(windowDataLayout);
    }
}
