/*
 * Parameter with a doc type, a cid and a cid list, a month, and creator and updater ids.
 */
package cn.belrilia.modules.health.micro.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MicrocomPreSmartDocParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Byte type;
    private List<Long> cidList;
    private Long cid;
    private Integer month;
    private Long createBy;
    private Long updateBy;
}
