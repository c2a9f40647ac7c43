/*
 * Composite map key made of two required classes and an optional third, with equals and hashCode
 * defined over all three.
 */
package app.io;

public final class MultiClassKey {

  public Class firstType;

  public Class secondType;

  public Class thirdType;


  public MultiClassKey(Class first, Class second, Class third) {
    firstType = first;
    secondType = second;
    thirdType = third;
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || MultiClassKey.class != o.getClass()) {
      return false;
    }

    MultiClassKey that = (MultiClassKey) o;

    // firstType and secondType must be non-null here and in hashCode; only thirdType may be null.
    if (!firstType.equals(that.firstType)) {
      return false;
    }
    if (!secondType.equals(that.secondType)) {
      return false;
    }
    return HashCodes.bothNullOrEqual(thirdType, that.thirdType);
  }

  @Override
  public int hashCode() {
    int result = firstType.hashCode();
    result = 31 * result + secondType.hashCode();
    // The fields are public and mutable, so changing one while the key sits in a hash map leaves
    // the entry filed under the old hash.
    result = 31 * result + (thirdType != null ? thirdType.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MultiClassKey{" +
        "first=" + firstType +
        ", second=" + secondType +
        '}';
  }

  public MultiClassKey() {}
}
