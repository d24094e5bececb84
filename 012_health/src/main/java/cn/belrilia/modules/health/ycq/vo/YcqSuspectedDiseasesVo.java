/*
 * Carries one suspected occupational disease entry with staff name, occupation type, disease name
 * and date found, with accessors generated by Lombok @Data.
 */
package cn.belrilia.modules.health.ycq.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class YcqSuspectedDiseasesVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /*姓名*/
    private String staffName;

    /*职业分类*/
    private String occupationalType;

    /*职业病名称*/
    private String occupationalName;

    /*发现日期*/
    private Date findDate;
}
