// Stand-in for Matisse (com.zhihu.matisse), which no registry here serves: only the members the
// app calls, written from its callers.
package com.zhihu.matisse.engine;

/**
 * What the app hands to imageEngine(...) to draw thumbnails. The stand-in's picker lists file
 * names only, so it asks nothing of the engine.
 */
public interface ImageEngine {
}
