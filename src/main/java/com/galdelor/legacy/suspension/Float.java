/*
 * Shows a draggable floating logo over the current activity that opens a sliding bar with three
 * buttons (账号, 客服, 注销) whose taps are sent as ids 0, 1 and 2 to a static listener. The order of
 * use is init to measure the screen and choose the side, showFlowWindow to build the views and add
 * them to the WindowManager, and close to remove them. The touch listener moves the logo, snaps it
 * to the left or right edge and decides whether a tap opens a web page or toggles the bar. A
 * repeating 3-second task tucks the logo half off-screen and dims it while the bar is hidden.
 */
package com.galdelor.legacy.suspension;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaza.util.Res;
import com.norlaza.util.SdkUtil;
import com.xd.log.XLog;
import com.xd.properties.PropertiesUtils;
import com.galdelor.GameSDKManager;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.core.view.ViewService;
import com.galdelor.module.floatView.FloatService;
import com.galdelor.module.floatView.FloatType;
import com.galdelor.module.floatView.WebViewType;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 悬浮框
 */
public class Float {

  /**
   * Created on first getInstance call and then reused, so init state and views carry over between
   * show and close cycles.
   */
  private static Float instance = null;
  private WindowManager windowManager;
  private View bgView;
  private View logoView;
  private RelativeLayout barView;
  private int statusBarH;
  /**
   * Button views added by createButton, animated together by clickView and emptied by close.
   */
  private List<View> list = new ArrayList<View>();
  private Handler handler = new Handler();
  /**
   * All sizes are in pixels and are derived in init from the shorter screen side.
   */
  private int barW, barH, halfBar, screenW, screenH;
  private final int duration = 250;
  /**
   * isLeft chooses the edge the logo docks to. isShowing is true while the bar is open or opening.
   */
  private Boolean isLeft = false, isShowing;
  private Activity activity;
  /**
   * Static flag checked by the tuck task in showFlowWindow so it stops rescheduling itself once
   * close runs.
   */
  static Boolean isDestroy = true;
  static FloatClickListener clickListener;

  private Float() {}

  public interface FloatClickListener {
    void click(int id);
  }

  public static Float getInstance() {
    if (instance == null) {
      instance = new Float();
    }
    return instance;
  }

  public static void setListener(FloatClickListener listener) {
    clickListener = listener;
  }

  /**
   * Button clicks do nothing at all, not even closing the bar, until setListener has given a
   * listener.
   */
  private Boolean checkListener() {
    return clickListener != null ? true : false;
  }

  public void init(Activity context) {
    this.activity = context;
    this.statusBarH = getStatusHeight(this.activity.getApplicationContext());
    DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
    this.screenW = dm.widthPixels;
    this.screenH = dm.heightPixels;
    this.isShowing = false;
    // For example, on a 1080x1920 screen barsize is 1080/8 = 135, so barH = 135, barW = 405 + 67 =
    // 472 and halfBar = 67.
    int barsize = (this.screenW > this.screenH ? this.screenH : this.screenW) / 8;
    this.barH = barsize;
    this.barW = barsize * 3 + barsize / 2;
    this.halfBar = barsize / 2;
    if (this.activity == null)
      return;
    this.windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
    isLeft = false;

    // The floatViewIsDefaultLeft property set to "true" starts the logo on the left. Any other
    // value or a missing file leaves it on the right.
    Properties props = PropertiesUtils.loadProperties(context, "xdConfig.properties");
    if (props != null) {
      String isDefaultLeft = props.getProperty("floatViewIsDefaultLeft");
      if ("true".equals(isDefaultLeft)) {
        Log.d("Float", "floatViewIsDefaultLeft is true!!");
        isLeft = true;
      }
    }
  }

  /**
   * Reads the status bar dimension id from the platform's internal R$dimen class by reflection.
   * Returns -1 if any step throws.
   */
  public int getStatusHeight(Context context) {// 获取状态栏高度
    int statusHeight = -1;
    try {
      Class<?> clazz = Class.forName("com.android.internal.R$dimen");
      Object object = clazz.newInstance();// 获取状态栏高度的资源id
      int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
      statusHeight = context.getResources().getDimensionPixelSize(height);// 获取状态栏高度
    } catch (Exception e) {
      e.printStackTrace();
    }
    return statusHeight;
  }

