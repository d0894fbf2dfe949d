/*
 * Holds one string in LiveData for screens sharing this ViewModel; setDataToPass assigns value
 * directly, so it must run on the main thread.
 */
package com.lanvibex.teleprnmpter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedViewModel : ViewModel() {
    private val _dataToPass = MutableLiveData<String>()
    val dataToPass: LiveData<String>
        get() = _dataToPass
    fun setDataToPass(data: String) {
        _dataToPass.value = data
    }
}
