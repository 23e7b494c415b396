/*
 * An empty interface that neither extends BaseMapper nor declares any query.
 */
package com.dalsario.commons.dao;

public interface SmsRecordDao {
}
