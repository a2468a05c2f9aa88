/*
 * Shows a loading dialog while an Observable runs and relays its events to a caller's Observer.
 * execute first shows the dialog, then subscribes through an RxSubscriber2 built on the given
 * scheduler; an inner observer forwards each item, and on error or completion it dismisses the
 * dialog and disposes the subscription before passing the terminal event on. Cancelling the dialog
 * only disposes the subscription. The dialog is held weakly and exists only when a Context was
 * given, so with a null context every dialog step does nothing.
 */
package com.sl.whale.capture;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selvanix.flow.RxSubscriber2;
import com.selvanix.music.util.ProgressDialogUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class DialogRequest<T> implements DialogInterface.OnCancelListener {
    private Observable<T> source;
    private Observer<T> observer;
    private RxSubscriber2 subscriber;
    /**
     * Weak so this request does not keep the dialog reachable; getDialog treats a cleared
     * reference the same as no dialog.
     */
    private WeakReference<Dialog> dialogRef;

    public DialogRequest(Context context, Observable<T> source, Observer<T> observer, Scheduler scheduler, boolean cancelable) {
        this.subscriber = new RxSubscriber2(scheduler);
        this.source = source;
        this.observer = observer;
        if (context != null) {
            Dialog dialog = ProgressDialogUtil.showLoadingDialog(context, cancelable);
            dialog.setOnCancelListener(this);
            this.dialogRef = new WeakReference<>(dialog);
        }

    }

    public void execute() {
        this.start();
        this.subscribe();
    }

    protected void start() {
        this.showDialog();
    }

    protected Object subscribe() {
        Observer<T> target = new Observer<T>() {
            private T value;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T t) {
                DialogRequest.this.observer.onNext(t);
                // Forwards before recording, so onFinish later receives the last item emitted, or
                // null when none arrived.
                this.value = t;
            }

            @Override
            public void onError(Throwable e) {
                // Runs before the caller's onError so the dialog is already dismissed when the
                // caller handles the failure.
                DialogRequest.this.onFinish(this.value);
                DialogRequest.this.observer.onError(e);
            }

            @Override
            public void onComplete() {
                DialogRequest.this.onFinish(this.value);
                DialogRequest.this.observer.onComplete();
            }
        };
        this.subscriber.subscribe(this.source, target);
        return null;
    }

    protected void onFinish(Object value) {
        this.dismissDialog();
        this.cancelSubscription();
    }

    private Dialog getDialog() {
        return this.dialogRef != null ? this.dialogRef.get() : null;
    }

    private void showDialog() {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            try {
                dialog.show();
            } catch (Exception e) {
                LogTrack.warning(e.getMessage());
            }
        }

    }

    public void dismissDialog() {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogTrack.warning(e.getMessage());
            }
        }

    }

    private void cancelSubscription() {
        if (this.subscriber != null) {
            this.subscriber.dispose();
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.cancelSubscription();
    }
}
