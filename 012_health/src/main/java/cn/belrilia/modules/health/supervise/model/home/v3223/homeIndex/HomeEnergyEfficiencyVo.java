/*
 * Holds home-page energy-efficiency figures as a serializable value object. Lombok generates
 * getters, equals, hashCode, toString and chainable setters that return this instance.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HomeEnergyEfficiencyVo implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -2740874359833712104L;

    /**
     * Eight numbered groups each pair a text rate and score with an integer rank.
     */
    private String rate1;
    private Integer rank1;
    private String score1;

    private String rate2;
    private Integer rank2;
    private String score2;

    private String rate3;
    private Integer rank3;
    private String score3;

    private String rate4;
    private Integer rank4;
    private String score4;

    private String rate5;
    private Integer rank5;
    private String score5;

    private String rate6;
    private Integer rank6;
    private String score6;

    private String rate7;
    private Integer rank7;
    private String score7;

    private String rate8;
    private Integer rank8;
    private String score8;

    /**
     * Unlike the numbered text rates, this rate is a Double.
     */
    private Double rate;
    private Long areaId;
    private Integer number;

    private Integer keyIndustryTrainStatus;
    // 已申报数
    private Integer declareNum;
    // 申报分数
    private Integer declareScore;
    // 申报排名
    private Integer declareSort;
    private Integer moreThan3Num;
}
