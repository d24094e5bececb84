/*
 * Serializable carrier that ties a platform user (id, channel, names, contacts, software token) to
 * one third-party account, holding its token, nickname, avatar and UserThirdTypeEnum kind, plus
 * nested certification details.
 */
package cn.belrilia.modules.platform.toC.model;

import cn.belrilia.modules.platform.model.UserCertificationModel;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, nested
 * certification model included.
 */
@Data
public class UserThirdModel implements Serializable {
    private static final long serialVersionUID = -5126793028019754385L;
    //用户编号
    private Long userId;
    //渠道编号
    private Long cid;
    //用户名
    private String username;
    //用户昵称
    private String fullname;
    //软件用户token,未登录平台用户是开放链接用户Htoken
    private String softUserToken;
    //关联用户手机
    private String userMobile;
    //关联用户邮箱
    private String userEmail;
    //更新时间
    private Date updateDate;
    private int subscribe;

    //三方token
    private String thirdToken;
    //三方用户昵称
    private String thirdNickname;
    //三方用户头像
    private String thirdFaceUrl;
    //三方类型
    private UserThirdTypeEnum thirdType;

    //用户认证信息
    private UserCertificationModel userCertification;
}
