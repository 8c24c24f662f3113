package ussd.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.managers.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a draggable balance bubble over other apps. Tapping it toggles a popup that lists the
 * balance for each SIM.
 */
public class FloatingBalanceService extends Service {


    ListPopupWindow operatorPopup;
    SharedPrefManager prefManager;
    private WindowManager windowManager;
    private TextView balanceView;
    private Boolean popupShowing = false;
    Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefManager = new SharedPrefManager(getApplicationContext());

        // The balance update runs on its own thread and is started before the bubble view exists.
        new Thread(new BalanceUpdateTask(FloatingBalanceService.this)).start();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        balanceView = new TextView(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            balanceView.setBackground(ContextCompat.getDrawable(this, R.drawable.circular_view));
        } else {
            balanceView.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.circular_view));
        }
        balanceView.setTextSize(25);
        balanceView.setTextColor(Color.WHITE);
        balanceView.setGravity(4);
        balanceView.setText("  " + getString(R.string.rs));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        balanceView.setLayoutParams(params);

        // TYPE_PHONE places the bubble above other apps. FLAG_NOT_FOCUSABLE leaves key input with
        // whatever is underneath.
        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        // With top-left gravity, x and y are offsets from the screen's top-left corner, so the
        // bubble starts 100 px down.
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;

        windowParams.x = 0;
        windowParams.y = 100;

        //Add the view to the window
        windowManager.addView(balanceView, windowParams);
        try {
            balanceView.setOnTouchListener(new View.OnTouchListener() {
                // This is the same params object the view was added with, so changing it and
                // calling updateViewLayout moves the window.
                WindowManager.LayoutParams layoutParams = windowParams;
                private int initialX;
                private int initialY;
                private float touchX;
                private float touchY;
                private boolean dragged;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            // DOWN saves the window position and the raw touch point. MOVE adds
                            // the finger's travel to that position: start x 0, down at raw 50,
                            // move to raw 80 gives x 30.
                            initialX = layoutParams.x;
                            initialY = layoutParams.y;
                            touchX = event.getRawX();
                            touchY = event.getRawY();
                            dragged = false;
                            break;

                        case MotionEvent.ACTION_UP:
                            if (dragged) {
                                return true;
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                            if (Math.abs(event.getRawX() - touchX) > slop
                                    || Math.abs(event.getRawY() - touchY) > slop) {
                                dragged = true;
                            }
                            layoutParams.x = initialX + (int) (event.getRawX() - touchX);
                            layoutParams.y = initialY + (int) (event.getRawY() - touchY);
                            windowManager.updateViewLayout(balanceView, layoutParams);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires on a tap.
                    return false;
                }
            });

            balanceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupShowing) {
                        operatorPopup.dismiss();
                        popupShowing = false;
                    } else {
                        showBalancePopup(balanceView);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    private void showBalancePopup(View view) {
        try {
            popupShowing = true;

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();

            operatorPopup = new ListPopupWindow(this);
            operatorPopup.setAnchorView(view);
            // The popup is two thirds of the display width, for example 720 px on a 1080 px
            // display.
            operatorPopup.setWidth((int) (display.getWidth() / 1.5));

            List<String> balanceData = new ArrayList<>();

            balanceData.add(prefManager.getStringValue("operator_name_1") + ": " +
                    getString(R.string.rs) + prefManager.getStringValue("main_balance_sim_1"));
            // The SIM 2 line appears only when is_sim_2_available is the string "true", ignoring
            // case.
            if (prefManager.getStringValue("is_sim_2_available").equalsIgnoreCase("true")) {
                balanceData.add(prefManager.getStringValue("operator_name_2") + ": " +
                        getString(R.string.rs) + prefManager.getStringValue("main_balance_sim_2"));
            }
			
			ArrayAdapter adapter = new ArrayAdapter<>(FloatingBalanceService.this,
                    android.R.layout.simple_dropdown_item_1line, balanceData);
			
            operatorPopup.setAdapter(adapter);
            operatorPopup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay so the bubble does not outlive the service.
        if (operatorPopup != null) {
            operatorPopup.dismiss();
            popupShowing = false;
        }
        if (balanceView != null)
            windowManager.removeView(balanceView);
    }

}
