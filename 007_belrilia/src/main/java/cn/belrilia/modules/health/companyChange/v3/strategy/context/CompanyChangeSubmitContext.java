/*
 * Carries the inputs for submitting a change: the change request, the submitted company ids and
 * the acting user. It has the same three fields and constructor shape as the confirm, stop and
 * reject contexts; only the meaning of the id list differs.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy.context;

import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CompanyChangeSubmitContext implements Serializable {
    /** 企业数据变更对象 */
    private CompanyChangeInfoV3 companyChangeInfo;
    /** 提交企业id列表 */
    private List<Long> cidList;
    /** 当前登录用户id */
    private Long userId;

    public CompanyChangeSubmitContext(
                                    CompanyChangeInfoV3 companyChangeInfo,
                                    List<Long> cidList,
                                    Long userId
    ) {
        this.companyChangeInfo = companyChangeInfo;
        this.cidList = cidList;
        this.userId = userId;
    }
}
