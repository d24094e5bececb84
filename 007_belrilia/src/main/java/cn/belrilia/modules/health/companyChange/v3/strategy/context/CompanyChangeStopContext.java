/*
 * Carries the inputs for stopping a change: the change request, the ids of the companies whose
 * change is stopped, and the acting user. Besides the generated no-arg constructor, the explicit
 * one sets all three fields and stores the list reference as given.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy.context;

import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CompanyChangeStopContext implements Serializable {
    /** 企业数据变更对象 */
    private CompanyChangeInfoV3 companyChangeInfo;
    /** 终止企业id列表 */
    private List<Long> cidList;
    /** 当前登录用户id */
    private Long userId;

    public CompanyChangeStopContext(CompanyChangeInfoV3 companyChangeInfo,
                                    List<Long> cidList,
                                    Long userId
                                    ) {
        this.companyChangeInfo = companyChangeInfo;
        this.cidList = cidList;
        this.userId = userId;
    }
}