  /**
   * Needs init to have run first, since the button sizes and margins come from barH and barW.
   */
  public void addUI() {// 添加界面试图层
    Res res = SdkUtil.getInstance().getRes();
    logoView = new View(activity.getApplicationContext());
    logoView.setBackgroundResource(res.drawable("galdelor_float_logo"));
    logoView.setLongClickable(true);
    logoView.setOnTouchListener(logoTouchListener);
    barView = new RelativeLayout(activity.getApplicationContext());
    bgView = new View(activity.getApplicationContext());
    bgView.setBackgroundResource(res.drawable("galdelor_bg_view"));
    barView.addView(bgView);
    // With barH = 135 and barW = 472, padding is 15, and the three buttons sit at left margins
    // 157-135 = 22, 157+15 = 172 and 157+30+135 = 322.
    int padding = barH / 9;
    TextView tview = createButton("galdelor_icon_gift", "账号");
    tview.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (checkListener()) {
          // Toggles the bar (closing it while it is open) before reporting which button was
          // tapped.
          clickView();
          clickListener.click(0);
        }

      }
    });
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(barH, barH);
    params.leftMargin = barW / 3 - barH;
    tview.setLayoutParams(params);

    tview = createButton("galdelor_icon_service", "客服");
    tview.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (checkListener()) {
          clickView();
          clickListener.click(1);
        }
      }
    });
    params = new RelativeLayout.LayoutParams(barH, barH);
    params.leftMargin = barW / 3 + padding;
    tview.setLayoutParams(params);

    tview = createButton("galdelor_icon_user", "注销");
    tview.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        if (checkListener()) {
          clickView();
          clickListener.click(2);
        }
      }
    });
    params = new RelativeLayout.LayoutParams(barH, barH);
    params.leftMargin = barW / 3 + padding * 2 + barH;
    tview.setLayoutParams(params);
  }

  /**
   * Builds a white text label with the icon drawn above it at half the bar height. It adds the
   * label to barView and to list, so barView must already exist.
   */
  private TextView createButton(String icon, String text) {
    Res res = SdkUtil.getInstance().getRes();
    TextView tview = new TextView(activity.getApplicationContext());
    tview.setText(text);
    tview.setTextColor(Color.WHITE);
    tview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
    tview.setGravity(Gravity.CENTER);
    tview.setPadding(0, barH / 7, 0, 0);
    int id = res.drawable(icon);
    Log.d("Float", "id:" + id);
    Drawable drawable = activity.getResources().getDrawable(id);
    if (drawable != null) {
      drawable.setBounds(0, 0, barH / 2, barH / 2);
      tview.setCompoundDrawables(null, drawable, null, null);
      tview.setCompoundDrawablePadding(5);
    }
    barView.addView(tview);
    list.add(tview);
    return tview;
  }

  /**
   * Removes the logo's touch listener for the length of the animation so dragging cannot move the
   * window mid-slide. onAnimationEnd puts it back.
   */
  public void clickView() {
    logoView.setOnTouchListener(null);
    final Boolean isVisibility = barView.getVisibility() == android.view.View.VISIBLE;
    AnimationSet barset = new AnimationSet(true);
    for (View view : list) {
      AnimationSet set = new AnimationSet(true);
      // Opening with isLeft true gives a slide from -barW (-472 in the example) to 0. Closing
      // gives 0 to -barW, and the right side uses +barW.
      int curX = isShowing ? 0 : isLeft ? -barW : barW;
      int endX = isShowing ? isLeft ? -barW : barW : 0;
      TranslateAnimation atranslateTransition = new TranslateAnimation(curX, endX, 0, 0);
      atranslateTransition.setDuration(duration);
      set.addAnimation(atranslateTransition);
      view.startAnimation(set);
    }
    int curX = isShowing ? 0 : isLeft ? -barW : barW;
    int endX = 0;
    if (isShowing) {
      endX = isLeft ? -barW : barW;
    } else {
      // isShowing turns true when opening starts, but turns false again only when a closing
      // animation ends.
      isShowing = true;
      barView.setVisibility(android.view.View.VISIBLE);
    }
    TranslateAnimation translateTransition = new TranslateAnimation(curX, endX, 0, 0);
    translateTransition.setDuration(duration);
    barset.addAnimation(translateTransition);

    barset.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {}

      @Override
      public void onAnimationRepeat(Animation animation) {}

      @Override
      public void onAnimationEnd(Animation animation) {
        // Uses the visibility captured before the animation, so only a bar that was visible at the
        // start is hidden when it ends.
        if (isVisibility) {
          barView.setVisibility(android.view.View.GONE);
          isShowing = false;
        }
        logoView.setOnTouchListener(logoTouchListener);
      }
    });
    bgView.startAnimation(barset);
  }

  /**
   * Adds the bar and then the logo as application-type, non-focusable windows anchored at the
   * top-left. The bar starts GONE.
   */
  public void showFlowWindow() {
    isDestroy = false;
    addUI();
    final Runnable destroyLogo = new Runnable() {
      @Override
      public void run() {
        if (isDestroy)
          return;
        // Reposts itself every 3 seconds until isDestroy is set or close removes all callbacks.
        handler.postDelayed(this, 3000);
        if (!isShowing) {
          LayoutParams params = (LayoutParams) logoView.getLayoutParams();
          // FLAG_LAYOUT_NO_LIMITS lets x go off-screen. For example, x = -67 on the left leaves
          // half of a 135-pixel logo visible.
          params.flags = params.flags | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
          params.x = isLeft ? -halfBar : screenW - halfBar;
          logoView.setAlpha(0.7f);
          if (windowManager != null)
            windowManager.updateViewLayout(logoView, params);
        }
      }
    };
    handler.postDelayed(destroyLogo, 3000);
    LayoutParams mWindowParams = new LayoutParams();
    mWindowParams.type = LayoutParams.TYPE_APPLICATION;
    mWindowParams.format = PixelFormat.RGBA_8888;
    mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
    mWindowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
    mWindowParams.width = barH;
    mWindowParams.height = barH;
    if (isLeft) {
      mWindowParams.x = 0;
    } else
      mWindowParams.x = halfBar;

    // Both windows start a quarter of the way down the screen.
    mWindowParams.y = screenH / 4;
    mWindowParams.width = barW;
    if (windowManager != null)
      windowManager.addView(barView, mWindowParams);
    barView.setVisibility(android.view.View.GONE);
    if (isLeft) {
      // The same params object is reused for the logo at logo width, docked at x 0 or screenW -
      // barH.
      mWindowParams.x = 0;
    } else
      mWindowParams.x = screenW - barH;
    mWindowParams.width = barH;
    if (windowManager != null)
      windowManager.addView(logoView, mWindowParams);
  }

  private float X, Y, touchStartX, touchStartY;
  private long startTime;

  /**
   * Tracks touch position and start time to tell a drag from a tap on the logo, then snaps the
   * logo and the bar to a side when the finger lifts.
   */
  private OnTouchListener logoTouchListener = new OnTouchListener() {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      LayoutParams params = (LayoutParams) logoView.getLayoutParams();
      X = event.getRawX();
      // Subtracts the status bar height so window y matches the finger under the bar. This becomes
      // raw y + 1 when getStatusHeight returned -1.
      Y = event.getRawY() - statusBarH;
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:// 按下
          touchStartX = X;
          touchStartY = Y;
          startTime = System.currentTimeMillis();
          logoView.setAlpha(1);
          break;
        case MotionEvent.ACTION_MOVE:// 移动
          // The logo cannot be dragged while the bar is open, and moves under 20 pixels on both
          // axes are ignored as jitter.
          if (isShowing)
            return false;
          float dx = Math.abs(touchStartX - X);
          float dy = Math.abs(touchStartY - Y);
          if (dx < 20 && dy < 20)
            return false;

          // Replaces the flags, dropping the NO_LIMITS set by the tuck task, so the dragged logo
          // stays inside the screen.
          params.flags = LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_NOT_FOCUSABLE;
          params.x = (int) X;
          params.y = (int) Y;
          break;
        case MotionEvent.ACTION_UP:// 抬起
          v.performClick();
          // 判断持续是否是长按
          long endTime = System.currentTimeMillis();
          // Counts as a tap only if it lasts under 800 ms and moves under 10 pixels. Depending on
          // the float type, a tap opens the index web page or toggles the bar.
          if ((endTime - startTime) < 800) {
            dx = Math.abs(touchStartX - X);
            dy = Math.abs(touchStartY - Y);
            if (dx < 10 && dy < 10) {
              if (getFloatService().getFloatType() == FloatType.INDEX) {
                XLog.d("Float", "index");
                getViewService().showWebActivity(WebViewType.INDEX);
              } else {
                XLog.d("Float", "clickView");
                clickView();
              }
            }
          }
          touchStartX = 0;
          touchStartY = 0;
          // The side changes only when the bar is closed: the finger's final x left of the
          // screen's middle docks to the left.
          if (!isShowing)
            isLeft = X < screenW / 2 ? true : false;
          // Clamps y so the logo stays between the top and screenH - barH.
          if (params.y < 0)// 上下越界检查
            params.y = 0;
          else if (params.y > screenH - barH)
            params.y = screenH - barH;
          params.width = barW;// 横向宽度改变
          // For halfBar = 67 this gives x = 134 + 16 = 150 on the left, or screenW - barW - 150 on
          // the right, placing the bar just beside the logo.
          params.x = isLeft ? halfBar * 2 + halfBar / 4
              : screenW - barW - halfBar * 2 - halfBar / 4;// 左右移动调整
          windowManager.updateViewLayout(barView, params);

          // After the bar is moved, the shared params are set back to logo width and edge position
          // for the update below.
          params.x = isLeft ? 0 : screenW - barH;// 左右移动调整
          params.width = barH;// 横向宽度改变
          break;
      }
      windowManager.updateViewLayout(logoView, params);
      // Returns false so the view's own click and long-click handling still receive the event.
      return false;
    }
  };

  /**
   * Errors from removeView are swallowed, for example when the views were never added.
   */
  public void close() {// 关闭浮窗
    try {
      if (windowManager != null) {
        windowManager.removeView(logoView);
        windowManager.removeView(barView);
      }
    } catch (Exception e) {
    }
    // Drops the pending tuck task. Clearing list stops a later addUI from animating stale buttons.
    handler.removeCallbacksAndMessages(null);
    list.clear();
    isShowing = false;
    isDestroy = true;
  }

  /**
   * 历史遗留代码. 需要将FloatView接管.
   */
  private FloatService getFloatService() {
    // Looks up the float service from the SDK's service context. Its float type decides what a
    // logo tap does.
    return (FloatService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.FLOAT);
  }

  /**
   * Looks up the view service, used to open the index web activity.
   */
  private ViewService getViewService() {
    return (ViewService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.VIEW);
  }

}
