/*
 * Carries a worker id with a list of product ids to submit for that worker; equals and hashCode
 * cover both fields.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 技师提交服务项目实体类
 * </p>
 *
 */

public class WorkerProductRequest implements Serializable {


    @ApiModelProperty(value = "技师id")
    private Long workerId;

    /**
     * The list is stored and returned as given, so edits through the getter's result change this
     * object's equality and hash; it may be null, and nothing checks for duplicates.
     */
    @ApiModelProperty(value = "技师的服务项目")
    private List<Integer> workerProductIds;

    public Long getWorkerId() {
        return workerId;
    }

    public List<Integer> getWorkerProductIds() {
        return workerProductIds;
    }

    public void setWorkerId(Long workerId) {
        this.workerId = workerId;
    }

    public void setWorkerProductIds(List<Integer> workerProductIds) {
        this.workerProductIds = workerProductIds;
    }

    /**
     * The list prints through its own toString, for example [3, 7].
     */
    public String toString() {
        return "WorkerProductRequest(workerId=" + this.getWorkerId() + ", workerProductIds=" + this.getWorkerProductIds() + ")";
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WorkerProductRequest)) return false;
        final WorkerProductRequest other = (WorkerProductRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$workerId = this.getWorkerId();
        final Object other$workerId = other.getWorkerId();
        if (this$workerId == null ? other$workerId != null : !this$workerId.equals(other$workerId)) return false;
        // List.equals compares size and then elements in order, so [1, 2] and [2, 1] are unequal,
        // and an empty list and null are unequal too.
        final Object this$workerProductIds = this.getWorkerProductIds();
        final Object other$workerProductIds = other.getWorkerProductIds();
        if (this$workerProductIds == null ? other$workerProductIds != null : !this$workerProductIds.equals(other$workerProductIds))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WorkerProductRequest;
    }

    /**
     * With both fields null the hash is 1*59+43 = 102, then 102*59+43 = 6061; List.hashCode is
     * order-sensitive, matching equals.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $workerId = this.getWorkerId();
        result = result * PRIME + ($workerId == null ? 43 : $workerId.hashCode());
        final Object $workerProductIds = this.getWorkerProductIds();
        result = result * PRIME + ($workerProductIds == null ? 43 : $workerProductIds.hashCode());
        return result;
    }
}
