CREATE TABLE IF NOT EXISTS sue_tag (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_id VARCHAR(64),
    tag_code VARCHAR(64),
    tag_name VARCHAR(128),
    UNIQUE KEY uk_sue_tag_code (app_id, tag_code)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sue_rule (
    rule_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_id VARCHAR(64),
    rule_code VARCHAR(64),
    rule_name VARCHAR(128),
    rule_content TEXT,
    tag_code VARCHAR(64),
    param_object_code VARCHAR(64),
    status INT,
    UNIQUE KEY uk_sue_rule_code (app_id, rule_code)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sue_function (
    function_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_id VARCHAR(64),
    function_name VARCHAR(128),
    function_type VARCHAR(64),
    function_content TEXT,
    function_desc VARCHAR(255),
    function_example VARCHAR(255),
    tag_code VARCHAR(64),
    function_status INT,
    create_time DATETIME,
    create_user VARCHAR(64),
    update_time DATETIME,
    update_user VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;
