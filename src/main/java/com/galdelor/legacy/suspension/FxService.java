/*
 * Runs a floating button as an Android service: a logo window and a hidden bar window holding
 * three text buttons are added through the window manager of the static activity. Tapping the logo
 * slides the bar open or closed with translate animations. Dragging moves the logo, and on release
 * both windows snap to the nearer screen edge. Each bar button passes its index to the static
 * click listener. A task repeating every three seconds tucks the idle logo half off-screen, and
 * the static isDestroy flag ties the showFloatButton and closeFloatButton calls to the service's
 * life.
 */
package com.galdelor.legacy.suspension;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaza.util.Res;
import com.norlaza.util.SdkUtil;

import java.util.ArrayList;
import java.util.List;

public class FxService extends Service {

    /**
     * Must be set before the service is created: its window manager hosts both windows, and when
     * it is null onCreate adds no windows and posts no hide task.
     */
    public static Activity activity;
    private RelativeLayout barView;
    private View bgView;
    private View logoView;
    private WindowManager wm;
    private int barW;
    private int barH;
    private int screenW;
    private int screenH;
    private int halfBar;
    private int statusBarH;
    /**
     * True from the moment the bar starts opening until its closing animation ends.
     */
    private Boolean isShowing;
    /**
     * Edge the logo is docked on; picks the slide direction, the tucked offset and the square side
     * in getCircleBitmap.
     */
    private Boolean isLeft;
    /**
     * Static so the static helpers can read it; true means no service is running.
     */
    static Boolean isDestroy = true;
    private final int duration = 250;
    /**
     * Buttons made by createButton, each animated along with the bar.
     */
    private List<View> list = new ArrayList<View>();
    private Handler handler = new Handler();

    /**
     * Kept so closeFloatButton stops the service that showFloatButton started.
     */
    private static Intent intent;

    @Override
    public void onCreate() {

        statusBarH = getStatusHeight(getApplicationContext());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
        isShowing = false;

        // Sizes follow the shorter side, e.g. 1080x1920 gives screenShort 1080, barH 135, barW
        // 135*3+67 = 472, halfBar 67.
        int screenShort = screenW>screenH?screenH:screenW;

        barH  = screenShort/8;      // 按钮尺寸
        barW = barH*3+barH/2;       // 待展开的区域宽度
        halfBar = barH/2;           // 按钮尺寸的一半，隐藏时用

        if (activity == null) return;

        wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // 添加悬浮按钮
        addUI();
        // addUI must run first, since showFlowWindow adds the views it creates.
        showFlowWindow();

        final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {

                // Stops rescheduling once onDestroy has set the flag.
                if (isDestroy) return;

                // Reposts itself before acting, so tucking repeats every 3 s while the service
                // lives.
                handler.postDelayed(this, 3000);

                if (!isShowing) {

                    WindowManager.LayoutParams dl_params = (WindowManager.LayoutParams) logoView.getLayoutParams();

                    // FLAG_LAYOUT_NO_LIMITS lets the window sit partly off-screen: -67 on the
                    // left, or 1080-67 = 1013 on the right, leaves half of a 135 px logo visible.
                    dl_params.flags = dl_params.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                    dl_params.x = isLeft ? -halfBar : screenW - halfBar;
                    logoView.setAlpha(0.7f);

                    if (wm != null) wm.updateViewLayout(logoView, dl_params);
                }

            }
        };

