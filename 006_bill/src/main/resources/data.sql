-- 计费中心的初始数据：应用启动时在 schema.sql 之后执行，只补缺少的行
-- 平台(服务商)组织、超级管理员角色(record_id 1)及其资源码、管理员账号 admin(初始密码 changeit)
INSERT INTO organization (org_name, org_code, seller_flag, status)
SELECT '计费平台', 'platform', 0, 1 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM organization WHERE org_code = 'platform');

INSERT INTO role (record_id, role_code, role_name, role_desc)
SELECT 1, 'admin', '超级管理员', '超级管理员' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM role WHERE record_id = 1);

-- 注册用户的默认角色
INSERT INTO role (role_code, role_name, role_desc)
SELECT 'customer', '普通用户', '注册用户的默认角色' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM role WHERE role_code = 'customer');

INSERT INTO resource (resource_code, resource_name, resource_platform, resource_type, resource_seq, status)
SELECT c.code, c.name, 1, 5, c.seq, 1 FROM (
    SELECT '/system' AS code, '系统管理' AS name, 1 AS seq UNION ALL SELECT '/bill', '账单管理', 2
    UNION ALL SELECT '/order', '订单管理', 3 UNION ALL SELECT '/params', '参数管理', 4
    UNION ALL SELECT '/productAttribute', '产品属性', 5) c
WHERE NOT EXISTS (SELECT 1 FROM resource r WHERE r.resource_code = c.code);

INSERT INTO role_resource_rel (role_id, resource_id)
SELECT 1, r.record_id FROM resource r
WHERE r.resource_code IN ('/system', '/bill', '/order', '/params', '/productAttribute')
  AND NOT EXISTS (SELECT 1 FROM role_resource_rel x WHERE x.role_id = 1 AND x.resource_id = r.record_id);

INSERT INTO user (org_record_id, user_code, user_account, user_name, user_password, create_time)
SELECT o.record_id, 'admin', 'admin', '超级管理员', MD5('changeit'), NOW() FROM organization o
WHERE o.org_code = 'platform' AND NOT EXISTS (SELECT 1 FROM user WHERE user_account = 'admin');

INSERT INTO org_user_rel (org_record_id, user_record_id)
SELECT o.record_id, u.record_id FROM organization o, user u
WHERE o.org_code = 'platform' AND u.user_account = 'admin'
  AND NOT EXISTS (SELECT 1 FROM org_user_rel x WHERE x.org_record_id = o.record_id AND x.user_record_id = u.record_id);

INSERT INTO role_user_rel (role_id, user_id, create_by, create_time)
SELECT 1, u.record_id, 'sys', NOW() FROM user u
WHERE u.user_account = 'admin' AND NOT EXISTS (SELECT 1 FROM role_user_rel x WHERE x.role_id = 1 AND x.user_id = u.record_id);

-- getVerificationCode 读取的短信(type 1)、邮件(type 3)验证码模板
INSERT INTO sms_template (type, sms_template_type, sms_template_code, email_subject, status)
SELECT t.type, t.template_type, t.code, t.subject, 1 FROM (
    SELECT 1 AS type, 8 AS template_type, 'BILL_AUTH_SMS' AS code, NULL AS subject
    UNION ALL SELECT 3, 9, 'BILL_AUTH_EMAIL', '密码找回验证码') t
WHERE NOT EXISTS (SELECT 1 FROM sms_template s WHERE s.type = t.type AND s.sms_template_type = t.template_type AND s.status = 1);
