/*
 * Describes one attribute change that an item applies to the items of its fit. The attribute names
 * are stored as strings and turned into Attribute values on each read. LineSerializer writes a
 * modifier as a single space-separated string and parses it back: the first four fields are read
 * by position, and an optional fifth field is read as a group: or skill: filter.
 */
package eve.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * What an item does to one attribute of the items of its fit that [domain] and the filters select:
 * the value of its own [modifyingAttributeName], applied by [operation].
 *
 * Stored as one line: `<domain> <modified attribute> <operation> <modifying attribute>`, then
 * optionally ` group:<group name>` or ` skill:<skill name>`.
 */
@Serializable(AttributeModifier.LineSerializer::class)
class AttributeModifier(
    val modifiedAttributeName: String,
    val operation: Operation,
    val modifyingAttributeName: String,
    val domain: Domain,
    val group: String? = null,
    val skill: String? = null,
) {
    /**
     * Builds a new Attribute on each access; because Attribute is a data class, it equals any
     * other Attribute with the same name.
     */
    val modifiedAttribute get() = Attribute(modifiedAttributeName)
    val modifyingAttribute get() = Attribute(modifyingAttributeName)

    /**
     * In the order they are applied: additions first, then multipliers, then percentages.
     */
    enum class Operation {
        ADD,
        MULTIPLY,
        ADD_PERCENT,
    }

    /**
     * Its constant name is written as the first field of the stored line.
     */
    enum class Domain {
        SHIP,
        MODULES,
        CHARGES,
        DRONES,
    }

    object LineSerializer : KSerializer<AttributeModifier> {
        /**
         * Declared as a primitive string, so in JSON each modifier is a single string rather than
         * an object.
         */
        override val descriptor = PrimitiveSerialDescriptor("eve.data.AttributeModifier", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: AttributeModifier) {
            // Only one filter is written: when both group and skill are set, group wins and skill
            // is dropped.
            val filter = value.group?.let { " group:$it" } ?: value.skill?.let { " skill:$it" } ?: ""
            encoder.encodeString(
                "${value.domain} ${value.modifiedAttributeName} ${value.operation} ${value.modifyingAttributeName}$filter"
            )
        }

        override fun deserialize(decoder: Decoder): AttributeModifier {
            // The limit of 5 keeps everything after the fourth space as one field, so "MODULES cpu
            // MULTIPLY cpuBonus group:Energy Weapon" keeps "group:Energy Weapon" whole as its
            // fifth part.
            val parts = decoder.decodeString().split(" ", limit = 5)
            // A fifth field with neither prefix leaves both group and skill null.
            val filter = parts.getOrNull(4)
            // valueOf throws IllegalArgumentException for an operation or domain that does not
            // match a constant exactly, and a line with fewer than four fields throws
            // IndexOutOfBoundsException.
            return AttributeModifier(
                modifiedAttributeName = parts[1],
                operation = Operation.valueOf(parts[2]),
                modifyingAttributeName = parts[3],
                domain = Domain.valueOf(parts[0]),
                group = filter?.takeIf { it.startsWith("group:") }?.removePrefix("group:"),
                skill = filter?.takeIf { it.startsWith("skill:") }?.removePrefix("skill:"),
            )
        }
    }
}
