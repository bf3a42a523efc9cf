// Stand-in for com.hanyousoft.hylibrary (the maker's own library, served by no registry).
package com.hanyousoft.hylibrary.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Counts down once a second on the main thread: n, n-1, ..., 0.
 */
public class RxCountDown {

    public static Observable<Integer> countdown(final int time) {
        int count = time < 0 ? 0 : time;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long passed) {
                        return count - passed.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
