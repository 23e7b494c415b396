/*
 * Registers a Spring service whose two methods have empty bodies and do nothing.
 */
package com.dalsario.test;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TestService {
    private static final Logger log = LoggerFactory.getLogger(TestService.class);
    public void test() {
    }
    private void sendMessage() {
    }
}
