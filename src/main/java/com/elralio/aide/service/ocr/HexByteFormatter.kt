/*
 * Formats a number's low byte as two hex digits: 300 becomes 2c.
 */
package com.elralio.aide.service.ocr

object HexByteFormatter : (Any?) -> String {
    override fun invoke(b: Any?): String = "%02x".format((b as Number).toByte())
}
