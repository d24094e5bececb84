package cn.belrilia.modules.health.supervise.vo.sys;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 分页返回的统计vo
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class TownshipUserCountVo implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 3659813792824850730L;
    /**
     * 行政数据id
     */
    private Long areaId;
    /**
     * 市级id
     */
    private Long areaId1;
    /**
     * 股
     * 区级id
     */
    private Long areaId2;
    /**
     * 服务中心
     * 街道id
     */
    private Long areaId3;
    /**
     * 居委会id
     */
    private Long areaId4;
    /**
     * 地区名称
     */
    private String areaName;

    /**
     * 整改率， 格式化之后的数据
     */
    private String rate;

    /**
     * 计算整改率的值
     */
    private BigDecimal rateNum;

    /**
     * 全市排名
     */
    private Integer rankCity;
    /**
     * 全省排名
     */
    private Integer rankProvince;
    /**
     * 已整改覆盖户数
     */
    private Integer reformedNum = 0;
    /**
     * 风险户数量
     */
    private Integer riskNum = 0;
    /**
     * 二级单位未监督企业数
     */
    private Integer unPatrolCompany1;
    /**
     * 三级单位未监督企业数
     */
    private Integer unPatrolCompany2;
    /**
     * 二级单位数量
     */
    private Integer street;
    /**
     * 三级单位数量
     */
    private Integer street2;
    /**
     * 网格员数量
     */
    private Integer peopleNum;

    /**
     * 依据实时数据计算整改率
     *
     * @return 整改率字符串
     */
    public String getRate() {
        // The rate is the stored rateNum, or, when none is stored, is recomputed from reformedNum
        // and riskNum on every call. The stored rate field is never read here.
        BigDecimal rateNum = getRateNum();
        // A null result, meaning risks are zero while reforms are not, shows as "-". Otherwise the
        // value gets a percent sign, for example "33.33%" or "0.00%".
        return rateNum == null ? "-" : rateNum + "%";
    }

    /**
     * 依据实时数据计算整改率计算值
     *
     * @return 整改率计算值
     */
    public BigDecimal getRateNum() {
        // This returns the same value that getRate formats: the field set through setRateNum or
        // the constructor, else the rate of the counts.
        return rateNum != null ? rateNum : rateProcessing(reformedNum, riskNum);
    }

    /**
     * 计算整改率
     *
     * @param reformedNum 已整改数
     * @param riskNum     风险数
     * @return 计算得出的数值
     */
    public BigDecimal rateProcessing(int reformedNum, int riskNum) {
        // Both counts are unboxed to int, so a null set through setReformedNum or setRiskNum
        // throws here.
        boolean reformedFlag = reformedNum == 0;
        boolean riskFlag = riskNum == 0;
        // The zero-reform check comes first, so 0 reformed with 0 risk gives 0.00, not null.
        if (reformedFlag) {
            return new BigDecimal("0.00");
        } else if (riskFlag) {
            // Reforms without any risk count have no defined rate, so callers get null.
            return null;
        } else {
            BigDecimal reformedDecimal = new BigDecimal(reformedNum);
            BigDecimal riskDecimal = new BigDecimal(riskNum);
            // Multiplying by 100 before dividing keeps two decimals on the percentage. For
            // example, 1 of 3 gives 33.33 and 2 of 3 gives 66.67 with HALF_UP.
            return reformedDecimal.multiply(new BigDecimal(100))
                    .divide(riskDecimal, 2, RoundingMode.HALF_UP);
        }
    }


    /**
     * 无参构造
     */
    public TownshipUserCountVo() {

    }

    /**
     * 带整改率值的构造
     *
     * @param areaId
     * @param areaId1
     * @param areaId2
     * @param rateNum
     */
    public TownshipUserCountVo(Long areaId, Long areaId1, Long areaId2, BigDecimal rateNum) {
        // The counts keep their default of 0; getRateNum and getRate report the rateNum passed.
        this.areaId = areaId;
        this.areaId1 = areaId1;
        this.areaId2 = areaId2;
        this.rateNum = rateNum;
    }

    /**
     * 当前地区id
     * @return
     */
    public Long getAreaId() {
        return this.areaId;
    }

    /**
     * 市级id
     * @return
     */
    public Long getAreaId1() {
        return this.areaId1;
    }

    /**
     * 区 / 股 级id
     * @return
     */
    public Long getAreaId2() {
        return this.areaId2;
    }

    /**
     * 服务中心id
     * @return
     */
    public Long getAreaId3() {
        return this.areaId3;
    }

    /**
     * 居委会id
     * @return
     */
    public Long getAreaId4() {
        return this.areaId4;
    }

    /**
     * 行政数据名称
     * @return
     */
    public String getAreaName() {
        return this.areaName;
    }

    /**
     * 当前的范围的城市排名
     * @return
     */
    public Integer getRankCity() {
        return this.rankCity;
    }

    /**
     * 当前范围的全省排名
     * @return
     */
    public Integer getRankProvince() {
        return this.rankProvince;
    }

    /**
     * 当前范围的已经整改企业数
     * @return
     */
    public Integer getReformedNum() {
        return this.reformedNum;
    }

    /**
     * 当前范围的风险企业数
     * @return
     */
    public Integer getRiskNum() {
        return this.riskNum;
    }

    /**
     * 当前范围未被二级单位(卫生行政)监管的企业数
     * @return
     */
    public Integer getUnPatrolCompany1() {
        return this.unPatrolCompany1;
    }

    /**
     * 当前范围未被三级单位监管的企业数
     * @return
     */
    public Integer getUnPatrolCompany2() {
        return this.unPatrolCompany2;
    }

    /**
     * 二级单位(卫生行政)数量
     * @return
     */
    public Integer getStreet() {
        return this.street;
    }

    /**
     * 三级单位数量
     * @return
     */
    public Integer getStreet2() {
        return this.street2;
    }

    /**
     * 网格员数量
     * @return
     */
    public Integer getPeopleNum() {
        return this.peopleNum;
    }

    /**
     * 当前地区id
     * @param areaId
     */
    public void setAreaId(final Long areaId) {
        this.areaId = areaId;
    }

    /**
     * 市级id
     * @param areaId1
     */
    public void setAreaId1(final Long areaId1) {
        this.areaId1 = areaId1;
    }

    /**
     * 区 / 股 级id
     * @param areaId2
     */
    public void setAreaId2(final Long areaId2) {
        this.areaId2 = areaId2;
    }

    /**
     * 服务中心id
     * @param areaId3
     */
    public void setAreaId3(final Long areaId3) {
        this.areaId3 = areaId3;
    }

    /**
     * 居委会id
     * @param areaId4
     */
    public void setAreaId4(final Long areaId4) {
        this.areaId4 = areaId4;
    }

    /**
     * 行政数据名称
     * @param areaName
     */
    public void setAreaName(final String areaName) {
        this.areaName = areaName;
    }

    /**
     * getRate never reads this field, so a value set here does not change what getRate returns.
     */
    public void setRate(final String rate) {
        this.rate = rate;
    }

    /**
     * A value set here is what getRateNum and getRate report; null lets them recompute from the counts.
     */
    public void setRateNum(final BigDecimal rateNum) {
        this.rateNum = rateNum;
    }

    /**
     * 当前范围城市排名
     * @param rankCity
     */
    public void setRankCity(final Integer rankCity) {
        this.rankCity = rankCity;
    }

    /**
     * 当前范围省级排名
     * @param rankProvince
     */
    public void setRankProvince(final Integer rankProvince) {
        this.rankProvince = rankProvince;
    }

    /**
     * 当前范围已经整改的企业数
     * @param reformedNum
     */
    public void setReformedNum(final Integer reformedNum) {
        // This must not be null, because the rate getters unbox it.
        this.reformedNum = reformedNum;
    }

    /**
     * 当前范围的风险企业数
     * @param riskNum
     */
    public void setRiskNum(final Integer riskNum) {
        // This must not be null, because the rate getters unbox it.
        this.riskNum = riskNum;
    }

    /**
     * 当前范围未被二级单位(卫生行政)监管的企业数
     * @param unPatrolCompany1
     */
    public void setUnPatrolCompany1(final Integer unPatrolCompany1) {
        this.unPatrolCompany1 = unPatrolCompany1;
    }

    /**
     * 当前范围未被三级单位监管的企业数
     * @param unPatrolCompany2
     */
    public void setUnPatrolCompany2(final Integer unPatrolCompany2) {
        this.unPatrolCompany2 = unPatrolCompany2;
    }

    /**
     * 当前范围的二级单位(卫生行政)数量
     * @param street
     */
    public void setStreet(final Integer street) {
        this.street = street;
    }

    /**
     * 当前范围的三级单位数量
     * @param street2
     */
    public void setStreet2(final Integer street2) {
        this.street2 = street2;
    }

    /**
     * 当前范围网格员数量
     * @param peopleNum
     */
    public void setPeopleNum(final Integer peopleNum) {
        this.peopleNum = peopleNum;
    }
}
