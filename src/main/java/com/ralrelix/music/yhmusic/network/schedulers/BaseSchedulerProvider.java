/*
 * Abstracts the RxJava schedulers for computation, I/O and UI work, plus a same-type
 * ObservableTransformer that PayPresenter composes onto each request stream.
 */
package com.ralrelix.music.yhmusic.network.schedulers;

import android.support.annotation.NonNull;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

/**
 * RxJava调度切换方法
 */
public interface BaseSchedulerProvider {
    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();

    @NonNull
    <T> ObservableTransformer<T, T> applySchedulers();
}
