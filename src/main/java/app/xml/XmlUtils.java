/*
 * Static helpers for the XML parser and other callers, plus a MapProvider that creates
 * insertion-ordered maps. The SAX setters try a feature or property and report acceptance as a
 * boolean instead of throwing. System-property readers share one path: getSystemProperty fetches
 * the raw string, getLongProperty parses and range-checks it, and getIntProperty and
 * getLongPropertyOrDefault narrow the range and delegate. The remaining helpers check whitespace
 * at text edges, guard against null values, and look up Cursor columns.
 */
package app.xml;

import android.database.Cursor;

import common.MapProvider;

import java.util.LinkedHashMap;
import java.util.Objects;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public class XmlUtils implements MapProvider {
    /**
     * Read and set by SaxDocumentParser.getXmlReader.
     */
    public static boolean warned = true;

    /**
     * Empty text yields false here and in endsWithWhitespace.
     */
    public static boolean startsWithWhitespace(CharSequence text) {
        return text.length() != 0 && Character.isWhitespace(text.charAt(0));
    }

    public static boolean endsWithWhitespace(CharSequence text) {
        return text.length() != 0 && Character.isWhitespace(text.charAt(text.length() - 1));
    }

    /**
     * Returns false for unrecognized or unsupported features, so callers can keep configuring the
     * reader.
     */
    public static boolean setFeatureSafe(XMLReader reader, String xmlFeature, boolean bool) {
        try {
            reader.setFeature(xmlFeature, bool);
            return true;
        } catch (SAXNotSupportedException unused) {
            return false;
        } catch (SAXNotRecognizedException unused2) {
            return false;
        }
    }

    public static boolean setPropertySafe(XMLReader reader, String xmlFeature, Object object) {
        try {
            reader.setProperty(xmlFeature, object);
            return true;
        } catch (SAXNotSupportedException unused) {
            return false;
        } catch (SAXNotRecognizedException unused2) {
            return false;
        }
    }

    /**
     * A SecurityException counts as an unset property, so callers fall back to their default.
     */
    public static final String getSystemProperty(final String str) {
        String peek;
        try {
            peek = System.getProperty(str);
        } catch (SecurityException ignored) {
            peek = null;
        }

        return peek;
    }

    public static final boolean getBooleanProperty(String name, boolean defaultValue) {
        String value = getSystemProperty(name);
        // Boolean.parseBoolean returns true only for "true" in any case, so "1" or "yes" give
        // false.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public static int getIntProperty(String name, int defaultValue, int min, int max, int mask) {
        // Bit 4 of mask forces the minimum to 1 and bit 8 forces the maximum to Integer.MAX_VALUE;
        // for example, mask 12 allows 1..Integer.MAX_VALUE whatever min and max are passed.
        return (int) getLongProperty(name, (long) defaultValue,
            (mask & 4) != 0 ? 1 : ((long) min), (mask & 8) != 0 ? Integer.MAX_VALUE : (long) max);
    }

    public static Object requireNonNullProvides(Object obj) {
        Objects.requireNonNull(obj, "Cannot return null from a non-@Nullable @Provides method");
        return obj;
    }

    public static void requireSet(Object obj, Class<?> rc) {
        if (obj == null) {
            // For example, String.class gives "java.lang.String must be set".
            throw new IllegalStateException(String.valueOf(rc.getCanonicalName()).concat(" must be set"));
        }
    }

    @Override
    public Object createMap() {
        // LinkedHashMap keeps keys in insertion order.
        return new LinkedHashMap<>();
    }

    /**
     * Parses a decimal long with an optional sign and throws IllegalStateException if it is
     * unparseable or outside min..max; an unset property returns defaultValue without any range
     * check.
     */
    public static final long getLongProperty(final String name, long defaultValue, long min, long max) {
        String str = getSystemProperty(name);
        if (str != null) {
            CharsKt.checkRadix(10);
            int length = str.length();
            Long parsed;
            parsing: {
                invalid: {
                    if (length != 0) {
                        char first = str.charAt(0);
                        long limit = -Long.MAX_VALUE;
                        boolean negative;
                        int index;
                        // Any first character below '0' must be a sign, and a sign on its own is
                        // invalid.
                        if (Intrinsics.compare(first, '0') < 0) {
                            if (length == 1) {
                                break invalid;
                            }
                            if (first == '-') {
                                limit = Long.MIN_VALUE;
                                negative = true;
                                index = 1;
                            } else if (first == '+') {
                                negative = false;
                                index = 1;
                            } else {
                                break invalid;
                            }
                        } else {
                            negative = false;
                            index = 0;
                        }
                        // digits are accumulated as a negative value so that Long.MIN_VALUE can be reached
                        long result = 0L;
                        long multiplyLimit = -256204778801521550L;
                        while (true) {
                            if (index >= length) {
                                parsed = negative ? result : -result;
                                break parsing;
                            }
                            int digit = Character.digit((int) str.charAt(index), 10);
                            if (digit < 0) {
                                break;
                            }
                            // Overflow guard: the first time result drops below the starting
                            // bound, the bound is replaced once by limit / 10; dropping below that
                            // bound too, or below it again later, means the next multiply would
                            // overflow.
                            if (result < multiplyLimit) {
                                if (multiplyLimit != -256204778801521550L) {
                                    break;
                                }
                                multiplyLimit = limit / 10;
                                if (result < multiplyLimit) {
                                    break;
                                }
                            }
                            long scaled = result * 10;
                            long digitValue = digit;
                            // Example "-12": limit is Long.MIN_VALUE and result goes 0, -1, -12;
                            // the sign is negative, so -12 is returned as is.
                            if (scaled < limit + digitValue) {
                                break;
                            }
                            result = scaled - digitValue;
                            index++;
                        }
                    }
                }
                parsed = null;
            }
            if (parsed == null) {
                // Reached for an empty value, a lone sign, a non-digit such as in "12a", or
                // overflow.
                throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + str + "'").toString());
            }
            defaultValue = parsed;
            // Example: value 0 with range 1..Long.MAX_VALUE throws here.
            if (defaultValue < min || defaultValue > max) {
                throw new IllegalStateException(("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + defaultValue + "'").toString());
            }
        }
        return defaultValue;
    }

    public static int getColumnIndexSafe(Cursor cursor, String columnName) {
        final int index = cursor.getColumnIndex(columnName);
        if (index >= 0) {
            return index;
        }
        // Retries with the name wrapped in backticks; getColumnIndexOrThrow throws
        // IllegalArgumentException if that is missing too.
        return cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }

    public static long getLongPropertyOrDefault(String propName, long defaultValue) {
        // Allows 1..Long.MAX_VALUE, so a set value of zero or less throws.
        return getLongProperty(propName, defaultValue, 1, Long.MAX_VALUE);
    }
}
