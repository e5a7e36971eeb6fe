/*
 * Auto-scrolls an AnimationView while a floating item is dragged near its top or bottom edge.
 * start posts this runnable, and each run reposts itself until the list reaches its end, a needed
 * child is missing, or stop removes it. Each frame reads the touch position and the floating
 * view's bounds, asks the scroll profile for a speed, and moves the list by speed times the time
 * since the last frame. Repeated start calls while running are ignored.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

final class SmoothScroller implements Runnable {
  private boolean stopped;
  private float scrollSpeed;
  private long startTime;
  private long lastTime;
  private long currentTime;
  private int scrollOffset;
  private float elapsedTime;
  final AnimationView listView;
  int direction;
  boolean running;

  public SmoothScroller(AnimationView parentAnimationView) {
    listView = parentAnimationView;
    running = false;
  }

  public final void run() {
    if (stopped) {
      running = false;
      return;
    }

    int topPos = listView.getFirstVisiblePosition();
    int bottomPos = listView.getLastVisiblePosition();
    int itemCount = listView.getCount();
    int localPaddingTop = listView.getPaddingTop();
    int paddingTop = localPaddingTop + listView.getPaddingBottom();
    int distanceToBottom = listView.getHeight() - paddingTop;
    // Clamping the touch point to the floating view's extent keeps the speed ratio tied to the
    // dragged item's edge rather than the raw finger position.
    int actualTouchMode = Math.min(listView.touchY,
        listView.floatViewMid + listView.floatViewHalfHeight);
    int virtualTouchMode = Math.max(listView.touchY,
        listView.floatViewMid - listView.floatViewHalfHeight);

    // Direction 0 scrolls toward the top; it stops once the first item sits flush with the top
    // padding.
    if (direction == 0) {
      View firstChild = listView.getChildAt(0);
      if (firstChild == null) {
        running = false;
        return;
      }
      if (topPos == 0 && firstChild.getTop() == localPaddingTop) {
        running = false;
        return;
      }
      float ratio = (listView.upScrollStartY - virtualTouchMode) / listView.upScrollHeight;
      scrollSpeed = listView.scrollProfile.getSpeed(ratio);
    } else {
      View lastChild = listView
          .getChildAt(bottomPos - topPos);
      if (lastChild == null) {
        running = false;
        return;
      }
      // Scrolling down stops once the last item is visible and its bottom is inside the padded
      // area.
      if (bottomPos == itemCount - 1
          && lastChild.getBottom() <= localPaddingTop
              + distanceToBottom) {
        running = false;
        return;
      }
      float ratio = (actualTouchMode - listView.downScrollStartY) / listView.downScrollHeight;
      scrollSpeed = -listView.scrollProfile.getSpeed(ratio);
    }

    currentTime = SystemClock.uptimeMillis();
    elapsedTime = (currentTime - lastTime);
    // Offset in pixels is speed times elapsed milliseconds, e.g. 0.25 over a 16 ms frame gives
    // round(4.0) = 4; it is then clamped to the visible content height.
    scrollOffset = Math.round(scrollSpeed * elapsedTime);

    // Anchor on the first visible child when moving content down, else on the last one
    if (scrollOffset >= 0) {
      scrollOffset = Math.min(distanceToBottom, scrollOffset);
      bottomPos = topPos;
    } else {
      scrollOffset = Math.max(-distanceToBottom, scrollOffset);
    }

    View movedChild = listView.getChildAt(bottomPos - topPos);
    int top = movedChild.getTop() + scrollOffset;
    // Stops the first item from being pulled below the top padding.
    if (bottomPos == 0 && top > localPaddingTop) {
      top = localPaddingTop;
    }
    // Layout requests are blocked while the selection is moved and children are laid out by hand,
    // then allowed again.
    listView.blockLayoutRequests = true;
    listView.setSelectionFromTop(bottomPos, top - localPaddingTop);
    listView.layoutChildren();
    listView.invalidate();
    listView.blockLayoutRequests = false;
    AnimationView.access$2300(listView, bottomPos, movedChild);
    lastTime = currentTime;
    // Reposting schedules the next frame; lastTime was updated just before so the next offset
    // covers only the new interval.
    listView.post(this);
  }

  public final void stop() {
    listView.removeCallbacks(this);
    running = false;
  }

  public final void start(int paramInt) {
    if (running)
      return;
    stopped = false;
    running = true;
    startTime = SystemClock.uptimeMillis();
    lastTime = startTime;
    direction = paramInt;
    listView.post(this);
  }
}
