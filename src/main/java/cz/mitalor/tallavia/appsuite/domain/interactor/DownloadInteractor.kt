/*
 * Contract for a download that is exposed as an Rx Completable, so it reports only completion or
 * an error.
 */
package cz.mitalor.tallavia.appsuite.domain.interactor

import io.reactivex.Completable

interface DownloadInteractor {
    fun download(): Completable
}
