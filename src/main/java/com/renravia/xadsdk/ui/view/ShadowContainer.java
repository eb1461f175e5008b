/*
 * ViewGroup that holds exactly one child, centers it, and can draw a soft shadow under the child's
 * bounds. Measuring reserves room on each side: the shadow size or the child's margin, whichever
 * is larger. Layout then centers the child in the measured box. Drawing paints a filled rounded
 * rectangle with a shadow layer before the child draws over it, so mostly the blurred edge shows.
 * Settings come from the ShadowContainer styleable attributes, but drawing starts off and is
 * turned on only through setDrawShadow.
 */
package com.renravia.xadsdk.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zentetro.unblockvpn.proxy.R;

/**
 * 具有阴影效果的容器，如果有多个子View，会报错 IllegalStateException，需要注意
 */
public class ShadowContainer extends ViewGroup {
  /**
   * Space kept around the child in onMeasure; the container is also never smaller than the child
   * plus twice this value.
   */
  private final float shadowSize;//阴影大小
  private final float cornerRadius;//圆角半径
  private final Paint shadowPaint;//画笔
  /**
   * Checked on every dispatchDraw; it starts false whatever the XML attribute says.
   */
  private boolean shadowEnabled;//是否开启阴影模式

  public ShadowContainer(Context context) {
    this(context, null);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    // Children inflated from XML get this class's LayoutParams, so onMeasure can cast them and
    // read their margins.
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    if (shadowEnabled) {
      if (getLayerType() != LAYER_TYPE_SOFTWARE) {
        // A paint shadow layer on shapes only renders in software, so the layer type is switched
        // once and stays software afterwards.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
      }
      View child = getChildAt(0);
      int left = child.getLeft();
      int top = child.getTop();
      int right = child.getRight();
      int bottom = child.getBottom();
      // The float-coordinate drawRoundRect overload needs API 21; older versions build the same
      // outline as a path.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, shadowPaint);
      } else {
        Path path = new Path();
        //左上角
        path.moveTo(left + cornerRadius, top);
        RectF topLeft = new RectF(left, top, left + cornerRadius * 2, top + cornerRadius * 2);
        // Each corner arc sweeps -90 degrees, so the outline runs from the top edge around the
        // top-left, bottom-left, bottom-right and top-right corners, and close joins it back to
        // the start.
        path.arcTo(topLeft, -90, -90, false);

        //左下角
        path.lineTo(left, bottom - cornerRadius);
        RectF bottomLeft = new RectF(left, bottom - cornerRadius * 2, left + cornerRadius * 2, bottom);
        path.arcTo(bottomLeft, 180, -90, false);

        //右下角
        path.lineTo(right - cornerRadius, bottom);
        RectF bottomRight = new RectF(right - cornerRadius * 2, bottom - cornerRadius * 2, right, bottom);
        path.arcTo(bottomRight, 90, -90, false);

        //右上角
        path.lineTo(right, top + cornerRadius);
        RectF topRight = new RectF(right - cornerRadius * 2, top, right, top + cornerRadius * 2);
        path.arcTo(topRight, 0, -90, false);

        //关闭
        path.close();
        canvas.drawPath(path, shadowPaint);
      }
    }
    super.dispatchDraw(canvas);
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new LayoutParams(p);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    View child = getChildAt(0);
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    int childWidth = child.getMeasuredWidth();
    int childHeight = child.getMeasuredHeight();
    // Centers the child in the measured box: width 200 with a child of 180 gives left 10 and right
    // 190. Margins matter only through the space onMeasure reserved.
    int cl = (width - childWidth) / 2;
    int ct = (height - childHeight) / 2;
    int cr = (width + childWidth) / 2;
    int cb = (height + childHeight) / 2;
    child.layout(cl, ct, cr, cb);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    //1.判断子View个数
    int childCount = getChildCount();
    // Enforces the single-child rule; zero children also throw, since layout and drawing read
    // child 0.
    if (childCount != 1) {
      throw new IllegalStateException("子View只能有一个");
    }

    int parentWidth = getMeasuredWidth();
    int parentHeight = getMeasuredHeight();

    int parentWidthMode = MeasureSpec.getMode(widthMeasureSpec);
    int parentHeightMode = MeasureSpec.getMode(heightMeasureSpec);

    //2.获取子View
    View childView = getChildAt(0);
    LayoutParams childViewMarginParams = (LayoutParams) childView.getLayoutParams();

    //对当前View的margin或者盒子阴影的大小作比较，取较大值
    int diffLeft = (int) (Math.max(shadowSize, childViewMarginParams.leftMargin) + 1);
    int diffTop = (int) (Math.max(shadowSize, childViewMarginParams.topMargin) + 1);
    int diffRight = (int) (Math.max(shadowSize, childViewMarginParams.rightMargin) + 1);
    int diffBottom = (int) (Math.max(shadowSize, childViewMarginParams.bottomMargin) + 1);

