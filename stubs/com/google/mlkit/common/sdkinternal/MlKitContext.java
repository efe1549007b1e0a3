// Stand-in for ML Kit's MlKitContext (com.google.mlkit.common.sdkinternal, not served here): named as a type only.
package com.google.mlkit.common.sdkinternal;

public class MlKitContext {
}
