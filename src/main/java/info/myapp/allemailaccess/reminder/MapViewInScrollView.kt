/*
 * A map view that claims touch gestures from its parent while a finger is down, so an enclosing
 * scrollable container does not steal map pans. Both touch methods ask the parent to stop
 * intercepting on press and allow it again on release, then pass the event on to the map.
 */
package info.myapp.allemailaccess.reminder

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView

class MapViewInScrollView : MapView {


        constructor(context: Context, options: GoogleMapOptions) : super(context, options) {}
        constructor(context: Context) : super(context)

        // A missing event is treated like ACTION_DOWN
        override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
            when (event?.action ?: MotionEvent.ACTION_DOWN) {
                // Other actions such as ACTION_MOVE fall through, leaving the parent's intercept
                // flag as it was set on press.
                MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
            }
            super.dispatchTouchEvent(event)
            // Returns true whatever the map's own handler returned, so this view reports every
            // event as consumed.
            return true
        }

        constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent?): Boolean {
            when (event?.action ?: MotionEvent.ACTION_DOWN) {
                MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
            }
            super.onTouchEvent(event)
            return true
        }

        constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {}

}
