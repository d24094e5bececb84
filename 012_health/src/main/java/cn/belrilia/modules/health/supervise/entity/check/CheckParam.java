/*
 * Collects the query criteria for checks: registration time window, a range of days since the last
 * check, company and area scope, keyword, disease names, result, and record id. keywordEncrypt is
 * marked @EncryptField with the ACCURATE processing type, while keyword carries no such mark.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class CheckParam implements Serializable {
    private static final long serialVersionUID = 8470963176608265837L;

    /**
     * 登记时间开始
     */
    private Date beginTime;

    /**
     * 登记时间结束
     */
    private Date endTime;

    /**
     * 上次体检距今天数区间min
     */
    private int minDays;

    /**
     * 上次体检距今天数区间max
     */
    private int maxDays;

    /**
     * 公司编号
     */
    private List<Long> cids;

    /**
     * 区域编号
     */
    private Long areaId;

    /**
     * 区域级别
     */
    private Byte level;

    /**
     * 模糊查询
     */
    private String keyword;

    /**
     * 查询关键字（加密）
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String keywordEncrypt;

    /**
     * 疾病类型.
     */
    private List<String> diseaserNames;

    /**
     * 疾病类型名称.
     */
    private String diseaserNameStr;

    /**
     * 公司id.
     */
    private Long cid;

    /**
     * 结果判定.
     */
    private Integer examResult;

    /**
     * 是否仅限于本区域
     */
    private Boolean onlyLocalArea;

    /**
     * 档案id
     */
    private Long outpackId;

    /**
     * yearFlag is a boxed Integer, so it is null when unset. The primitive minDays and maxDays
     * default to 0, so an unset value and an explicit 0 look the same to any code reading them.
     */
    private Integer yearFlag;
}
