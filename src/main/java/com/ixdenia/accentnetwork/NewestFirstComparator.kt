/*
 * Orders files by modification time, newest first, with equal times comparing as 0.
 */
package com.ixdenia.accentnetwork

import java.io.File

internal object NewestFirstComparator : (File, File) -> Int {
    override fun invoke(object1: File, object2: File): Int = compareModified(object1, object2)

    internal fun compareModified(
        object1: File,
        object2: File
    ): Int {
        if (object1.lastModified() == object2.lastModified()) return 0
        // Example: times 200 and 100 give -1, so the file modified at 200 sorts first.
        return if (object1.lastModified() < object2.lastModified()) 1 else -1
    }
}
