/*
 * Holds one certificate detail row for smart pre-review: certificate id, number, name, holder,
 * dates, source and status. It extends the pre-review document view object, but keeps its own id
 * and cid and has getters that return them. The holder's name carries the encrypt-field
 * annotation, and both dates serialize to JSON as day-only strings.
 */
package cn.belrilia.modules.health.micro.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 证书信息明细表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MicroCompanyCertStaffDetailVo extends MicrocomPreSmartDocVo implements Serializable {

    private static final long serialVersionUID = -4989071405771909231L;

    /**
     * Declared here as well as in the parent so the overriding getId below reads this field, not
     * the parent's value.
     */
    private Long id;

    private Long cid;

    /**
     * Because Lombok skips any getter that already exists, this explicit override is what makes
     * callers using the parent type see this class's id.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Long getCid() {
        return cid;
    }

    /**
     * 证书ID
     */
    private Long certId;

    /**
     * 证书编号
     */
    private String certNo;

    /**
     * 姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;

    /**
     * 发证日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private LocalDateTime certCreateDate;

    /**
     * 有效期至
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private LocalDateTime validityDate;

    /**
     * 数据来源
     */
    private Byte dataSource;
    
    /**
	 * 状态
	 */
	private Byte status;

    /**
	 * 证书名称
	 */
    private String certName;
    
}
