/*
 * Holds keyword, publish-status and paging filters for safety evaluation project searches, plus
 * the inherited user data-scope fields that setDataScope copies over from another scope object.
 */
package cn.belrilia.modules.giian.model.informationPublicity;

import cn.belrilia.modules.giian.sys.model.login.UserDataScopeModel;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * 安全评价项目搜索条件实体类
 * @Description: 安全评价项目搜索条件实体类
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class SafetyEvaluationProjectSearchModel extends UserDataScopeModel implements Serializable {


    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "模糊匹配关键字")
    private String keyWord;
    @ApiModelProperty(value = "发布状态：0，未发布（默认）；1，已发布")
    private Integer issureStatus;
    @ApiModelProperty(value = "当前页数")
    private Integer pageNum;
    @ApiModelProperty(value = "每页条数")
    private Integer pageSize;
    /**
     * Primitive int, so an unset value is 0 rather than null.
     */
    @ApiModelProperty(value = "请求者,1表示前台请求")
    private int requester;



    /**
     * 设置用户权限
     * @param dataScope
     */
    public void setDataScope(UserDataScopeModel dataScope) {

        // Copies the five scope fields one by one; a null dataScope throws NullPointerException
        // here.
        this.setUserId(dataScope.getUserId());
        this.setDeptId(dataScope.getDeptId());
        this.setModuleEnum(dataScope.getModuleEnum());
        this.setDataScopeEnum(dataScope.getDataScopeEnum());
        this.setDeptIdList(dataScope.getDeptIdList());

    }


}
