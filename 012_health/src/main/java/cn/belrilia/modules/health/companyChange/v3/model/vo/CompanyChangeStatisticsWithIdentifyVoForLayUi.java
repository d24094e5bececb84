/*
 * Table response holding the statistic rows in data and a summary row in totalRow, both of type
 * CompanyChangeStatisticsWithIdentifyDTO.
 */
package cn.belrilia.modules.health.companyChange.v3.model.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CompanyChangeStatisticsWithIdentifyVoForLayUi implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<CompanyChangeStatisticsWithIdentifyDTO> data;
    private CompanyChangeStatisticsWithIdentifyDTO totalRow;

    /**
     * Assigns both arguments directly, with no copy; the Lombok no-arg constructor instead leaves
     * both null.
     */
    public CompanyChangeStatisticsWithIdentifyVoForLayUi(List<CompanyChangeStatisticsWithIdentifyDTO> data, CompanyChangeStatisticsWithIdentifyDTO totalRow) {
        this.data = data;
        this.totalRow = totalRow;
    }
}
