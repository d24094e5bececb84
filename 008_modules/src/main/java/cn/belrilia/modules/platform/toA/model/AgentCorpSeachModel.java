/*
 * Serializable query criteria for listing companies, with Lombok accessors. Paging defaults to
 * index 0 and size 10 when the caller sets neither, while the other filters stay null.
 */
package cn.belrilia.modules.platform.toA.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 我的企业查询条件
 */
@Data
public class AgentCorpSeachModel implements Serializable {

    private static final long serialVersionUID = 1976335660970237087L;
    /**
     * 推广码
     */
    private String promocodes;

    /**
     * 页码
     */
    private int pageIndex = 0;


    /**
     * 分页size
     */
    private int pageSize = 10;

    /**
     * 审核状态
     */
    private Byte checkState;

    /**
     * 企业名称
     */
    private String fullname;

    /**
     * The date bound is kept as text, so its parsing and format are left to the code that reads
     * it.
     */
    private String beginDate;

    private String endDate;

}
