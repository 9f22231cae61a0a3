/*
 * Turns a list of mixed items into rows. For each item, getItemViewType finds a RegisterItem,
 * first through a MultiLink keyed by the item's class and then through a directly registered
 * holder, and caches it in viewTypes so that its index serves as the view type. onCreateViewHolder
 * inflates that layout and builds the holder by reflection with the injected values merged with
 * the item's own values. onBindViewHolder hands the data to bindData and runs a one-time fade-in.
 * Registration must happen before data is bound, or getItemViewType throws.
 */
package org.welvoria.school.mvvm.other.moretype.com.werb.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.MultiLink
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem

/**
 * RecyclerView adapter whose row types are registered per data class: a holder class is picked by
 * the type argument of its MoreViewHolder, a MultiLink by its own type argument.
 */
class MoreAdapter : RecyclerView.Adapter<MoreViewHolder<Any>>() {

    /**
     * Direct edits to this list are not announced to the RecyclerView; only the load and remove
     * methods call notifyDataSetChanged.
     */
    val list: MutableList<Any> = ArrayList()

    /**
     * Keyed by data class, so a second registration for the same class replaces the first;
     * insertion order decides which superclass match find picks.
     */
    private val registerItems = LinkedHashMap<Class<*>, RegisterItem>()
    private val multiLinks = LinkedHashMap<Class<*>, MultiLink<Any>>()
    /**
     * A RegisterItem's index here is the view type RecyclerView sees. The list only grows.
     */
    private val viewTypes = ArrayList<RegisterItem>()
    /**
     * Values passed to every holder; a RegisterItem's own values override them on the same key.
     */
    private val injectValues = HashMap<String, Any?>()

    private var animStartPosition = -1
    /**
     * Highest position already faded in, so each row fades only once.
     */
    private var lastAnimPosition = -1

    fun register(registerItem: RegisterItem) {
        registerItems[dataClass(registerItem.clazz, MoreViewHolder::class.java)] = registerItem
    }

    @Suppress("UNCHECKED_CAST")
    fun multiRegister(link: MultiLink<*>) {
        multiLinks[dataClass(link.javaClass, MultiLink::class.java)] = link as MultiLink<Any>
    }

    fun injectValueInAllHolder(values: Map<String, Any?>) {
        injectValues.putAll(values)
    }

    fun attachTo(recyclerView: RecyclerView) {
        recyclerView.adapter = this
    }

    /**
     * Rows from this position on fade in the first time they are bound.
     */
    fun startAnimPosition(position: Int) {
        animStartPosition = position
    }

    /**
     * Appends one item, or every item of a list.
     */
    fun loadData(data: Any) {
        // Nulls in a list are dropped, and a list is never added as a single item.
        if (data is List<*>) list.addAll(data.filterNotNull()) else list.add(data)
        notifyDataSetChanged()
    }

    fun loadNewData(data: Any) {
        list.clear()
        // Reset so that the new rows fade in again.
        lastAnimPosition = -1
        loadData(data)
    }

    fun removeAllData() {
        list.clear()
        lastAnimPosition = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        // A MultiLink takes precedence over a direct registration for the same item.
        val registerItem = find(multiLinks, item)?.link(item)
            ?: find(registerItems, item)
            ?: throw IllegalStateException("no holder registered for ${item.javaClass.name}")
        // Entries match on layout and holder class. Replacing the stored entry lets newly created
        // holders pick up the latest listener and values from the link.
        val index = viewTypes.indexOfFirst { it.layoutId == registerItem.layoutId && it.clazz == registerItem.clazz }
        if (index >= 0) {
            viewTypes[index] = registerItem
            return index
        }
        viewTypes.add(registerItem)
        return viewTypes.lastIndex
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder<Any> {
        val registerItem = viewTypes[viewType]
        val view = LayoutInflater.from(parent.context).inflate(registerItem.layoutId, parent, false)
        // A copy, so that the shared injectValues map is never changed; the item's values are put
        // in after it and win on the same key.
        val values = HashMap<String, Any?>(injectValues)
        registerItem.values?.let { values.putAll(it) }
        // Every holder subclass needs a (Map, View) constructor, otherwise getDeclaredConstructor
        // throws; setting it accessible allows a private one.
        val constructor = registerItem.clazz.getDeclaredConstructor(Map::class.java, View::class.java)
        constructor.isAccessible = true
        val holder = constructor.newInstance(values, view) as MoreViewHolder<Any>
        holder.clickListener = registerItem.clickListener
        return holder
    }

    override fun onBindViewHolder(holder: MoreViewHolder<Any>, position: Int) {
        onBindViewHolder(holder, position, ArrayList())
    }

    override fun onBindViewHolder(holder: MoreViewHolder<Any>, position: Int, payloads: MutableList<Any>) {
        holder.bindData(list[position], payloads)
        // With a start of 3, rows 0 to 2 never fade and row 5 fades on its first bind. If row 4 is
        // bound after that, it does not fade, because 4 is below lastAnimPosition.
        if (animStartPosition >= 0 && position >= animStartPosition && position > lastAnimPosition) {
            lastAnimPosition = position
            holder.itemView.alpha = 0f
            holder.itemView.animate().alpha(1f).setDuration(300).start()
        }
    }

    /**
     * Exact class first, then the first registered class the item is an instance of, such as a
     * superclass of the item.
     */
    private fun <V> find(map: Map<Class<*>, V>, item: Any): V? =
        map[item.javaClass] ?: map.entries.firstOrNull { it.key.isInstance(item) }?.value

    /**
     * The data class a holder or link is written for: the type argument it gives to base.
     */
    private fun dataClass(clazz: Class<*>, base: Class<*>): Class<*> {
        // Walks up the superclasses. For class A : B() with B : MoreViewHolder<Foo>, A has no type
        // argument, so the walk moves to B's generic superclass and returns Foo.
        var type: Type? = clazz
        while (type != null) {
            val raw = if (type is ParameterizedType) type.rawType as Class<*> else type as Class<*>
            if (type is ParameterizedType && raw == base) {
                val argument = type.actualTypeArguments[0]
                return if (argument is ParameterizedType) argument.rawType as Class<*> else argument as Class<*>
            }
            type = raw.genericSuperclass
        }
        throw IllegalArgumentException("${clazz.name} gives no data type to ${base.simpleName}")
    }
}
