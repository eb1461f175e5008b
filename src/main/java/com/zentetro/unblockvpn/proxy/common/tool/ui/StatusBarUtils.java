/*
 * Adjusts a window's status bar: full-screen flags, a toolbar top margin that matches the status
 * bar height, and dark status bar icons. setFullScreen sets or clears the flags, moves the
 * toolbar, then calls setStatusBarDarkMode. That method tries setMiuiDarkStatusBar, then
 * setMeizuDarkStatusBar, both through reflection on members that exist only on some devices. If
 * both fail, it falls back to the platform light-status-bar flag. The status bar height is looked
 * up once and cached in a static field.
 */
package com.zentetro.unblockvpn.proxy.common.tool.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * -1 means not yet resolved. It stays -1 when the dimen resource is not found, so the lookup
     * runs again on the next call.
     */
    private static int cachedStatusBarHeight = -1;

    /**
     * 设置魅族手机状态栏黑字
     */
    public static boolean setMeizuDarkStatusBar(Window window, boolean dark) {
        // Reflection reads the bit from a static field and the current value from this window's
        // LayoutParams, sets or clears the bit, and writes the params back. Any exception, for
        // example fields absent on this device, leaves result false so the caller can try another
        // route.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置小米手机 黑字
     */
    public static boolean setMiuiDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // Loads a class by name, reads a flag constant from it and calls the window's
                // setExtraFlags(value, mask); passing 0 with the mask clears the bit. Returns true
                // only if every reflective step succeeded.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkStatusBarTheme = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkStatusBarTheme, darkStatusBarTheme);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkStatusBarTheme);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Casts the toolbar's layout params to MarginLayoutParams. In full screen the top margin
     * becomes the status bar height; otherwise it is reset to 0.
     */
    private static void adjustToolbarMargin(@Nullable View toolbar, Context context, boolean fullScreen) {
        if (toolbar == null) {
            return;
        }
        if (fullScreen) {
            int statusBarHeight = getStatusBarHeight(context);

            ViewGroup.MarginLayoutParams lpt = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            lpt.topMargin = statusBarHeight;
            toolbar.setLayoutParams(lpt);
        } else {
            ViewGroup.MarginLayoutParams lpt = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            lpt.topMargin = 0;
            toolbar.setLayoutParams(lpt);
        }
    }

    private static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight != -1) {
            return cachedStatusBarHeight;
        }
        // The height comes from the platform "status_bar_height" dimen looked up by name. If no id
        // is found, -1 is returned.
        int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
        }
        return cachedStatusBarHeight;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarDarkMode(Window window) {
        // If either vendor call succeeds, the bar is painted black on API 21+. Only when both
        // fail, and only on API 23+, is the bar painted white with
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; that call replaces all system UI visibility flags.
        // Below API 19 nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!setMiuiDarkStatusBar(window, true)) {
                if (!setMeizuDarkStatusBar(window, true)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        window.setStatusBarColor(Color.WHITE);
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(Color.BLACK);
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * 设置全屏
     */
    public static void setFullScreen(Window window, boolean fullScreen, Context context, @Nullable View toolbar) {
        // Both flags are added or cleared as a pair. window and context must be non-null; toolbar
        // may be null.
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            adjustToolbarMargin(toolbar, context, true);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            adjustToolbarMargin(toolbar, context, false);
        }
        // Runs in both branches, so every toggle reapplies the dark status bar mode.
        setStatusBarDarkMode(window);
    }





}
