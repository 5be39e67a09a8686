/*
 * Gson type token capturing List<Object> so the generic type is kept at runtime.
 */
package com.elralio.aide.service.ocr;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ListTypeToken extends TypeToken<List<Object>> {
}
