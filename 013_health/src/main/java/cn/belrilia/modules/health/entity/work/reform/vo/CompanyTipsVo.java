/*
 * Holds a reminder's name, date, risk type, reminder time text and remaining time, with accessors
 * and constructors generated by Lombok.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@EqualsAndHashCode(callSuper = false)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CompanyTipsVo implements Serializable {

    private String name;

    private String date;

    private Byte riskType;
    private String tipsTime;
    private Long restTime;

    /**
     * Sets only three fields, so tipsTime and restTime stay null.
     */
    public CompanyTipsVo(String name, String date, Byte riskType) {
        this.riskType = riskType;
        this.name = name;
        this.date = date;
    }
}
