// Stand-in for Google Play services' Task: a task that has already finished with its result.
package com.google.android.gms.tasks;

public class Task<T> {
    private T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return result != null;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
