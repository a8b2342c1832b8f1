/*
 * Encodes strings on their way into the database and decodes them on the way out, as a jOOQ
 * String-to-String converter. to() replaces one keyword with private-use code points shifted by
 * the text's effective length, then remaps every code point by range. from() undoes the range
 * mappings and turns code points 0xf800–0xf8ff back into keyword characters. Both sides leave '%'
 * untouched and measure length without a leading or trailing '%', so LIKE patterns stay usable
 * after encoding.
 */
package com.calnelor.xplat.data.jooq;

import com.calnelor.xplat.data.api.EncryptConverter;

import java.util.stream.IntStream;

import org.jooq.impl.AbstractConverter;

/**
 * Jooq 数据加解密转换器
 */
public class JooqEncryptConverter extends AbstractConverter<String, String> implements EncryptConverter {

  private static final String[] KEYWORDS = new String[]{"有限公司", "分公司", "支公司", "有限责任公司"};
  /**
   * Boundaries into KEYWORD_CODE_POINTS: keyword i uses entries from KEYWORD_INDEXES[i] up to but
   * not including KEYWORD_INDEXES[i+1], so KEYWORDS[1] uses entries 4..6; this array must hold one
   * more entry than KEYWORDS.
   */
  private static final int[] KEYWORD_INDEXES = new int[]{0, 4, 7, 10, 16};
  private static final int[] KEYWORD_CODE_POINTS = new int[]{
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
  };
  final static int CODE_POINT_FOR_ESCAPE = "%".codePoints().findFirst().getAsInt();

  public JooqEncryptConverter(Class<String> fromType, Class<String> toType) {
    super(fromType, toType);
  }

  public JooqEncryptConverter() {
    this(String.class, String.class);
  }

  /**
   * 数据解密
   *
   * @param databaseObject the attribute retrieved from the database
   */
  @Override
  public String from(String databaseObject) {
    if (databaseObject == null) {
      return null;
    }
    int finalCodePointCount = getCodePointCount(databaseObject);

    int[] codePoints = databaseObject.codePoints().map(cp -> {
          // 0x4DFF - '%' (0x4DDA) is kept as well, because the mirror below would otherwise turn
          // it into '%' and create a wildcard.
          if (cp == CODE_POINT_FOR_ESCAPE || cp == 0x4DFF - CODE_POINT_FOR_ESCAPE) {
            return cp;
          }

          if (cp >= 0xf800 && cp <= 0xf8ff) {
            // With length 3, 0xf803 gives (0xf803 - 3 - 0xf800) % 0xff = 0, which selects
            // KEYWORD_CODE_POINTS[0].
            int idx = mapping(cp, 0xf800, 0xf8ff, 0, -finalCodePointCount);
            return KEYWORD_CODE_POINTS[idx];
          }

          if (cp >= 0xe000 && cp <= 0xf7ff) {
            return cp - 0xe000 + 0x4e00;
          }

          // Mirrors 0..0x4dff onto itself, so applying it twice restores the value, e.g. 0x41
          // becomes 0x4dbe and back.
          if (cp <= 0x4dff) {
            return 0x4dff - cp;
          }

          if (cp >= 0x6600 && cp <= 0xd7ff) {
            return 0xd7ff - cp + 0x6600;
          }

          return cp;
        })
        .toArray();
    return new String(codePoints, 0, codePoints.length);
  }

  /**
   * 数据加密值
   *
   * @param userObject the data type object
   */
  @Override
  public String to(String userObject) {
    if (userObject == null) {
      return null;
    }
    int finalCodePointCount = getCodePointCount(userObject);
    // Tries keywords in array order and keeps the first that changes the text; every occurrence of
    // that keyword is replaced but no other keyword is, and text with none passes through
    // unchanged.
    String processedKeyword = IntStream.range(0, KEYWORDS.length)
        .mapToObj(idx -> {
          return userObject.replace(KEYWORDS[idx],
              getEncodedKeywordByIndex(KEYWORD_INDEXES[idx], KEYWORD_INDEXES[idx + 1], finalCodePointCount));
        })
        .filter(ekw -> !ekw.equals(userObject))
        .findFirst()
        .orElse(userObject);

    // Keyword code points from 0xf800 upward match no branch below, so they reach from()
    // unchanged.
    int[] codePoints = processedKeyword.codePoints().map(cp -> {
          if (cp == CODE_POINT_FOR_ESCAPE || cp == 0x4DFF - CODE_POINT_FOR_ESCAPE) {
            return cp;
          }
          // Moves 0x4e00..0x65ff up by 0x9200 into 0xe000..0xf7ff, the range from() moves back.
          if (cp >= 0x4e00 && cp <= 0x6600 - 1) {
            return cp + 0xe000 - 0x4e00;
          }

          if (cp <= 0x4dff) {
            return 0x4dff - cp;
          }

          if (cp >= 0x6600 && cp <= 0xd7ff) {
            return 0xd7ff - cp + 0x6600;
          }

          return cp;
        })
        .toArray();

    return new String(codePoints, 0, codePoints.length);
  }

  /**
   * 查询实质有效文本长度
   *
   * @param userObject the data type object
   */
  private int getCodePointCount(String userObject) {
    // Counts code points, minus one for a leading and one for a trailing '%': "%abc%" gives 3 and
    // "a%" gives 1, while an all-'%' string like "%%" keeps its full count 2.
    int codePointCount = userObject.codePointCount(0, userObject.length());
    if (codePointCount > 0) {
      // 如果查询内容全是 %，直接返回原长度，应对 xxx like '%' 的查询诉求
      if (userObject.codePoints()
          .filter(cp -> cp != CODE_POINT_FOR_ESCAPE)
          .count() == 0) {
        return codePointCount;
      }
      int escapeCount = 0;
      // 去除首尾的%, 进行调整
      if (userObject.codePointAt(0) == CODE_POINT_FOR_ESCAPE) {
        escapeCount++;
      }
      if (codePointCount > 1 && userObject.codePointBefore(userObject.length()) == CODE_POINT_FOR_ESCAPE) {
        escapeCount++;
      }
      return codePointCount - escapeCount;
    }
    return codePointCount;
  }

  public String getEncodedKeyword(String keyword, int length) {
    int[] codePoints = keyword.codePoints().map(cp -> {
          if (cp <= 0x10000 - 3) {
            return 0xf0000 + (cp + length) % (0x10000 - 3);
          }
          return cp;
        })
        .toArray();
    return new String(codePoints, 0, codePoints.length);
  }

  public String getEncodedKeywordByIndex(int keywordIndexStart, int keywordIndexEnd, int length) {
    int[] codePoints = IntStream.range(keywordIndexStart, keywordIndexEnd).map(cp -> {
      // Each index is shifted by length modulo 0xff and placed from 0xf800, so indexes 0..3 with
      // length 3 give 0xf803..0xf806.
      return mapping(cp, 0, 0xff, 0xf800, length);
    }).toArray();
    return new String(codePoints, 0, codePoints.length);
  }

  private int mapping(int codePoint, int start, int end, int mappingStart, int offset) {
    if (codePoint < start || codePoint > end) {
      return codePoint;
    } else {
      // 按偏移在区间内循环映射
      int mod = (codePoint + offset - start) % (end - start);
      // Java's % returns a negative remainder for a negative offset, so this brings it back into
      // 0..end-start-1.
      while (mod < 0) {
        mod += (end - start);
      }
      return mod + mappingStart;
    }
  }
}
