/*
 * Holds per-organization menu permission flags, each true when that menu entry is allowed.
 * Lombok's @Data generates the accessors, equals, hashCode and toString, and Serializable lets
 * instances be serialized. All flags start false.
 */
package cn.belrilia.modules.health.supervise.model.home;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 机构菜单权限
 */
@Data
public class OrgMenuPermission implements Serializable {
    //菜单权限
    private boolean thirdHome = false;
    private boolean thirdReport = false;
    private boolean thirdIntoCheck = false;
    private boolean thirdManage = false;
    private boolean thirdWsCheck = false;
    private boolean thirdJkCheck = false;
    private boolean thirdZd = false;
    private boolean thirdWorkBody = false;
    /**
     * This flag has no initializer, but as a primitive boolean it still defaults to false.
     */
    private boolean thirdGjjg;
    private boolean thirdLevel = false;
    private boolean thirdThreeServer = false;
    private boolean thirdThreeList = false;
    private boolean thirdYhList = false;
    private boolean thirdTrain = false;
    private boolean thirdFwgj = false;
    private boolean thirdBaFwgj = false;
    private boolean thirdFwry = false;
    private boolean thirdFwqy = false;
    private boolean thirdFxhj = false;
    private boolean thirdQtfx = false;
    private boolean thirdNoServer = false;
    private boolean thirdYrdwyy = false;
    private boolean thirdCompanyYy = false;
    private boolean thirdServerInfo = false;
    private boolean thirdSys = false;
    /**
     * Lombok names getters for primitive booleans isXxx, so this one is isUserManage().
     */
    private boolean  userManage = false;
    /** 职业卫生技术服务机构品牌特色内容设置 */
    private Boolean thirdFswsjsfwjg = false;
}