    //3.测量子View
    int childWidthMode;
    int childWidthSize;
    int childHeightMode;
    int childHeightSize;

    // With an unspecified parent the child is also unbounded. Otherwise match_parent gets exactly
    // the space left after the reserves, wrap_content gets at most that space, and a fixed size is
    // used exactly.
    if (parentWidthMode == MeasureSpec.UNSPECIFIED) {
      childWidthSize = MeasureSpec.getSize(widthMeasureSpec);
      childWidthMode = MeasureSpec.UNSPECIFIED;
    } else {
      childWidthSize = childViewMarginParams.width;
      if (childWidthSize == LayoutParams.MATCH_PARENT) {
        childWidthSize = parentWidth - diffLeft - diffRight;
        childWidthMode = MeasureSpec.EXACTLY;
      } else if (LayoutParams.WRAP_CONTENT == childWidthSize) {
        childWidthSize = parentWidth - diffLeft - diffRight;
        childWidthMode = MeasureSpec.AT_MOST;
      } else {
        //直接是精确值
        childWidthMode = MeasureSpec.EXACTLY;
      }
    }

    if (parentHeightMode == MeasureSpec.UNSPECIFIED) {
      childHeightSize = MeasureSpec.getSize(heightMeasureSpec);
      childHeightMode = MeasureSpec.UNSPECIFIED;
    } else {
      childHeightSize = childViewMarginParams.height;
      if (childHeightSize == LayoutParams.MATCH_PARENT) {
        childHeightSize = parentHeight - diffTop - diffBottom;
        childHeightMode = MeasureSpec.EXACTLY;
      } else if (LayoutParams.WRAP_CONTENT == childHeightSize) {
        childHeightSize = parentHeight - diffTop - diffBottom;
        childHeightMode = MeasureSpec.AT_MOST;
      } else {
        //直接是精确值
        childHeightMode = MeasureSpec.EXACTLY;
      }
    }

    //4.测量
    childWidthSize = MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode);
    childHeightSize = MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode);
    // measureChild combines these specs with the child's own layout params and this view's
    // padding.
    measureChild(childView, childWidthSize, childHeightSize);

    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

    int measuredHeight = childView.getMeasuredHeight();
    int measuredWidth = childView.getMeasuredWidth();

    // A wrap-content container hugs the child plus both reserves: a child of 100 with reserves of
    // 9 and 9 gives 118.
    if (heightSpecMode == MeasureSpec.AT_MOST) {
      parentHeight = diffTop + measuredHeight + diffBottom;
    }
    if (widthSpecMode == MeasureSpec.AT_MOST) {
      parentWidth = diffLeft + measuredWidth + diffRight;
    }

    // Keeps room for the shadow on both sides even under an exact spec.
    if (parentWidth < measuredWidth + 2 * shadowSize) {
      parentWidth = (int) (measuredWidth + 2 * shadowSize);
    }
    if (parentHeight < measuredHeight + 2 * shadowSize) {
      parentHeight = (int) (measuredHeight + 2 * shadowSize);
    }

    //设置父View修改后的尺寸
    if (parentHeight != getMeasuredHeight() || parentWidth != getMeasuredWidth()) {
      setMeasuredDimension(parentWidth, parentHeight);
    }
  }

  public ShadowContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attributes are read by index into the ShadowContainer styleable array, so these positions
    // must follow its declared order.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowContainer);
    int shadowColor = a.getColor(2, 0xffff0000);
    float shadowRadius = a.getDimension(3, 0);
    float shadowSize = a.getDimension(1, 0);
    float cornerRadius = a.getDimension(0, 0);
    float dx = a.getDimension(4, 0);
    float dy = a.getDimension(5, 0);
    boolean shadowEnabled = a.getBoolean(6, true);
    this.shadowSize = shadowSize;
    this.cornerRadius = cornerRadius;
    this.shadowEnabled = shadowEnabled;
    this.shadowEnabled = false;
    a.recycle();
    shadowPaint = new Paint();
    shadowPaint.setStyle(Paint.Style.FILL);
    shadowPaint.setAntiAlias(true);
    shadowPaint.setColor(shadowColor);
    // The same color fills the shape and tints the blurred shadow, which is offset by dx and dy.
    shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
  }

  /**
   * 设置是否绘制阴影
   */
  public void setDrawShadow(boolean drawShadow) {
    // Returns early when nothing changes, so no redraw is queued; postInvalidate lets callers
    // switch the shadow from any thread.
    if (shadowEnabled == drawShadow)
      return;
    this.shadowEnabled = drawShadow;
    postInvalidate();
  }


  /**
   * Margin-aware params; onMeasure casts each child's params to this type.
   */
  static class LayoutParams extends MarginLayoutParams {
    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public LayoutParams(int width, int height) {
      super(width, height);
    }

    public LayoutParams(MarginLayoutParams source) {
      super(source);
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }
  }
}
