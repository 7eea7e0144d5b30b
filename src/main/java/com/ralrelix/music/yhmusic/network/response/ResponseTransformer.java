package com.ralrelix.music.yhmusic.network.response;

import com.ralrelix.music.yhmusic.network.Exception.ApiException;
import com.ralrelix.music.yhmusic.network.Exception.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the envelope: codes 200 and 201 emit data, any other code fails with an ApiException
 * carrying the server's msg, and network or parse failures go through CustomException.
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        return upstream -> upstream
                .onErrorResumeNext((Throwable e) -> Observable.error(CustomException.handleException(e)))
                .flatMap(response -> {
                    if (response.getCode() != 200 && response.getCode() != 201) {
                        return Observable.error(new ApiException(response.getCode(), response.getMsg()));
                    }
                    // RxJava cannot emit null: a success without data completes without a value.
                    return response.getData() == null ? Observable.<T>empty() : Observable.just(response.getData());
                });
    }
}
