/*
 * Describes how text behaves while it moves: a Mode value for glyph linearity plus whether the
 * text is animated. There are two presets. Static uses font hinting with no animation and is the
 * default; Animated uses linear mode with animation. toString names only these two. Mode keeps its
 * values as plain ints 1 to 3, with identity conversion, equality and hashing.
 */
package app.text.style;

public final class TextMotion {
   public static final Companion Companion = new Companion();
   private final int linearity;
   private final boolean animated;
   private static final TextMotion Static;
   private static final TextMotion Animated;

   static {
      // Reading Mode.Companion first initialises Mode, so its int values are set before the two
      // presets are built.
      Mode.Companion modes = app.text.style.TextMotion.Mode.Companion;
      Static = new TextMotion(modes.getFontHinting(), false);
      Animated = new TextMotion(modes.getLinear(), true);
   }

   public TextMotion(int linearity, boolean animated) {
      this.linearity = linearity;
      this.animated = animated;
   }

   public final int getLinearity() {
      return linearity;
   }

   public final boolean getAnimated() {
      return animated;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof TextMotion)) {
         return false;
      }
      TextMotion motion = (TextMotion) other;
      if (!Mode.areEqual(linearity, motion.linearity)) {
         return false;
      }
      return animated == motion.animated;
   }

   @Override
   public int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false, so Static hashes to 2 * 31 + 1237
      // = 1299 and Animated to 1 * 31 + 1231 = 1262.
      return Mode.hash(linearity) * 31 + Boolean.hashCode(animated);
   }

   @Override
   public String toString() {
      // Any other pair, such as Linear with animated false, prints "Invalid".
      return equals(Static) ? "TextMotion.Static" : equals(Animated) ? "TextMotion.Animated" : "Invalid";
   }

   public static final class Companion {
      private Companion() {
      }

      public final TextMotion getDefault() {
         return Static;
      }
   }

   public static abstract class Mode {
      public static final Companion Companion = new Companion();
      private static final int Linear = toMode(1);
      private static final int FontHinting = toMode(2);
      private static final int None = toMode(3);

      private static int toMode(int value) {
         return value;
      }

      public static final boolean areEqual(int first, int second) {
         return first == second;
      }

      public static int hash(int value) {
         return value;
      }

      public static final class Companion {
         private Companion() {
         }

         public final int getFontHinting() {
            return FontHinting;
         }

         public final int getLinear() {
            return Linear;
         }

         public final int getNone() {
            return None;
         }
      }
   }

}
