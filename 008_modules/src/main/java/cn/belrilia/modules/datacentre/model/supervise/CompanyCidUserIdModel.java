/*
 * Serializable pair that links a company id to a user id, with accessors, equality and toString
 * generated by Lombok.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业id与用户id
 */
@Data
public class CompanyCidUserIdModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long cid;
    private Long userId;
}
