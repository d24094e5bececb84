/*
 * Parameter object for a company's health declaration, with Lombok generating its accessors. The
 * legal person, health manager and their phone numbers carry EncryptField with ACCURATE
 * processing. Setting the generation date also fills in its year, month and day fields.
 */
package cn.belrilia.modules.health.micro.param;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok keeps a method written by hand, so setGenerateDate below is used in place of the
 * generated setter for generateDate.
 */
@Data
public class MicroCompanyDeclareParam implements Serializable {

    private static final long serialVersionUID = -7187397921749713191L;

    private Long id;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 企业id
     */
    private List<Long> cidList;

    /**
     * 信用代码
     */
    private String creditCode;

    /**
     * 申报类别
     */
    private String declareType;

    /**
     * 申报年度
     */
    private String declareYear;

    /**
     * 申报日期
     */
    private Date declareTime;

    /**
     * 企业法人
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalPerson;

    /**
     * 法人电话
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalPhone;

    /**
     * 卫生负责人
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String healthManager;

    /**
     * 卫生负责人联系方式
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String healthManagerPhone;

    private Byte event;

    /**
     * 生成数量
     */
    private Integer generateNumber;

    private LocalDate generateDate;

    private Integer generateYear;

    private Integer generateMonth;

    private Integer generateDay;


    /**
     * Splits the date into numeric parts. The month comes from getMonthValue, so it runs 1 to 12,
     * and March is stored as 3.
     */
    public void setGenerateDate(LocalDate generateDate) {
        this.generateDate = generateDate;
        if (generateDate != null) {
            this.generateYear = generateDate.getYear();
            this.generateMonth = generateDate.getMonthValue();
            this.generateDay = generateDate.getDayOfMonth();
        } else {
            this.generateYear = null;
            this.generateMonth = null;
            this.generateDay = null;
        }
    }

}
