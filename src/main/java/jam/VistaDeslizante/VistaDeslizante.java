package jam.VistaDeslizante;

import widget.OnCambioVistaListener;
import widget.PointerCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import app.ralrabex.list.NotePagerAdapter;

import logging.ErrorLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Horizontal pager where children sit side by side, one page per width. With a separator set,
 * children alternate page, separator, page, so pages are at even indices and n pages take 2n-1
 * children.
 */
public class VistaDeslizante extends ViewGroup {
    /**
     * Static, so each constructed instance overwrites it with its own paging slop. onTouchEvent
     * uses it as the minimum finger travel for a fling.
     */
    public static int dragThreshold = 150;
    public final Context context;
    public long touchDownTime;
    /**
     * A touch released sooner than this after the down counts as a click in onInterceptTouchEvent.
     */
    public final long clickTimeout = 350L;

    public VistaDeslizante(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setHapticFeedbackEnabled(false);
        scroller = new Scroller(context);
        currentPage = 0;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Both slops are twice the platform values. Example: a scaled touch slop of 8 gives
        // touchSlop 16. Without the paging method, pagingTouchSlop is 32 before the doubling below
        // makes it 64.
        touchSlop = configuration.getScaledTouchSlop() * 2;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        pagingTouchSlop = touchSlop * 2;
        // The paging slop is read reflectively. If the lookup or call fails, the touchSlop-based
        // fallback stays.
        try {
            Method m = configuration.getClass().getMethod("getScaledPagingTouchSlop");
            pagingTouchSlop = (Integer) m.invoke(configuration);
        } catch (NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e) {}
        // Doubled whichever way it was obtained.
        pagingTouchSlop *= 2;
        dragThreshold = pagingTouchSlop;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right from x 0 at their measured size. GONE children take no
        // space, which shifts every later page.
        int x = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(x, 0, x + childWidth, child.getMeasuredHeight());
                x += childWidth;
            }
        }
        laidOut = true;
        // Replays the last scrollToPage request made before the first layout, since page positions
        // were unknown until now. pendingImmediate is left as it was.
        if (pendingPage >= 0) {
            scrollToPage(pendingPage, pendingSmooth, pendingImmediate);
            pendingPage = -1;
            pendingSmooth = false;
        }
    }

    private float getCurrentScreenFraction() {
        // Before layout the fraction is just the current page. After it, it is scrollX over width,
        // e.g. 1620 / 1080 = 1.5; the separator width is not included.
        if (!laidOut) {
            return currentPage;
        }
        return (float) getScrollX() / getWidth();
    }

    public int getNumVentTotales() {
        int totalPages = getChildCount();
        // With separators there are 2n-1 children for n pages, so (2n-1+1)/2 = n. For example, 5
        // children give 3 pages.
        if (separator != null) {
            totalPages++;
            totalPages /= 2;
        }
        return totalPages;
    }

    public final void snapToSecondPage(boolean notifyListener) {
        // Clamped so that a single page, or none, goes to page 0.
        scrollToPage(Math.max(0, Math.min(getNumVentTotales() - 1, 1)), true, notifyListener);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MIN_VALUE marks that no page was measured; in that case the default measurement is used.
        int maxChildHeight = Integer.MIN_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            if (separator == null || (i & 1) != 1) {
                getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                maxChildHeight =
                        Math.max(
                                getChildAt(i).getMeasuredHeight(),
                                maxChildHeight);
            } else {
                // This child is a separator: it takes the drawable's width
                // and does not count toward the height.
                getChildAt(i)
                        .measure(
                                separator.getIntrinsicWidth(),
                                heightMeasureSpec);
            }
        }
        if (maxChildHeight != Integer.MIN_VALUE) {
            setMeasuredDimension(
                    getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(maxChildHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Runs only on the first measure, to show currentPage without animation. One step is page
        // width plus separator width: 1080 + 20 at page 2 gives scrollX 2200.
        if (needsInitialScroll) {
            setHorizontalScrollBarEnabled(false);
            int pageWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (separator != null) {
                pageWidth += separator.getIntrinsicWidth();
            }
            scrollTo(currentPage * pageWidth, 0);
            setHorizontalScrollBarEnabled(true);
            needsInitialScroll = false;
        }
    }

    public int getAnchoScroll() {
        // Distance between the left edges of consecutive pages.
        int anchoScroll = getWidth();
        if (separator != null) {
            return anchoScroll + separator.getIntrinsicWidth();
        }
        return anchoScroll;
    }

    public final View getPageAt(int index) {
        // We multiply by two here if we are drawing separators to compensate
        // for separators getting added into the linear list of children.
        if (separator == null) {
            // getChildAt returns null for an out-of-range index, so callers check pages for null.
            return getChildAt(index);
        } else {
            return getChildAt(index * 2);
        }
    }

    public final void scrollToPage(int page, boolean smooth, boolean notifyPageChangedListener) {
        // Before the first layout the request is stored and replayed by onLayout; a later call
        // overwrites an earlier one.
        if (!laidOut) {
            pendingPage = page;
            pendingSmooth = smooth;
            pendingImmediate = notifyPageChangedListener;
            return;
        }
        // Clamped to existing pages; with no pages this gives 0.
        page = Math.max(0, Math.min(page, getNumVentTotales() - 1));
        int fleetDistance = Math.abs(page - currentPage);
        // False only when already on this page with no other target pending. It gates the listener
        // branch below.
        boolean screenChange = !((targetPage == -1 || targetPage == page) && currentPage == page);
        targetPage = page;
        if (getFocusedChild() != null && fleetDistance != 0) {
            getPageAt(currentPage);
        }
        int newScrollX = page * getAnchoScroll();
        int sx = getScrollX();
        int dx = newScrollX - sx;
        int duration =
                300 * fleetDistance; // pages further away get a longer animation
        awakenScrollBars(duration);
        // A zero-page move, such as re-settling onto the current page, gets |dx| milliseconds
        // instead. For example, 120 px off gives 120 ms.
        if (duration == 0) {
            duration = Math.abs(dx);
        }
        // When smooth is true the scroll gets zero duration.
        if (smooth) {
            duration = 0;
        }
        if ((targetPage != currentPage)) {
            // The hint is sent only when the target differs from the current page. With no view
            // for the current page, the method returns without starting a scroll, leaving
            // targetPage set.
            View currentView = getPageAt(currentPage);
            if (currentView != null) {
                Class[] paramTypes = new Class[] {int.class};
                Object[] params = new Object[] {View.INVISIBLE};
                // Tell the page being left that it is hidden.
                try {
                    // Looked up reflectively; any lookup or call failure is ignored and the page
                    // change goes on.
                    Method meth =
                            currentView.getClass()
                                    .getMethod(
                                            "dispatchDisplayHint",
                                            paramTypes);
                    meth.invoke(currentView, params);
                } catch (NoSuchMethodException
                        | IllegalAccessException
                        | InvocationTargetException e) {}
            } else {
                return;
            }
        }

        // A running animation is aborted so the new one starts from the current scrollX.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(sx, 0, dx, 0, duration);
        if (screenChange && notifyPageChangedListener) {
            int currentPage = targetPage;
            if (cambioListener != null) {
                getPageAt(currentPage);
            }
        }
        invalidate();
    }

    public final void goToPage(int page) {
        scrollToPage(page, false, true);
    }

    @Override
    public final void computeScroll() {
        // While the scroller runs, each frame copies its position and asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (targetPage != -1) {
            // now we have scrolled to our new page, so update the currentPage
            // variable and redraw so we don't waste time drawing the rest
            // of the views
            currentPage = Math.max(0, Math.min(targetPage, getNumVentTotales() - 1));
            // Commits the finished scroll: currentPage becomes the clamped target before the page
            // is told it is visible and the listener is called.
            View currentPageView = getPageAt(currentPage);
            // A null page view makes getClass throw NullPointerException. That is caught so the
            // listener is still notified.
            try {

                Class[] paramTypes = new Class[] {int.class};
                Object[] params = new Object[] {View.VISIBLE};
                // Tell the new page that it is visible.
                try {
                    Method meth =
                            currentPageView
                                    .getClass()
                                    .getMethod("dispatchDisplayHint", paramTypes);
                    meth.invoke(currentPageView, params);
                } catch (NoSuchMethodException
                        | IllegalAccessException
                        | InvocationTargetException e) {}

                invalidate();
            } catch (NullPointerException e) {}
            // report change in page
            final int newCurrentPage = currentPage;
            // The listener is cast to NotePagerAdapter, so any other OnCambioVistaListener implementation throws
            // ClassCastException here.
            OnCambioVistaListener cambioListener = this.cambioListener;
            if (cambioListener != null) {
                getPageAt(newCurrentPage);
                ((NotePagerAdapter) cambioListener).onPageSettled(newCurrentPage);
            }
            // Clearing the target ends this branch until the next scrollToPage, and returns
            // dispatchDraw to drawing one page.
            targetPage = -1;
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // At rest only the current page is drawn. While scrolling, only the
        // source and destination pages are drawn when they are neighbours;
        // otherwise all of the children are drawn.
        if ((touchState == TOUCH_STATE_SCROLLING) || (targetPage != -1)) {
            long drawingTime = getDrawingTime();
            // Only page views are drawn in the neighbour case; separators appear only when every
            // child is drawn.
            if ((targetPage >= 0)
                    && (targetPage < getNumVentTotales())
                    && (Math.abs(currentPage - targetPage) == 1)) {
                drawChild(canvas, getPageAt(currentPage), drawingTime);
                drawChild(canvas, getPageAt(targetPage), drawingTime);
            } else {
                // just draw all the children
                int enViewPort = getChildCount();
                for (int i = 0; i < enViewPort; i++) {
                    drawChild(canvas, getChildAt(i), drawingTime);
                }
            }
        } else if (getPageAt(currentPage) != null) {
            drawChild(canvas, getPageAt(currentPage), getDrawingTime());
        }
    }

    @Override
    public final void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View currentPageView;
        if ((currentPage >= 0) && (currentPage < getNumVentTotales())) {
            currentPageView = getPageAt(currentPage);
        } else {
            currentPageView = null;
        }
        // Left and right focus searches offer the neighbouring page's focusables in place of the
        // current one's, when that neighbour exists.
        if (direction == FOCUS_LEFT) {
            if (currentPage > 0) {
                currentPageView = getPageAt(currentPage - 1);
            }
        } else if (direction == FOCUS_RIGHT) {
            if (currentPage < getNumVentTotales() - 1) {
                currentPageView = getPageAt(currentPage + 1);
            }
        }

        if (currentPageView != null)
            currentPageView.addFocusables(views, direction, focusableMode);
    }

    @Override
    public final void focusableViewAvailable(View v) {
        View currentPageView = getPageAt(currentPage);
        View lookForMeInParent =
                v;
        // Walks up from v, passing it on only if the current page is one of its ancestors.
        // Reaching this view or a non-View parent first drops it.
        do {
            if (lookForMeInParent == currentPageView) {
                break;
            } else if (lookForMeInParent == this) {
                // v is not inside the current page, so it is ignored.
                return;
            } else if (lookForMeInParent.getParent() instanceof View) {
                lookForMeInParent = (View) lookForMeInParent.getParent();
                continue;
            } else {
                return;
            }
        } while (true);
        super.focusableViewAvailable(v);
    }

    @Override
    public final boolean onRequestFocusInDescendants(
            int direction, Rect previouslyFocusedRect) {
        // get the View that we want focus in.
        // this is either the current page if we are not scrolling,
        // or this is the intended target page
        View dstView;
        if (targetPage == -1) {
            dstView = getPageAt(currentPage);
        } else {
            dstView = getPageAt(targetPage);
        }

        // if it's ready, try to focus on the appropriate page
        return (dstView != null && dstView.requestFocus(direction, previouslyFocusedRect));
    }

    @Override
    public final boolean dispatchUnhandledMove(View currentView, int direction) {
        // Arrow keys that leave a page move to the adjacent page; at the first or last page the
        // default handling applies.
        if (direction == FOCUS_LEFT) {
            if (getVentActFoco() > 0) {
                goToPage(getVentActFoco() - 1);
                return true;
            }
        } else if (direction == FOCUS_RIGHT) {
            if (getVentActFoco() < getNumVentTotales() - 1) {
                goToPage(getVentActFoco() + 1);
                return true;
            }
        }
        return super.dispatchUnhandledMove(currentView, direction);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int action;
        // The tracker is obtained lazily and recycled on up or cancel, so it lives for one
        // gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        action = ev.getAction() & MotionEvent.ACTION_MASK;

        // This method JUST determines whether we want to intercept the motion.
        // If we return true, onTouchEvent will be called and we do the actual
        // scrolling there.

        /*
        * Shortcut the most recurring case: the user is in the dragging state and he is moving his
        * finger.  We want to intercept this motion.
        */
        if ((action == MotionEvent.ACTION_MOVE) && (touchState == TOUCH_STATE_SCROLLING)) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                {
                    /*
                     * Start intercepting once the finger has moved mostly horizontally
                     * past the touch slop.
                    */

                    final int pointerIndex = PointerCompat.findPointerIndex(ev, activePointerId);
                    final float x = PointerCompat.getX(ev, pointerIndex);
                    final float y =
                            PointerCompat.multiPointer ? ev.getY(pointerIndex) : ev.getY();
                    final int xDiff = (int) Math.abs(x - lastTouchX);
                    final int yDiff = (int) Math.abs(y - lastTouchY);

                    final boolean xPaginado = (xDiff > pagingTouchSlop);
                    final boolean xScrolling = (xDiff > touchSlop);
                    // Horizontal enough means yDiff below tan 30°, about 0.577, times xDiff. With
                    // xDiff 40, yDiff must be under 23.
                    final boolean yScrollingCockwise =
                            (yDiff < Math.tan(Math.toRadians(30)) * xDiff);

                    // Past touchSlop the long press is cancelled, but interception only starts
                    // past the larger paging slop.
                    if (xScrolling && yScrollingCockwise) {
                        if (xPaginado) {
                            touchState = TOUCH_STATE_SCROLLING;
                        }

                        if (longPressPending) {
                            longPressPending = false;

                            // we also cancel long presses in src Views if we are intercepting
                            // touch events
                            View v = getPageAt(currentPage);
                            if (v != null) {
                                v.cancelLongPress();
                            }
                        }
                    }
                    break;
                }
            case MotionEvent.ACTION_DOWN:
            // Record the position of the down touch
                {
                    touchDownTime = System.currentTimeMillis();
                    final float x = ev.getX();
                    final float y = ev.getY();

                    lastTouchX = x;
                    lastTouchY = y;

                    // scrollStartX and lastTouchX together anchor the drag in onTouchEvent.
                    scrollStartX = getScrollX();

                    // remember this touch position for the src pointer
                    activePointerId = (PointerCompat.multiPointer) ? ev.getPointerId(0) : 0;

                    longPressPending = true;
                    /*
                     * If being flinged and user touches the screen, initiate drag; otherwise don't.  scroller.isFinished() should be false when
                     * being flinged.
                    */
                    touchState =
                            scroller.isFinished()
                                    ? TOUCH_STATE_REST
                                    : TOUCH_STATE_SCROLLING;
                    break;
                }
            // ACTION_CANCEL takes the same path, but a cancelled touch is no click.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A short touch that ends with an up is passed on as a click.
                if (action == MotionEvent.ACTION_UP && (System.currentTimeMillis() - touchDownTime) < clickTimeout) {
                    // The listener must be a NotePagerAdapter, whose refreshTask is posted. Any
                    // failure, including a null listener or a bad cast, is reported instead of
                    // thrown.
                    NotePagerAdapter adapter = (NotePagerAdapter) cambioListener;
                    try {
                        adapter.handler.post(adapter.refreshTask);
                    } catch (Exception e) {
                        ErrorLogger.report(
                                "Error_AdaptCalendarNote_MyVistaDeslizante:listenerClicVista",
                                Log.getStackTraceString(e));
                    }
                }
                // We have returned to the rest state here
                touchState = TOUCH_STATE_REST;
                longPressPending = false;
                activePointerId = INVALID_POINTER;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }
        // Intercepts only once a drag has started or a down landed during a fling.
        return touchState == TOUCH_STATE_SCROLLING;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A focused editor asks this as soon as a sideways move starts its cursor drag (SDK 30+):
        // the pager still decides that swipe by its own slops, and only its parents take the
        // request. A long press's drag-select (the editor shows a selection) keeps it.
        View focused = findFocus();
        if (focused instanceof TextView && ((TextView) focused).hasSelection()) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        } else if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener listener) {
        final int totalPages = getNumVentTotales();
        for (int i = 0; i < totalPages; i++) {
            // Only pages receive the listener; separators and this view itself get none, since
            // super is not called.
            getPageAt(i).setOnLongClickListener(listener);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                /*
                 * If being flinged and user touches, stop the fling.
                 * isFinished will be false if being flinged.
                */
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                // Remember where the motion event started
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                scrollStartX = getScrollX();
                activePointerId =
                        (PointerCompat.multiPointer) ? ev.getPointerId(0) : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    // Scroll to follow the motion event
                    final int pointerIndex =
                            PointerCompat.findPointerIndex(ev, activePointerId);
                    final float x = PointerCompat.getX(ev, pointerIndex);
                    // deltaX is measured from the down position, not the previous move, because
                    // lastTouchX is not updated while dragging.
                    final float deltaX = lastTouchX - x;

                    // Clamped to [0, right edge of the last child minus width]. Example:
                    // scrollStartX 1080 with the finger 200 px left of its start gives 1280.
                    final int scrollX =
                            Math.max(
                                    0,
                                    Math.min(
                                            getChildAt(getChildCount() - 1).getRight() - getWidth(),
                                            (int) (scrollStartX + deltaX)));
                    scrollTo(scrollX, 0);
                } else {
                    final int pointerIndex =
                            PointerCompat.findPointerIndex(ev, activePointerId);
                    final float x = PointerCompat.getX(ev, pointerIndex);
                    final float y =
                            PointerCompat.multiPointer ? ev.getY(pointerIndex) : ev.getY();
                    final int xDiff = (int) Math.abs(x - lastTouchX);
                    final int yDiff = (int) Math.abs(y - lastTouchY);

                    final boolean xPaginado = (xDiff > pagingTouchSlop);
                    // Unlike interception, movement past touchSlop on either axis cancels the long
                    // press. Scrolling still needs horizontal travel past the paging slop.
                    final boolean xMoved = ((xDiff > touchSlop) || (yDiff > touchSlop));

                    if (xMoved) {
                        if (xPaginado) {
                            touchState = TOUCH_STATE_SCROLLING;
                        }

                        if (longPressPending) {
                            longPressPending = false;

                            // we also cancel long presses in src Views if we are intercepting
                            // touch events
                            View v = getPageAt(currentPage);
                            if (v != null) {
                                v.cancelLongPress();
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {

                    final VelocityTracker velocityTracker = this.velocityTracker;
                    {
                        final int pointerIndex =
                                PointerCompat.findPointerIndex(ev, activePointerId);
                        final float x = PointerCompat.getX(ev, pointerIndex);

                        // Find out how fast we are moving, in terms of pixels/second.
                        // A fast enough move over a long enough distance counts as a fling.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        // Velocity is in pixels per second, capped at maxFlingVelocity. Positive
                        // means the finger moves right, toward the previous page.
                        final int velocityX = (int) velocityTracker.getXVelocity();
                        // A fling also needs the finger to travel more than dragThreshold from its
                        // down position.
                        final boolean fling = (Math.abs(lastTouchX - x) > dragThreshold);
                        boolean finishedFlinging = false;

                        final float screenFraction = getCurrentScreenFraction();

                        final int screenFractionInt = Math.round(screenFraction);

                        if (fling && (velocityX > FLING_VELOCITY) && (currentPage > 0)) {

                            // Goes back one page from currentPage unless the scroll already passed
                            // further back. Example: currentPage 2 with fraction 1.7 rounds to 2,
                            // giving page 1; with fraction 2.3, above its rounding, it stays on
                            // page 2.
                            int fleetNum = Math.min(screenFractionInt, currentPage - 1);
                            if (screenFraction > screenFractionInt) {
                                fleetNum = Math.min(screenFractionInt, currentPage);
                            }
                            goToPage(fleetNum);
                            finishedFlinging = true;
                        } else if (fling
                                && velocityX < -FLING_VELOCITY
                                && currentPage < (getChildCount() - 1)) {
                            // Mirror of the case above, moving toward the next page.
                            int fleetNum = Math.max(screenFractionInt, currentPage + 1);
                            if (screenFraction < screenFractionInt) {
                                fleetNum = Math.max(screenFractionInt, currentPage);
                            }

                            goToPage(fleetNum);
                            finishedFlinging = true;
                        }

                        if (!finishedFlinging) {
                            final int fleetWidth = getAnchoScroll();
                            // Without a fling, snaps to the nearest page. Example: step 1100 and
                            // scrollX 1700 give (1700 + 550) / 1100 = 2.
                            final int targetPage = (getScrollX() + (fleetWidth / 2)) / fleetWidth;
                            goToPage(targetPage);
                        }
                    }
                }
                touchState = TOUCH_STATE_REST;
                activePointerId = INVALID_POINTER;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_STATE_REST;
                activePointerId = INVALID_POINTER;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }
        // All events are consumed, even when no drag started.
        return true;
    }

    public final void onPointerUp(MotionEvent ev) {
        // Index of the pointer that went up, taken from the action bits.
        final int pointerIndex =
                (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = (PointerCompat.multiPointer) ? ev.getPointerId(pointerIndex) : 0;
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchX = PointerCompat.getX(ev, newPointerIndex);
            lastTouchY =
                    (PointerCompat.multiPointer) ? ev.getY(newPointerIndex) : ev.getY();
            scrollStartX = getScrollX();
            activePointerId =
                    (PointerCompat.multiPointer) ? ev.getPointerId(newPointerIndex) : 0;

            if (velocityTracker != null) {
                // The old samples belong to the lifted pointer.
                velocityTracker.clear();
            }
        }
    }

    @Override
    public final void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // With separators, child 2k or 2k+1 maps to page k. Focus only moves pages outside touch
        // mode.
        int page = indexOfChild(child);
        if (separator != null) {
            page /= 2;
        }
        if ((page >= 0) && (!isInTouchMode())) {
            goToPage(page);
        }
    }

    public void setSeparator(int id) {
        // removing the existing separators
        if ((separator != null) && (id == 0)) {
            separator = null;
            // Separators sit at the odd indices, and removing from the highest down keeps the
            // lower indices valid. Example: 5 children removes index 3, then 1.
            for (int i = getChildCount() - 2; i > 0; i = i - 2) {
                removeViewAt(i);
            }
            requestLayout();
        } else if (id != 0) {
            final Context context = this.context;
            // inserting separators if none exist yet
            if (separator == null) {
                // get the total number of Views we have to work with before
                // we start inserting separators
                final int enViewPort = getChildCount();
                // Loaded with the context's theme. One drawable instance is shared as the
                // background of every separator view.
                separator =
                        getResources().getDrawable(id, context.getTheme());
                // Inserts n-1 separators between n pages. j steps by two because each insertion
                // shifts the later pages right: for 3 pages, index 1 then 3 gives page, separator,
                // page, separator, page.
                int j = 1;
                for (int i = 1; i < enViewPort; i++) {
                    View v = new View(getContext());
                    v.setBackground(separator);
                    v.setLayoutParams(
                            new LayoutParams(
                                    LayoutParams.WRAP_CONTENT,
                                    LayoutParams.MATCH_PARENT));
                    addView(v, j);
                    j = j + 2;
                }
                requestLayout();
            } else {
                // simply swapping out the existing separator is easy
                separator =
                        getResources().getDrawable(id, context.getTheme());
                // we assign the new drawable to every 2nd View, if it exists
                // using step 2 to avoid the extra function call to check if
                // its a separator or not, because EVERY 2nd View is a separator
                for (int i = getChildCount() - 2; i > 0; i = i - 2) {
                    getChildAt(i).setBackground(separator);
                }

                // the new separator may have a different size than the last one
                requestLayout();
            }
        }
    }

    /**
     * Sets a listener to be notified when our page changes.
     *
     * @param listener The listener to be notified.
     */
    public void setOnCambioVistaListener(OnCambioVistaListener listener) {
        cambioListener = listener;
        // The new listener is told the current page at once. It is cast to NotePagerAdapter, so other
        // implementations throw ClassCastException.
        if (cambioListener != null) {
            getPageAt(currentPage);
            ((NotePagerAdapter) cambioListener).onPageSettled(currentPage);
        }
    }

    /**
     * Returns the index of the currently displayed page.
     *
     * @return The index of the currently displayed page.
     */
    public int getVentActFoco() {
        return currentPage;
    }

    public void setVentActFoco(int page) {
        // Sets the index without bounds checks or scrolling. Before the first measure it decides
        // the initial scroll position.
        currentPage = page;
    }

    /* Number of pixels a touch can wander before we think the  user is scrolling */
    public final int touchSlop;
    /**
     * Horizontal travel needed before a touch becomes a page drag.
     */
    public int pagingTouchSlop;
    /* Variables for scrolling and flinging */
    /** Last X position of user's touch event. */
    public float lastTouchX;

    public float lastTouchY;
    /** Scroll X position at the start of the current touch. */
    public int scrollStartX;

    public final int maxFlingVelocity;
    // index of current page
    public int currentPage = 0;
    // page we are currently animating to, or -1 if not animating
    public int targetPage = -1;
    public Scroller scroller = null;
    public VelocityTracker velocityTracker;
    public Drawable separator = null;
    public boolean needsInitialScroll = true;
    public boolean laidOut = false;
    /**
     * -1 when no scrollToPage call is waiting for the first layout.
     */
    public int pendingPage = -1;
    public boolean pendingSmooth = false;
    public boolean pendingImmediate = false;
    public OnCambioVistaListener cambioListener = null;
    /** Current touch state. */
    public int touchState = TOUCH_STATE_REST;

    /** Current touch event's pointer id. */
    public int activePointerId = INVALID_POINTER;

    public boolean longPressPending = false;
    /** Rest state. */
    private static final int TOUCH_STATE_REST = 0;
    /** Scrolling state. */
    private static final int TOUCH_STATE_SCROLLING = 1;

    private static final int INVALID_POINTER = -1;
    /* If fling velocity is stronger than this and user has swiped far enough, assume fling intent */
    private static final int FLING_VELOCITY = 500;
}
