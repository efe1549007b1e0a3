// Forwarder: R8's name for Compose runtime-livedata's observeAsState (not served): a DisposableEffect over the LiveData.
@file:JvmName("b_2")
package u0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

@Composable
@JvmName("b")
fun <T> b(liveData: LiveData<T>): State<T?> {
    val owner = LocalLifecycleOwner.current
    val state = remember(liveData) { mutableStateOf(if (liveData.isInitialized) liveData.value else null) }
    DisposableEffect(liveData, owner) {
        val observer = Observer<T> { state.value = it }
        liveData.observe(owner, observer)
        onDispose { liveData.removeObserver(observer) }
    }
    return state
}
