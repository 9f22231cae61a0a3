package ir.mivaTo.lib.Model

/**
 * A name and the value stored under it.
 */
class NameValue(var name: String = "", var value: Any? = null)
