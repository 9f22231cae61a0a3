/*
 * Maps status text to enum constants; the companion's valueOf matches `value` exactly,
 * case-sensitively, and returns null for unknown text.
 */
package ir.mivaTo.lib

enum class TemplateServiceStatus(val value: String){
    Pending("Pending"),
    Success("Success"),
    Failure("Failure");
    companion object { // static funktion
        private val VALUES = values()
        fun valueOf(value: String):TemplateServiceStatus? { return VALUES.firstOrNull { it.value == value.toString() } }
    }
}
