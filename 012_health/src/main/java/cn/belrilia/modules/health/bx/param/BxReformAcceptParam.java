/*
 * Serializable carrier for one risk's reform plan, deadlines and acceptance outcome; Lombok's
 * @Data generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.bx.param;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class BxReformAcceptParam implements Serializable {
    private Long riskId;
    private String reformDirector;
    private String reformSolution;
    /**
     * Reform and acceptance attachments are kept in separate lists.
     */
    private List<BxFileInfoParam> reformFiles;

    private Date requireFinishTime;
    private Date actualFinishTime;

    private String acceptanceDirector;
    private Date acceptanceDate;
    private Integer acceptanceResult;
    private List<BxFileInfoParam> acceptanceFiles;

    private Integer status;
}
