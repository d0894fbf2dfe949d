/*
 * Opens the text extraction screen from any Activity with a plain intent that carries no extras.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.app.Activity
import android.content.Intent

internal fun Activity.startTextExtractionActivity() {
    startActivity(
        Intent(
            this,
            TextExtractionActivity::class.java
        )
    )
}
