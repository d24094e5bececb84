/*
 * Serializable parameter holder for company, time-range, report, factor, equipment, keyword and
 * contact-state filters, plus certificate-generation inputs; Lombok's @Data supplies the
 * accessors. The hand-written generateDate setter keeps the split year, month and day fields in
 * step with the chosen date.
 */
package cn.belrilia.modules.health.micro.param;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class MicroPersonProtectParam implements Serializable {
    // 账号
    private Long id;
    // 企业编号
    private Long cid;
    // 企业ids
    private List<Long> cids;
    // 公司名称模糊查询
    private String companyName;

    private String remark;
    // 时间范围开始
    private Date issuedTime;
    // 时间范围结束
    private Date issuedEndTime;
    // 是否有报备材料
    private Integer reportState;
    // 报备类型
    private Integer reportType;

    private String credentialFileId;

    // 防护因子
    private String factorIds;
    private String factorNames;

    // 防护装备
    private String equipIds;
    private String equipNames;

    private Integer year;

    // 日志时间范围开始
    private Date beginTime;
    // 日志时间范围结束
    private Date endTime;

    private String kewWords;
    // 关键因子
    private Long keyFactoryId;

    // 接触状态
    private Byte event;

    //用以接收生成证书末尾的证书编号
    private Integer generateNumber;

    //用以接收生成证书页面选择时间
    private LocalDate generateDate;
    private Integer generateYear;
    private Integer generateMonth;
    private Integer generateDay;

    /**
     * Replaces the setter Lombok would generate. A date of 2024-03-05 gives generateYear 2024,
     * generateMonth 3 and generateDay 5, while the separate generated setters can still make the
     * parts differ from generateDate.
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
