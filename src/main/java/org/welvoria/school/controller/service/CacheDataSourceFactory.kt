/*
 * Builds ExoPlayer data sources that read through a disk cache kept in the app cache's "media"
 * folder and trimmed to maxCacheSize by least-recent use. All factories share a single SimpleCache
 * held in the companion and created lazily under a class lock, because ExoPlayer allows only one
 * SimpleCache per folder.
 */
package org.welvoria.school.controller.service

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import org.welvoria.school.controller.MApp
import java.io.File

/**
 * Media read through a shared disk cache (app cache dir, up to maxCacheSize), so replays come
 * from disk.
 */
class CacheDataSourceFactory(
    private val maxCacheSize: Long = 100 * 1024 * 1024,
    private val maxFileSize: Long = 10 * 1024 * 1024
) : DataSource.Factory {

    /**
     * Network reads go through the default source with the user agent "school". Cached data is
     * read from files, and new data is written in pieces of at most maxFileSize.
     */
    override fun createDataSource(): DataSource {
        val context = MApp.applicationContext()
        return CacheDataSource(
            cache(),
            DefaultDataSourceFactory(context, "school").createDataSource(),
            FileDataSource(),
            CacheDataSink(cache(), maxFileSize),
            CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
            null
        )
    }

    /**
     * Only the first call creates the cache, so the maxCacheSize of whichever factory gets here
     * first sets the limit for all of them.
     */
    private fun cache(): SimpleCache {
        synchronized(CacheDataSourceFactory::class.java) {
            if (simpleCache == null) {
                val context = MApp.applicationContext()
                simpleCache = SimpleCache(
                    File(context.cacheDir, "media"),
                    LeastRecentlyUsedCacheEvictor(maxCacheSize),
                    ExoDatabaseProvider(context)
                )
            }
            return simpleCache!!
        }
    }

    companion object {
        private var simpleCache: SimpleCache? = null
    }
}
