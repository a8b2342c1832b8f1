/*
 * Two values that say whether buttons are laid out horizontally or vertically.
 */
package com.calnelor.xplat.bill.aliyun.log.dingtalk.chatbot.message;

/**
 * 单个按钮的排列顺序
 */
public enum ActionButtonStyle {
  HORIZONTAL,
  VERTICAL;
}
