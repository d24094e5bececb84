/*
 * Query for check tips, narrowed by company id, year and check type.
 */
package cn.belrilia.modules.health.vo.work.check;

import java.io.Serializable;

import lombok.Data;

@Data
public class CheckTipQuery implements Serializable {
    private Long cid;
    private Integer year;
    private String checkType;

    private static final long serialVersionUID = 1L;
}
