/*
 * Keeps the attached view and a CompositeSubscription of running requests. detachView unsubscribes
 * them all and clears the view.
 */
package com.zalvetra.judicial.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view and every request started for it; detachView ends the requests.
 */
public class BasePresenter<V> {
    protected V view;
    private CompositeSubscription mCompositeSubscription;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        view = null;
    }

    /**
     * After detachView the old composite is unsubscribed and would unsubscribe anything added to
     * it at once, so a fresh one is created.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
