/*
 * Touch handler for the handle on the lens top bar. DOWN records the raw finger position and the
 * bar's position. MOVE beyond touchSlop switches to dragging, hides the menu and moves the bar
 * within the layout bounds. UP or CANCEL after a drag saves the clamped position as lens_menu_x
 * and lens_menu_y; an UP without a drag counts as a click. The host's menuPositioned flag marks
 * whether the current gesture has become a drag.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import app.bridge.AppController;
import app.util.RangeCoercionKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DragTouchListener implements View.OnTouchListener {
   public final LensOverlay host;
   /**
    * These boxes carry state between the events of one gesture: DOWN writes them and MOVE reads
    * them, so their values are only meaningful after a DOWN.
    */
   public final Ref.FloatRef startX;
   public final Ref.FloatRef startY;
   public final Ref.FloatRef startViewX;
   public final Ref.FloatRef startViewY;
   public final IconButton handle;
   public final int touchSlop;

   public DragTouchListener(LensOverlay host, Ref.FloatRef startX, Ref.FloatRef startY, Ref.FloatRef startViewX, Ref.FloatRef startViewY, IconButton handle, int touchSlop) {
      this.host = host;
      this.startX = startX;
      this.startY = startY;
      this.startViewX = startViewX;
      this.startViewY = startViewY;
      this.handle = handle;
      this.touchSlop = touchSlop;
   }

   public boolean onTouch(View view, MotionEvent event) {
      LensOverlay host;
      View bar;
      // The action codes are MotionEvent's DOWN (0), UP (1), MOVE (2) and CANCEL (3); every branch
      // returns true, so the listener consumes the whole gesture.
      switch(event.getActionMasked()) {
      case 0:
         host = this.host;
         ((Source)host.host).onHidden();
         this.startX.element = event.getRawX();
         this.startY.element = event.getRawY();
         bar = host.topBar;
         if (bar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("шапка");
            throw null;
         }

         this.startViewX.element = bar.getX();
         bar = host.topBar;
         if (bar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("шапка");
            throw null;
         }

         this.startViewY.element = bar.getY();
         // Clearing the flag makes each new gesture start out as a possible tap.
         host.selectMenuPositioned = false;
         this.handle.setPressed(true);
         return true;
      case 1:
      case 3:
         this.handle.setPressed(false);
         host = this.host;
         // A true flag means the gesture became a drag, so the position is saved instead of a
         // click being performed.
         if (host.selectMenuPositioned) {
            host.selectMenuPositioned = false;
            AppController settings = host.settings;
            bar = host.topBar;
            if (bar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("шапка");
               throw null;
            }

            int x = (int)bar.getX();
            bar = host.topBar;
            if (bar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("шапка");
               throw null;
            }

            int y = (int)bar.getY();
            bar = host.topBar;
            if (bar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("шапка");
               throw null;
            }

            int width = bar.getWidth();
            int height = bar.getHeight();
            FieldMetrics bounds = host.createLayoutBounds();
            // Clamps the position between the left edge and computeLeft(width), the largest left
            // position allowed for the bar's width; for example x = -10 with a left edge of 0 is
            // saved as 0.
            float savedX = ReplyUtils.clampToRange(x, bounds.getLeftEdge(), bounds.computeLeft(width));
            float savedY = ReplyUtils.clampToRange(y, bounds.getTopEdge(), bounds.computeTop(height));
            settings.getClass();
            ((SharedPreferences)settings.primary).edit().putFloat("lens_menu_x", savedX).putFloat("lens_menu_y", savedY).apply();
            return true;
         } else {
            // A CANCEL without a drag only releases the pressed state; only an UP performs the
            // click.
            if (event.getActionMasked() == 1) {
               this.handle.performClick();
            }

            return true;
         }
      case 2:
         host = this.host;
         // Example: a finger that starts at (100, 100) and is now at (103, 104) has moved 5 px,
         // which stays a tap with touchSlop 8; at (106, 108) it has moved 10 px, which starts the
         // drag.
         if (!host.selectMenuPositioned && Math.hypot((double)(event.getRawX() - this.startX.element), (double)(event.getRawY() - this.startY.element)) > (double)this.touchSlop) {
            host.selectMenuPositioned = true;
            this.handle.setPressed(false);
            host.hideMenu();
         }

         if (host.selectMenuPositioned) {
            FieldMetrics bounds = host.createLayoutBounds();
            bar = host.topBar;
            if (bar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("шапка");
               throw null;
            }

            // The new position is the bar's start position plus the finger's movement; for
            // example, a bar at x 50 with the finger moving from 100 to 130 gives 80, which is
            // then clamped.
            float newX = this.startViewX.element + event.getRawX() - this.startX.element;
            float leftEdge = bounds.getLeftEdge();
            View sized = host.topBar;
            if (sized == null) {
               Intrinsics.throwUninitializedPropertyAccessException("шапка");
               throw null;
            }

            bar.setX(RangeCoercionKt.coerceIn(newX, leftEdge, bounds.computeLeft(sized.getWidth())));
            bar = host.topBar;
            if (bar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("шапка");
               throw null;
            }

            float newY = this.startViewY.element + event.getRawY() - this.startY.element;
            float topEdge = bounds.getTopEdge();
            sized = host.topBar;
            if (sized == null) {
               Intrinsics.throwUninitializedPropertyAccessException("шапка");
               throw null;
            }

            bar.setY(RangeCoercionKt.coerceIn(newY, topEdge, bounds.computeTop(sized.getHeight())));
            return true;
         }

         return true;
      default:
         return true;
      }
   }
}
