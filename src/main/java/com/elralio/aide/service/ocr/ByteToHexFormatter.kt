package com.elralio.aide.service.ocr

/** 简单 16 进制格式化。 */
internal val ByteToHexFormatter: (Byte) -> String = { b -> "%02x".format(b) }
