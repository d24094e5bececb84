/*
 * Serializable row of company and ThirdCompany counts for one city and area, for each of two
 * periods (orig and curr), kept once unsuffixed and again for three groups suffixed A, B and C;
 * Lombok's @Data generates accessors.
 */
package cn.belrilia.modules.health.supervise.vo.workPerfor;

import jakarta.persistence.Id;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThirdSameTimeComVo implements Serializable {

    /**
     * Marks this field as the identifier under Jakarta Persistence mapping.
     */
    @Id
    private Long id;

    /**
     *
     * orig：去年同期
     * curr：今年当期
     *
     */


    private String cityName;
    private String areaName;


    private Integer origCompanyNum;
    private Integer origThirdCompanyNum;
    private Integer currCompanyNum;
    private Integer currThirdCompanyNum;

    /**
     * The A, B and C blocks each repeat the unsuffixed four-field orig/curr pattern.
     */
    private Integer origCompanyNumA;
    private Integer origThirdCompanyNumA;
    private Integer currCompanyNumA;
    private Integer currThirdCompanyNumA;

    private Integer origCompanyNumB;
    private Integer origThirdCompanyNumB;
    private Integer currCompanyNumB;
    private Integer currThirdCompanyNumB;

    private Integer origCompanyNumC;
    private Integer origThirdCompanyNumC;
    private Integer currCompanyNumC;
    private Integer currThirdCompanyNumC;
}
