/*
 * Lombok data holder for a company's id, name, work address and harm links, where the string field
 * harmFactorIds is the source that the list accessor parses.
 */
package cn.belrilia.modules.health.supervise.entity.warning;

import cn.belrilia.common.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CompanyHarms implements Serializable {
    private Long cid;
    private String companyName;
    private String harmFactorIds;
    private List<Long> harmFactorIdList;
    private String workAddress;
    private Long harmId;

    /**
     * When harmFactorIds is non-null, it rebuilds and stores the list from that string on each
     * call, overwriting any list set directly. When it is null, it returns whatever list was last
     * set or stored.
     */
    public List<Long> getHarmFactorIdList() {
        if (harmFactorIds != null) {
            harmFactorIdList = StringUtils.parseToNonRepeatLongList(harmFactorIds);
        }
        return harmFactorIdList;
    }
}
