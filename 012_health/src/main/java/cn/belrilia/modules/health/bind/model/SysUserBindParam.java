/*
 * Holds the filter and request fields for phone-number binding records on top of the jqGrid
 * parameter type. The bound person's name and phone are tagged for desensitization by name and
 * mobile-phone rules, and the type field holds UserBindLogTypeEnum codes.
 */
package cn.belrilia.modules.health.bind.model;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import jakarta.persistence.Id;

import lombok.Data;

/**
 * eCode 手机号绑定查询参数
 */
@Data
public class SysUserBindParam extends JqGridParam {

    /**
     * Fixes the serialization version, so adding or removing fields does not change it implicitly
     * and older serialized forms still match.
     */
    private static final long serialVersionUID = 910052302591376693L;

    //流水编号
    @Id
    private Long id;

    // 公司id
    private Long cid;

    // 用户id
    private Long userId;

    // 手机号码
    private String username;

    // 社会统一信用代码
    private String unifiedSocialCc;

    // 第三位：查询方（0:招聘方，2:求职方，4:培训方）
    // 第四位：手机号码状态（0:已释放,1:未激活,2:绑定中,3:申报阶段,4:无法申报）
    private Integer systemWide;

    // 手机号已绑定人名称
    @Desensitization(type = DesensitizationType.NAME)
    private String bindName;

    // 手机号已绑定人手机号码
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String bindTel;

    // 已绑定者验证码
    private String vcode;

    // 绑定类型(见 UserBindLogTypeEnum)
    private Integer type;

    // 公司后台 - 审核证件记录流水号
    private Long evidenceId;

    // 系统来源
    private Byte systemSource;

}
