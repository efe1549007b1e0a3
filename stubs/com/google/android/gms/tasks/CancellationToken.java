// Stand-in for Google Play services' CancellationToken (com.google.android.gms.tasks, not served here).
package com.google.android.gms.tasks;

public abstract class CancellationToken {
}
