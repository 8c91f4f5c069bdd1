/*
 * Keeps one cursor, index, within [start, end], where end means one past the last char and reads
 * as DONE. first, last and setIndex jump, next and previous step, and every read goes to the
 * CharSequence at call time, so later edits to a mutable sequence show through.
 */
package app.text;

import java.text.CharacterIterator;

/**
 * A CharacterIterator over the range [start, end) of a CharSequence, so BreakIterator can walk
 * text without copying it into a String.
 */
final class CharSequenceCharacterIterator implements CharacterIterator {
    private final CharSequence charSequence;
    private final int start;
    private final int end;
    private int index;

    CharSequenceCharacterIterator(CharSequence charSequence, int start, int end) {
        this.charSequence = charSequence;
        this.start = start;
        this.end = end;
        this.index = start;
    }

    @Override
    public char first() {
        index = start;
        return current();
    }

    @Override
    public char last() {
        // With an empty range the cursor parks at end and DONE comes back, as CharacterIterator
        // requires.
        if (start == end) {
            index = end;
            return DONE;
        }
        index = end - 1;
        return charSequence.charAt(index);
    }

    @Override
    public char current() {
        return index == end ? DONE : charSequence.charAt(index);
    }

    @Override
    public char next() {
        index++;
        // Stepping past the last char clamps to end, so repeated next() calls keep returning DONE
        // without the index growing. Example: start 2, end 4, index 3 gives index 4 and DONE.
        if (index >= end) {
            index = end;
            return DONE;
        }
        return charSequence.charAt(index);
    }

    @Override
    public char previous() {
        // At start the index stays put and DONE comes back.
        if (index <= start) {
            return DONE;
        }
        index--;
        return charSequence.charAt(index);
    }

    @Override
    public char setIndex(int position) {
        // end is accepted and reads as DONE; anything outside [start, end] is rejected.
        if (position < start || position > end) {
            throw new IllegalArgumentException("invalid position");
        }
        index = position;
        return current();
    }

    @Override
    public int getBeginIndex() {
        return start;
    }

    @Override
    public int getEndIndex() {
        return end;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public Object clone() {
        // The fields are final or primitive, so the shallow clone shares the CharSequence and
        // copies the cursor.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
