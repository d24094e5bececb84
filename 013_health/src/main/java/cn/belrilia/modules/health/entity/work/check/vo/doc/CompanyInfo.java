/*
 * Carries a company's name and its occupational lead's name, mobile and email as a serializable
 * value object with Lombok-generated accessors.
 */
package cn.belrilia.modules.health.entity.work.check.vo.doc;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyInfo implements Serializable {

    private static final long serialVersionUID = 285263165659682382L;


    /**公司名字*/
    private String companyName;
    /**职业负责人*/
    private String occLeaderName;
    /**职业负责人手机号*/
    private String occLeaderMobile;
    /**职业负责人邮箱*/
    private String occLeaderEmail;

    public CompanyInfo() {
    }
}
