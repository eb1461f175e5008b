/*
 * TextView that reports itself focused while not stopped, so a marquee scroll keeps running
 * without the view really holding focus. stopScroll and detaching from the window hand isFocused
 * back to the real focus state, and start claims it again.
 */
package com.renravia.xadsdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 实现跑马灯效果的TextView
 */
public class MarqueeTextView extends AppCompatTextView {
  
  public MarqueeTextView(Context context) {
    super(context);

    
  }

  /**
   * 监听当前View是否获取焦点 返回true的话 一直获取焦点 ，进而实现跑马灯的效果
   */
  private boolean isStop = false;

  public MarqueeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * 是否已有焦点
   *
   * @return true 让其一直获取焦点 false 判断父类是否获取焦点
   */
  @Override
  public boolean isFocused() {
    return !isStop ? true : super.isFocused();
  }

  @Override
  protected void onDetachedFromWindow() {
    stopScroll();
    super.onDetachedFromWindow();
  }

  /**
   * 让其获取焦点
   */
  public void start() {
    isStop = false;
  }

  /**
   * 让其失去焦点
   */
  public void stopScroll() {
    isStop = true;
  }
}
