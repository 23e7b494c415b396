/*
 * Inherits every SMS method unchanged and adds none of its own.
 */
package com.dalsario.commons.service;

public interface SmsTxService extends SmsService {
}
