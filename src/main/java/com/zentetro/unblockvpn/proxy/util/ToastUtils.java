/*
 * Toast helpers that resolve string resources and then route every toast through
 * showToastDuration, which runs on the main thread using the application context.
 */
package com.zentetro.unblockvpn.proxy.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import me.drakeet.support.toast.ToastCompat;

/**
 * 基于ToastCompat的Toast工具类
 */
public class ToastUtils {
    public static void showResToast(@StringRes int resId) {
        // Needs ContextHolder's app context to be set already; a null context makes this call
        // throw a NullPointerException before the toast logic runs.
        showToastMessage(ContextHolder.getAppContext().getString(resId));
    }

    public static void showResToastIn(Context context, @StringRes int contentRes) {
        showToast(context, context.getResources().getString(contentRes));
    }

    public static void showResToastDuration(final Context contex, @StringRes final int contentRes, final int duration)
    {
        final String content = contex.getResources().getString(contentRes);
        showToastDuration(contex, content, duration);
    }

    public static void showToast(Context context, String content) {
        if (context == null)
        {
            return;
        }
        if (TextUtils.isEmpty(content))
        {
            return;
        }
        // Toasts shown through showToast always use the long duration.
        showToastDuration(context, content, Toast.LENGTH_LONG);
    }


    public static void showToastDuration(final Context context, final String content, final int duration)
    {
        ThreadUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The checks are repeated inside the runnable because callers may reach
                // showToastDuration directly without passing through showToast.
                if (context == null )
                {
                    return;
                }
                if (TextUtils.isEmpty(content))
                {
                    return;
                }
                // The application context is used so the toast does not keep a reference to an
                // activity.
                ToastCompat.makeText(context.getApplicationContext(), content, duration).show();
            }
        });
    }

    public static void showToastMessage(String content) {
        showToast(ContextHolder.getAppContext(), content);
    }

}
