/*
 * Starts the Spring Boot application, scanning components in both com.dalsario and com.ruoyi,
 * binding MyBatis mappers from com.dalsario.commons.dao, and turning on scheduled tasks.
 */
package com.dalsario;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 启动程序
 */
@SpringBootApplication(scanBasePackages = {"com.dalsario", "com.ruoyi"})
@MapperScan("com.dalsario.commons.dao")
@EnableScheduling
public class DalsarioApplication {

    public static void main(String[] args) {
        SpringApplication.run(DalsarioApplication.class, args);
    }
}
