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
    is_delete INT NULL DEFAULT 0,
    effective_date DATETIME NULL,
    expiration_date DATETIME NULL,
    create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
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
    is_delete INT NULL DEFAULT 0,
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
    delete_flag INT NULL DEFAULT 0,
    create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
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
    payer_type INT NULL DEFAULT 0,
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
    code INT NULL,
    status VARCHAR(255) NULL,
    result_type VARCHAR(255) NULL,
    result TEXT NULL,
    request TEXT NULL,
    request_message TEXT NULL,
    invoice_type VARCHAR(255) NULL,
    make_type VARCHAR(255) NULL,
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
    invoice_type VARCHAR(255) NULL,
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
    is_delete INT NULL DEFAULT 0,
    create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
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
    is_delete INT NULL DEFAULT 0,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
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
    is_delete INT NULL DEFAULT 0,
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
    is_delete INT NULL DEFAULT 0,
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
    is_delete INT NULL DEFAULT 0,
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
    is_delete INT NULL DEFAULT 0,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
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
    create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (record_id),
    KEY idx_product_line_record_id (product_line_record_id),
    KEY idx_attribute_record_id (attribute_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_product_package (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    status INT NULL DEFAULT 1,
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
    is_delete INT NULL DEFAULT 0,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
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
    is_delete INT NULL DEFAULT 0,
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
    status INT NULL DEFAULT 1,
    is_delete INT NULL DEFAULT 0,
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
    promotion_status INT NULL DEFAULT 0,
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
    create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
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
    is_delete INT NULL DEFAULT 0,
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
    is_delete INT NULL DEFAULT 0,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_parent_record_id (parent_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_system_type (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    code VARCHAR(255) NULL,
    name VARCHAR(255) NULL,
    parent_record_id BIGINT NULL DEFAULT 0,
    is_delete INT NULL DEFAULT 0,
    create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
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
    is_delete INT NULL DEFAULT 0,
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
    is_delete INT NULL DEFAULT 0,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 公司、订单、优惠券、资金账户、分润、活动、用户与权限等（C–Z 开头的实体）

CREATE TABLE IF NOT EXISTS company (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    org_record_id BIGINT NULL,
    company_name VARCHAR(255) NULL,
    company_code VARCHAR(255) NULL,
    tax_num VARCHAR(255) NULL,
    bank_name VARCHAR(255) NULL,
    bank_no VARCHAR(255) NULL,
    location_addr VARCHAR(255) NULL,
    manager_phone VARCHAR(255) NULL,
    company_phone_number VARCHAR(255) NULL,
    invoice_company_id VARCHAR(255) NULL,
    status INT NULL DEFAULT 1,
    customer_type INT NULL,
    location_area VARCHAR(255) NULL,
    location_city VARCHAR(255) NULL,
    regist_location_area VARCHAR(255) NULL DEFAULT '',
    regist_location_city VARCHAR(255) NULL DEFAULT '',
    regist_location_addr VARCHAR(255) NULL DEFAULT '',
    business_start_time DATETIME NULL,
    business_end_time DATETIME NULL,
    business_time_long INT NULL,
    business_scope VARCHAR(255) NULL,
    company_logo VARCHAR(255) NULL,
    business_license VARCHAR(255) NULL,
    plat_manager_status INT NULL,
    manager_location VARCHAR(255) NULL,
    manager_name VARCHAR(255) NULL,
    manager_card_type VARCHAR(255) NULL,
    manager_id_card VARCHAR(255) NULL,
    manager_id_card_start_time DATETIME NULL,
    manager_id_card_end_time DATETIME NULL,
    manager_id_card_time_long INT NULL,
    manager_id_card_front_photo VARCHAR(255) NULL,
    manager_id_card_back_photo VARCHAR(255) NULL,
    bank_branch_name VARCHAR(255) NULL,
    bank_area VARCHAR(255) NULL,
    bank_city VARCHAR(255) NULL,
    cquota DECIMAL(20,6) NULL,
    squota DECIMAL(20,6) NULL,
    ce_quota DECIMAL(20,6) NULL,
    ju_quota DECIMAL(20,6) NULL,
    taxpayer_qualification_type INT NULL,
    taxpayer_qualification VARCHAR(255) NULL,
    proxy_manager_name VARCHAR(255) NULL,
    proxy_manager_card_type INT NULL,
    proxy_manager_id_card VARCHAR(255) NULL,
    proxy_manager_phone VARCHAR(255) NULL,
    proxy_manager_id_card_start_time DATETIME NULL,
    proxy_manager_id_card_end_time DATETIME NULL,
    proxy_manager_id_card_time_long INT NULL,
    proxy_manager_id_card_front_photo VARCHAR(255) NULL,
    proxy_manager_id_card_back_photo VARCHAR(255) NULL,
    PRIMARY KEY (record_id),
    KEY idx_tax_num (tax_num),
    KEY idx_org_record_id (org_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS company_apply (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    org_record_id BIGINT NULL,
    company_record_id BIGINT NULL,
    company_logo VARCHAR(255) NULL,
    customer_type INT NULL,
    company_name VARCHAR(255) NULL,
    tax_num VARCHAR(255) NULL,
    regist_location_area VARCHAR(255) NULL,
    regist_location_city VARCHAR(255) NULL,
    regist_location_addr VARCHAR(255) NULL,
    location_city VARCHAR(255) NULL,
    location_area VARCHAR(255) NULL,
    location_addr VARCHAR(255) NULL,
    business_start_time DATETIME NULL,
    business_end_time DATETIME NULL,
    business_time_long INT NULL,
    business_scope VARCHAR(255) NULL,
    business_license VARCHAR(255) NULL,
    plat_manager_status INT NULL,
    manager_location VARCHAR(255) NULL,
    manager_name VARCHAR(255) NULL,
    manager_card_type VARCHAR(255) NULL,
    manager_id_card VARCHAR(255) NULL,
    manager_id_card_start_time DATETIME NULL,
    manager_id_card_end_time DATETIME NULL,
    manager_id_card_time_long INT NULL,
    manager_phone VARCHAR(255) NULL,
    manager_id_card_front_photo VARCHAR(255) NULL,
    manager_id_card_back_photo VARCHAR(255) NULL,
    bank_name VARCHAR(255) NULL,
    bank_branch_name VARCHAR(255) NULL,
    bank_area VARCHAR(255) NULL,
    bank_city VARCHAR(255) NULL,
    bank_no VARCHAR(255) NULL,
    taxpayer_qualification_type INT NULL,
    taxpayer_qualification VARCHAR(255) NULL,
    cquota DECIMAL(20,6) NULL,
    squota DECIMAL(20,6) NULL,
    ce_quota DECIMAL(20,6) NULL,
    ju_quota DECIMAL(20,6) NULL,
    status INT NULL,
    status_time DATETIME NULL,
    proxy_manager_name VARCHAR(255) NULL,
    proxy_manager_card_type INT NULL,
    proxy_manager_id_card VARCHAR(255) NULL,
    proxy_manager_phone VARCHAR(255) NULL,
    proxy_manager_id_card_start_time DATETIME NULL,
    proxy_manager_id_card_end_time DATETIME NULL,
    proxy_manager_id_card_time_long INT NULL,
    proxy_manager_id_card_front_photo VARCHAR(255) NULL,
    proxy_manager_id_card_back_photo VARCHAR(255) NULL,
    account_num VARCHAR(255) NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS company_contract (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    contract_code VARCHAR(255) NULL,
    contract_name VARCHAR(255) NULL,
    template_code VARCHAR(255) NULL,
    contract_file_url VARCHAR(255) NULL,
    tax_no VARCHAR(255) NULL,
    order_id VARCHAR(255) NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS company_contract_config (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    service_org_record_id BIGINT NULL,
    service_company_record_id BIGINT NULL,
    service_company_name VARCHAR(255) NULL,
    template_id VARCHAR(255) NULL,
    seal_id VARCHAR(255) NULL,
    file_path VARCHAR(255) NULL,
    PRIMARY KEY (record_id),
    KEY idx_service_company_record_id (service_company_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS company_contract_info (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    service_org_record_id BIGINT NULL,
    service_company_record_id BIGINT NULL,
    company_record_id BIGINT NULL,
    order_record_id BIGINT NULL,
    contract_id VARCHAR(255) NULL,
    seal_id VARCHAR(255) NULL,
    view_url TEXT NULL,
    download_url TEXT NULL,
    template_id VARCHAR(255) NULL,
    status INT NULL,
    PRIMARY KEY (record_id),
    KEY idx_order_record_id (order_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS company_coupon_ref (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    tax_num VARCHAR(255) NULL,
    batch_record_id BIGINT NULL,
    coupon_record_id BIGINT NULL,
    PRIMARY KEY (record_id),
    KEY idx_batch_record_id (batch_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS company_package_link (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    package_record_id BIGINT NULL,
    tax_num VARCHAR(255) NULL,
    ext1 VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_package_record_id (package_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS company_payment_info (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    org_record_id BIGINT NULL,
    company_record_id BIGINT NULL,
    bank_no VARCHAR(255) NULL,
    current_payment_flag INT NULL,
    contact_province VARCHAR(255) NULL,
    contact_city VARCHAR(255) NULL,
    contact_county VARCHAR(255) NULL,
    contact_detail_address VARCHAR(255) NULL,
    contact_name VARCHAR(255) NULL,
    contact_tel VARCHAR(255) NULL,
    alipay_app_id VARCHAR(255) NULL,
    alipay_private_key TEXT NULL,
    PRIMARY KEY (record_id),
    KEY idx_company_record_id (company_record_id),
    KEY idx_org_record_id (org_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS coupon_batch (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    batch_no VARCHAR(255) NULL,
    start_time DATETIME NULL,
    end_time DATETIME NULL,
    invalid_reason VARCHAR(255) NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    status INT NULL DEFAULT 0,
    create_by VARCHAR(255) NULL,
    batch_name VARCHAR(255) NULL,
    type INT NULL,
    quantity INT NULL,
    price DECIMAL(20,6) NULL,
    coupon_amount DECIMAL(20,6) NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS coupon_batch_package_ref (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    product_package_id BIGINT NULL,
    coupon_batch_id BIGINT NULL,
    batch_no VARCHAR(255) NULL,
    create_by VARCHAR(255) NULL,
    update_by VARCHAR(255) NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS coupon_batch_product_ref (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    batch_record_id BIGINT NULL,
    product_record_id BIGINT NULL,
    plan_record_id BIGINT NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS coupon_detail (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    batch_record_id BIGINT NULL,
    status INT NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    company_record_id BIGINT NULL,
    tax_num VARCHAR(255) NULL,
    coupon_amount DECIMAL(20,6) NULL,
    assign_status INT NULL,
    PRIMARY KEY (record_id),
    KEY idx_batch_record_id (batch_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS coupon_log (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    coupon_record_id BIGINT NULL,
    operator_record_id BIGINT NULL,
    operation_time DATETIME NULL,
    operation_type INT NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS fund_account (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    current_balance DECIMAL(20,6) NULL,
    company_record_id BIGINT NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS fund_account_history (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    after_trans_balance DECIMAL(20,6) NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    account_record_id BIGINT NULL,
    trans_type INT NULL,
    trans_amount DECIMAL(20,6) NULL,
    pre_trans_balance DECIMAL(20,6) NULL,
    payment_method INT NULL,
    arrival_time DATETIME NULL,
    memo VARCHAR(255) NULL,
    invoice_id VARCHAR(255) NULL,
    payment_sequence VARCHAR(255) NULL,
    PRIMARY KEY (record_id),
    KEY idx_account_record_id (account_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS gift_product_feature (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    promotion_id BIGINT NULL,
    feature_code VARCHAR(255) NULL,
    feature_name VARCHAR(255) NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS logistics (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    express_code VARCHAR(255) NULL,
    express_name VARCHAR(255) NULL,
    parcel_no VARCHAR(255) NULL,
    print_template VARCHAR(255) NULL,
    order_status INT NULL,
    invoice_id VARCHAR(255) NULL,
    invoice_record_id BIGINT NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_order_record (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    order_type INT NULL,
    order_status INT NULL,
    parent_order_id BIGINT NULL,
    company_record_id BIGINT NULL,
    service_org_record_id BIGINT NULL,
    service_company_record_id BIGINT NULL,
    invoice_id VARCHAR(255) NULL,
    order_need_pay DECIMAL(20,6) NULL,
    order_pend_pay DECIMAL(20,6) NULL,
    discount_amount DECIMAL(20,6) NULL DEFAULT 0,
    payment_time DATETIME NULL,
    ext1 VARCHAR(255) NULL,
    ext3 VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    org_record_id BIGINT NULL,
    order_amount DECIMAL(20,6) NULL,
    coupon_amount DECIMAL(20,6) NULL,
    recurring_flag INT NULL,
    invoice_record_id BIGINT NULL,
    invitation_code VARCHAR(255) NULL,
    goods_name VARCHAR(255) NULL,
    memo VARCHAR(255) NULL,
    create_by VARCHAR(255) NULL,
    contract_status INT NULL,
    order_route INT NULL DEFAULT 0,
    PRIMARY KEY (record_id),
    KEY idx_invoice_id (invoice_id),
    KEY idx_company_record_id (company_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bill_order_detail_record (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    order_record_id BIGINT NULL,
    org_record_id BIGINT NULL,
    service_org_record_id BIGINT NULL,
    company_record_id BIGINT NULL,
    product_record_id BIGINT NULL,
    product_code VARCHAR(255) NULL,
    product_plan_id BIGINT NULL,
    subscription_id VARCHAR(255) NULL,
    quantity INT NULL,
    purchase_time INT NULL,
    purchase_time_unit VARCHAR(255) NULL,
    purchased_quantity INT NULL,
    purchased_amount DECIMAL(20,6) NULL,
    remain_billing_quantity INT NULL,
    recurring_flag INT NULL,
    total_price DECIMAL(20,6) NULL,
    service_active_flag INT NULL DEFAULT 0,
    init_start_time DATETIME NULL,
    start_time DATETIME NULL,
    end_time DATETIME NULL,
    next_bill_date DATETIME NULL,
    ext1 VARCHAR(255) NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    product_name VARCHAR(255) NULL,
    discount_amount DECIMAL(20,6) NULL,
    PRIMARY KEY (record_id),
    KEY idx_order_record_id (order_record_id),
    KEY idx_subscription_id (subscription_id),
    KEY idx_company_record_id (company_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_detail_measure (
    id BIGINT NOT NULL AUTO_INCREMENT,
    order_id BIGINT NULL,
    detail_id BIGINT NULL,
    product_id BIGINT NULL,
    total_amount DECIMAL(20,6) NULL,
    used_amount DECIMAL(20,6) NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    measure_code VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_detail_measure_log (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    measure_id BIGINT NULL,
    measure_data TEXT NULL,
    msg_body TEXT NULL,
    status INT NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    msg_id VARCHAR(255) NULL,
    PRIMARY KEY (record_id),
    KEY idx_msg_id (msg_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_invoice (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    order_id BIGINT NULL,
    update_time DATETIME NULL,
    invoice_type VARCHAR(255) NULL,
    invoice_code VARCHAR(255) NULL,
    invoice_no VARCHAR(255) NULL,
    amount_without_tax DECIMAL(18,2) NULL,
    tax_amount DECIMAL(18,2) NULL,
    paper_drew_date VARCHAR(255) NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    purchaser_name VARCHAR(255) NULL,
    purchaser_tax_no VARCHAR(255) NULL,
    seller_name VARCHAR(255) NULL,
    seller_tax_no VARCHAR(255) NULL,
    invoice_origin VARCHAR(255) NULL,
    waybill_no VARCHAR(255) NULL,
    express_code VARCHAR(255) NULL,
    logistics_status VARCHAR(255) NULL,
    PRIMARY KEY (record_id),
    KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_package_detail (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    order_record_id BIGINT NULL,
    company_record_id BIGINT NULL,
    package_record_id BIGINT NULL,
    package_name VARCHAR(255) NULL,
    quantity INT NULL,
    service_active_flag INT NULL,
    start_time DATETIME NULL,
    end_time DATETIME NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_order_record_id (order_record_id),
    KEY idx_package_record_id (package_record_id),
    KEY idx_company_record_id (company_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS org_user_rel (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    org_record_id BIGINT NULL,
    company_record_id BIGINT NULL,
    user_record_id BIGINT NULL,
    PRIMARY KEY (record_id),
    KEY idx_user_record_id (user_record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS organization (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    org_name VARCHAR(255) NULL,
    kb_tenant_id VARCHAR(255) NULL,
    tenant_no VARCHAR(255) NULL,
    seller_flag INT NULL,
    status INT NULL,
    org_code VARCHAR(255) NULL,
    PRIMARY KEY (record_id),
    KEY idx_org_code (org_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS package_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    package_id BIGINT NULL,
    linked_package_id BIGINT NULL,
    config_status INT NULL,
    create_time DATETIME NULL,
    tip_content TEXT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS payment_order (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    order_id VARCHAR(255) NULL,
    order_no VARCHAR(255) NULL,
    order_type VARCHAR(255) NULL,
    order_source VARCHAR(255) NULL,
    order_amt DECIMAL(20,6) NULL,
    order_status VARCHAR(255) NULL,
    biz_param TEXT NULL,
    dealer VARCHAR(255) NULL,
    dealer_channel VARCHAR(255) NULL,
    dealer_sn VARCHAR(255) NULL,
    qrcode_url TEXT NULL,
    pay_start_time DATETIME NULL,
    repeat_flag INT NULL,
    repeat_order_no VARCHAR(255) NULL,
    refund_no VARCHAR(255) NULL,
    refund_status VARCHAR(255) NULL,
    refund_remark TEXT NULL,
    refund_time DATETIME NULL,
    create_time DATETIME NULL,
    update_time DATETIME NULL,
    dealer_channel_buyer_name VARCHAR(255) NULL,
    dealer_channel_pay_method VARCHAR(255) NULL,
    dealer_channel_sn VARCHAR(255) NULL,
    error_code VARCHAR(255) NULL,
    error_reason VARCHAR(255) NULL,
    pay_expiry_time DATETIME NULL,
    pay_finished_time DATETIME NULL,
    refund_amt DECIMAL(20,6) NULL,
    refund_finished_time DATETIME NULL,
    refund_reason VARCHAR(255) NULL,
    PRIMARY KEY (record_id),
    KEY idx_order_no (order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS profit_config (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS profit_share (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    order_id BIGINT NULL,
    service_company_record_id BIGINT NULL,
    central_type VARCHAR(255) NULL,
    profit_percentage FLOAT NULL,
    profit_status INT NULL,
    profit_date DATETIME NULL,
    update_time DATETIME NULL,
    company_record_id BIGINT NULL,
    company_name VARCHAR(255) NULL,
    tax_num VARCHAR(255) NULL,
    invoice_id VARCHAR(255) NULL,
    order_package_detail_id BIGINT NULL,
    package_name VARCHAR(255) NULL,
    order_status INT NULL,
    order_need_pay DECIMAL(20,6) NULL,
    actual_amount DECIMAL(20,6) NULL,
    order_create_time DATETIME NULL,
    central_id BIGINT NULL,
    central_name VARCHAR(255) NULL,
    seller_tenant_id BIGINT NULL,
    seller_tenant_name VARCHAR(255) NULL,
    seller_type VARCHAR(255) NULL,
    seller_channel VARCHAR(255) NULL,
    seller_source VARCHAR(255) NULL,
    payer_type INT NULL,
    payment_method VARCHAR(255) NULL,
    payment_time DATETIME NULL,
    profit_amount DECIMAL(20,6) NULL,
    reason VARCHAR(255) NULL,
    memo VARCHAR(255) NULL,
    start_time DATETIME NULL,
    end_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS promotion_company_ref (
    id BIGINT NOT NULL AUTO_INCREMENT,
    promotion_id BIGINT NULL,
    tax_num VARCHAR(255) NULL,
    company_name VARCHAR(255) NULL,
    min_amount DECIMAL(20,6) NULL,
    discount_amount DECIMAL(20,6) NULL,
    ref_status INT NULL,
    lock_status INT NULL DEFAULT 0,
    promotion_status INT NULL,
    start_date DATETIME NULL,
    end_date DATETIME NULL,
    dis_time DATETIME NULL,
    usage_time DATETIME NULL,
    usage_end_time DATETIME NULL,
    create_by VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_promotion_id (promotion_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS promotion_order_ref (
    id BIGINT NOT NULL AUTO_INCREMENT,
    promotion_id BIGINT NULL,
    order_id BIGINT NULL,
    dis_record_id BIGINT NULL,
    ref_status BIGINT NULL,
    tax_num VARCHAR(64) NULL,
    PRIMARY KEY (id),
    KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS promotion_rule (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    promotion_id BIGINT NULL,
    package_id VARCHAR(255) NULL,
    registered_days_start INT NULL,
    registered_days_end INT NULL,
    order_expired_days INT NULL,
    order_left_days INT NULL,
    rule_order_type INT NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS promotion_usage_statistics (
    id BIGINT NOT NULL AUTO_INCREMENT,
    promotion_id BIGINT NULL,
    total INT NULL,
    usage_total INT NULL,
    ref_status INT NULL,
    PRIMARY KEY (id),
    KEY idx_promotion_id (promotion_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS resource (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    parent_id BIGINT NULL,
    resource_code VARCHAR(255) NULL,
    resource_name VARCHAR(255) NULL,
    resource_icon VARCHAR(255) NULL,
    resource_platform INT NULL,
    resource_type INT NULL,
    resource_seq INT NULL,
    status INT NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS role (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    role_code VARCHAR(255) NULL,
    role_name VARCHAR(255) NULL,
    role_desc VARCHAR(255) NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS role_resource_rel (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    role_id BIGINT NULL,
    resource_id BIGINT NULL,
    PRIMARY KEY (record_id),
    KEY idx_role_id (role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS role_user_rel (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    role_id BIGINT NULL,
    user_id BIGINT NULL,
    create_by VARCHAR(255) NULL,
    create_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_user_id (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS shopping_cart (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    user_id BIGINT NULL,
    company_id BIGINT NULL,
    company_name VARCHAR(255) NULL,
    package_record_id BIGINT NULL,
    purchase_quantity INT NULL,
    payable_amount DECIMAL(20,6) NULL,
    update_time DATETIME NULL,
    org_record_id BIGINT NULL,
    server_org_record_id BIGINT NULL,
    unit_price DECIMAL(20,6) NULL,
    create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (record_id),
    KEY idx_user_id (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sms_template (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    type INT NULL,
    sms_template_type INT NULL,
    sms_template_code VARCHAR(255) NULL,
    email_subject VARCHAR(255) NULL,
    status INT NULL,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS todo_task (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    order_id BIGINT NULL,
    type INT NULL,
    status INT NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    company_id BIGINT NULL,
    title VARCHAR(255) NULL,
    content TEXT NULL,
    create_by VARCHAR(255) NULL,
    PRIMARY KEY (record_id),
    KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS usage_record (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    PRIMARY KEY (record_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS user (
    record_id BIGINT NOT NULL AUTO_INCREMENT,
    org_record_id BIGINT NULL,
    user_code VARCHAR(255) NULL,
    user_account VARCHAR(255) NULL,
    user_name VARCHAR(255) NULL,
    user_password VARCHAR(255) NULL,
    user_email_addr VARCHAR(255) NULL,
    create_time DATETIME NULL,
    update_by VARCHAR(255) NULL,
    update_time DATETIME NULL,
    PRIMARY KEY (record_id),
    KEY idx_user_account (user_account)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
