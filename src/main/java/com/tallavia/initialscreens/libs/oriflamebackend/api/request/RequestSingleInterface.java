package com.tallavia.initialscreens.libs.oriflamebackend.api.request;

import io.reactivex.Single;

/**
 * Interface that define callable API request
 */
public interface RequestSingleInterface<T> {

    /**
     * Create request object
     * @return request object
     */
    Single<T> getSingle();
}