        handler.postDelayed(hideRunnable, 3000);

        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Removal failures are swallowed so the handler is still cleared and the flag still set.
        try {
            if (wm != null) {
                wm.removeView(logoView);
                wm.removeView(barView);
            }
        } catch (Exception e) {
        }
        wm = null;
        handler.removeCallbacksAndMessages(null);
        isDestroy = true;
        super.onDestroy();
    }

    public static void showFloatButton(Context xContext) {
        // The flag is cleared before starting, so repeated calls start nothing until onDestroy
        // sets it back.
        if (isDestroy) {
            isDestroy = false;
            intent = new Intent(xContext,FxService.class);
            xContext.startService(intent);
        }
    }

    public static void closeFloatButton(Context xContext) {
        // The flag is not changed here; it returns to true only in onDestroy.
        if (!isDestroy) {
            Log.i("sage",""+xContext);
            xContext.stopService(intent);
        }
    }

    static FxServerClickListener clickListener;

    public static void setListener(FxServerClickListener listener) {
        clickListener = listener;
    }

    private Boolean checkListener() {
        if (clickListener != null) {
            return true;
        }
        return false;
    }

    /**
     * Reads the platform status bar dimension by reflection; returns -1 if any step throws. The
     * touch listener subtracts it from raw y.
     */
    public int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Draws a rounded rect with radius half the shorter side, fills a block on the isLeft side so
     * that side keeps square corners, then SRC_IN keeps the source bitmap only where that mask was
     * drawn.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int radius = Math.min(width, height) / 2;
        final Bitmap outBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(outBitmap);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawRoundRect(rectF, (float) radius, (float) radius, paint);

        if (isLeft) canvas.drawRect(0,0,radius,radius*2,paint);
        else canvas.drawRect(rectF.right-radius,rectF.bottom-radius*2,rectF.right,rectF.bottom,paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        return outBitmap;
    }

    /**
     * Adds the button to barView and list; the caller sets its layout params and click listener.
     */
    private TextView createButton(String icon, String text) {
        Res resource = SdkUtil.getInstance().getRes();
        TextView btn = new TextView(getApplicationContext());
        btn.setText(text);
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        btn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Top padding and icon size scale with barH, e.g. 19 px and 67x67 px when barH is 135.
        btn.setPadding(0,barH/7,0,0);


        Drawable drawable = getResources().getDrawable(resource.drawable(icon));
        if (drawable != null) {
            drawable.setBounds(0, 0, barH/2, barH/2);
            btn.setCompoundDrawables(null, drawable, null, null);
            btn.setCompoundDrawablePadding(5);
        }

        barView.addView(btn);
        list.add(btn);
        return btn;
    }

    /**
     * Both windows share one LayoutParams object: the bar is added first at x = halfBar with width
     * barW and hidden, then the same object is moved to the right edge with width barH for the
     * logo, both at y = screenH/4.
     */
    public void showFlowWindow() {

        WindowManager.LayoutParams barParams = new WindowManager.LayoutParams();
        barParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        barParams.format = PixelFormat.RGBA_8888;
        barParams.gravity = Gravity.LEFT | Gravity.TOP;
        barParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        barParams.width = barH;
        barParams.height = barH;
        barParams.x = 0;
        barParams.y = screenH / 4;

        barParams.x = halfBar ;
        barParams.width = barW;

        if (wm != null) wm.addView(barView, barParams);

        barView.setVisibility(View.GONE);

        // the logo window reuses the bar's parameters
        barParams.x = screenW - barH ;

        barParams.width = barH;
        if (wm != null) wm.addView(logoView, barParams);

    }

    public void addUI() {

        Res resource = SdkUtil.getInstance().getRes();

        // Starts on the right, matching the logo's x in showFlowWindow.
        isLeft = false;

        logoView = new View(getApplicationContext());
        logoView.setBackgroundResource(resource.drawable("galdelor_logo"));
        logoView.setLongClickable(true);
        logoView.setOnTouchListener(logoTouchListener);

        barView = new RelativeLayout(getApplicationContext());    // 待展开区域

        bgView = new View(getApplicationContext());    // 背景
        bgView.setBackgroundResource(resource.drawable("galdelor_bg_view"));

        barView.addView(bgView);

        // Gap between buttons, e.g. 135/9 = 15 px.
        int buttonW = barH / 9;

        // 左
        TextView btn1 = createButton("galdelor_icon_gift", "\u8d26\u53f7");
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkListener()) {
                    clickListener.click(0);
                }
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(barH, barH);
        // With barH 135 and barW 472: btn1 at 157-135 = 22, btn2 at 157+15 = 172, btn3 at
        // 157+30+135 = 322, so btn3 ends at 457, inside the bar.
        layoutParams.leftMargin = barW / 3 - barH;
        btn1.setLayoutParams(layoutParams);

        TextView btn2 = createButton("galdelor_icon_service", "\u5ba2\u670d");
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions 1 and 2 also close the bar; position 0 leaves it open. Nothing happens
                // without a listener.
                if (checkListener()) {
                    clickListener.click(1);
                    clickView();
                }
            }
        });

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(barH, barH);
        layoutParams2.leftMargin = barW / 3 + buttonW;
        btn2.setLayoutParams(layoutParams2);

        TextView btn3 = createButton("galdelor_icon_user", "\u6ce8\u9500");
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkListener()) {
                    clickListener.click(2);
                    clickView();
                }
            }
        });

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(barH, barH);
        layoutParams3.leftMargin = barW / 3 + 2 * buttonW + barH;
        btn3.setLayoutParams(layoutParams3);
    }

    /**
     * Toggles the bar. The logo's touch listener is removed for the animation and restored in
     * onAnimationEnd, so taps can't start an overlapping toggle.
     */
    public void clickView() {

        logoView.setOnTouchListener(null);

        // Captured before isShowing changes, so the end callback hides the bar only when this call
        // began with it visible.
        Boolean willHid = barView.getVisibility() == View.VISIBLE;

        AnimationSet dl_animationSet = new AnimationSet(true);

        for (View child:list) {

            AnimationSet animationSet = new AnimationSet(true);
            // Opening slides each button from barW off toward the docked side to 0, e.g. +472 to 0
            // when docked right; closing reverses it.
            TranslateAnimation translateAnimation = new TranslateAnimation(isShowing?0:(isLeft?-barW:barW), isShowing?(isLeft?-barW:barW):0, 0.0f, 0.0f);
            translateAnimation.setDuration(duration);
            animationSet.addAnimation(translateAnimation);
            child.startAnimation(animationSet);
        }

        TranslateAnimation translateAnimation2;
        if (isShowing) {
            translateAnimation2 = new TranslateAnimation(0, isLeft?-barW:barW, 0.0f, 0.0f);
        } else {
            // Opening marks the state and shows the bar at the start so it is seen sliding in;
            // closing clears them only at the animation's end.
            isShowing = true;
            barView.setVisibility(View.VISIBLE);
            translateAnimation2 = new TranslateAnimation(isLeft?-barW:barW, 0, 0.0f, 0.0f);
        }
        translateAnimation2.setDuration(duration);
        dl_animationSet.addAnimation(translateAnimation2);
        dl_animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {

                if (willHid) {
                    barView.setVisibility(View.GONE);
                    isShowing = false;
                }
                logoView.setOnTouchListener(logoTouchListener);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        bgView.startAnimation(dl_animationSet);
    }


    /**
     * Handles tap, drag and release on the logo; it returns false for every event.
     */
    private View.OnTouchListener logoTouchListener = new View.OnTouchListener() {

        private float touchStartX;
        private float touchStartY;
        private float x;
        private float y;
        private long startTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            final WindowManager.LayoutParams dl_params = (WindowManager.LayoutParams) logoView.getLayoutParams();
            x = event.getRawX();
            // Subtracting the status bar height moves raw y into the window's coordinate space.
            y = event.getRawY() - statusBarH;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = x;
                    touchStartY = y;
                    startTime = System.currentTimeMillis();

                    logoView.setAlpha(1f);

                    break;
                case MotionEvent.ACTION_MOVE:
                    // No dragging while the bar is open.
                    if (isShowing) return false;
                    float moveLengthX = Math.abs(touchStartX - x);
                    float moveLengthY = Math.abs(touchStartY - y);
                    // Moves under 20 px in both directions are ignored, so a shaky tap doesn't
                    // drag.
                    if (moveLengthX < 20 && moveLengthY < 20) return false;

                    // Replaces the flags, which drops the FLAG_LAYOUT_NO_LIMITS added by the hide
                    // task.
                    dl_params.flags = (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    dl_params.x = (int) x;
                    dl_params.y = (int) y;
                    break;
                case MotionEvent.ACTION_UP:

                    v.performClick();

                    long spendtime = System.currentTimeMillis() - startTime;
                    // A tap is under 800 ms and under 10 px in each direction.
                    if (spendtime < 800) {
                        float moveLengthX2 = Math.abs(touchStartX - x);
                        float moveLengthY2 = Math.abs(touchStartY - y);
                        if (moveLengthX2 < 10 && moveLengthY2 < 10) clickView();
                    }
                    touchStartY = touchStartX = 0;

                    // The side is chosen only while the bar is closed, e.g. x = 300 on a 1080
                    // screen docks left.
                    if (!isShowing) isLeft = x < screenW / 2;

                    // Clamps y to 0..screenH-barH so the windows stay on screen.
                    if (dl_params.y < 0) dl_params.y = 0;
                    else if (dl_params.y > screenH - barH) dl_params.y = screenH - barH;

                    dl_params.width = barW;
                    // Puts the bar beside the logo: 67*2+16 = 150 on the left, 1080-472-134-16 =
                    // 458 on the right.
                    dl_params.x = isLeft ? halfBar * 2 + halfBar / 4 : screenW - barW - halfBar * 2 - halfBar / 4;

                    // The bar gets the same params, including the clamped y, before they are reset
                    // for the logo.
                    wm.updateViewLayout(barView, dl_params);

                    dl_params.x = isLeft ? 0 : screenW - barH;
                    dl_params.width = barH;

                    break;
            }
            // Runs for every action, so DOWN and MOVE also update the logo window.
            wm.updateViewLayout(logoView, dl_params);
            return false;
        }
    };


    /**
     * Receives 0, 1 or 2 for the bar buttons in left-to-right order.
     */
    public interface FxServerClickListener {
        void click(int pos);
    }

}
