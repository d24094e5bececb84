/*
 * Carries a single cid value for searches and has no @Table mapping.
 */
package cn.belrilia.modules.health.entity.base.workinfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class WorkSearchVo implements Serializable {
    private Long cid;

    private static final long serialVersionUID = 1L;
}
