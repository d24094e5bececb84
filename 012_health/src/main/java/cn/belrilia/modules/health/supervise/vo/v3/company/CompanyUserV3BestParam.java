/*
 * List query parameters that add the logged-in user's id and a nullable "best" flag to
 * GeneralListParam; setters return this for chaining, and equals/hashCode also compare the
 * inherited fields.
 */
package cn.belrilia.modules.health.supervise.vo.v3.company;

import cn.belrilia.modules.common.model.GeneralListParam;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class CompanyUserV3BestParam extends GeneralListParam {

    // 登录的用户id
    private Long loginUserId;
    // 是否为最佳
    private Boolean best;

}
