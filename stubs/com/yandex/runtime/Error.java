// Stand-in for Yandex runtime's Error (MapKit is not served here): the error a MapKit session reports.
package com.yandex.runtime;

public interface Error {
}
