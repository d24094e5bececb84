/*
 * Holds the criteria for a filtered, paged query in one serializable object; every field is
 * optional, and only the paging values and three flags start with defaults.
 */
package cn.belrilia.modules.health.param;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, and the
 * no-argument constructor keeps the initializers below.
 */
@Data
@NoArgsConstructor
public class FcythSearchParam implements Serializable {

    /**
     * Without caller input, rows is 10 and page is 1.
     */
    private Integer rows = 10;
    private Integer page = 1;

    private Long cid;

    private Long areaId;

    private Byte level;
    private String keyword;

    private String occupationalName;
    /**
     * 目前接触的因素时是否为其劳动者最初诊断为尘肺病时的因素
     */
    private Boolean currentFactorIsDuty = false;
    /**
     * 查询有岗的
     */
    private Boolean onlyShowOnWork = false;

    /**
     * 只查3年内体检预警的
     */
    private Boolean onlyShow3year = false;

    /**
     * 在生存状态的
     */
    private Byte liveStatus;

    /**
     * 新增人员ID
     */
    private Long patientId;

    /**
     * 筛选开始时间
     */
    private Date startTime;
    /**
     * 筛选结束时间
     */
    private Date endTime;

    /**
     * Stored as one string beside the list below; nothing here splits or fills one from the other.
     */
    private String occupationalNameList;

    private List<String> occupationalNames;

    private Byte confirmType;
    /**
     * 数据归属 0-自建数据，1-监管数据
     */
    private Integer belongType;
    /**
     * 统一社会信用代码
     */
    protected String unifiedSocialCc;

    /**
     * Year and the isBeforeYear flag start as null, unlike the false defaults above.
     */
    private Integer year;

    /**
     * 是否在year年年份前面
     */
    private Boolean  isBeforeYear;

    private Long id;

    /**
     * 数据来源 0-正常采集,1-分享至,2-INSS
     */
    private Integer dataSources;

    /**
     * 身份证号
     */
    private String idcard;
    /**
     * 确诊时间
     */
    private Date diagnosisDate;

    /**
     * 确诊时间是否为空
     */
    private Boolean isNulldiagnosisDate;

    /**
     * 当前用户所属的监管和自建
     */
    private List<String> unifiedSocialCcList;

    /**
     * 人员档案id
     */
    private List<Long> cidList;
}
