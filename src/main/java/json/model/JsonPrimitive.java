package json.model;

import com.google.gson.JsonElement;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

public final class JsonPrimitive extends JsonElement {

  /**
   * Integral means a whole-number boxed type. BigInteger counts, but BigDecimal and the lazily
   * parsed string-number do not, so those compare as doubles.
   */
  private static boolean isIntegral(JsonPrimitive primitive) {
    if (primitive.value instanceof Number) {
      Number number = (Number) primitive.value;
      return number instanceof BigInteger
          || number instanceof Long || number instanceof Integer
          || number instanceof Short || number instanceof Byte;
    }
    return false;
  }

  private final Object value;

  public JsonPrimitive(Boolean bool) {
    this.value = $Gson$Preconditions.checkNotNull(bool);
  }

  public JsonPrimitive(Number number) {
    this.value = $Gson$Preconditions.checkNotNull(number);
  }

  public JsonPrimitive(String string) {
    this.value = $Gson$Preconditions.checkNotNull(string);
  }

  /**
   * Returns the same value as primitives are immutable.
   */
  @Override
  public JsonPrimitive deepCopy() {
    return this;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if ((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }
    JsonPrimitive other = (JsonPrimitive) obj;
    if (value == null) {
      return other.value == null;
    }
    // Two integral values are compared as longs, so Integer 5 equals Long 5. A BigInteger beyond
    // the long range is truncated by longValue and can match an unrelated long.
    if (isIntegral(this) && isIntegral(other)) {
      return getAsNumber().longValue() == other.getAsNumber().longValue();
    }
    // Mixed or fractional numbers are compared as doubles, so Integer 1 equals Double 1.0. NaN is
    // made equal to NaN, which plain double == would reject.
    if (value instanceof Number && other.value instanceof Number) {
      double a = getAsNumber().doubleValue();
      double b = other.getAsNumber().doubleValue();
      return a == b || (Double.isNaN(a) && Double.isNaN(b));
    }
    // A string never equals a number here, even "5" against 5, because String.equals and
    // Boolean.equals reject other types.
    return value.equals(other.value);
  }

  /**
   * Convenience method to get this element as a boolean value.
   * If this primitive is not a boolean, it returns the value of {@code Boolean.parseBoolean(getAsString())}.
   *
   * @return get this element as a primitive boolean value.
   */
  public boolean getAsBoolean() {
    // A non-boolean goes through parseBoolean, so only the text "true" in any case gives true, and
    // every number gives false.
    return isBoolean()
        ? ((Boolean) value).booleanValue()
        : Boolean.parseBoolean(this.getAsString());
  }

  /**
   * Convenience method to get this element as a {@link Number}.
   * If this primitive is a string value, a lazily parsed {@link Number} wrapping the string is returned.
   *
   * @return this element as a number
   */
  public Number getAsNumber() {
    // A string value is wrapped on every call and is not parsed here, so a non-numeric string only
    // fails when the Number is used.
    return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
  }

  /**
   * Convenience method to get this element as a String.
   *
   * @return get this element as a String.
   */
  public String getAsString() {
    if (isNumber()) {
      return getAsNumber().toString();
    }
    if (isBoolean()) {
      return ((Boolean) value).toString();
    }
    return (String) value;
  }

  @Override
  public int hashCode() {
    // The null case gets a fixed hash so that two null-valued primitives, which equals treats as
    // equal, share it.
    if (value == null) {
      return 31;
    }
    long longValue;
    // The hash goes through the double value for every number, since equals compares mixed
    // values as doubles, so values that compare equal also hash equal. Adding 0.0 turns -0.0 into 0.0.
    if (isIntegral(this)) {
      longValue = Double.doubleToLongBits((double) getAsNumber().longValue() + 0.0);
    } else if (value instanceof Number) {
      longValue = Double.doubleToLongBits(getAsNumber().doubleValue() + 0.0);
    } else {
      return value.hashCode();
    }
    // Folds the 64 bits into 32, the same way Long.hashCode does, e.g. 1L << 32 hashes to 1.
    return (int) (longValue ^ (longValue >>> 32));
  }

  /**
   * Returns whether the primitive wraps a boolean value.
   *
   * @return whether the primitive wraps a boolean value.
   */
  public boolean isBoolean() {
    return value instanceof Boolean;
  }

  /**
   * Returns whether the primitive is a number.
   *
   * @return true if this primitive is a number, else returns false.
   */
  public boolean isNumber() {
    return value instanceof Number;
  }

  /**
   * Returns whether the primitive is a string.
   *
   * @return true if this primitive is a string, else returns false.
   */
  public boolean isString() {
    return value instanceof String;
  }
}
