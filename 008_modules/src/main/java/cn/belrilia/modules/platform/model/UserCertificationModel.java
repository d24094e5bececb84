/*
 * Carries a user's real-name certification: name, card number, front and back card image ids with
 * matching string fields, and the review state with its result text and time.
 */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @Description: 用户认证信息
 */
@Data
public class UserCertificationModel implements Serializable {
    /**
     * A fixed version id keeps serialized instances compatible across recompiles.
     */
    private static final long serialVersionUID = 1L;


    private Long userId;

    /**
     * 名字
     */
    private String fullname;

    /**
     * 证件号码
     */
    private String cardNo;

    /**
     * 证件图片正面Id
     */
    private Long cardPositiveFileId;

    private String cardPositiveFile;

    /**
     * 证件图片背面Id
     */
    private Long cardBackFileId;

    private String cardBackFile;

    /**
     * 实名认证的审核状态，0通过，1不通过，2待审核
     */
    private Byte userCheckState;

    /**
     * 审核结果
     */
    private String checkStateResult;

    /**
     * 审核时间
     */
    private Date checkStateDate;

}
