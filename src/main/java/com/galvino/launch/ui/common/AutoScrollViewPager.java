/*
 * Extends ViewPager with timed auto-advance. startAutoScroll queues a Handler message, and each
 * delivery calls scrollToNext and re-queues itself until stopAutoScroll removes it. Touches can
 * pause the loop and, at the first or last page, hand the drag to the parent or jump to the far
 * end. A reflectively installed ScaledScroller lets page animations be slowed or sped up.
 */
package com.galvino.launch.ui.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500; // autoscroll interval
    /**
     * Only 0 moves backward toward lower indexes; any other value moves forward, and getDirection
     * reports it as 1.
     */
    private int direction = 1; // scroll direction, default is right to left
    private boolean cycle = true; // is scroll cycle
    private boolean stopScrollWhenTouch = true; // stop scroll when touch
    private int slideBorderMode = 0; // slide border mode
    private boolean borderAnimation = true; // border page animation, default is true

    /**
     * touchPaused marks a pause caused by a press, so a release resumes only that pause.
     */
    private boolean running = false;
    private boolean touchPaused = false;
    private float lastX = 0.0f;
    private float downX = 0.0f;

    private Handler handler;
    private ScaledScroller scroller = null;

    public AutoScrollViewPager(Context paramContext) {
        super(paramContext);
        initialize();
    }

    public AutoScrollViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initialize();
    }

    private void scheduleTick(long delay) {
        // Removing any pending tick first keeps at most one queued message, so repeated starts do
        // not speed up scrolling.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delay);
    }

    private void initialize() {
        handler = new ScrollHandler();
        replaceScroller();
    }

    /**
     * Reads the static Interpolator in ViewPager field "sInterpolator" and stores a ScaledScroller into
     * field "mScroller". If either lookup fails, the exception is printed and scroller stays null.
     */
    private void replaceScroller() {
        try {
            Field localField1 = ViewPager.class.getDeclaredField("mScroller");
            localField1.setAccessible(true);
            Field localField2 = ViewPager.class.getDeclaredField("sInterpolator");
            localField2.setAccessible(true);
            // sInterpolator is static, so it is read with a null receiver, and the new scroller
            // reuses ViewPager's own easing.
            this.scroller = new ScaledScroller(getContext(), (Interpolator)localField2.get(null));
            localField1.set(this, scroller);
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public void scrollToNext() {
        int i = 0;
        PagerAdapter localPagerAdapter = getAdapter();
        int currentItem = getCurrentItem();
        int count;
        if (localPagerAdapter != null) {
            count = localPagerAdapter.getCount();
            if (count <= 1)
                return;
        } else {
            return;
        }
        if (this.direction == 0)
            currentItem--;
        else
            currentItem++;
        // With 5 pages, moving back from 0 gives -1 and wraps to 4, and moving forward from 4
        // gives 5 and wraps to 0. Without cycle the page stays put while ticks keep firing.
        if (currentItem < 0)
            if (this.cycle) {
                i = count - 1;
            } else
                return;
        else {
            if (currentItem == count) {
                if (this.cycle)
                    i = 0;
                else return;
            }
            else {
                // Steps inside the range always animate; only a wrap-around uses borderAnimation.
                setCurrentItem(currentItem, true);
                return;
            }
        }
        setCurrentItem(i, this.borderAnimation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.stopScrollWhenTouch) {
            // A press pauses scrolling only when it is running, so a tap never restarts a stopped
            // pager.
            if ((ev.getAction() == MotionEvent.ACTION_DOWN) && (running)) {
                touchPaused = true;
                stopAutoScroll();
            } else if (ev.getAction() == android.view.MotionEvent.ACTION_UP && touchPaused) {
                touchPaused = false;
                startAutoScroll();
            }
        }

        if (slideBorderMode == 2 || slideBorderMode == 1) {
            lastX = ev.getX();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = lastX;
            }

            int currentItem = getCurrentItem();
            PagerAdapter localPagerAdapter = getAdapter();
            int count = 0;
            if (localPagerAdapter != null) {
                count = localPagerAdapter.getCount();
            }

            // && binds tighter than ||, so this matches the first page dragged right or held in
            // place, or the last page dragged left or held in place.
            if (currentItem == 0 && downX <= lastX || currentItem == count - 1 && downX >= lastX) {
                // Mode 1 jumps to page count - currentItem - 1, so with 5 pages, 0 goes to 4 and 4
                // goes to 0.
                if (slideBorderMode == 2) {
                    //交给父控件处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    //直接拦截事件
                    if (count > 1)
                        setCurrentItem(count - currentItem - 1, borderAnimation);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(ev);
            }
        }
        // Away from the borders, or in mode 0, the parent may not intercept, so the pager keeps
        // the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    /**
     * 开始自动循环滑动
     */
    public void startAutoScroll() {
        running = true;
        // The first page change comes one interval later, not immediately.
        scheduleTick(interval);
    }

    /**
     * 获取滑动的方向
     */
    public int getDirection() {
        return this.direction == 0 ? 0 : 1;
    }

    /**
     * 获取滑动的时间间隔
     */
    public long getInterval() {
        return interval;
    }

    /**
     * 获取到达边界滑动的模式
     */
    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    /**
     * 停止自动循环滑动
     */
    public void stopAutoScroll() {
        running = false;
        this.handler.removeMessages(0);
    }

    /**
     * 设置是否开启滑动页边返回动画
     */
    public void setBorderAnimation(boolean isBorderAnimation) {
        borderAnimation = isBorderAnimation;
    }

    /**
     * 设置是否循环滑动
     */
    public void setCycle(boolean isCycle) {
        cycle = isCycle;
    }

    /**
     * 设置自动循环滑动的滑动方向
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * 设置自动循环滑动的时间间隔
     */
    public void setInterval(long time) {
        interval = time;
    }

    /**
     * 设置滑动动画时间倍数(屏动画动画执行时间=屏动画动画执行时间*该倍数)
     */
    public void setScrollDurationFactor(double factor) {
        // scroller is non-null only if the reflective swap in replaceScroller succeeded.
        scroller.setScrollDurationFactor(factor);
    }

    /**
     * 设置到达边界时滑动效果.
     * 0:默认效果,没有任何效果. 1:循环至第一页或者最后一页.
     * 2:交给父控件处理
     */
    public void setSlideBorderMode(int borderMode) {
        slideBorderMode = borderMode;
    }

    /**
     * 是否在点击屏幕时停止滑动
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    private class ScrollHandler extends Handler {
        ScrollHandler() {}

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                // Rescheduling after each scroll means a new setInterval value applies from the
                // next delay on.
                scrollToNext();
                scheduleTick(interval);
            }
        }
    }
}
