/*
 * Holds one year's handled counts in four categories, with a total derived from them.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class YearOccReformDealCount implements Serializable {
    private Integer year;
    private Integer jjzDealCount = 0;
    private Integer yszybDealCount = 0;
    private Integer fcDealCount = 0;
    private Integer zybDealCount = 0;

    private Integer total;

    /**
     * Sums the four counts on every call, for example 2+1+0+3 gives 6; the stored total is never
     * read.
     */
    public Integer getTotal() {
        return this.jjzDealCount + this.yszybDealCount + this.fcDealCount + this.zybDealCount;
    }
}
