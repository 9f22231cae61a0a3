package org.welvoria.school.controller.myclasses

import com.zhihu.matisse.engine.ImageEngine

/**
 * The image engine handed to Matisse for its thumbnails.
 */
class MyGlideEngine : ImageEngine
