-- 计费中心的表：应用启动时执行（MariaDB），每张表 CREATE TABLE IF NOT EXISTS

CREATE TABLE IF NOT EXISTS bill_invoice_item (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    bill_invoice_record_id BIGINT NULL,
    invoice_id VARCHAR(255) NULL,
    invoice_item_id VARCHAR(255) NULL,
    order_record_id BIGINT NULL,
    order_detail_record_id BIGINT NULL,
    type VARCHAR(255) NULL,
    bundle_id VARCHAR(255) NULL,
    subscription_id VARCHAR(255) NULL,
    product_name VARCHAR(255) NULL,
    plan_name VARCHAR(255) NULL,
    phase_name VARCHAR(255) NULL,
    usage_name VARCHAR(255) NULL,
    pretty_plan_name VARCHAR(255) NULL,
    pretty_product_name VARCHAR(255) NULL,
    pretty_phase_name VARCHAR(255) NULL,
    pretty_usage_name VARCHAR(255) NULL,
    billing_period VARCHAR(255) NULL,
    recurring_billing_mode VARCHAR(255) NULL,
    usage_unit VARCHAR(255) NULL,
    starte_date DATETIME NULL,
    end_date DATETIME NULL,
    amount DECIMAL(20,6) NULL,
    rate DECIMAL(20,6) NULL,
    quantity INT NULL,
    deduct DECIMAL(20,6) NULL,
    item_details TEXT NULL,
    create_time DATETIME NULL,
    create_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_notifications (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    event_id VARCHAR(255) NULL,
    event_json TEXT NULL,
    identification_code VARCHAR(255) NULL,
    processing_available_date DATETIME NULL,
    processing_status INT NULL,
    error_count INT NULL,
    event_type VARCHAR(255) NULL,
    create_date DATETIME NULL,
    update_date DATETIME NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_product_plan (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    product_record_id BIGINT NULL,
    description TEXT NULL,
    amount_type INT NULL,
    pay_type INT NULL,
    billing_cycle_flag INT NULL,
    billing_period VARCHAR(255) NULL,
    bill_type INT NULL,
    start_bill_flag INT NULL,
    measure_cycle INT NULL,
    transfer_next_period INT NULL,
    renew_type INT NULL,
    fixed_price DECIMAL(20,6) NULL,
    usage_consume_priority INT NULL,
    usage_limit_flag INT NULL,
    usage_limit DECIMAL(20,6) NULL,
    step_valuation_type INT NULL,
    price_steps TEXT NULL,
    trial_flag INT NULL,
    purchase_type INT NULL,
    purchase_amount INT NULL,
    is_delete INT NULL,
    effective_date DATETIME NULL,
    expiration_date DATETIME NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    create_by VARCHAR(255) NULL,
    measure_code VARCHAR(255) NULL,
    measure_name VARCHAR(255) NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS company_kb_account (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    service_org_record_id BIGINT NULL,
    company_record_id BIGINT NULL,
    kb_account_id VARCHAR(255) NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

