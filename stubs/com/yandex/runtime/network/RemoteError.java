// Stand-in for Yandex runtime's RemoteError (MapKit is not served here): an error answered by the server.
package com.yandex.runtime.network;

import com.yandex.runtime.Error;

public interface RemoteError extends Error {
}
