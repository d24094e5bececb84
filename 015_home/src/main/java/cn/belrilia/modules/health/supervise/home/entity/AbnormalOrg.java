/*
 * Maps a row of abnormal_org: an organisation marked abnormal, with its description, status, type,
 * area, supervising user and creation and update details.
 */
package cn.belrilia.modules.health.supervise.home.entity;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
@Table(name = "abnormal_org")
public class AbnormalOrg implements Serializable {
    /**
     * The identity strategy with this generator SQL has the database supply the key: the rightmost
     * 19 characters of MySQL's uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long orgId;
    private String orgName;
    private String descMsg;
    private Byte status;
    private Boolean isValid;
    private Long superviseUserId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private String workAddress;
    private String projectIds;
    private Integer abnormalType;
    private Long areaId;
    private Integer orgType;
    private Date logoutTime;
}
