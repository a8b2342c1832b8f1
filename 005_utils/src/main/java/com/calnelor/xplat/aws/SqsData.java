package com.calnelor.xplat.aws;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 收到的一条 SQS 消息：消息 id、消息体，以及 JSON 形式的消息属性（属性名 → 字符串值）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SqsData {
    private String messageId;
    private String msg;
    private String properties;
}
