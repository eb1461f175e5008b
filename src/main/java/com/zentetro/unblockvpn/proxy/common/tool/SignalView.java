/*
 * Custom view that draws four vertical signal bars whose colors follow an integer level. setSignal
 * stores the level and invalidates, and onDraw repaints through drawSignalBars using the view's
 * current size.
 */
package com.zentetro.unblockvpn.proxy.common.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zentetro.unblockvpn.proxy.R;

public class SignalView extends View {
    /**
     * Starts at 0, which paints only the first bar in color_EB983B.
     */
    private int signalLevel=0;

    public SignalView(Context context) {
        super(context);
    }

    public SignalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private Canvas drawSignalBars(int signalLevel, @Nullable Canvas canvas){
        int witdh = getWidth();
        int heigth = getHeight();
        if (canvas == null) {
            canvas = new Canvas();
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Sizes use integer division of the width into nineteenths: width 38 gives a stroke of 6
        // and bar centers at x 4, 14, 24 and 34.
        paint.setStrokeWidth((witdh * 3) / 19);

        //Signal Bar1
        if(signalLevel <= 2){
            // Level 1 or lower lights bar 1 in color_EB983B, level 2 adds bar 2 in that color,
            // level 3 lights bars 1 to 3 in color_5CD74B, level 4 or higher lights all four; unlit
            // bars use color_D8D8D8.
            paint.setColor(getResources().getColor(R.color.color_EB983B));
        }else{
            paint.setColor(getResources().getColor(R.color.color_5CD74B));
        }
        // Each bar starts at the bottom edge; their lengths are 2/5, 3/5, 4/5 and the full height.
        canvas.drawLine(witdh*2/19,heigth,witdh*2/19,heigth*3/5,paint);
        //Signal Bar2
        if(signalLevel <= 2 && signalLevel > 1){
            paint.setColor(getResources().getColor(R.color.color_EB983B));
        }else if(signalLevel > 2){
            paint.setColor(getResources().getColor(R.color.color_5CD74B));
        }else{
            paint.setColor(getResources().getColor(R.color.color_D8D8D8));
        }
        canvas.drawLine(witdh*7/19,heigth,witdh*7/19,heigth*2/5,paint);
        //Signal Bar3
        if(signalLevel <= 2){
            paint.setColor(getResources().getColor(R.color.color_D8D8D8));
        }else{
            paint.setColor(getResources().getColor(R.color.color_5CD74B));
        }
        canvas.drawLine(witdh*12/19,heigth,witdh*12/19,heigth*1/5,paint);
        //Signal Bar4
        if(signalLevel <= 3){
            paint.setColor(getResources().getColor(R.color.color_D8D8D8));
        }else{
            paint.setColor(getResources().getColor(R.color.color_5CD74B));
        }
        canvas.drawLine(witdh*17/19,heigth,witdh*17/19,0,paint);


        canvas.save();

        return canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSignalBars(signalLevel, canvas);
    }

    /**
     * invalidate schedules a redraw, so call this on the UI thread; any int is accepted, and
     * values below 1 or above 4 draw like 1 and 4.
     */
    public void setSignal(int signalLevel){
        this.signalLevel = signalLevel;
        invalidate();
    }
}
