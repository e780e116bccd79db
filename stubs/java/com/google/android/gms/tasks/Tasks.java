// Stand-in for Play services tasks (com.google.android.gms.tasks.Tasks): a failed, completed task.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }
}
