package cn.belrilia.modules.health.vo.work.judge;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over all four fields.
 */
@Data
public class PhcCheckInfo implements Serializable {
    private static final long serialVersionUID = -1526434107798056124L;

    private int phcCheckNumPreJob;
    private Date lastPhcCheckDatePreJob;
    private int phcCheckNumLeftJob;
    private Date lastPhcCheckDateLeftJob;


}
