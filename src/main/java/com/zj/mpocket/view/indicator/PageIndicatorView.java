/*
 * Draws one dot per page of the attached ViewPager and a selected mark over the current page.
 * setViewPager registers this view as the pager's page listener and takes its current item, and
 * the dot count is read from the pager's adapter at each measure and draw. With interactive
 * animation on, onPageScrolled feeds the page and fractional offset so the mark follows the swipe;
 * otherwise onPageSelected makes it jump to the new page. THIN_WORM draws a stretching bar in
 * place of the sliding circle.
 */
package com.zj.mpocket.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.view.indicator.animation.AnimationType;

/**
 * 页面指示器：ViewPager 的每页一个圆点，当前页用选中色标出。radius 和 padding（圆点间距）以 dp 计。
 * 交互动画时标记随手指滑动移动，否则在翻页后跳到新的一页。
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * radius and padding are held in pixels; defaults are 6 dp and 8 dp, and the setters also take
     * dp.
     */
    private int radius;
    private int padding;
    /**
     * Null, or any value other than THIN_WORM, draws the sliding circle.
     */
    private AnimationType animationType;
    private boolean interactiveAnimation;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private ViewPager viewPager;
    private int position;
    /**
     * Fraction from 0 to 1 of the way from position to the next page, set only by onPageScrolled.
     */
    private float offset;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = CommonUtil.dip2px(context, 6);
        padding = CommonUtil.dip2px(context, 8);
    }

    public void setRadius(int radius) {
        this.radius = CommonUtil.dip2px(getContext(), radius);
        requestLayout();
    }

    public void setPadding(int padding) {
        this.padding = CommonUtil.dip2px(getContext(), padding);
        requestLayout();
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
        invalidate();
    }

    public void setInteractiveAnimation(boolean interactiveAnimation) {
        this.interactiveAnimation = interactiveAnimation;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Starts at the pager's current page with no offset, so the mark is right before any
        // scroll happens.
        position = viewPager.getCurrentItem();
        offset = 0;
        // The dot count, and so the width, may have changed.
        requestLayout();
    }

    private int count() {
        // No pager or no adapter means no dots.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        // Example: 3 pages, radius 12 px, padding 16 px gives 3 * 24 + 2 * 16 = 104 px, before the
        // view's own padding is added.
        int width = count == 0 ? 0 : count * radius * 2 + (count - 1) * padding;
        // resolveSize lets the parent's spec cap or override the wanted size.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(radius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float centerX(int index) {
        int count = count();
        float width = count * radius * 2 + (count - 1) * padding;
        // The row is centred across the full view width: with width 200 and the 104 px row above,
        // dot 0 sits at (200 - 104) / 2 + 12 = 60 and dot 1 at 100.
        return (getWidth() - width) / 2 + radius + index * (radius * 2 + padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float y = getHeight() / 2f;
        paint.setColor(unselectedColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(centerX(i), y, radius, paint);
        }
        // Stops before the mark, which would otherwise sit at a dot that does not exist.
        if (count == 0) {
            return;
        }
        paint.setColor(selectedColor);
        // Distance between two dot centres.
        float step = radius * 2 + padding;
        float x = centerX(position);
        if (animationType == AnimationType.THIN_WORM) {
            // The head runs ahead over the first half of the swipe, the tail follows in the second.
            float head = x + Math.min(1f, offset * 2) * step;
            float tail = x + Math.max(0f, offset * 2 - 1) * step;
            // The bar is one radius tall with ends rounded by half of that, and reaches one radius
            // beyond the tail and head centres.
            float half = radius / 2f;
            canvas.drawRoundRect(new RectF(tail - radius, y - half, head + radius, y + half), half, half, paint);
        } else {
            // An offset of 0.5 puts the circle halfway between two dots.
            canvas.drawCircle(x + offset * step, y, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the left page of the swipe with its offset, so swiping back from page
        // 2 gives position 1 with the offset falling from 1 toward 0.
        if (interactiveAnimation) {
            this.position = position;
            this.offset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // In interactive mode the selection is ignored; onPageScrolled has already moved the mark.
        if (!interactiveAnimation) {
            this.position = position;
            this.offset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
