/*
 * Holds Compose state for a legal page, a loading flag and the page text, both read through
 * getters. loadLegalInfo fetches the page on the IO dispatcher in viewModelScope and stores the
 * text when the result is Result.Success.
 */
package com.mirotra.customer.core.legal.models

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirotra.customer.core.common.helpers.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.result.PageFetcher
import network.result.Result

class WebLegalViewModel(private val repository: PageFetcher) : ViewModel() {

    private val loading = mutableStateOf(false)

    private val content = mutableStateOf("")

    fun isLoading() = loading.value

    fun getContent() = content.value

    private fun setContent(pageContent: String) {
        content.value = pageContent
    }

    fun setLoading(value: Boolean){
        loading.value = value
    }

    fun loadLegalInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // If fetchPage throws, the message is logged and result takes the catch block's value,
            // which is not a Result.Success, so the else branch runs too.
            val result = try{
                repository.fetchPage()
            }catch (e:Exception) {
                Logger.error(e.message)
                setLoading(true)
            }
            when (result) {
                is Result.Success<*> -> {
                    // The payload is cast to String and replaces the empty initial content.
                    setContent(result.data as String)
                }
                else -> setLoading(true)
            }
        }
    }

}
