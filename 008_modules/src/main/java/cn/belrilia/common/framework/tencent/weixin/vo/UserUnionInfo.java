package cn.belrilia.common.framework.tencent.weixin.vo;

import java.io.Serializable;

import lombok.Data;

/** A WeChat official-account follower as WeChat's user-info interface describes them. */
@Data
public class UserUnionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The follower's id for this official account. */
    private String openid;

    /** The follower's id across the accounts and apps of one WeChat open-platform owner. */
    private String unionid;

    private String nickname;

    private String headimgurl;

    /** 1 while the user follows the account, 0 otherwise. */
    private Integer subscribe;

    /** When the user last followed the account, in seconds since 1970. */
    private Long subscribeTime;
}
