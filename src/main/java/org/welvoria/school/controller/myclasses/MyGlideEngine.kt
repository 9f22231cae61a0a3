package org.welvoria.school.controller.myclasses

import com.zhihu.matisse.engine.ImageEngine

/**
 * The image engine handed to Matisse's picker; the picker asks nothing of it.
 */
class MyGlideEngine : ImageEngine
