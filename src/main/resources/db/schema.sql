-- Tables of the joined jobs; idempotent, run at every start (spring.sql.init).

CREATE TABLE IF NOT EXISTS zny_system_config (
    id INT AUTO_INCREMENT PRIMARY KEY,
    type INT NOT NULL,
    value VARCHAR(2048),
    remark VARCHAR(255),
    UNIQUE KEY uk_type (type)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_app_version (
    id INT AUTO_INCREMENT PRIMARY KEY,
    appid VARCHAR(64),
    version VARCHAR(32),
    wgt_url VARCHAR(255),
    android_wgt_url VARCHAR(255),
    ios_wgt_url VARCHAR(255),
    is_force INT DEFAULT 0,
    describes VARCHAR(1024),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_help_classify (
    id INT AUTO_INCREMENT PRIMARY KEY,
    parent_id INT DEFAULT 0,
    help_classify_name VARCHAR(64),
    types INT,
    sort INT DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_help_word (
    id INT AUTO_INCREMENT PRIMARY KEY,
    classify_id INT,
    title VARCHAR(128),
    content TEXT,
    sort INT DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_page_layout (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64),
    describes VARCHAR(255),
    image_url VARCHAR(255),
    classify INT,
    shop_id BIGINT,
    sort INT DEFAULT 100,
    status TINYINT(1) DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_category (
    id INT AUTO_INCREMENT PRIMARY KEY,
    pid INT NOT NULL DEFAULT 0,
    name VARCHAR(64),
    type INT,
    image VARCHAR(255),
    sort INT DEFAULT 0,
    status INT DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_vip_category (
    id INT AUTO_INCREMENT PRIMARY KEY,
    vip_name_type INT,
    money DECIMAL(10, 2),
    old_money DECIMAL(10, 2),
    vip_name VARCHAR(64),
    award DECIMAL(10, 4),
    extra_day INT DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_vip_vantage (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64),
    member_img VARCHAR(255),
    describes VARCHAR(255),
    sort INT DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_search_key (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_search_history (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    keyword VARCHAR(128),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_coupon (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL,
    money DECIMAL(10, 2) NOT NULL DEFAULT 0,
    is_limited TINYINT(1) NOT NULL DEFAULT 0,
    total INT NOT NULL DEFAULT 0,
    last_total INT NOT NULL DEFAULT 0,
    use_type INT NOT NULL DEFAULT 1,
    primary_key VARCHAR(255),
    min_price DECIMAL(10, 2) NOT NULL DEFAULT 0,
    is_fixed_time TINYINT(1) NOT NULL DEFAULT 0,
    use_start_time DATETIME,
    use_end_time DATETIME,
    day INT DEFAULT 0,
    type INT NOT NULL DEFAULT 1,
    sort INT DEFAULT 0,
    status TINYINT(1) NOT NULL DEFAULT 1,
    is_del TINYINT(1) NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_coupon_user (
    id INT AUTO_INCREMENT PRIMARY KEY,
    coupon_id INT NOT NULL,
    uid INT NOT NULL,
    name VARCHAR(64),
    money DECIMAL(10, 2) NOT NULL DEFAULT 0,
    min_price DECIMAL(10, 2) NOT NULL DEFAULT 0,
    type VARCHAR(16),
    status INT NOT NULL DEFAULT 0,
    use_type INT NOT NULL DEFAULT 1,
    primary_key VARCHAR(255),
    start_time DATETIME,
    end_time DATETIME,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_uid (uid)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_coupon_product (
    id INT AUTO_INCREMENT PRIMARY KEY,
    product_id INT NOT NULL,
    issue_coupon_id INT NOT NULL,
    KEY idx_product (product_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_product (
    id INT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    shop_id BIGINT,
    name VARCHAR(128),
    image VARCHAR(255),
    images VARCHAR(2048),
    price DECIMAL(10, 2) NOT NULL DEFAULT 0,
    member_price DECIMAL(10, 2),
    category VARCHAR(64),
    category_sub VARCHAR(64),
    service_mode VARCHAR(32),
    city VARCHAR(32),
    longitude VARCHAR(32),
    latitude VARCHAR(32),
    describes TEXT,
    sales_num INT NOT NULL DEFAULT 0,
    count INT NOT NULL DEFAULT 0,
    score DOUBLE,
    status INT NOT NULL DEFAULT 1,
    audit_content VARCHAR(255),
    is_recommend INT NOT NULL DEFAULT 0,
    is_del TINYINT(1) NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_user (user_id),
    KEY idx_shop (shop_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_product_city (
    id INT AUTO_INCREMENT PRIMARY KEY,
    city VARCHAR(32),
    status INT NOT NULL DEFAULT 1,
    charge_status INT NOT NULL DEFAULT 0,
    start_price INT DEFAULT 0,
    km_price INT DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

-- user_id 0 marks an admin's fake comment
CREATE TABLE IF NOT EXISTS zny_comment_reply (
    id INT AUTO_INCREMENT PRIMARY KEY,
    product_id INT,
    user_id BIGINT NOT NULL DEFAULT 0,
    title VARCHAR(128),
    content VARCHAR(1024),
    images VARCHAR(2048),
    score INT,
    is_del INT NOT NULL DEFAULT 0,
    is_reply INT NOT NULL DEFAULT 0,
    is_selected INT NOT NULL DEFAULT 0,
    reply_content VARCHAR(1024),
    reply_time DATETIME,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_product (product_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_comment_fake (
    id INT AUTO_INCREMENT PRIMARY KEY,
    reply_id INT,
    user_name VARCHAR(64),
    avatar VARCHAR(255)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_user (
    user_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_name VARCHAR(64),
    phone VARCHAR(20),
    password VARCHAR(64),
    avatar VARCHAR(255),
    sex INT,
    platform VARCHAR(16),
    status TINYINT(1) NOT NULL DEFAULT 1,
    last_ip VARCHAR(64),
    last_time DATETIME,
    invitation_code VARCHAR(16),
    inviter_code VARCHAR(16),
    shop_rate DECIMAL(10, 4),
    rate DECIMAL(10, 4),
    zhi_rate DECIMAL(10, 4),
    fei_rate DECIMAL(10, 4),
    alipay_account VARCHAR(64),
    alipay_name VARCHAR(64),
    alipay_img VARCHAR(255),
    wx_account VARCHAR(64),
    wx_name VARCHAR(64),
    wx_img VARCHAR(255),
    money DECIMAL(10, 2) NOT NULL DEFAULT 0,
    broker_money DECIMAL(10, 2) NOT NULL DEFAULT 0,
    is_del TINYINT(1) NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_phone (phone),
    KEY idx_invitation_code (invitation_code),
    KEY idx_inviter_code (inviter_code)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_user_phone (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    user_name VARCHAR(64),
    phone VARCHAR(20),
    password VARCHAR(64),
    avatar VARCHAR(255),
    KEY idx_phone (phone)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_user_wechat (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    user_name VARCHAR(64),
    avatar VARCHAR(255),
    sex INT,
    phone VARCHAR(20),
    unionid VARCHAR(64),
    openid_public VARCHAR(64),
    openid_customer_mini VARCHAR(64),
    openid_shop_mini VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_sms_code (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    phone VARCHAR(20),
    code VARCHAR(8),
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_phone (phone)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_message_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    type INT,
    title VARCHAR(64),
    content VARCHAR(1024),
    image VARCHAR(1024),
    user_id BIGINT,
    user_name VARCHAR(64),
    by_user_id BIGINT,
    contact VARCHAR(64),
    product_id INT,
    status INT,
    audit_content VARCHAR(255),
    is_read TINYINT(1) NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_user_address (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    user_name VARCHAR(64),
    phone VARCHAR(20),
    province VARCHAR(32),
    city VARCHAR(32),
    district VARCHAR(32),
    details_address VARCHAR(255),
    longitude VARCHAR(32),
    latitude VARCHAR(32),
    is_default TINYINT(1) NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_user_browse (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    activity_id BIGINT,
    type INT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_user_follow (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    follow_user_id BIGINT NOT NULL,
    KEY idx_user (user_id),
    KEY idx_follow_user (follow_user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_user_visit (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ip VARCHAR(64),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_user_visitor (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    visitor_user_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_user_shop (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    shop_name VARCHAR(64),
    logo VARCHAR(255),
    phone VARCHAR(20),
    city VARCHAR(32),
    address VARCHAR(255),
    longitude VARCHAR(32),
    latitude VARCHAR(32),
    describes VARCHAR(1024),
    order_allot INT NOT NULL DEFAULT 1,
    status INT NOT NULL DEFAULT 1,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_user_worker (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    shop_id BIGINT,
    worker_name VARCHAR(64),
    avatar VARCHAR(255),
    phone VARCHAR(20),
    city VARCHAR(32),
    longitude VARCHAR(32),
    latitude VARCHAR(32),
    describes VARCHAR(1024),
    enable_work INT NOT NULL DEFAULT 1,
    open_work INT NOT NULL DEFAULT 0,
    service_count INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_user (user_id),
    KEY idx_shop (shop_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_shop_join_apply (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    classify INT NOT NULL DEFAULT 0,
    worker_name VARCHAR(64),
    phone VARCHAR(20),
    id_card VARCHAR(32),
    shop_name VARCHAR(64),
    city VARCHAR(32),
    address VARCHAR(255),
    longitude VARCHAR(32),
    latitude VARCHAR(32),
    images VARCHAR(2048),
    status INT NOT NULL DEFAULT 0,
    audit_content VARCHAR(255),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_shop_turn_apply (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    shop_id BIGINT NOT NULL,
    status INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_shop (shop_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_shop_admin (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    shop_id BIGINT NOT NULL,
    user_id BIGINT NOT NULL,
    KEY idx_shop (shop_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_worker_product (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    worker_id BIGINT NOT NULL,
    product_id INT NOT NULL,
    KEY idx_worker (worker_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_user_money_details (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    title VARCHAR(128),
    content VARCHAR(255),
    type INT,
    classify INT,
    money DECIMAL(10, 2),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_user_vip (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    vip_name_type INT,
    end_time DATETIME,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    UNIQUE KEY uk_user (user_id)
) DEFAULT CHARSET = utf8mb4;

-- the order tables share the columns of com.dalsario.common.vo.Orders
CREATE TABLE IF NOT EXISTS zny_orders_product (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    orders_no VARCHAR(32) NOT NULL,
    orders_type INT,
    order_user_id BIGINT,
    pay_type VARCHAR(16),
    pay_channel VARCHAR(32),
    is_channel INT,
    paid TINYINT(1) NOT NULL DEFAULT 0,
    pay_money DECIMAL(10, 2),
    price_money DECIMAL(10, 2),
    pay_time DATETIME,
    state INT NOT NULL DEFAULT 0,
    is_del TINYINT(1) NOT NULL DEFAULT 0,
    refund_status INT,
    refund_price DECIMAL(10, 2) NOT NULL DEFAULT 0,
    trade_no VARCHAR(64),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    product_id INT,
    shop_id BIGINT,
    less_money DECIMAL(10, 2),
    traffic_money DECIMAL(10, 2),
    refund_content VARCHAR(255),
    remarks VARCHAR(255),
    order_number INT,
    order_score INT,
    type INT,
    service_mode INT,
    province VARCHAR(32),
    city VARCHAR(32),
    district VARCHAR(32),
    address VARCHAR(255),
    address_user_name VARCHAR(64),
    address_phone VARCHAR(20),
    start_time VARCHAR(20),
    longitude VARCHAR(32),
    latitude VARCHAR(32),
    rate DECIMAL(10, 2),
    zhi_rate DECIMAL(10, 2),
    zhi_user_id BIGINT,
    fei_rate DECIMAL(10, 2),
    fei_user_id BIGINT,
    ping_rate DECIMAL(10, 2),
    shop_rate DECIMAL(10, 2),
    code VARCHAR(8),
    inviter_code VARCHAR(16),
    worker_user_id BIGINT,
    coupon_user_id INT,
    product_user_id BIGINT,
    is_remind TINYINT(1) NOT NULL DEFAULT 0,
    UNIQUE KEY uk_orders_no (orders_no),
    KEY idx_order_user (order_user_id),
    KEY idx_shop (shop_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_orders_recharge (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    orders_no VARCHAR(32) NOT NULL,
    orders_type INT,
    order_user_id BIGINT,
    pay_type VARCHAR(16),
    pay_channel VARCHAR(32),
    is_channel INT,
    paid TINYINT(1) NOT NULL DEFAULT 0,
    pay_money DECIMAL(10, 2),
    price_money DECIMAL(10, 2),
    pay_time DATETIME,
    state INT NOT NULL DEFAULT 0,
    is_del TINYINT(1) NOT NULL DEFAULT 0,
    refund_status INT,
    refund_price DECIMAL(10, 2) NOT NULL DEFAULT 0,
    trade_no VARCHAR(64),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    money DECIMAL(10, 2),
    UNIQUE KEY uk_orders_no (orders_no)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_orders_vip (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    orders_no VARCHAR(32) NOT NULL,
    orders_type INT,
    order_user_id BIGINT,
    pay_type VARCHAR(16),
    pay_channel VARCHAR(32),
    is_channel INT,
    paid TINYINT(1) NOT NULL DEFAULT 0,
    pay_money DECIMAL(10, 2),
    price_money DECIMAL(10, 2),
    pay_time DATETIME,
    state INT NOT NULL DEFAULT 0,
    is_del TINYINT(1) NOT NULL DEFAULT 0,
    refund_status INT,
    refund_price DECIMAL(10, 2) NOT NULL DEFAULT 0,
    trade_no VARCHAR(64),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    vip_type INT,
    UNIQUE KEY uk_orders_no (orders_no)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_orders_allot_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    orders_id BIGINT,
    product_id INT,
    shop_id BIGINT,
    allot_user_id BIGINT,
    worker_user_id BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_shop (shop_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_pay_details (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    orders_no VARCHAR(32),
    trade_no VARCHAR(64),
    type INT,
    classify INT,
    money DECIMAL(10, 2),
    state INT NOT NULL DEFAULT 0,
    pay_time DATETIME,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_orders_no (orders_no)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_wechat_pay_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_id VARCHAR(32), mch_id VARCHAR(32), device_info VARCHAR(32), open_id VARCHAR(64), nonce_str VARCHAR(64),
    sign VARCHAR(128), sign_type VARCHAR(16), body VARCHAR(128), detail VARCHAR(1024), attach VARCHAR(255),
    out_trade_no VARCHAR(64), fee_type VARCHAR(16), total_fee INT, spbill_create_ip VARCHAR(64), time_start VARCHAR(20),
    time_expire VARCHAR(20), notify_url VARCHAR(255), trade_type VARCHAR(16), product_id VARCHAR(32), scene_info VARCHAR(255),
    err_code VARCHAR(32), prepay_id VARCHAR(64), is_subscribe VARCHAR(4), bank_type VARCHAR(32), cash_fee INT, coupon_fee INT,
    transaction_id VARCHAR(64), time_end VARCHAR(20),
    KEY idx_out_trade_no (out_trade_no)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_cash_out (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    is_out TINYINT(1),
    money DECIMAL(10, 2),
    out_time DATETIME,
    user_id BIGINT,
    alipay_name VARCHAR(64),
    alipay_account VARCHAR(64),
    alipay_img VARCHAR(255),
    wx_name VARCHAR(64),
    wx_account VARCHAR(64),
    wx_img VARCHAR(255),
    orders_no VARCHAR(32),
    reason VARCHAR(255),
    state INT NOT NULL DEFAULT 0,
    classify INT,
    rate DECIMAL(10, 2),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_chats_c2c (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    by_user_id BIGINT NOT NULL,
    count INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_time DATETIME,
    KEY idx_users (user_id, by_user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_chats_history_c2c (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    chat_id BIGINT NOT NULL,
    user_id BIGINT,
    by_user_id BIGINT,
    content VARCHAR(2048),
    message_type INT,
    status INT NOT NULL DEFAULT 0,
    is_del INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_chat (chat_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_chats_c2s (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    shop_id BIGINT,
    count INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_time DATETIME,
    KEY idx_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_chats_history_c2s (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    chat_id BIGINT NOT NULL,
    user_id BIGINT,
    shop_id BIGINT,
    content VARCHAR(2048),
    message_type INT,
    send_type INT,
    status INT NOT NULL DEFAULT 0,
    is_del INT NOT NULL DEFAULT 0,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_chat (chat_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_alert_message (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    phone1 VARCHAR(20),
    phone2 VARCHAR(20),
    phone3 VARCHAR(20),
    content VARCHAR(255),
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    UNIQUE KEY uk_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS zny_alert_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT NOT NULL,
    phone VARCHAR(20),
    content VARCHAR(255),
    status INT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_user (user_id)
) DEFAULT CHARSET = utf8mb4;
