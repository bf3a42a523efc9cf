package com.eltalix.car.repository;

import com.eltalix.car.db.AppDatabase;
import com.eltalix.car.db.entity.SearchHistoryEntity;
import com.hanyousoft.hylibrary.util.LogUtil;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * 搜索历史. The keywords are kept in the database; every access runs on one background thread, in
 * the order asked, so a read after an add sees the added key.
 */
public class SearchHistoryRepository {

    private static final Scheduler DB_SCHEDULER = Schedulers.from(Executors.newSingleThreadExecutor());

    private static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            LogUtil.e(throwable);
        }
    };

    /**
     * Hands the keywords, latest first, to the callback on the main thread.
     */
    public static void getHistory(Action1<List<SearchHistoryEntity>> callback) {
        Observable.fromCallable(new Callable<List<SearchHistoryEntity>>() {
            @Override
            public List<SearchHistoryEntity> call() {
                return AppDatabase.getInstance().searchHistoryDao().getAll();
            }
        }).subscribeOn(DB_SCHEDULER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, LOG_ERROR);
    }

    public static void addKey(final String key) {
        run(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance().searchHistoryDao().insert(new SearchHistoryEntity(key));
            }
        });
    }

    public static void clearHistory() {
        run(new Runnable() {
            @Override
            public void run() {
                AppDatabase.getInstance().searchHistoryDao().deleteAll();
            }
        });
    }

    private static void run(final Runnable write) {
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                write.run();
            }
        }).subscribeOn(DB_SCHEDULER).subscribe(Actions.empty(), LOG_ERROR);
    }
}
