/*
 * Supplies the repository bindings: a local and a remote DataSource told apart by qualifiers, and
 * a Repository built from both. Including DiRetrofitModule makes RetrofitService available to the
 * remote source. All three bindings are singletons, so one component shares one instance of each.
 */
package com.tallavia.skinexpert.data.source;

import com.tallavia.skinexpert.data.source.local.LocalDataSource;
import com.tallavia.skinexpert.data.source.remote.RemoteDataSource;
import com.tallavia.skinexpert.data.source.remote.net.DiRetrofitModule;
import com.tallavia.skinexpert.data.source.remote.net.RetrofitService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        includes = {
                DiRetrofitModule.class
        }
)
public class DiRepositoryModule {

    private final static String TAG = DiRetrofitModule.class.getSimpleName();

    @Provides
    @Singleton
    public Repository providesRepository(@Local DataSource localDataSource, @Remote DataSource remoteDataSource) {
        // The repository constructor takes the remote source first, so the arguments are swapped
        // relative to this method's parameters.
        return new SkinExpertRepository(remoteDataSource, localDataSource);
    }

    @Local
    @Singleton
    @Provides
    DataSource providesLocalDataSource() {
        return new LocalDataSource();
    }

    @Remote
    @Singleton
    @Provides
    DataSource providesRemoteDataSource(RetrofitService retrofitService) {
        return new RemoteDataSource(retrofitService);
    }
}
