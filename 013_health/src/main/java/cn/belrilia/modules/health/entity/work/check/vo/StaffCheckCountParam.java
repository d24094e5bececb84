/*
 * Query parameter that pairs a company ID with an order string for staff check counts.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaffCheckCountParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private String order;
}
