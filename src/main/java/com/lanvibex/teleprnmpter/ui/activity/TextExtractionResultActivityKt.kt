/*
 * Opens the extraction result screen, putting the record id under "id", the key the result screen
 * reads with a -1L fallback.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent

internal fun Activity.startTextExtractionResultActivity(id: Long) {
    startActivity(
        Intent(
            this,
            TextExtractionResultActivity::class.java
        ).apply {
            putExtra("id", id)
        }
    )

}
