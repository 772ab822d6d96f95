package callback

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper

/**
 * Base of the list screens' swipe handlers: the directions given are the ones handled.
 */
abstract class SwipeDirectionCallback(context: Context, dragDirs: Int, swipeDirs: Int) :
    ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs)
