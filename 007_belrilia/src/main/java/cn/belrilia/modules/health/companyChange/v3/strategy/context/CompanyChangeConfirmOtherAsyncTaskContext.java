/*
 * Holds only company ids and the user id for follow-up work after a confirm; unlike the other
 * contexts it has no change request. CompanyChangeType8Strategy reads just the id list.
 */
package cn.belrilia.modules.health.companyChange.v3.strategy.context;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CompanyChangeConfirmOtherAsyncTaskContext implements Serializable {
    /** 企业id列表 */
    private List<Long> cidList;
    /** 当前登录用户id */
    private Long userId;

    public CompanyChangeConfirmOtherAsyncTaskContext(
            List<Long> cidList,
            Long userId
    ) {
        this.cidList = cidList;
        this.userId = userId;
    }
}
