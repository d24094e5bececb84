/*
 * Carries supervision counts for an area given by city and county: the number of enterprises and
 * institutions, how many are supervised and how many are not, in total and for classes A, B and C,
 * with Jackson leaving null fields out of the JSON. Lombok @Data writes the other accessors, but
 * the four unsupervised getters are written by hand. They ignore the stored fields and return
 * total minus supervised each time, so a value set through their setters is never read back.
 */
package cn.belrilia.modules.health.supervise.model.supervisionlaw;

import com.fasterxml.jackson.annotation.JsonInclude;

import jakarta.persistence.Id;

import java.io.Serializable;

import lombok.Data;

@Data
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SupervisionLawCountModel implements Serializable {
    private static final long serialVersionUID = 3370294503333566074L;

    @Id
    private Long id;

    private Long cityId;
    private String cityName;
    private Long countyId;
    private String countyName;

    /**
     * 企事业单位数量
     */
    private Integer companyNum = 0;
    /**
     * 到位监督数量
     */
    private Integer supervisionNum = 0;
    /**
     * 未监督数量
     */
    private Integer unSupervisionNum = 0;

    /**
     * A类企事业单位数量
     */
    private Integer companyNumA = 0;
    /**
     * A类到位监督数量
     */
    private Integer supervisionNumA = 0;
    /**
     * A类未监督数量
     */
    private Integer unSupervisionNumA = 0;

    /**
     * B类企事业单位数量
     */
    private Integer companyNumB = 0;
    /**
     * B类到位监督数量
     */
    private Integer supervisionNumB = 0;
    /**
     * B类未监督数量
     */
    private Integer unSupervisionNumB = 0;

    /**
     * C类企事业单位数量
     */
    private Integer companyNumC = 0;
    /**
     * C类到位监督数量
     */
    private Integer supervisionNumC = 0;
    /**
     * C类未监督数量
     */
    private Integer unSupervisionNumC = 0;

    /**
     * For example, companyNum 10 and supervisionNum 7 give 3. If either is null the result is 0,
     * and it is negative when supervisionNum is the larger.
     */
    public Integer getUnSupervisionNum() {
        if (companyNum != null && supervisionNum != null) {
            return (companyNum - supervisionNum);
        }
        return 0;
    }

    public Integer getUnSupervisionNumA() {
        if (companyNumA != null && supervisionNumA != null) {
            return (companyNumA - supervisionNumA);
        }
        return 0;
    }

    public Integer getUnSupervisionNumB() {
        if (companyNumB != null && supervisionNumB != null) {
            return (companyNumB - supervisionNumB);
        }
        return 0;
    }

    /**
     * Class C uses the same total-minus-supervised rule.
     */
    public Integer getUnSupervisionNumC() {
        if (companyNumC != null && supervisionNumC != null) {
            return (companyNumC - supervisionNumC);
        }
        return 0;
    }
}
