/*
 * Gives the initial-screen view models shared UI signals and Rx subscription handling. The UI
 * signals are a spinner flag, a keyboard-hide event, a back event and an error-dialog request, all
 * sent through LiveData with postValue so any thread can call them. Every subscribe helper passes
 * its stream to one subscription wrapper. That same wrapper is what onCleared clears.
 */
package com.tallavia.initialscreens.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.tallavia.initialscreens.util.OnDialogClicked
import com.tallavia.initialscreens.util.rx.BaseSubscriptionWrapper

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {
    val subscriptionWrapper = BaseSubscriptionWrapper()
    val spinnerDialogShownLd = MutableLiveData<Boolean>()
    val hideKeyboardLd = MutableLiveData<Void>()
    val onBackPressedLd = MutableLiveData<Void>()
    val showErrorDialogLd = MutableLiveData<Pair<Boolean, OnDialogClicked>>()

    init {
        // The spinner starts hidden, but postValue delivers later on the main thread, so observers
        // get false only after construction finishes.
        spinnerDialogShownLd.postValue(false)
    }

    fun addDisposable(disposable: Disposable) {
        subscriptionWrapper.addDisposable(disposable)
    }

    fun removeDisposable(disposable: Disposable) {
        subscriptionWrapper.removeDisposable(disposable)
    }

    open fun back() {
        // The two Void LiveData work as plain events carrying null, and the keyboard-hide event is
        // posted before the back event.
        hideKeyboardLd.postValue(null)
        onBackPressedLd.postValue(null)
    }

    open fun onViewHidden() {
    }

    open fun onViewVisible() {
    }

    //region Progress dialog

    fun showProgressDialog() {
        spinnerDialogShownLd.postValue(true)
    }

    fun dismissProgressDialog() {
        spinnerDialogShownLd.postValue(false)
    }
    //endregion

    //region Error dialog

    fun showErrorDialog(serverError: Boolean, listener: OnDialogClicked) {
        // The spinner is closed first so it cannot stay open behind or over the error dialog.
        dismissProgressDialog()
        showErrorDialogLd.postValue(Pair(serverError, listener))
    }
    //endregion

    //region Subscriptions
    fun <T> subscribeSingle(
        single: Single<T>,
        action: Consumer<T>,
        throwableAction: Consumer<Throwable>
    ) {
        subscriptionWrapper.subscribe(single, action, throwableAction)
    }

    fun <T> subscribeObservable(
        observable: Observable<T>,
        action: Consumer<T>,
        throwableAction: Consumer<Throwable>
    ) {
        subscriptionWrapper.subscribe(observable, action, throwableAction)
    }

    fun subscribeCompletable(
        completable: Completable,
        action: Action,
        throwableAction: Consumer<Throwable>
    ) {
        subscriptionWrapper.subscribeCompletable(completable, action, throwableAction)
    }

    public override fun onCleared() {
        // The subscriptions held by the view model are cleared before the parent class runs its
        // own cleanup.
        subscriptionWrapper.clear()
        super.onCleared()
    }
    //endregion

    //region Utils
    fun getContext(): Context {
        return getApplication<Application>().baseContext
    }
    //endregion
}
