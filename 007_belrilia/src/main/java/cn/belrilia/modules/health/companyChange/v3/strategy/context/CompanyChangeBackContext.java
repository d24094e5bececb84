/*
 * Carries what a reject action needs: the change request, the ids of the companies being rejected
 * and the acting user's id. Lombok generates accessors and a no-arg constructor, and the explicit
 * constructor stores all three values, keeping the caller's list reference as given.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy.context;

import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CompanyChangeBackContext implements Serializable {
    /** 企业数据变更对象 */
    private CompanyChangeInfoV3 companyChangeInfo;
    /** 驳回企业id列表 */
    private List<Long> cidList;
    /** 当前登录用户id */
    private Long userId;

    public CompanyChangeBackContext(CompanyChangeInfoV3 companyChangeInfo,
                                    List<Long> cidList,
                                    Long userId
                                    ) {
        this.companyChangeInfo = companyChangeInfo;
        this.cidList = cidList;
        this.userId = userId;
    }
}
