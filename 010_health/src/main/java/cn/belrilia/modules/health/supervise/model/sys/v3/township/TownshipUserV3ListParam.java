/*
 * Filter criteria for a paged grid query of township users, built on the grid paging parameters.
 * None of its fields carries a validation annotation.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.township;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class TownshipUserV3ListParam extends JqGridParam {

    /**
     * 用户名所在的行政区域id
     */
    private Long userAreaId;

    /**
     * Read together with userAreaId, but nothing in this class checks that the two are set
     * together.
     */
    private Byte userAreaLevel;

    /**
     * 搜索的行政区域 id
     */
    private Long searchAreaId;

    private Byte searchAreaLevel;

    private Long oid;

    private Boolean isForbidden;

    /**
     * 是否绑定
     */
    private Boolean isBind;

    /**
     * 是否测试数据
     */
    private Boolean isTest;

    private String keyword;

    /**
     * keyword in its stored (encrypted) form, for the query.
     */
    private String keywordEn;
}
