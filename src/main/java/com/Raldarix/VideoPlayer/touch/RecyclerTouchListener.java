/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks. A GestureDetector
 * recognizes the gestures. onInterceptTouchEvent reports a tap on the item under the finger, while
 * long presses are reported from the detector's own callback.
 */
package com.Raldarix.VideoPlayer.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private ItemClickListener listener;
    GestureDetector gestureDetector;

    public RecyclerTouchListener(final Context context, final RecyclerView recyclerView,
                                 ItemClickListener listener) {

        this.listener = listener;

        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true at the end of a
                // tap, and onInterceptTouchEvent uses that as its click signal.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The child is looked up from the press coordinates, so a press over empty space
                // gives null and no callback.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (child != null && RecyclerTouchListener.this.listener != null) {
                    // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a child no
                    // longer tied to an adapter item, and that value is passed on as is.
                    RecyclerTouchListener.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());

        // Because && stops at the first false test, the detector only receives events over a child
        // while a listener is set.
        if (child != null && listener != null
                && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
            // Returning true intercepts the gesture, so its remaining events go to the empty
            // onTouchEvent instead of the item's views.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface ItemClickListener{
        void onItemClick(View child, int position);

        void onItemLongClick(View child, int position);
    }
}
