/*
 * Plain holders with no behaviour, passed from a roulette row's binding to its item click
 * handling.
 */
package org.welvoria.school.controller.adapter.home

import org.welvoria.school.model.TileAdapterModel

/**
 * One bind of a roulette row: the holder and tile it binds (outer), and the item click it is
 * answering (parent), set once that click is made.
 */
class RollBindAction(val outer: RollBind) {
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var parent: RollItemClickListener
}

class RollBind(val outer: HomeBaseAdp.RollHolder, val data: TileAdapterModel)
