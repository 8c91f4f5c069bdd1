/*
 * Holds two text sizes, the indent of a paragraph's first line and the indent of the lines after
 * it, each as a packed long TextUnit value. Equality, hashing and printing hand both values to
 * TextUnitOps, and Companion.getDefault returns one shared indent of zero sp for both.
 */
package app.text.style;

import androidx.compose.ui.unit.TextUnitKt;
import unit.TextUnitOps;

public final class TextIndent {
   public static final Companion Companion = new Companion();

   // the size of indentation of the first line in a paragraph
   private final long firstLine;
   // the size of indentation for the rest of the lines after line breaks in a paragraph
   private final long restLine;
   /**
    * Built with getSp(0), so both values carry the sp unit rather than being bare zero numbers.
    */
   private static final TextIndent Default = new TextIndent(TextUnitKt.getSp(0), TextUnitKt.getSp(0));

   public TextIndent(long firstLine, long restLine) {
      this.firstLine = firstLine;
      this.restLine = restLine;
   }

   public final long getFirstLine() {
      return firstLine;
   }

   public final long getRestLine() {
      return restLine;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof TextIndent)) {
         return false;
      }
      TextIndent indent = (TextIndent) other;
      if (!TextUnitOps.areEqual(firstLine, indent.firstLine)) {
         return false;
      }
      if (!TextUnitOps.areEqual(restLine, indent.restLine)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // The first-line hash times 31 plus the rest-line hash, the same scheme the other style
      // classes use.
      return TextUnitOps.hash(firstLine) * 31 + TextUnitOps.hash(restLine);
   }

   @Override
   public String toString() {
      return "TextIndent(firstLine=" + TextUnitOps.describe(firstLine) + ", restLine=" + TextUnitOps.describe(restLine) + ")";
   }

   public static final class Companion {

      private Companion() {
         super();
      }

      public final TextIndent getDefault() {
         return app.text.style.TextIndent.Default;
      }
   }
}
