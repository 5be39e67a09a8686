package com.elralio.aide.ui.profit;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

// Gson type for a list of JSON objects.
public final class MetricListType extends TypeToken<List<? extends Map<String, ? extends Object>>> {
}
