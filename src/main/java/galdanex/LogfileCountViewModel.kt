/*
 * Keeps the count in a private MutableLiveData and exposes it read-only, so only setCount can
 * change it.
 */
package galdanex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Number of cells in the site database after the last cell file import, shared by the activity. */
class LogfileCountViewModel : ViewModel() {
    private val mutableCount = MutableLiveData<Int>()

    val count: LiveData<Int> = mutableCount

    fun setCount(count: Int) {
        // LiveData.setValue must be called on the main thread.
        mutableCount.value = count
    }
}
