package androidx.databinding

import android.view.View
import org.robolectric.RuntimeEnvironment

/**
 * Test stand-in for the mapper the data-binding compiler generates: the app's own
 * org.welvoria.school.DataBinderMapperImpl stays out of the build until every binding it names
 * exists, so the tests map a binding layout to its *BindingImpl by name, as that mapper does.
 */
class DataBinderMapperImpl : MergedDataBinderMapper() {
    init {
        addMapper(LayoutNameMapper())
    }

    private class LayoutNameMapper : DataBinderMapper() {
        override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding {
            val name = view.resources.getResourceEntryName(layoutId)
            val impl = Class.forName("org.welvoria.school.databinding." +
                    name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "BindingImpl")
            return impl.getConstructor(DataBindingComponent::class.java, View::class.java)
                .newInstance(component, view) as ViewDataBinding
        }

        override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

        override fun getLayoutId(tag: String?): Int {
            if (tag == null || !tag.startsWith("layout/")) return 0
            val app = RuntimeEnvironment.getApplication()
            return app.resources.getIdentifier(tag.removePrefix("layout/").substringBeforeLast("_"), "layout", app.packageName)
        }

        override fun convertBrIdToString(localId: Int): String? = null
    }
}
