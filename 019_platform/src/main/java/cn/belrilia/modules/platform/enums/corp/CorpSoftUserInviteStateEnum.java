package cn.belrilia.modules.platform.enums.corp;

/**
 * 企业软件用户邀请状态
 */
public enum CorpSoftUserInviteStateEnum {
}
