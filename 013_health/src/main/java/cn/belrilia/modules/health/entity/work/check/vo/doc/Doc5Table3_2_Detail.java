/*
 * Flat serializable row for one check: its time span and type, the staff member, department and
 * work position, the result with advice, and how it was dealt with. Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.check.vo.doc;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class Doc5Table3_2_Detail implements Serializable {
    private static final long serialVersionUID = 5291940465438085888L;

    private Long checkId;
    private Date beginTime;
    private Date endTime;
    private String checkType;

    private Long staffId;
    private String staffName;
    private Long staffBasicId;

    private String gender;
    private Date birthday;

    private Long    deptId;
    private String  deptName;
    private Long    workId;
    private String  workName;
    private String  checkResult;
    private String  checkResultInfo;
    private String  checkAdvice;

    private Long    resultId;
    private String  infoDesc;

    private String dealDesc;
    private String dealType;
    private String dealTypeInfo;
    /**
     * Wrapper types are used, so these can be null when no value is set, unlike primitives.
     */
    private Byte  recheckStatus;
    /**
     * For Boolean wrapper fields Lombok names the getters getIsExchange and getIsDiagnosed, not
     * isExchange.
     */
    private Boolean isExchange;

    private Boolean isDiagnosed;     // 确诊
    private String isSure;          // 确定的
    private String harmFactorIds;

}
