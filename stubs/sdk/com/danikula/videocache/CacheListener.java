/* Stand-in for AndroidVideoCache (com.danikula.videocache), see HttpProxyCacheServer in this folder. */
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
