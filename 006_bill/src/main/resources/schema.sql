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

CREATE TABLE IF NOT EXISTS app_info (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    app_id VARCHAR(255) NULL,
    app_secret VARCHAR(255) NULL,
    PRIMARY KEY (record_id),
    KEY idx_app_id (app_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bgy_tax_num (
    id BIGINT NOT NULL AUTO_INCREMENT,
    tax_num VARCHAR(255) NULL,
    type INT NULL,
    tag VARCHAR(255) NULL,
    coupon_dis_date DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_tax_num (tax_num)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_callback (
    id VARCHAR(64) NOT NULL,
    identification_code VARCHAR(255) NULL,
    callback_value VARCHAR(1024) NULL,
    is_active INT NULL,
    PRIMARY KEY (id),
    KEY idx_identification_code (identification_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_common_config (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    parameter_type INT NULL,
    parameter_level INT NULL,
    parent_record_id BIGINT NULL,
    org_record_id BIGINT NULL,
    type INT NULL,
    is_delete INT NULL,
    create_by VARCHAR(255) NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_parent_record_id (parent_record_id),
    KEY idx_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_dependent_product (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    product_record_id BIGINT NULL,
    dependent_product_record_id BIGINT NULL,
    PRIMARY KEY (record_id),
    KEY idx_product_record_id (product_record_id),
    KEY idx_dependent_product_record_id (dependent_product_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_feature (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    function_code VARCHAR(255) NULL,
    function_name VARCHAR(255) NULL,
    delete_flag INT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_invoice (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    invoice_id VARCHAR(255) NULL,
    account_id VARCHAR(255) NULL,
    tenant_id VARCHAR(255) NULL,
    company_record_id BIGINT NULL,
    company_name VARCHAR(255) NULL,
    service_org_record_id BIGINT NULL,
    service_company_record_id BIGINT NULL,
    amount DECIMAL(20,6) NULL,
    balance DECIMAL(20,6) NULL,
    invoice_date DATETIME NULL,
    target_date DATETIME NULL,
    charge_date DATETIME NULL,
    invoice_status VARCHAR(255) NULL,
    invoice_make VARCHAR(255) NULL,
    hidden VARCHAR(255) NULL,
    parent_account_id VARCHAR(255) NULL,
    parent_invoice_id VARCHAR(255) NULL,
    payment_id VARCHAR(255) NULL,
    payment_transaction_id VARCHAR(255) NULL,
    payment_account VARCHAR(255) NULL,
    payment_date DATETIME NULL,
    payment_method VARCHAR(255) NULL,
    payment_status VARCHAR(255) NULL,
    payment_remark TEXT NULL,
    payment_serial_no VARCHAR(255) NULL,
    payment_month INT NULL,
    payer_type INT NULL,
    payer_name VARCHAR(255) NULL,
    bank_account VARCHAR(255) NULL,
    remit_code VARCHAR(255) NULL,
    receive_amount DECIMAL(20,6) NULL,
    receive_bank_number VARCHAR(255) NULL,
    receive_date DATETIME NULL,
    receive_confirm_date DATETIME NULL,
    receive_confirmer VARCHAR(255) NULL,
    receive_remark TEXT NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_invoice_id (invoice_id),
    KEY idx_company_record_id (company_record_id),
    KEY idx_remit_code (remit_code),
    KEY idx_payment_transaction_id (payment_transaction_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_invoice_make_out_apply (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    bill_invoice_record_id BIGINT NULL,
    invoice_id VARCHAR(255) NULL,
    company_record_id BIGINT NULL,
    serial_no VARCHAR(255) NULL,
    code VARCHAR(255) NULL,
    status VARCHAR(255) NULL,
    result_type VARCHAR(255) NULL,
    result TEXT NULL,
    request TEXT NULL,
    request_message TEXT NULL,
    invoice_type INT NULL,
    make_type INT NULL,
    invoice_title VARCHAR(255) NULL,
    tax_num VARCHAR(255) NULL,
    address VARCHAR(255) NULL,
    fixed_phone VARCHAR(255) NULL,
    bank_name VARCHAR(255) NULL,
    bank_account VARCHAR(255) NULL,
    province VARCHAR(255) NULL,
    city VARCHAR(255) NULL,
    district VARCHAR(255) NULL,
    receiver_name VARCHAR(255) NULL,
    receiver_phone VARCHAR(255) NULL,
    receiver_address VARCHAR(255) NULL,
    receiver_email VARCHAR(255) NULL,
    remark TEXT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_invoice_id (invoice_id),
    KEY idx_bill_invoice_record_id (bill_invoice_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_invoice_make_out_info (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    company_record_id BIGINT NULL,
    make_type INT NULL,
    invoice_type INT NULL,
    invoice_title VARCHAR(255) NULL,
    tax_num VARCHAR(255) NULL,
    address VARCHAR(255) NULL,
    fixed_phone VARCHAR(255) NULL,
    bank_name VARCHAR(255) NULL,
    bank_account VARCHAR(255) NULL,
    province VARCHAR(255) NULL,
    city VARCHAR(255) NULL,
    district VARCHAR(255) NULL,
    receiver_name VARCHAR(255) NULL,
    receiver_phone VARCHAR(255) NULL,
    receiver_address VARCHAR(255) NULL,
    receiver_email VARCHAR(255) NULL,
    remark TEXT NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_company_record_id (company_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_invoice_user (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    invoice_id VARCHAR(255) NULL,
    tenant_id BIGINT NULL,
    user_id BIGINT NULL,
    PRIMARY KEY (record_id),
    KEY idx_invoice_id (invoice_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_log (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    associate_order_id BIGINT NULL,
    type INT NULL,
    operate_content TEXT NULL,
    operate_remark TEXT NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_associate_order_id (associate_order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_order_coupon_relation (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    order_record_id BIGINT NULL,
    coupon_record_id BIGINT NULL,
    PRIMARY KEY (record_id),
    KEY idx_order_record_id (order_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_plan_usage (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    org_record_id BIGINT NULL,
    is_delete INT NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_product (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    description TEXT NULL,
    industry VARCHAR(255) NULL,
    org_record_id BIGINT NULL,
    product_line_id BIGINT NULL,
    category BIGINT NULL,
    category_subdivision BIGINT NULL,
    sale_unit VARCHAR(255) NULL,
    usage_record_id BIGINT NULL,
    tax_rate_code VARCHAR(255) NULL,
    service_protocol_url TEXT NULL,
    finance_project_type INT NULL,
    sale_channel INT NULL,
    status INT NULL,
    is_add_on INT NULL,
    auto_renew INT NULL,
    bill_type INT NULL,
    pay_type INT NULL,
    purchase_time INT NULL,
    fixed_rate_record_id BIGINT NULL,
    recurring_rate_record_id BIGINT NULL,
    ext1 VARCHAR(255) NULL,
    is_delete INT NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_code (code),
    KEY idx_product_line_id (product_line_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_product_attribute (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    type INT NULL,
    parent_record_id BIGINT NULL,
    sort_no INT NULL,
    is_delete INT NULL,
    create_by VARCHAR(255) NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_code (code),
    KEY idx_parent_record_id (parent_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_product_attribute_link (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    product_record_id BIGINT NULL,
    product_line_record_id BIGINT NULL,
    attribute_record_id BIGINT NULL,
    sub_attribute_record_id BIGINT NULL,
    is_delete INT NULL,
    PRIMARY KEY (record_id),
    KEY idx_product_record_id (product_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_product_feature (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    org_record_id BIGINT NULL,
    product_line_record_id BIGINT NULL,
    product_line_name VARCHAR(255) NULL,
    sort_no INT NULL,
    is_delete INT NULL,
    create_by VARCHAR(255) NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_product_feature_link (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    product_record_id BIGINT NULL,
    feature_record_id BIGINT NULL,
    function_record_id BIGINT NULL,
    update_by VARCHAR(255) NULL,
    PRIMARY KEY (record_id),
    KEY idx_product_record_id (product_record_id),
    KEY idx_feature_record_id (feature_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_product_line (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    org_record_id BIGINT NULL,
    sort_no INT NULL,
    ext1 VARCHAR(255) NULL,
    is_delete INT NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_product_line_attribute_link (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    product_line_record_id BIGINT NULL,
    attribute_record_id BIGINT NULL,
    order_no INT NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_product_line_record_id (product_line_record_id),
    KEY idx_attribute_record_id (attribute_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_product_package (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    status INT NULL,
    package_price DECIMAL(20,6) NULL,
    billing_period VARCHAR(255) NULL,
    apply_range INT NULL,
    central_code VARCHAR(255) NULL,
    central_id BIGINT NULL,
    sale_code VARCHAR(255) NULL,
    sale_id BIGINT NULL,
    visible INT NULL,
    url TEXT NULL,
    product_line_record_id BIGINT NULL,
    service_org_record_id BIGINT NULL,
    tenant_name VARCHAR(255) NULL,
    industry_tag VARCHAR(255) NULL,
    has_verify_code INT NULL,
    is_elec_invoice INT NULL,
    start_bill_flag INT NULL,
    trial_flag INT NULL,
    vas INT NULL,
    start_time DATETIME NULL,
    end_time DATETIME NULL,
    ext4 VARCHAR(255) NULL,
    is_delete INT NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_product_package_link (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    package_record_id BIGINT NULL,
    product_record_id BIGINT NULL,
    plan_record_id BIGINT NULL,
    vas INT NULL,
    is_delete INT NULL,
    create_by VARCHAR(255) NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_package_record_id (package_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_product_type (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) NULL,
    type INT NULL,
    parent_record_id BIGINT NULL,
    sort_no INT NULL,
    status INT NULL,
    is_delete INT NULL,
    create_by VARCHAR(255) NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_parent_record_id (parent_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_promotion (
    id BIGINT NOT NULL AUTO_INCREMENT,
    promotion_name VARCHAR(255) NULL,
    promotion_code VARCHAR(255) NULL,
    promotion_type INT NULL,
    promotion_status INT NULL,
    package_id BIGINT NULL,
    apply_range INT NULL,
    content TEXT NULL,
    promotion_desc TEXT NULL,
    description_visible INT NULL,
    discount_amount DECIMAL(20,6) NULL,
    min_amount DECIMAL(20,6) NULL,
    sales_price DECIMAL(20,6) NULL,
    gift_unit INT NULL,
    gift_value INT NULL,
    product_features TEXT NULL,
    start_date DATE NULL,
    end_date DATE NULL,
    is_delete INT NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_package_id (package_id),
    KEY idx_promotion_code (promotion_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_shopping_cart (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    user_id BIGINT NULL,
    org_record_id BIGINT NULL,
    product_record_id BIGINT NULL,
    plan_record_id BIGINT NULL,
    purchase_duration INT NULL,
    purchase_quantity INT NULL,
    type INT NULL,
    is_delete INT NULL,
    PRIMARY KEY (record_id),
    KEY idx_user_id (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_system_business_type (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    parent_record_id BIGINT NULL,
    org_record_id BIGINT NULL,
    param_type INT NULL,
    is_delete INT NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_parent_record_id (parent_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_system_type (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    parent_record_id BIGINT NULL,
    is_delete INT NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_parent_record_id (parent_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_tax_rate (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    tax_rate INT NULL,
    tax_type INT NULL,
    status INT NULL,
    sort_no INT NULL,
    is_delete INT NULL,
    create_by VARCHAR(255) NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_tenant (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    tenant_code VARCHAR(255) NULL,
    tenant_name VARCHAR(255) NULL,
    api_key VARCHAR(255) NULL,
    api_secret VARCHAR(255) NULL,
    PRIMARY KEY (record_id),
    KEY idx_tenant_code (tenant_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_upgrade_order_link (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    order_record_id BIGINT NULL,
    origin_order_record_id BIGINT NULL,
    origin_order_detail_record_id BIGINT NULL,
    is_delete INT NULL,
    PRIMARY KEY (record_id),
    KEY idx_order_record_id (order_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_usage (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    org_record_id BIGINT NULL,
    is_delete INT NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

