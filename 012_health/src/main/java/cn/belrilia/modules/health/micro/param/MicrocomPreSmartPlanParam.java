/*
 * Parameter with a plan type, effect year, code, a single cid and a list of cids.
 */
package cn.belrilia.modules.health.micro.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MicrocomPreSmartPlanParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Byte type;
    private Integer effectYear;
    private List<Long> cids;
    private String code;
    private Long cid;
}
