/*
 * Pairs a department id, held as a string, with an isParent flag.
 */
package cn.belrilia.modules.health.supervise.entity.staff;

import java.io.Serializable;

import lombok.Data;

@Data
public class SuperviseDeptInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dpid;
    private Boolean isParent;
}
