/*
 * Converts strings between user form and stored form by remapping each code point: to() encodes,
 * from() decodes. Encoding first replaces the first listed company-suffix keyword found in the
 * text with code points from 0xF800 upward, shifted by the string's code point count, then shifts
 * or reflects the other code points by range. Decoding reverses each range mapping and looks
 * keyword code points up in keywordCodePoints. Both directions use getCodePointCount on strings of
 * equal length, so the shift cancels.
 */
package com.calnelor.xplat.domain.generator;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.stream.IntStream;

import org.jooq.impl.AbstractConverter;

/**
 * ecrypt text.
 */
public class EncryptConverter extends AbstractConverter<String, String>
    implements com.calnelor.xplat.data.api.EncryptConverter {

  static final List<String> keywords = ImmutableList.of(
      "有限公司",
      "分公司",
      "支公司",
      "有限责任公司");

  /**
   * Boundaries into keywordCodePoints: keyword i spans entry i up to entry i + 1, e.g. "分公司" is
   * 4..7; the fifth entry closes the last keyword so idx + 1 stays in range.
   */
  static final List<Integer> keywordIndexes = ImmutableList.of(
      0,
      4,
      7,
      10,
      16
  );

  /**
   * Flattened keyword characters in keyword order; a decoded keyword code point becomes an index
   * into this list.
   */
  static final List<Integer> keywordCodePoints = ImmutableList.of(
      "有".codePoints().findFirst().getAsInt(),
      "限".codePoints().findFirst().getAsInt(),
      "公".codePoints().findFirst().getAsInt(),
      "司".codePoints().findFirst().getAsInt(),

      "分".codePoints().findFirst().getAsInt(),
      "公".codePoints().findFirst().getAsInt(),
      "司".codePoints().findFirst().getAsInt(),

      "支".codePoints().findFirst().getAsInt(),
      "公".codePoints().findFirst().getAsInt(),
      "司".codePoints().findFirst().getAsInt(),

      "有".codePoints().findFirst().getAsInt(),
      "限".codePoints().findFirst().getAsInt(),
      "责".codePoints().findFirst().getAsInt(),
      "任".codePoints().findFirst().getAsInt(),
      "公".codePoints().findFirst().getAsInt(),
      "司".codePoints().findFirst().getAsInt()
  );

  static final int CODE_POINT_FOR_ESCAPE = "%".codePoints().findFirst().getAsInt();

  public EncryptConverter(Class<String> fromType, Class<String> toType) {
    super(fromType, toType);
  }

  public EncryptConverter() {
    this(String.class, String.class);
  }

  @Override
  public String from(String databaseObject) {
    if (databaseObject == null) {
      return databaseObject;
    }

    var codePointCount = getCodePointCount(databaseObject);
    int finalCodePointCount = codePointCount;
    var codePoints = databaseObject.codePoints().map(cp -> {
      // '%' and its mirror 0x4DDA stay fixed in both directions; otherwise '%' would turn into
      // 0x4DDA.
      if (cp == CODE_POINT_FOR_ESCAPE
          || cp == (0x4DFF - CODE_POINT_FOR_ESCAPE)) {
        return cp;
      }

      // Reverses getEncodedKeywordByIndex: with count 10, 0xF80A gives (0xF80A - 10 - 0xF800) mod
      // 0xFF = 0, which is "有".
      if (cp >= 0xF800 && cp <= 0xF8FF) {
        // keywords

        int idx = mapping(cp, 0xF800, 0xF8FF, 0, -(finalCodePointCount));
        return keywordCodePoints.get(idx);
      }
      // Undoes the shift in to(), e.g. 0xE000 back to 0x4E00.
      if (cp >= 0xE000 && cp <= 0xF7FF) {
        // chinese
        return (cp - 0xE000 + 0x4E00);
      }

      // 0x4DFF - cp is its own inverse, e.g. 'A' 0x41 and 0x4DBE map to each other.
      if (cp <= 0x4DFF) {
        // number & english & other language
        return 0x4DFF - cp;
      }

      // Reflection within 0x6600 to 0xD7FF, also its own inverse: 0x6600 and 0xD7FF swap.
      if (cp >= 0x6600 && cp <= 0xD7FF) {
        // chinese
        return 0xD7FF - cp + 0x6600;
      }
      return cp;
    }).toArray();
    return new String(codePoints, 0, codePoints.length);
  }

  @Override
  public String to(String userObject) {

    if (userObject == null) {
      return null;
    }

    var codePointCount = getCodePointCount(userObject);
    int finalCodePointCount = codePointCount;
    // Only the first keyword whose replacement changes the text is encoded; later keywords stay as
    // plain characters. Encoded keyword code points lie above 0xD7FF and outside 0xE000 to 0xF7FF,
    // so the following map leaves them unchanged.
    var result = IntStream.range(0, keywords.size())
        // replace keyword with encode keywords
        .mapToObj(idx -> userObject.replace(
            keywords.get(idx),
            getEncodedKeywordByIndex(keywordIndexes.get(idx), keywordIndexes.get(idx + 1),
                finalCodePointCount)))
        // filter the replaced
        .filter(ekw -> !ekw.equals(userObject))
        // get first result
        .findFirst()
        // user original if not match keywords
        .orElse(userObject)
        // fomat code point
        .codePoints().map(cp -> {
          if (cp == CODE_POINT_FOR_ESCAPE
              || cp == (0x4DFF - CODE_POINT_FOR_ESCAPE)) {
            return cp;
          }

          // Moves 0x4E00 to 0x65FF into 0xE000 to 0xF7FF, where from() recognises it.
          if (cp >= 0x4E00 && cp <= 0x65FF) {
            // chinese
            return (cp + 0xE000 - 0x4E00);
          }

          if (cp <= 0x4DFF) {
            // number & english & other language
            return 0x4DFF - cp;
          }

          if (cp >= 0x6600 && cp <= 0xD7FF) {
            // chinese
            return 0xD7FF - cp + 0x6600;
          }
          return cp;
        }).toArray();

    return new String(result, 0, result.length);
  }

  /**
   * Drops one leading and one trailing '%', so "%abc%" and "abc" both give 3 and encode keywords
   * alike; a string of only '%' keeps its full count, and an empty string gives 0.
   */
  private int getCodePointCount(String userObject) {
    var codePointCount = userObject.codePointCount(0, userObject.length());
    if (codePointCount > 0) {
      // string composed entirely of escape characters
      if (userObject.codePoints().filter(cp -> cp != CODE_POINT_FOR_ESCAPE).count() == 0) {
        return codePointCount;
      }

      int escapeCount = 0;
      // leading and trailing escapes are not counted
      if (userObject.codePointAt(0) == CODE_POINT_FOR_ESCAPE) {
        escapeCount++;
      }
      if (codePointCount > 1 && userObject.codePointBefore(userObject.length())
          == CODE_POINT_FOR_ESCAPE) {
        escapeCount++;
      }
      return codePointCount - escapeCount;
    }
    return codePointCount;
  }

  /**
   * Maps each code point up to 0xFFFD to 0xF0000 plus (cp + length) mod 0xFFFD; higher code points
   * are kept.
   */
  public String getEncodedKeyword(String keyword, int length) {
    var codePoints = keyword.codePoints().map(cp -> {
      if (cp <= 0xFFFD) {
        return (0xF0000 + ((cp + length) % 0xFFFD));
      }
      return cp;
    }).toArray();

    return new String(codePoints, 0, codePoints.length);
  }

  /**
   * Emits 0xF800 + (position + length) mod 0xFF for each position in the range, e.g. positions
   * 0..3 with length 10 give 0xF80A to 0xF80D.
   */
  public String getEncodedKeywordByIndex(int keywordIndexStart, int keywordIndexEnd, int length) {

    var codePoints = IntStream.range(keywordIndexStart, keywordIndexEnd).map(cp -> {
      return mapping(cp, 0, 0xFF, 0xF800, length);
    }).toArray();

    return new String(codePoints, 0, codePoints.length);
  }

  /**
   * Wraps codePoint within [start, end] onto mappingStart + (codePoint + offset - start) mod (end
   * - start); the loop lifts negative remainders from a negative offset. Values outside the range
   * are returned unchanged.
   */
  private int mapping(int codePoint, int start, int end, int mappingStart, int offset) {
    if (codePoint >= start
        && codePoint <= end) {
      var mod = (codePoint + offset - start) % (end - start);
      while (mod < 0) {
        mod += (end - start);
      }
      return mod + mappingStart;
    } else {
      return codePoint;
    }
  }

}
