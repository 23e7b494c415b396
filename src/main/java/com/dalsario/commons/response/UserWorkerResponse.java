/*
 * Worker response that adds distance, travel time, follower count, score rate, business names and
 * shop-application details to the inherited worker record.
 */
package com.dalsario.commons.response;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dalsario.commons.domain.UserWorker;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * Equality and hash code use only the fields declared here, not the inherited worker fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class UserWorkerResponse extends UserWorker implements Serializable {
    private Long workerUserId;
    
    private String userName;
    
    @ApiModelProperty("距离(米)")
    private Double distance;
    
    @ApiModelProperty("路程花费时间(秒)")
    private Integer duration = 0;
    
    private Integer followCount = 0;
    private Double scoreRate;
    
    private String businessName;
    
    private String businessShortName;
    
    /**
     * Written to JSON as a text timestamp in this pattern rather than as epoch milliseconds.
     */
    @ApiModelProperty("申请加入时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date applyTime;
    
    private Long applyShopId;
    
    private Integer roleType = 9;
    
}
