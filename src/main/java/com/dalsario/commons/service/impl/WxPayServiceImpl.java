/*
 * Implements WxPayService with no members and no Spring stereotype annotation.
 */
package com.dalsario.commons.service.impl;

import com.dalsario.commons.service.WxPayService;

public class WxPayServiceImpl implements WxPayService {
}
