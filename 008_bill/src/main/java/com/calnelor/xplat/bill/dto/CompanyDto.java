/*
 * Company data from the user center, plus tag lookups over its extension key/value list. Each tag
 * method filters the extensions by one key through fetchTagCodes, then either tests for a tag code
 * or joins the codes with commas.
 */
package com.calnelor.xplat.bill.dto;

import com.calnelor.xplat.bill.constant.ChannelInfoTag;
import com.calnelor.xplat.bill.constant.EnterInfoTag;
import com.calnelor.xplat.bill.constant.IndustryTagCode;
import lombok.Data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 用户中心的公司信息
 */
@Data
public class CompanyDto {

    private String companyName;

    private String taxNum;

    /**
     * 扩展信息
     */
    private List<CompanyExtensionDto> extensions;

    /**
     * @return 是否喜盈佳渠道
     */
    public boolean isXYJ() {
        return fetchTagCodes(ChannelInfoTag.Key).contains(ChannelInfoTag.XI_YING_JIA);
    }

    /**
     * @return 是否迁移入驻
     */
    public boolean isTransfer() {
        return fetchTagCodes(EnterInfoTag.Key).contains(EnterInfoTag.TRANSFER);
    }

    /**
     * @return 是否注册入驻
     */
    public boolean isRegister() {
        return fetchTagCodes(EnterInfoTag.Key).contains(EnterInfoTag.REGISTER);
    }

    /**
     * @return 入驻标签
     */
    public String fetchEnterTags() {
        return String.join(",", fetchTagCodes(EnterInfoTag.Key));
    }

    /**
     * @return 渠道标签
     */
    public String fetchChannelTags() {
        return String.join(",", fetchTagCodes(ChannelInfoTag.Key));
    }

    /**
     * Returns an empty list when there are no extensions, so the boolean checks give false and the
     * joins give an empty string.
     */
    private List<String> fetchTagCodes(String key) {
        if (extensions == null) {
            return Collections.emptyList();
        }
        // Keys match ignoring case, and null values are skipped. Values are split on commas,
        // trimmed and de-duplicated in first-seen order, so values "A, B" and "B" under one key
        // give [A, B].
        return extensions.stream()
                .filter(ext -> key.equalsIgnoreCase(ext.getExtensionKey()) && ext.getExtensionValue() != null)
                .flatMap(ext -> Arrays.stream(ext.getExtensionValue().split(",")))
                .map(String::trim)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * @return 行业标签
     */
    public String getCompanyTags() {
        return String.join(",", fetchTagCodes(IndustryTagCode.Key));
    }
}
