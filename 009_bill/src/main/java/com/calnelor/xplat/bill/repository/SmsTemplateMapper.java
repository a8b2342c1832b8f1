package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.SmsTemplate;

/**
 * SmsTemplate 表的 Mapper
 */
public interface SmsTemplateMapper extends BaseMapper<SmsTemplate> {
}
