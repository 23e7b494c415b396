/*
 * Holds a logger, an empty public test method and a private method that only logs a separator
 * line.
 */
package com.dalsario.commons.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestService {

    private static final Logger log = LoggerFactory.getLogger(TestService.class);

    public void test() {
    }

    private void sendMessage() throws Exception {
        log.info("===========================================");
    }
}
