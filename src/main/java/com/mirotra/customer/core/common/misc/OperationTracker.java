/*
 * Stops the same named operation from starting twice by keeping the names of running operations in
 * a set. acquire, tryAcquire and runExclusiveAsync each check for a name and add it. Only markDone
 * removes a name, so every successful start needs a matching markDone or that name stays blocked.
 */
package com.mirotra.customer.core.common.misc;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.HashSet;

public class OperationTracker
{
    private final HashSet<String> pendingOperations = new HashSet<>();

    private Object runExclusive(String operation) throws Exception
    {
        acquire(operation);
        return CodecUtils.LOCK;
    }

    public void markRunning(String operation)
    {
        pendingOperations.add(operation);
    }

    public boolean isRunning(String operation)
    {
        return pendingOperations.contains(operation);
    }

    public void markDone(String operation)
    {
        pendingOperations.remove(operation);
    }

    /**
     * Throws a RuntimeException with the localized in-progress message when the name is already
     * held.
     */
    public void acquire(String operation)
    {
        if (isRunning(operation))
            throw new RuntimeException(ResourceUtils.getString(R.string.operation_in_progress));

        markRunning(operation);
    }

    /**
     * fromCallable defers acquire until subscription, so a duplicate arrives as the Single's
     * onError rather than a throw at call time.
     */
    public rx.Single runExclusiveAsync(String operation)
    {
        return rx.Single.fromCallable(() -> runExclusive(operation));
    }

    /**
     * Variant that does not throw: when the name is already held, it shows a short toast on the
     * current activity and returns false.
     */
    public boolean tryAcquire(String operation)
    {
        if (isRunning(operation))
        {
            ToastUtils.showShortToast(Application.getInstance().getCurrentActivity(), R.string.operation_in_progress);
            return false;
        }
        else
        {
            markRunning(operation);
            return true;
        }
    }
}
