/*
 * Static helpers for hashing, string building, regex replacement, formatting and service lookup.
 * The hash helpers share one step, (fieldHash + hash) * multiplier, and DedupFingerprint and
 * DedupResult chain that step with 31 to build their hash codes. The builder helpers return
 * StringBuilders that toString methods keep appending to. Nothing here holds state, so the helpers
 * can be called in any order.
 */
package dedup;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ServiceConfigurationError;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class DedupHelpers {
    /**
     * Maps value linearly: with offset 1, scale 2 and base 10, a value of 5 gives (5 - 1) * 2 + 10
     * = 18.
     */
    public static final float scaleAndOffset(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    public static final int hashDoubleMix(double value, int hash, int multiplier) {
        return (Double.hashCode(value) + hash) * multiplier;
    }

    /**
     * With value "a" (hash 97), hash 0 and multiplier 31, this gives (97 + 0) * 31 = 3007, and int
     * overflow wraps around without error. A null value throws NullPointerException here, unlike
     * in hashString.
     */
    public static final int hashStringMix(String value, int hash, int multiplier) {
        return (value.hashCode() + hash) * multiplier;
    }

    public static final int hashListMix(List value, int hash, int multiplier) {
        return (value.hashCode() + hash) * multiplier;
    }

    public static final int hashBooleanMix(boolean value, int hash, int multiplier) {
        return (Boolean.hashCode(value) + hash) * multiplier;
    }

    /**
     * The plain hash helpers follow the same add-then-multiply step; a null value adds 0.
     */
    public static final int hashString(String value, int hash, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + hash) * multiplier;
    }

    /**
     * Delegates to hashString, so a null value also counts as 0 here.
     */
    public static final int combineStringHash(String value, int hash, int multiplier) {
        return hashString(value, hash, multiplier);
    }

    public static final int hashObject(Object value, int hash, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + hash) * multiplier;
    }

    /**
     * Goes through hashObject, so a null list counts as 0, while a non-null list uses
     * List.hashCode, which depends on its elements and their order.
     */
    public static final int hashList(List value, int hash, int multiplier) {
        return hashObject(value, hash, multiplier);
    }

    public static final int hashDouble(double value, int hash, int multiplier) {
        return hashDoubleMix(value, hash, multiplier);
    }

    public static final int hashBoolean(boolean value, int hash, int multiplier) {
        return hashBooleanMix(value, hash, multiplier);
    }

    public static final String concatWithInt(String prefix, int value) {
        return (new StringBuilder(prefix)).append(value).toString();
    }

    public static final String concatWithIntAndString(String prefix, int value, String suffix) {
        return (new StringBuilder(prefix)).append(value).append(suffix).toString();
    }

    public static final String concatTwo(String first, String second) {
        return (new StringBuilder(first)).append(second).toString();
    }

    public static final String concat(String first, String second) {
        return concatTwo(first, second);
    }

    public static final String concat(String prefix, int value, String suffix) {
        return concatWithIntAndString(prefix, value, suffix);
    }

    /**
     * Compiles the pattern on every call; pattern "\\s+" with input "a b  c" and replacement ""
     * gives "abc".
     */
    public static final String regexReplace(String pattern, String input, String replacement) {
        return (new Regex(pattern)).replace(input, replacement);
    }

    public static final String concatFive(String part1, String part2, String part3, String part4, String part5) {
        return (new StringBuilder(part1)).append(part2).append(part3).append(part4).append(part5).toString();
    }

    /**
     * Appends to the caller's builder and then returns its text, so the builder keeps the appended
     * value and suffix after the call.
     */
    public static final String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static final String appendIntAndBuild(StringBuilder builder, int value, String suffix) {
        return appendIntAndString(builder, value, suffix);
    }

    /**
     * Same steps as appendIntAndString, but the value is a long, so large values are appended
     * without narrowing.
     */
    public static final String appendLongAndString(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Passes only the first count elements of args to String.format; if count exceeds args.length,
     * Arrays.copyOf pads the copy with nulls, which format prints as "null". expression only
     * labels the null-check failure.
     */
    public static final String formatChecked(Object[] args, int count, Locale locale, String format, String expression) {
        String formatted = String.format(locale, format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(formatted, expression);
        return formatted;
    }

    public static final StringBuilder newBuilder(String text) {
        return (new StringBuilder()).append(text);
    }

    public static final StringBuilder doubleBuilder(String prefix, double value, String suffix) {
        return (new StringBuilder(prefix)).append(value).append(suffix);
    }

    public static final StringBuilder intBuilder(String prefix, int value, String suffix) {
        return (new StringBuilder(prefix)).append(value).append(suffix);
    }

    public static final StringBuilder pairBuilder(String first, String second) {
        return (new StringBuilder()).append(first).append(second);
    }

    public static final StringBuilder quintBuilderWithInt(String part1, String part2, String part3, int value, String suffix) {
        return (new StringBuilder(part1)).append(part2).append(part3).append(value).append(suffix);
    }

    /**
     * Returns the builder unfinished so callers can append more, as DedupFingerprint.toString does
     * with its BigDecimal income.
     */
    public static final StringBuilder quintBuilder(String part1, String part2, String part3, String part4, String part5) {
        return (new StringBuilder(part1)).append(part2).append(part3).append(part4).append(part5);
    }

    /**
     * The start helpers begin a data-class toString: a prefix, the first values and the next
     * field's label.
     */
    public static final StringBuilder startBuilder(String part1, String part2, String part3, String part4, String part5) {
        return quintBuilder(part1, part2, part3, part4, part5);
    }

    /**
     * The start helpers forward their arguments unchanged to the matching builder helper.
     */
    public static final StringBuilder startBuilderWithDouble(String prefix, double value, String suffix) {
        return doubleBuilder(prefix, value, suffix);
    }

    public static final StringBuilder startToString(String part1, String part2, String part3, int value, String suffix) {
        return quintBuilderWithInt(part1, part2, part3, value, suffix);
    }

    /**
     * Returns an iterator over a single AndroidDispatcherFactory; any Throwable thrown while
     * creating it is rethrown as ServiceConfigurationError with the same message and cause.
     */
    public static final Iterator loadDefaultServices() {
        Iterator services;
        try {
            services = Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }

        return services;
    }

    /**
     * Any non-null argument throws ClassCastException; null returns normally.
     */
    public static final void requireNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * The Double arguments go through StringBuilder.append(Object), so a null one appends the text
     * "null".
     */
    public static final void appendDoubles(StringBuilder builder, Double first, String separator, Double second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }

    public static final void appendDouble(StringBuilder builder, String prefix, double value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    public static final void appendLong(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    /**
     * Same pattern as loadDefaultServices, but the single element is an
     * AndroidExceptionPreHandler.
     */
    public static final Iterator loadAlternateServices() {
        Iterator services;
        try {
            services = Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }

        return services;
    }

    /**
     * Maps 1 to "SOURCE", 2 to "TRANSFORMED" and 3 to "NONE"; any other number gives the
     * four-letter text "null", not a null reference.
     */
    public static final String sourceTypeName(int type) {
        String name;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    name = "null";
                } else {
                    name = "NONE";
                }
            } else {
                name = "TRANSFORMED";
            }
        } else {
            name = "SOURCE";
        }

        return name;
    }
}
