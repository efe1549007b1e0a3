// Stand-in for Yandex runtime's NetworkError (MapKit is not served here): a failed connection.
package com.yandex.runtime.network;

import com.yandex.runtime.Error;

public interface NetworkError extends Error {
}
