package billing;

public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        // Catching Throwable also swallows Errors, so a failing execute never reaches the
        // executing thread.
        try {
            execute();
        } catch (Throwable e) {
            // any failure of the task is ignored
        }
    }

    public abstract void execute();
}
