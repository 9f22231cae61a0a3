/*
 * Abstract base class taking a Context and FullTiles; neither is stored.
 */
package org.welvoria.school.controller.utils

import android.content.Context
import org.welvoria.school.model.FullTiles

abstract class BaseUtils(context: Context, fullTile: FullTiles)
