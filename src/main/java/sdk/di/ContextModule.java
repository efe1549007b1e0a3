/*
 * Holds the Context given at construction so that ContextProvider can supply it to the component.
 */
package sdk.di;

import android.content.Context;

public class ContextModule {
    
    private Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
