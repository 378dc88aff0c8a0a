/*
 * Holds one detector result: a bounding box, a category, the top score, the full score list and a
 * blur score. Equality, hashing and the text form each cover all five fields.
 */
package com.stripe.android.identity.ml;

import java.util.ArrayList;

public final class IDDetectorOutput$Legacy implements AnalyzerOutput {

  public final BoundingBox boundingBox;
  public final Category category;
  public final float resultScore;
  /**
   * Stored as passed without copying, so later changes to the caller's list change equals and
   * hashCode results.
   */
  public final ArrayList allScores;
  public final float blurScore;

  public IDDetectorOutput$Legacy(BoundingBox boundingBox, Category category, float resultScore, ArrayList allScores, float blurScore) {
    this.boundingBox = boundingBox;
    this.category = category;
    this.resultScore = resultScore;
    this.allScores = allScores;
    this.blurScore = blurScore;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof IDDetectorOutput$Legacy)) return false;
    IDDetectorOutput$Legacy other = (IDDetectorOutput$Legacy)o;
    // A null boundingBox or allScores makes equals and hashCode throw NullPointerException, since
    // the constructor does not check them.
    if (!boundingBox.equals(other.boundingBox)) return false;
    // Compared by reference, so two distinct category objects never match even when they are equal
    // by equals.
    if (this.category != other.category) return false;
    // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches the
    // floatToIntBits values used in hashCode.
    if (!(Float.compare(resultScore, other.resultScore) == 0)) return false;
    if (!allScores.equals(other.allScores)) return false;
    if (!(Float.compare(blurScore, other.blurScore) == 0)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = boundingBox.hashCode();
    result = (result * 31 + category.hashCode());
    result = (result * 31 + Float.floatToIntBits(resultScore));
    result = (result * 31 + allScores.hashCode());
    result = (result * 31 + Float.floatToIntBits(blurScore));
    return result;
  }

  @Override
  public final String toString() {
    // Produces, for example, "Legacy(boundingBox=..., category=..., resultScore=0.9,
    // allScores=[...], blurScore=0.1)".
    return "Legacy("
    + "boundingBox=" + boundingBox
    + ", category=" + category
    + ", resultScore=" + resultScore
    + ", allScores=" + allScores
    + ", blurScore=" + blurScore
    + ")";
  }
}
