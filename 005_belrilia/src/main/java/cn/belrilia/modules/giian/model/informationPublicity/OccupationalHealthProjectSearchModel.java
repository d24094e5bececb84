/*
 * Query parameters for searching occupational-health projects: a keyword, status and flag filters,
 * and paging values. The user's data-scope fields are inherited from UserDataScopeModel and filled
 * through setDataScope.
 */
package cn.belrilia.modules.giian.model.informationPublicity;

import cn.belrilia.modules.giian.sys.model.login.UserDataScopeModel;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class OccupationalHealthProjectSearchModel extends UserDataScopeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "模糊匹配关键字")
    private String keyWord;

    private Integer issureStatus;

    private Integer searchFlag;

    @ApiModelProperty("当前页数")
    private Integer pageNum;

    @ApiModelProperty("每页条数")
    private Integer pageSize;

    /**
     * Copies the five scope fields, one by one, from another scope model onto this search object;
     * a null argument throws NullPointerException at the first getter.
     */
    public void setDataScope(UserDataScopeModel dataScope) {
        this.setUserId(dataScope.getUserId());
        this.setDeptId(dataScope.getDeptId());
        this.setModuleEnum(dataScope.getModuleEnum());
        this.setDataScopeEnum(dataScope.getDataScopeEnum());
        this.setDeptIdList(dataScope.getDeptIdList());
    }
}
