/*
 * Lists organization kinds, where each constant's position is the stored type value, so reordering
 * them changes stored meanings; each kind also carries the separator used in ancestor id paths,
 * and regexPattern combines all of them into one split pattern.
 */
package com.calnelor.xplat.bill.security.domain;

import java.util.regex.Pattern;

/**
 * 组织类型, 顺序即类型值: 0:集团 1:公司 2:其他组织; separator为上级组织id路径中的分隔符
 */
public enum OrgType {
    GROUP("#"),
    COMPANY("/"),
    OTHER("-");

    private final String separator;

    OrgType(String separator) {
        this.separator = separator;
    }

    public String getSeparator() {
        return separator;
    }

    /**
     * 匹配任一类型的分隔符
     */
    public static Pattern regexPattern() {
        StringBuilder separators = new StringBuilder();
        for (OrgType orgType : values()) {
            // Quoting makes each separator match literally, and a '|' follows every entry.
            separators.append(Pattern.quote(orgType.separator)).append('|');
        }
        // Drops the final '|', so the three constants give \Q#\E|\Q/\E|\Q-\E.
        return Pattern.compile(separators.substring(0, separators.length() - 1));
    }
}
