package cn.belrilia.modules.datacentre.model.zlb;

import java.io.Serial;
import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * zlb获取的用户基本信息
 *
 */
@Data
public class ZlbUserInfo implements Serializable {

    /**
     * @serial 序列化id
     */
    @Serial
    private static final long serialVersionUID = 8836142358618416661L;

    /**
     * userId
     */
    private String userId;

    /**
     * 内部userId
     */
    private String innerUserId;

    /**
     * 用户类型：1 个人，2 法人，3 事业单位，4 非法人，5 党群机关，6行政机关，7 社会组织
     */
    private String userType;

    /**
     * 个人信息
     */
    private PersonInfo personInfo;

    /**
     * 法人信息
     */
    private LegalPersonInfo legalPersonInfo;

    /**
     * 机构信息
     */
    private List<OrganizationInfo> organizationInfoList;
}
