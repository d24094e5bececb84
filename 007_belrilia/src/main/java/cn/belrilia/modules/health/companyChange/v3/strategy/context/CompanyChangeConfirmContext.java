/*
 * Holds the inputs for confirming a change: the change request, the confirmed company ids and the
 * acting user. handleConfirm in CompanyChangeType8Strategy reads all three, and a null id list
 * makes it fail when it sizes its lists.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy.context;

import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CompanyChangeConfirmContext implements Serializable {
    /** 企业数据变更对象 */
    private CompanyChangeInfoV3 companyChangeInfo;
    /** 确认企业id列表 */
    private List<Long> cidList;
    /** 当前登录用户id */
    private Long userId;

    public CompanyChangeConfirmContext(
            CompanyChangeInfoV3 companyChangeInfo,
            List<Long> cidList,
            Long userId
    ) {
        this.companyChangeInfo = companyChangeInfo;
        this.cidList = cidList;
        this.userId = userId;
    }
}
