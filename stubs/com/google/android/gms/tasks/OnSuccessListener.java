// Stand-in for Google Play services' OnSuccessListener (com.google.android.gms.tasks, not served here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
