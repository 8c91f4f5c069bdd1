/*
 * Immutable pair of horizontal scale and horizontal skew for text, with value equality and a
 * shared default of scale 1 and skew 0 reached through Companion.getDefault.
 */
package app.text.style;

public final class TextGeometricTransform {
   public static final Companion Companion = new Companion();
   private static final TextGeometricTransform Default = new TextGeometricTransform(1.0f, 0.0f);
   private final float scaleX;
   private final float skewX;

   public TextGeometricTransform(float scaleX, float skewX) {
      this.scaleX = scaleX;
      this.skewX = skewX;
   }

   public final float getScaleX() {
      return scaleX;
   }

   public final float getSkewX() {
      return skewX;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof TextGeometricTransform)) {
         return false;
      }
      TextGeometricTransform transform = (TextGeometricTransform) other;
      return scaleX == transform.scaleX && skewX == transform.skewX;
   }

   @Override
   public int hashCode() {
      // For the default, floatToIntBits(1.0f) is 1065353216; multiplying by 31 overflows int to
      // -1333788672, and the zero skew adds 0.
      return Float.floatToIntBits(scaleX) * 31 + Float.floatToIntBits(skewX);
   }

   @Override
   public String toString() {
      return "TextGeometricTransform(scaleX=" + scaleX + ", skewX=" + skewX + ")";
   }

   /**
    * Gives static-style access to the shared default instance.
    */
   public static final class Companion {
      private Companion() { super(); }
      public final TextGeometricTransform getDefault() {
         return app.text.style.TextGeometricTransform.Default;
      }
   }
}
