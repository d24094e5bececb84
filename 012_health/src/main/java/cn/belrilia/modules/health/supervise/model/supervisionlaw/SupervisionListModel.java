/*
 * Holds one row of the supervision inspection list; Lombok makes fields private and generates
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.FieldDefaults;

import static lombok.AccessLevel.PRIVATE;

@FieldDefaults(level = PRIVATE)
@Data
public class SupervisionListModel implements Serializable {//监督检查列表信息
    /**
     * A fixed value keeps the serialized form readable across recompiles while fields stay
     * compatible.
     */
    private static final long serialVersionUID = 3370294503456566074L;
    @Id
    Long id; //记录ID
    Long cid; //企业ID
    String comName; //企业名称
    String creditCode; //统一社会信用代码
    String areaName; //地区
    Date supDate; //监督检查时间
    String type; //监督类型
    /**
     * Both supervisor names carry the framework's NAME desensitization marker; a new person-name
     * field needs the same annotation to be treated alike.
     */
    @Desensitization(type = DesensitizationType.NAME)
    String supervisor1; //监督员姓名
    @Desensitization(type = DesensitizationType.NAME)
    String supervisor2; //监督员姓名
    String supervisionUnit;//监督机构
}
