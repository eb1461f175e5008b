// Stand-in for Play Core in-app updates (com.google.android.play.core, 1.x API), the Play Store host that is not rebuilt here:
// told of a Task's result when it succeeded.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
